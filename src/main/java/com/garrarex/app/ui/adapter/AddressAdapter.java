/*
 * Shows the saved delivery addresses in a RecyclerView, binding each AddressBean to an
 * item_address layout through data binding. The owner supplies rows with setAddresses and receives
 * edit, delete and set-default taps through OnItemActionListener as an action code plus the row's
 * adapter position. Each bind also picks the default or non-default icon from is_default and fills
 * deleteTv with the identity number in parentheses.
 */
package com.garrarex.app.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrarex.app.R;
import com.garrarex.app.bean.AddressBean;
import com.garrarex.app.databinding.ItemAddressBinding;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.StringUtil;

import java.util.List;

/**
 * Description: 收货地址列表适配器
 */

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {
    //listener
    private OnItemActionListener listener;
    /**
     * Rows to show; stays null until setAddresses is called, and getItemCount sizes the list from
     * it.
     */
    private List<AddressBean> addresses;
    private Context context;

    /* 构造方法, 设置上下文 */
    public AddressAdapter(Context context) {
        this.context = context;
    }

    /* create holder */
    @Override
    public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemAddressBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_address, parent, false);
        return new AddressHolder(binding);
    }

    /* bind holder */
    @Override
    public void onBindViewHolder(AddressHolder holder, int position) {
        // Position is below getItemCount, so the list set by setAddresses is indexed directly.
        final AddressBean address = this.addresses.get(position);
        //data binding
        ItemAddressBinding binding = holder.binding;
        binding.setAddress(address);
        //是否默认地址
        Drawable imageDrawable;
        // Only is_default equal to 1 gets the "true" icon; every other value shows the "false"
        // icon.
        if (address.is_default == 1)
            imageDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_is_default_address_true);
        else
            imageDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_is_default_address_false);
        if (imageDrawable != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set
            // to the drawable's own minimum size first.
            imageDrawable.setBounds(0, 0, imageDrawable.getMinimumWidth(), imageDrawable.getMinimumHeight());
            binding.defaultTv.setCompoundDrawables(imageDrawable, null, null, null);
        }
        // Each button reports a fixed action code (2 edit, 3 delete, 4 default) and reads
        // getAdapterPosition at tap time, so the position reflects any shifts since this row was
        // bound.
        binding.setEditListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemAction(2, holder.getAdapterPosition());
            }
        });
        //其余的操作全部交给接口处理
        binding.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemAction(3, holder.getAdapterPosition());
            }
        });
        binding.setDefaultListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemAction(4, holder.getAdapterPosition());
            }
        });

        //缺省设置value
        if (StringUtil.isNotEmpty(address.identity_number)) {
            String value = "(" + address.identity_number + ")";
            // An identity number "123" is shown as "(123)"; otherwise the text is cleared so a
            // recycled row doesn't keep the previous address's number.
            binding.deleteTv.setText(value);
        } else {
            binding.deleteTv.setText("");
        }
    }

    /* set data */
    public void setAddresses(List<AddressBean> addresses) {
        // Replaces the whole list reference and redraws every row.
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    /**
     * 返回数据条目数目
     *
     * @return 条目数目
     */
    @Override
    public int getItemCount() {
        return CollectionUtil.sizeOf(addresses);
    }

    /**
     * 设置点击监听
     *
     * @param listener 监听
     */
    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    //ViewHolder
    class AddressHolder extends RecyclerView.ViewHolder {
        private ItemAddressBinding binding;

        /* Holder构造方法 */
        AddressHolder(ItemAddressBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * 点击项中的事件监听
     */
    public interface OnItemActionListener {
        /**
         * 监听接口
         *
         * @param action   2 - 编辑 / 3 - 删除 / 4 - 设为默认
         * @param position 位置
         */
        void onItemAction(int action, int position);
    }
}

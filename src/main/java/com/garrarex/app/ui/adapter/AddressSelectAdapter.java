/*
 * Lists addresses for the user to pick one, binding each AddressBean to an item_address_select
 * layout. Data comes in through setAddresses, and a tap on a row hands that row's AddressBean
 * straight to OnAddressSelectListener, so the caller gets the object itself rather than a
 * position. Each bind also writes the identity number, in parentheses, into labelTv.
 */
package com.garrarex.app.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrarex.app.R;
import com.garrarex.app.bean.AddressBean;
import com.garrarex.app.databinding.ItemAddressSelectBinding;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.StringUtil;

import java.util.List;

/**
 * Description: 地址选择界面
 */

public class AddressSelectAdapter extends RecyclerView.Adapter<AddressSelectAdapter.AddressSelectHolder> {
    //listener
    private OnAddressSelectListener listener;
    /**
     * Null until setAddresses is called; getItemCount sizes the list from it.
     */
    private List<AddressBean> addresses;
    private Context context;

    /* 构造方法, 设置上下文 */
    public AddressSelectAdapter(Context context) {
        this.context = context;
    }

    /* create holder */
    @Override
    public AddressSelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemAddressSelectBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_address_select, parent, false);
        return new AddressSelectHolder(binding);
    }

    /* bind holder */
    @Override
    public void onBindViewHolder(AddressSelectHolder holder, int position) {
        // The bean is held in a final local so the click listener below can pass this exact
        // object.
        final AddressBean address = this.addresses.get(position);
        //data binding
        ItemAddressSelectBinding binding = holder.binding;
        binding.setAddress(address);


        //缺省设置value
        if (StringUtil.isNotEmpty(address.identity_number)) {
            String value = "(" + address.identity_number + ")";
            // For identity number "123" the label reads "(123)"; otherwise it is cleared so a
            // recycled row doesn't show another address's number.
            binding.labelTv.setText(value);
        }else {
            binding.labelTv.setText("");
        }

        binding.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bean bound in this call, not a position, so the listener needs no
                // lookup into the list.
                listener.onAddressSelected(address);
            }
        });
    }

    /* set data */
    public void setAddresses(List<AddressBean> addresses) {
        // Swaps in the new list and redraws every row.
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
     * 设置地址选择监听
     *
     * @param listener 监听
     */
    public void setListener(OnAddressSelectListener listener) {
        this.listener = listener;
    }

    //ViewHolder
    class AddressSelectHolder extends RecyclerView.ViewHolder {
        private ItemAddressSelectBinding binding;

        /* Holder构造方法 */
        AddressSelectHolder(ItemAddressSelectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * 选择地址监听
     */
    public interface OnAddressSelectListener {
        void onAddressSelected(AddressBean address);
    }
}

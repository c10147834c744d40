/*
 * Shows balance detail entries in a RecyclerView, one item_balance row per BalanceDetail.
 * setDetails supplies the list and refreshes everything, and onBindViewHolder only hands each
 * detail to the binding, which does all the formatting.
 */
package com.garrarex.app.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garrarex.app.R;
import com.garrarex.app.bean.BalanceBean.BalanceDetail;
import com.garrarex.app.databinding.ItemBalanceBinding;
import com.garrarex.app.util.CollectionUtil;

import java.util.List;

/**
 * Description: 余额适配器
 */

public class BalanceAdapter extends RecyclerView.Adapter<BalanceAdapter.BalanceHolder> {
    private Context context;
    private List<BalanceDetail> details;

    /* 构造方法, 设置上下文 */
    public BalanceAdapter(Context context) {
        this.context = context;
    }

    /* create holder */
    @Override
    public BalanceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemBalanceBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_balance, parent, false);
        return new BalanceHolder(binding);
    }

    /* bind holder */
    @Override
    public void onBindViewHolder(BalanceHolder holder, int position) {
        // All row content comes from the layout's data binding on this single object.
        BalanceDetail detail = this.details.get(position);
        holder.binding.setBalanceDetail(detail);
    }

    /* set data */
    public void setDetails(List<BalanceDetail> details) {
        // The list is kept by reference and every row is redrawn.
        this.details = details;
        notifyDataSetChanged();
    }

    /**
     * 返回数据条目数目
     *
     * @return 条目数目
     */
    @Override
    public int getItemCount() {
        // Sized from the list given to setDetails; binding only runs for positions below this
        // count.
        return CollectionUtil.sizeOf(details);
    }

    //ViewHolder
    class BalanceHolder extends RecyclerView.ViewHolder {
        private ItemBalanceBinding binding;

        /* Holder构造方法 */
        BalanceHolder(ItemBalanceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

/*
 * Draws a horizontal strip of HomeActivityBean entries, binding each one and its selected flag
 * into item_home_horizontal_buying. A tap reports the entry's key_number through
 * OnKeyNumberClickListener. The adapter only reads the selected flag, so to move the highlight the
 * owner must update the beans and call setItems or another notify method.
 */
package com.garrarex.app.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrarex.app.R;
import com.garrarex.app.databinding.HomeHorizontalBuyingBinding;
import com.garrarex.app.bean.HomeActivityBean;
import com.garrarex.app.util.CollectionUtil;

import java.util.List;

public class HorizontalBuyingAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HomeActivityBean> items;
    private OnKeyNumberClickListener listener;

    public interface OnKeyNumberClickListener {
        void onKeyNumberClick(String keyNumber);
    }

    public HorizontalBuyingAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<HomeActivityBean> items) {
        // Keeps the given list by reference and redraws every row; later changes to the list show
        // only after another notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    public HorizontalBuyingHolder createItemHolder(ViewGroup parent, int viewType) {
        HomeHorizontalBuyingBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_home_horizontal_buying, parent, false);
        return new HorizontalBuyingHolder(binding);
    }

    public void bindItem(HorizontalBuyingHolder holder, final int position) {
        final HomeActivityBean activity = items.get(position);
        holder.binding.setActivity(activity);
        // The selected state comes from the bean on each bind, so a recycled row does not keep
        // another entry's highlight.
        holder.binding.setSelected(items.get(position).isSelected());
        holder.binding.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // key_number is read when the tap happens, from the bean captured at bind time.
                listener.onKeyNumberClick(activity.key_number);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HorizontalBuyingHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.sizeOf(items);
    }

    class HorizontalBuyingHolder extends RecyclerView.ViewHolder {
        private HomeHorizontalBuyingBinding binding;

        HorizontalBuyingHolder(final HomeHorizontalBuyingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Must be set before the first tap, since the click handler calls it without a null check.
     */
    public void setOnKeyNumberClickListener(OnKeyNumberClickListener listener) {
        this.listener = listener;
    }

}

/*
 * Shows brand child categories, one row per entry, each inflated from item_brand_rv with its
 * category name and an icon loaded through Glide. The owner passes in the list with setItems,
 * which redraws every row, and registers a ProgressView with setOnItemClickListener. A tap on a
 * row calls that listener's setProgress with the row's position, so the owner maps the index back
 * into the list it supplied.
 */
package com.garrarex.app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.garrarex.app.callback.ProgressView;
import com.garrarex.app.databinding.ItemBrandRvBinding;
import com.garrarex.app.bean.brand.BrandItemChildBean;
import com.garrarex.app.util.CollectionUtil;

import java.util.List;

public class BrandChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept by reference from setItems; the row count comes from CollectionUtil.sizeOf on this
     * list.
     */
    private List<BrandItemChildBean> items;
    private ProgressView listener;

    BrandChildAdapter(Context ctx) {
        this.context = ctx;
    }

    public void setItems(List<BrandItemChildBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemBrandRvBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_brand_rv, parent, false);
        RecyclerView.ViewHolder vh = new BrandChildHolder(binding);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        BrandItemChildBean child = items.get(position);
        BrandChildHolder vh = (BrandChildHolder) holder;
        vh.binding.setName(child.category_name);
        Glide.with(context).load(child.icon).into(vh.binding.ivIcon);
        // The position is captured when the row is bound. setItems calls notifyDataSetChanged, so
        // rows are rebound and the captured index stays in step with the list.
        vh.binding.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setProgress(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return CollectionUtil.sizeOf(items);
    }

    class BrandChildHolder extends RecyclerView.ViewHolder {

        public ItemBrandRvBinding binding;

        BrandChildHolder(ItemBrandRvBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Must be called before the first tap, since the click handler calls the listener without a
     * null check.
     */
    public void setOnItemClickListener(ProgressView listener) {
        this.listener = listener;
    }
}

/*
 * Shows a list of ProductListBean rows in a RecyclerView, each inflated from item_hot_product
 * through data binding. setProducts replaces the whole list and redraws every row. Each bind hides
 * the row's rank image, loads the product icon with Glide, and attaches two click handlers that
 * pass the row's product to the ShareGoodsAdapterListener. setListener must be called before a row
 * can be tapped, because the handlers call the listener without a null check.
 */
package com.garrarex.app.ui.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.databinding.ItemHotProductBinding;
import com.garrarex.app.util.CollectionUtil;

import java.util.List;

/**
 * Goods to share. Tapping an item opens it, tapping its image shares it.
 */
public class ShareGoodsAdapter extends RecyclerView.Adapter<ShareGoodsAdapter.ShareGoodsViewHolder> {
    private Activity activity;
    private List<ProductListBean> products;
    private ShareGoodsAdapterListener listener;

    public ShareGoodsAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The list is kept as given. A later change to it shows only after the next notify.
     */
    public void setProducts(List<ProductListBean> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    public void setListener(ShareGoodsAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public ShareGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHotProductBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.item_hot_product, parent, false);
        return new ShareGoodsViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ShareGoodsViewHolder holder, int position) {
        // Declared final so the two anonymous click handlers capture this position's product.
        final ProductListBean product = products.get(position);
        // The rank image in item_hot_product is always hidden for these rows.
        holder.binding.ivRank.setVisibility(View.GONE);
        // If the icon fails to load, default_pic is shown instead.
        Glide.with(activity).load(product.icon_url)
                .error(R.mipmap.default_pic).into(holder.binding.ivProductImage);
        holder.binding.setProduct(product);
        holder.binding.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(product);
            }
        });
        holder.binding.setImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClick(product);
            }
        });
    }

    @Override
    public int getItemCount() {
        // products stays null until setProducts is first called, and the count comes from
        // CollectionUtil.sizeOf.
        return CollectionUtil.sizeOf(products);
    }

    /**
     * Keeps the binding so onBindViewHolder can set variables and reach views without looking them
     * up.
     */
    class ShareGoodsViewHolder extends RecyclerView.ViewHolder {
        private ItemHotProductBinding binding;

        ShareGoodsViewHolder(ItemHotProductBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface ShareGoodsAdapterListener {
        void onItemClick(ProductListBean product);

        void onShareClick(ProductListBean product);
    }
}

/*
 * Shows a single-type list of hot products, replaced as a whole through setProducts.
 * onCreateViewHolder and onBindViewHolder delegate to the typed createItemViewHolder and
 * bindViewHolder. Each row loads its ranking badge and product icon with Glide, falling back to
 * default_pic. A tap on the whole item opens ProductDetailActivity with the product id, while a
 * tap on the image is passed to the OnHotProductClickListener.
 */
package com.garrarex.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.garrarex.app.databinding.ItemHotProductBinding;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.ui.activity.ProductDetailActivity;
import com.garrarex.app.util.CollectionUtil;

import java.util.List;

public class HotProductAdapter extends RecyclerView.Adapter {
    private List<ProductListBean> products;
    private Context context;
    private OnHotProductClickListener listener;

    public HotProductAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list by reference and redraws every row. getItemCount takes its size from
     * CollectionUtil.sizeOf.
     */
    public void setProducts(List<ProductListBean> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    class HotProductViewHolder extends RecyclerView.ViewHolder {
        private ItemHotProductBinding binding;

        HotProductViewHolder(ItemHotProductBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public HotProductViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ItemHotProductBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_hot_product, parent, false);
        HotProductViewHolder vh = new HotProductViewHolder(binding);
        return vh;

    }

    /**
     * The product is final so that both click listeners capture this position's product rather
     * than rereading the list later.
     */
    public void bindViewHolder(HotProductViewHolder holder, int position) {
        final ProductListBean product = products.get(position);
        Glide.with(context).load(product.ranking_img)
                .error(R.mipmap.default_pic).into(holder.binding.ivRank);
        Glide.with(context).load(product.icon_url)
                .error(R.mipmap.default_pic).into(holder.binding.ivProductImage);
        holder.binding.setProduct(product);
        holder.binding.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen reads the id under the "product_id" key. The transition
                // override casts context to Activity, so this adapter must be built with an
                // Activity context.
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("product_id", product.id);
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.start_activity_in , R.anim.start_activity_out);
            }
        });
        holder.binding.setImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image taps go to the listener, which must be set before a tap. Item taps are
                // handled here without it.
                listener.onProductClick(product);
            }
        });
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.sizeOf(products);
    }

    /**
     * The framework callbacks only cast and delegate, because every row is a HotProductViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((HotProductViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setListener(OnHotProductClickListener listener) {
        this.listener = listener;
    }

    public interface OnHotProductClickListener {
        void onProductClick(ProductListBean product);
    }

}

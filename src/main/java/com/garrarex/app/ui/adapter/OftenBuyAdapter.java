/*
 * Shows at most three products from a list fixed at construction, for use as the hot row's grid in
 * the home feed. onCreateViewHolder and onBindViewHolder delegate to typed helpers that load the
 * icon with Glide and bind the product. A tap on a row opens ProductDetailActivity with the
 * product id and the custom transition.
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
import com.garrarex.app.databinding.ItemOftenBuyProductRvBinding;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.ui.activity.ProductDetailActivity;
import com.garrarex.app.util.CollectionUtil;

import java.util.List;

public class OftenBuyAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference from the constructor. The adapter offers no setter, so the owner supplies
     * a new adapter to show new data.
     */
    private List<ProductListBean> products;

    private Context context;

    public OftenBuyAdapter(Context context, List<ProductListBean> products) {
        this.products = products;
        this.context = context;
    }

    class OftenBuyViewHolder extends RecyclerView.ViewHolder {
        private ItemOftenBuyProductRvBinding binding;

        OftenBuyViewHolder(ItemOftenBuyProductRvBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public OftenBuyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ItemOftenBuyProductRvBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_often_buy_product_rv, parent, false);
        OftenBuyViewHolder vh = new OftenBuyViewHolder(binding);
        return vh;
    }

    public void bindViewHolder(OftenBuyViewHolder holder , int position) {
        // Only positions below getItemCount's cap are ever bound, so at most the first three
        // products are read.
        ProductListBean product = products.get(position);
        Glide.with(context).load(product.icon_url).error(R.mipmap.default_pic).into(holder.binding.productIv);
        holder.binding.setProduct(product);
        holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen reads the id under the "product_id" key. The transition
                // override casts context to Activity, so this adapter needs an Activity context.
                Intent intent = new Intent(context , ProductDetailActivity.class);
                intent.putExtra("product_id" , product.id);
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.start_activity_in , R.anim.start_activity_out);
            }
        });
    }

    /**
     * Caps the row count at three. Example: five products show 3 rows and two products show 2.
     * Smaller lists show their own size as given by CollectionUtil.sizeOf.
     */
    @Override
    public int getItemCount() {
        return CollectionUtil.sizeOf(products) <= 3 ? CollectionUtil.sizeOf(products) : 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((OftenBuyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}

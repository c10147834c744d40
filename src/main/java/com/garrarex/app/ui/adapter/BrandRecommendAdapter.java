/*
 * Shows recommended brands as tiles plus one trailing "more brands" tile, all built from the same
 * item_brand_rv layout. getItemCount adds one slot to the list size, and getItemViewType marks
 * that last slot as type 2. onBindViewHolder fills type-1 tiles from the list and gives the type-2
 * tile a fixed icon and string. Taps go to an OnBrandClickListener: a brand tile reports its
 * brand_id, and the extra tile calls onMoreBrandClick.
 */
package com.garrarex.app.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.garrarex.app.databinding.ItemBrandRvBinding;
import com.garrarex.app.bean.brand.BrandRecommendBean;
import com.garrarex.app.util.CollectionUtil;

import java.util.List;

public class BrandRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<BrandRecommendBean> items;

    private OnBrandClickListener listener;

    BrandRecommendAdapter(Context ctx) {
        this.context = ctx;
    }

    public void setItems(List<BrandRecommendBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The last slot is the extra tile: with 3 brands getItemCount is 4, positions 0 to 2
        // return 1 and position 3 returns 2.
        return position == getItemCount() - 1 ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        ItemBrandRvBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_brand_rv, parent, false);
        vh = new BrandHolder(binding);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BrandHolder vh = (BrandHolder) holder;
        switch (getItemViewType(position)) {
            case 1:
                // Type 1 only occurs at positions below the list size, so this get stays in range.
                final BrandRecommendBean brand = items.get(position);
                vh.binding.setName(brand.brand_name);
                Glide.with(context).load(brand.icon).into(vh.binding.ivIcon);
                vh.binding.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onBrandClick(brand.brand_id);
                    }
                });
                break;
            case 2:
                // The extra tile sets its listener on the icon view itself rather than through the
                // binding's click listener, so only the icon responds.
                vh.binding.ivIcon.setImageResource(R.mipmap.ic_more_brand);
                vh.binding.setName(context.getString(R.string.more_brand));
                vh.binding.ivIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onMoreBrandClick();
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is always added, so a list of size 0 gives one slot, and position 0 is
        // then the "more brands" tile.
        return CollectionUtil.sizeOf(items) + 1;
    }

    class BrandHolder extends RecyclerView.ViewHolder{

        public ItemBrandRvBinding binding;

        BrandHolder(ItemBrandRvBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Must be set before any tile is tapped, since both click handlers call it without a null
     * check.
     */
    public void setOnBrandClickListener(BrandRecommendAdapter.OnBrandClickListener listener) {
        this.listener = listener;
    }

    public interface OnBrandClickListener {
        void onMoreBrandClick();
        void onBrandClick(String brandId);
    }
}

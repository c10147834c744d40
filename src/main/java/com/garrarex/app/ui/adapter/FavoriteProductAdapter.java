/*
 * Lists favorite products in rows that are each a SlidingButtonView with a swipe-out menu.
 * bindItem fills each row with a name (with an optional overseas badge), a picture and a
 * buying-time label. It also wires clicks that either open ProductDetailActivity or report item,
 * more and delete actions to an OnFavoriteActionListener. The adapter registers itself as every
 * row's sliding listener and keeps at most one menu recorded as open: opening a menu stores it in
 * openedView, and starting to slide another row closes it. A row tap or any bind also closes it.
 * removeItem deletes from the shared list and redraws.
 */
package com.garrarex.app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.garrarex.app.databinding.CollectionProductItemBinding;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.ui.activity.ProductDetailActivity;
import com.garrarex.app.ui.widget.SlidingButtonView;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.DisplayUtils;

import java.util.List;

public class FavoriteProductAdapter extends RecyclerView.Adapter
        implements SlidingButtonView.SlidingButtonListener {

    private Activity activity;
    private List<ProductListBean> items;
    private OnFavoriteActionListener listener;
    //记录当前打开的菜单项
    private SlidingButtonView openedView;

    /**
     * Callbacks receive holder.getAdapterPosition(), which follows the row after removals but is
     * RecyclerView.NO_POSITION (-1) while the row is being removed or a layout is pending.
     */
    public interface OnFavoriteActionListener {
        void onItemClick(int position);

        void onMoreClick(View v, int position);

        void onDeleteClick(int position);
    }

    public FavoriteProductAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<ProductListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public FavoriteProductHolder createItemHolder(ViewGroup parent, int viewType) {
        CollectionProductItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_collection_product_rv, parent, false);
        return new FavoriteProductHolder(binding);
    }

    public void bindItem(final FavoriteProductHolder holder, final int position) {
        final ProductListBean product = items.get(position);
        // The content view is forced to the full screen width on every bind, whatever width the
        // layout gives it.
        holder.binding.itemView.getLayoutParams().width = DisplayUtils.getScreenWidth(activity);
        holder.binding.setProduct(product);
        //国内为0, 否则为海淘
        if (product.getSupply_channel() == 0) {
            holder.binding.nameTv.setText(product.name);
        } else {
            // For overseas products the text starts with the overseas label, and the image span
            // then covers exactly the label's characters. If the label is 2 characters long, the
            // span covers indices 0 to 2 and the badge image replaces them, leaving the space and
            // the name as text.
            SpannableString spannableString = new SpannableString(activity.getResources().getString(R.string.overseas) + " " + product.name);
            ImageSpan span = new ImageSpan(activity, R.mipmap.ic_overseas);
            spannableString.setSpan(span, 0, activity.getString(R.string.overseas).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.binding.nameTv.setText(spannableString);
        }

        Glide.with(activity).load(product.icon_url).error(R.mipmap.default_pic).into(holder.binding.productImage);
        // INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift
        // between market and non-market products.
        holder.binding.buyingTimeTv.setVisibility(product.is_market == 1 ? View.VISIBLE : View.INVISIBLE);
        holder.binding.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a row while a menu is open first folds that menu back, then
                        // navigates.
                        if (hasOpenedView()) {
                            closeOpenedView();
                        }
                        Intent intent = new Intent(activity, ProductDetailActivity.class);
                        intent.putExtra("product_id", product.id);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.start_activity_in,
                                R.anim.start_activity_out);
                    }
                });
        holder.binding.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoreClick(v, holder.getAdapterPosition());
            }
        });
        holder.binding.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(holder.getAdapterPosition());

            }
        });
        holder.binding.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(holder.getAdapterPosition());
            }
        });

        // Any bind closes the recorded open menu, so a full refresh such as the one in removeItem
        // closes the open menu.
        if (hasOpenedView()) {
            closeOpenedView();
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FavoriteProductHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.sizeOf(items);
    }

    class FavoriteProductHolder extends RecyclerView.ViewHolder {
        private CollectionProductItemBinding binding;

        /**
         * The layout's root must be a SlidingButtonView, since the constructor casts itemView to
         * it to register this adapter for its menu events.
         */
        FavoriteProductHolder(final CollectionProductItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            ((SlidingButtonView) itemView).setSlidingButtonListener(FavoriteProductAdapter.this);
        }
    }

    /**
     * Removes from the same list object given to setItems, so the caller's list shrinks too. i
     * must be a valid index, or List.remove throws IndexOutOfBoundsException.
     */
    public void removeItem(int i) {
        items.remove(i);
        notifyDataSetChanged();
    }

    @Override
    public void onMenuOpened(View view) {
        // Only the most recently opened menu is recorded; onSlidingStart relies on this to close
        // it when another row starts sliding.
        openedView = (SlidingButtonView) view;
    }

    @Override
    public void onSlidingStart(SlidingButtonView view) {
        // 如果有其他已打开的菜单则关闭它
        if (hasOpenedView() && openedView != view) {
            closeOpenedView();
        }
    }

    /**
     * Callers check hasOpenedView first because this dereferences openedView. Clearing the field
     * afterwards stops the same menu from being closed twice.
     */
    private void closeOpenedView() {
        openedView.closeMenu();
        openedView = null;
    }

    private Boolean hasOpenedView() {
        return openedView != null;
    }

    public void setOnFavoriteActionListener(OnFavoriteActionListener listener) {
        this.listener = listener;
    }

}

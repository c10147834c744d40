/*
 * Connects a hot product card to one ProductListBean and two click listeners. The dirty bits are
 * 0x1 image listener, 0x2 item listener, 0x4 product and 0x8 full refresh. Setters record a bit
 * and request a rebind. executeBindings() snapshots and clears the bits under the lock and builds
 * two price strings from string resources and the product. It writes those strings, plus the raw
 * name and unit name, into four TextViews. The CardView is the layout root, while the item
 * listener goes on the RelativeLayout inside it.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.ProductListBean;

public class ItemHotProductBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 7 and 8 hold the rank and product images, reached by id only; executeBindings() never
     * writes to them.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rank_iv, 7);
        sViewsWithIds.put(R.id.product_iv, 8);
    }
    @NonNull
    public final ImageView ivCover;
    @NonNull
    private final CardView cardView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView tvPriceLabel;
    @NonNull
    public final TextView tvSellPrice;
    @NonNull
    public final ImageView ivProductImage;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final ImageView ivRank;
    @NonNull
    public final TextView tvUnitName;
    @Nullable
    private View.OnClickListener mImageClickListener;
    @Nullable
    private View.OnClickListener mItemClickListener;
    @Nullable
    private ProductListBean mProduct;
    /**
     * -1 until the constructor's invalidateAll() sets 0x8; any nonzero value means a pass is
     * pending.
     */
    private long mDirtyFlags = -1L;

    public ItemHotProductBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 slots: 0 to 6 are tagged views whose tags are cleared, and 7 to 8 come from
        // sViewsWithIds. Slot 0 is the CardView root and slot 1 is the RelativeLayout that
        // receives itemClickListener.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivCover = (ImageView) bindings[6];
        this.ivCover.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.tvPriceLabel = (TextView) bindings[4];
        this.tvPriceLabel.setTag(null);
        this.tvSellPrice = (TextView) bindings[5];
        this.tvSellPrice.setTag(null);
        this.ivProductImage = (ImageView) bindings[8];
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        this.ivRank = (ImageView) bindings[7];
        this.tvUnitName = (TextView) bindings[3];
        this.tvUnitName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask in executeBindings(), so the next pass refreshes all listeners and
                // texts.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setImageClickListener(@Nullable View.OnClickListener ImageClickListener) {
        this.mImageClickListener = ImageClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setItemClickListener(@Nullable View.OnClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    /**
     * Null is accepted; the next pass then skips the reads and writes the results described in
     * executeBindings().
     */
    public void setProduct(@Nullable ProductListBean Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final View.OnClickListener imageClickListener = mImageClickListener;
        final View.OnClickListener itemClickListener = mItemClickListener;
        final ProductListBean product = mProduct;
        java.lang.String productSell_price = null;
        java.lang.String productUnit_price = null;
        java.lang.String tvPriceLabelAndroidStringRetail_priceAndroidStringRMBProductUnit_price = null;
        java.lang.String tvSellPriceAndroidStringRMBProductSell_price = null;
        java.lang.String productUnit_name = null;
        java.lang.String productName = null;

        // Mask 0xc is the product bit 0x4 or the full bit 0x8. Example: setImageClickListener()
        // alone gives 0x1, which skips this block and the text block. Only the ivCover listener
        // block (0x9) runs.
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null product all four values stay null: the two built prices end in the
                // text "null", while tvName and tvUnitName are given null directly.
                if (product != null) {
                    // read product.sell_price
                    productSell_price = product.getSell_price();
                    // read product.unit_price
                    productUnit_price = product.getUnit_price();
                    // read product.unit_name
                    productUnit_name = product.unit_name;
                    // read product.name
                    productName = product.name;
                }


                // read @string/RMB
                tvSellPriceAndroidStringRMBProductSell_price = tvSellPrice.getResources().getString(R.string.RMB)
                + productSell_price;
                // read @string/retail_price
                tvPriceLabelAndroidStringRetail_priceAndroidStringRMBProductUnit_price = tvPriceLabel.getResources().getString(R.string.retail_price)
                + tvPriceLabel.getResources().getString(R.string.RMB)
                + productUnit_price;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.ivCover.setOnClickListener(imageClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.rootLayout.setOnClickListener(itemClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // tvPriceLabel shows retail_price, then RMB, then the unit price; tvSellPrice shows
            // RMB followed by the sell price.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPriceLabel, tvPriceLabelAndroidStringRetail_priceAndroidStringRMBProductUnit_price);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSellPrice, tvSellPriceAndroidStringRMBProductSell_price);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, productName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnitName, productUnit_name);
        }
    }
    @NonNull
    public static ItemHotProductBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this layout tag string; any other tag, including
        // null, throws.
        if (!"layout/item_hot_product_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHotProductBinding(bindingComponent, view);
    }
}

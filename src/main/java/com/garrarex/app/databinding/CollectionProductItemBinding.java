/*
 * Adapts one product row view for a list. The constructor locates thirteen views through the
 * data-binding view map and marks everything dirty. The three setters each store a listener or the
 * product and raise a dirty bit, and the framework's scheduled executeBindings() pass then copies
 * only the changed values into the views. Field writes and dirty bits meet under the instance
 * lock, so a setter called while a pass runs just requests another pass. Six views, such as the
 * name and buying-time texts, are only exposed to callers and are never written by this class.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.ui.widget.BaseImageView;
import com.garrarex.app.ui.widget.BaseTextView;
import com.garrarex.app.ui.widget.SlidingButtonView;

/**
 * Binding for the layout tagged layout/item_collection_product_rv_0. It holds an item listener, a
 * delete listener and a product, and executeBindings() pushes whichever of them are flagged as changed into the
 * views.
 */
public class CollectionProductItemBinding extends android.databinding.ViewDataBinding {

    /**
     * Always null because the static block sets it so; mapBindings() receives it as it is.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps resource ids of views that are located by id rather than by binding tag to their slot
     * in the bindings array; it is filled in the static block below.
     */
    private static final SparseIntArray viewsWithIds;

    @Nullable
    private View.OnClickListener itemClickListener;
    @Nullable
    private View.OnClickListener deleteClickListener;
    @Nullable
    private ProductListBean product;

    @NonNull
    public final BaseImageView image;
    @NonNull
    public final TextView buyingTimeTv;
    @NonNull
    public final TextView deleteTv;
    @NonNull
    public final TextView earnTv;
    @NonNull
    public final RelativeLayout itemView;
    @NonNull
    private final SlidingButtonView slidingButtonView;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TextView sellPriceTv;
    @NonNull
    public final FrameLayout productFrame;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final TextView retailPriceTv;
    @NonNull
    public final BaseTextView deleteButton;
    @NonNull
    public final TextView unitNameTv;
    // Bits: 0x1 item listener, 0x2 delete listener, 0x4 product, 0x8 invalidate all
    private long dirtyFlags = -1L;

    public CollectionProductItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Fills a 13-slot array, indices 0 to 12. Slot 0 is the root sliding view, slots 1 to 6
        // are the views bound below, and slots 7 to 12 are the views found through viewsWithIds;
        // the casts that follow depend on these indices matching the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewsWithIds);
        this.image = (BaseImageView) bindings[5];
        // Each bound view has its lookup tag cleared once it has been located; views reached by id
        // keep their tags.
        this.image.setTag(null);
        this.buyingTimeTv = (TextView) bindings[11];
        this.deleteTv = (TextView) bindings[7];
        this.earnTv = (TextView) bindings[4];
        this.earnTv.setTag(null);
        this.itemView = (RelativeLayout) bindings[8];
        this.slidingButtonView = (SlidingButtonView) bindings[0];
        this.slidingButtonView.setTag(null);
        this.nameTv = (TextView) bindings[12];
        this.sellPriceTv = (TextView) bindings[3];
        this.sellPriceTv.setTag(null);
        this.productFrame = (FrameLayout) bindings[9];
        this.productImage = (ImageView) bindings[10];
        this.retailPriceTv = (TextView) bindings[2];
        this.retailPriceTv.setTag(null);
        this.deleteButton = (BaseTextView) bindings[6];
        this.deleteButton.setTag(null);
        this.unitNameTv = (TextView) bindings[1];
        this.unitNameTv.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with the single invalidate-all bit 0x8. Every mask
        // tested in executeBindings() includes 0x8, so the first pass still sets every bound view.
        invalidateAll();
    }
    /**
     * Checks the root's tag against this layout's tag string before wrapping it, so a view
     * inflated from another layout fails here with a RuntimeException that names the tag it did
     * carry.
     */
    public static CollectionProductItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        if (!"layout/item_collection_product_rv_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CollectionProductItemBinding(component, view);
    }
    /**
     * Overwrites the flags with the invalidate-all bit instead of ORing it in, then asks for a
     * rebind. Bits raised by the setters are dropped, but every mask in executeBindings() contains
     * 0x8, so nothing is skipped.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Stores the listener before raising bit 0x1 so the next pass reads the new value; the pass
     * attaches it to the product image, not to the row.
     */
    public void setItemClickListener(@Nullable View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    /**
     * Same sequence with bit 0x2; the pass attaches this listener to deleteButton only and leaves
     * deleteTv untouched.
     */
    public void setDeleteClickListener(@Nullable View.OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    /**
     * Same sequence with bit 0x4, which makes the next pass rebuild all four price and unit texts.
     */
    public void setProduct(@Nullable ProductListBean product) {
        this.product = product;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a setter running during this pass raises
        // a fresh bit for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String productSellPrice = null;
        String unitName = null;
        String productEarn = null;
        android.view.View.OnClickListener itemClickListener = this.itemClickListener;
        android.view.View.OnClickListener deleteClickListener = this.deleteClickListener;
        com.garrarex.app.bean.ProductListBean product = this.product;
        java.lang.String productUnitPrice = null;

        String sellPriceText = null;
        java.lang.String retailPriceText = null;
        java.lang.String earnText = null;
        // Mask 0xc is product or invalidate-all. Example: after only setDeleteClickListener the
        // flags are 0x2, so 0x2 & 0xc is 0 and the texts are neither rebuilt nor reset.
        if ((dirtyFlags & 0xcL) != 0) {
            if (product != null) {
                productSellPrice = product.getSell_price();
                productUnitPrice = product.getUnit_price();
                unitName = product.unit_name;
                productEarn = product.getProfit();
            }

            // Each text is a string resource prefix joined to the product value by concatenation;
            // the retail line reads as the retail-price label, then the currency label, then the
            // unit price.
            sellPriceText = sellPriceTv.getResources().getString(R.string.RMB)+productSellPrice;
            retailPriceText = retailPriceTv.getResources().getString(R.string.retail_price) + retailPriceTv.getResources().getString(R.string.RMB) +productUnitPrice;
            earnText = earnTv.getResources().getString(R.string.earn) + productEarn;
        }
        
        // Mask 0x9 is the item listener or invalidate-all.
        if ((dirtyFlags & 0x9L) != 0) {
            this.image.setOnClickListener(itemClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.earnTv, earnText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sellPriceTv, sellPriceText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.retailPriceTv, retailPriceText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.unitNameTv, unitName);
        }

        // Mask 0xa is the delete listener or invalidate-all. With flags 0x2 this block runs while
        // the two blocks above are skipped.
        if ((dirtyFlags & 0xaL) != 0) {

            this.deleteButton.setOnClickListener(deleteClickListener);
        }

    }
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Indices 7 to 12 line up with the slots read in the constructor, so an entry added here
        // needs a matching slot and a larger count passed to mapBindings().
        viewsWithIds.put(R.id.delete_tv, 7);
        viewsWithIds.put(R.id.itemView, 8);
        viewsWithIds.put(R.id.product_fl, 9);
        viewsWithIds.put(R.id.product_iv, 10);
        viewsWithIds.put(R.id.buyingTime_tv, 11);
        viewsWithIds.put(R.id.name_tv, 12);
    }
}

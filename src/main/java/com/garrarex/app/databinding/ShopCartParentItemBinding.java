/*
 * Binds the header card of a supplier group in the shopping cart: a ShopCartBean supplies the
 * supplier name text, and an OnClickListener is attached to the action icon. The two setters raise
 * bits 1 and 2, and invalidateAll sets bit 4. executeBindings clears the bits under the lock, then
 * applies only the updates whose masks match. The views found by id are exposed as public fields
 * for direct use.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.ShopCartBean;

public class ShopCartParentItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView actionIcon;
    @NonNull
    private final CardView cardView;
    @Nullable
    private OnClickListener itemClickListener;
    /**
     * Bit 1 is the listener, bit 2 the shop cart and bit 4 invalidate all.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final LinearLayout parentLayout;
    @Nullable
    private ShopCartBean shopCart;
    @NonNull
    public final ImageView supplierIcon;
    @NonNull
    public final TextView supplierName;

    static {
        sViewsWithIds.put(R.id.parent, 3);
        sViewsWithIds.put(R.id.supplierIcon_iv, 4);
    }

    public ShopCartParentItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.supplierName = (TextView) bindings[2];
        this.supplierName.setTag(null);
        this.actionIcon = (ImageView) bindings[1];
        this.actionIcon.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.parentLayout = (LinearLayout) bindings[3];
        this.supplierIcon = (ImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Raises bit 1 so the next pass reattaches the action icon listener; observers receive
     * property id 82.
     */
    public void setItemClickListener(@Nullable OnClickListener ItemClickListener) {
        this.itemClickListener = ItemClickListener;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    /**
     * Raises bit 2 so the next pass rewrites the supplier name; observers receive property id 17.
     */
    public void setShopCart(@Nullable ShopCartBean ShopCart) {
        this.shopCart = ShopCart;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String ShopCartSupplierName = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OnClickListener ItemClickListener = this.itemClickListener;
        ShopCartBean ShopCart = this.shopCart;
        // Mask 6 is bits 2 and 4. A null shop cart leaves the name null, so the name view is given
        // null text, replacing the earlier supplier name.
        if ((6 & dirtyFlags) != 0 && ShopCart != null) {
            ShopCartSupplierName = ShopCart.getSupplier_name();
        }
        if ((6 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.supplierName, ShopCartSupplierName);
        }
        // Mask 5 is bits 1 and 4. Example: after only setShopCart the flags are 2, 5 & 2 is 0, so
        // the listener is left alone.
        if ((5 & dirtyFlags) != 0) {
            this.actionIcon.setOnClickListener(ItemClickListener);
        }
    }

    @NonNull
    public static ShopCartParentItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag.
        if ("layout/item_shop_cart_parent_0".equals(view.getTag())) {
            return new ShopCartParentItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

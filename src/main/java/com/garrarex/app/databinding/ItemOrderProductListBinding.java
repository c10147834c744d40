/*
 * Wraps one product row of an order: eight views are exposed as public fields whose contents this
 * class never sets, and the only binding kept here is the click listener on clickTv.
 * setClickListener stores the listener, sets bit 1 and requests a rebind, and invalidateAll sets
 * bit 2. executeBindings attaches the listener when either bit is set.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.BaseEditText;

public class ItemOrderProductListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final ImageView productIv;
    @NonNull
    public final TextView clickTv;
    @NonNull
    public final TextView productPriceTv;
    @NonNull
    public final BaseEditText remarkEt;
    @NonNull
    public final TextView standTv;
    @NonNull
    public final TextView unitPriceTv;
    /**
     * Bit 1 is a new listener and bit 2 a full rebind; -1 keeps all bits set until the first pass.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private OnClickListener mClickListener;

    static {
        // Seven views are found by id in slots 2 to 8, and only the root and clickTv, in slots 0
        // and 1, come from binding tags.
        sViewsWithIds.put(R.id.product_iv, 2);
        sViewsWithIds.put(R.id.activity_title_tv, 3);
        sViewsWithIds.put(R.id.name_tv, 4);
        sViewsWithIds.put(R.id.stand_tv, 5);
        sViewsWithIds.put(R.id.product_price_tv, 6);
        sViewsWithIds.put(R.id.unit_price_tv, 7);
        sViewsWithIds.put(R.id.remark_et, 8);
    }

    public ItemOrderProductListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // The title field holds the view whose id is activity_title_tv.
        this.titleTv = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameTv = (TextView) bindings[4];
        this.productIv = (ImageView) bindings[2];
        this.clickTv = (TextView) bindings[1];
        this.clickTv.setTag(null);
        this.productPriceTv = (TextView) bindings[6];
        this.remarkEt = (BaseEditText) bindings[8];
        this.standTv = (TextView) bindings[5];
        // The id-mapped views keep their tags; only the root and clickTv have theirs cleared.
        this.unitPriceTv = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public void setClickListener(@Nullable OnClickListener clickListener) {
        // No property-change notification is sent here, only a rebind request.
        this.mClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are read and cleared under one lock, so a listener set afterwards gets its
            // own pass.
            this.mDirtyFlags = 0;
        }
        OnClickListener clickListener = this.mClickListener;
        // Mask 3 covers bit 1 and bit 2, so the listener, null included, is reapplied after either
        // setter.
        if ((dirtyFlags & 3) != 0) {
            this.clickTv.setOnClickListener(clickListener);
        }
    }

    @NonNull
    public static ItemOrderProductListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Any other tag, or no tag at all, reaches the exception that reports the tag.
        if ("layout/item_order_product_list_0".equals(tag)) {
            return new ItemOrderProductListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
}

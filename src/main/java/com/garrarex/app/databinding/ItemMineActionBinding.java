/*
 * Binds a single-action row: a LinearLayout root and one TextView, both found by binding tag.
 * setClickListener stores the listener, sets bit 1 and requests a rebind, and invalidateAll sets
 * bit 2. executeBindings attaches the listener to actionTv when either bit is set.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemMineActionBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * There are no id mappings, so both slots come from binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView actionTv;
    /**
     * -1 keeps every bit set until the constructor's invalidateAll and the first pass reset it.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private OnClickListener mClickListener;
    @NonNull
    private final LinearLayout rootLayout;

    public ItemMineActionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.actionTv = (TextView) bindings[1];
        this.actionTv.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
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

    public void setClickListener(@Nullable OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Property callbacks hear about the change before the rebind is requested.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the flags under the same lock as the read lets a later setter start a new
            // pass.
            this.mDirtyFlags = 0;
        }
        OnClickListener clickListener = this.mClickListener;
        // Mask 3 covers bit 1 and bit 2, so either a new listener or a full rebind reapplies it,
        // null included.
        if ((dirtyFlags & 3) != 0) {
            this.actionTv.setOnClickListener(clickListener);
        }
    }

    @NonNull
    public static ItemMineActionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Any other tag, or no tag at all, reaches the exception that reports the tag.
        if ("layout/item_mine_action_0".equals(tag)) {
            return new ItemMineActionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
}

/*
 * Binds a dialog layout made of a linear container and one action text view, whose click listener
 * is the only variable. setClickListener stores the listener, marks bit 0x1 and requests a rebind,
 * and executeBindings then sets it on the action view. No ids are mapped, so both views come from
 * layout tags.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class NotVipDialogBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    private final android.widget.TextView actionView;
    @Nullable
    private android.view.View.OnClickListener mClickListener;

    public NotVipDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 is the container and 1 is the action view. Both are located by tag, and
        // their tags are then cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.actionView = (android.widget.TextView) bindings[1];
        this.actionView.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    private long dirtyFlags = -1;
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-refresh bit and setClickListener owns 0x1, so executeBindings() tests 0x3 and
            // either bit reapplies the listener.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // A null listener is stored as well; the next pass then removes any listener from the
        // action view.
        this.mClickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // The change is announced before the rebind is requested, and the view changes only when
        // the pass runs.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.mClickListener;

        // Example: after setClickListener alone the flags are 0x1, and 0x1 & 0x3 is nonzero. After
        // invalidateAll they are 0x2, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {
            this.actionView.setOnClickListener(clickListener);
        }
    }
    @NonNull
    public static NotVipDialogBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any root tag other than this dialog layout's throws here.
        if (!"layout/dialog_not_vip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NotVipDialogBinding(bindingComponent, view);
    }
}

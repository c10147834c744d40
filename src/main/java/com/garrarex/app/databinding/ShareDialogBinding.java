/*
 * Binds a dialog layout with left and right text views, each taking its own click listener. The
 * setters mark 0x1 for the left listener and 0x2 for the right, and invalidateAll sets 0x4.
 * executeBindings reapplies a listener when its own bit or 0x4 is set. No ids are mapped, so all
 * three views are found by tag.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ShareDialogBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    private final android.widget.TextView leftView;
    @NonNull
    private final android.widget.TextView rightView;
    @Nullable
    private android.view.View.OnClickListener mLeftClickListener;
    @Nullable
    private android.view.View.OnClickListener mRightClickListener;

    public ShareDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the container is 0, the left view 1 and the right view 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.leftView = (android.widget.TextView) bindings[1];
        this.leftView.setTag(null);
        this.rightView = (android.widget.TextView) bindings[2];
        this.rightView.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    /**
     * The -1 marks every bit pending until invalidateAll, at the end of the constructor, overwrites it
     * with 0x4.
     */
    private long dirtyFlags = -1;
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Work is pending while any flag bit is set. Only executeBindings() clears them.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void setLeftClickListener(@Nullable android.view.View.OnClickListener LeftClickListener) {
        // Setting the left listener leaves the right one alone: the flags become 0x1, which passes
        // the 0x5 check but not 0x6.
        this.mLeftClickListener = LeftClickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // The change notice goes out first, then the rebind request; the view only updates during
        // the pass.
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    public void setRightClickListener(@Nullable android.view.View.OnClickListener RightClickListener) {
        // The right listener marks 0x2, which the 0x6 check matches and the 0x5 check does not.
        this.mRightClickListener = RightClickListener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setter that runs during the pass
        // leaves a fresh bit for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener leftClickListener = this.mLeftClickListener;
        android.view.View.OnClickListener rightClickListener = this.mRightClickListener;

        // 0x6 is the right-listener bit or the full-refresh bit.
        if ((dirtyFlags & 0x6L) != 0) {
            this.rightView.setOnClickListener(rightClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.leftView.setOnClickListener(leftClickListener);
        }
    }
    @NonNull
    public static ShareDialogBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root that is not tagged with this dialog's layout throws.
        if (!"layout/dialog_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShareDialogBinding(bindingComponent, view);
    }
}

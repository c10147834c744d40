/*
 * Connects a single ImageView root to one nullable click listener. Bit 0x1 marks a new listener
 * and 0x2 a full refresh, and executeBindings() attaches the current listener whenever either bit
 * is set.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

public class ItemImageBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No id-only views: the root ImageView in slot 0 is the only mapped view.
        sViewsWithIds = null;
    }
    @NonNull
    public final ImageView ivImage;
    @Nullable
    private View.OnClickListener mClickListener;
    private long mDirtyFlags = -1L;

    public ItemImageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.ivImage = (ImageView) bindings[0];
        this.ivImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit matched by the mask in executeBindings().
                mDirtyFlags = 0x2L;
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

    /**
     * Writes the field and the bit in one synchronized block and then only schedules a rebind; no
     * property-change notification is sent here.
     */
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        synchronized(this) {
            this.mClickListener = clickListener;
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock means a setClickListener() call during this pass sets 0x1 again
        // and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final View.OnClickListener clickListener = mClickListener;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null listener is passed through as is.
            this.ivImage.setOnClickListener(clickListener);
        }
    }
    @NonNull
    public static ItemImageBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this layout tag string; any other tag, including
        // null, throws.
        if (!"layout/item_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemImageBinding(bindingComponent, view);
    }
}

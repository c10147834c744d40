/*
 * Wraps the guide item layout and lets a caller attach one click listener, which each data-binding
 * pass applies to the inner guideView rather than to the image. Bit 0x1 of the dirty flags marks a
 * new listener and bit 0x2 marks invalidate-all. Both bits are read and cleared together under the
 * instance lock before the listener is applied.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrarex.app.R;

public class GuideItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    @Nullable
    private View.OnClickListener clickListener;

    @NonNull
    public final ImageView guideImage;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final View guideView;
    /**
     * Starts as all ones, but the constructor's invalidateAll() replaces it with 2.
     */
    private long dirtyFlags = -1L;

    public GuideItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Slot 0 is the root layout, slot 1 is the guide view reached through its binding tag, and
        // slot 2 is the image reached through its id.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.guideImage = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.guideView = (View) bindings[1];
        this.guideView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public static GuideItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // A root inflated from another layout fails here with a RuntimeException naming the tag it
        // carried.
        if (!"layout/item_guide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GuideItemBinding(component, view);
    }
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;

        // Mask 0x3 covers both bits, so the listener is set on the first pass, even if none has
        // been given yet, and again after each setClickListener call.
        if ((dirtyFlags & 0x3L) != 0) {

            this.guideView.setOnClickListener(clickListener);
        }
    }
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.guide_iv, 2);
    }
}

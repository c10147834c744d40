/*
 * Wraps the home banner layout and exposes the banner and banner image views, both found by id. It
 * declares no bound variables, so a data-binding pass writes nothing into the views. The dirty
 * flags carry one meaningful bit, 0x1 for invalidate-all, which keeps hasPendingBindings() true
 * until the first pass runs.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.bannerview.ConvenientBanner;

public class HomeBannerBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    @NonNull
    public final ConvenientBanner banner;
    @NonNull
    public final ImageView bannerImage;
    @NonNull
    private final FrameLayout rootLayout;
    private long dirtyFlags = -1L;

    public HomeBannerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Slot 0 is the root frame, and slots 1 and 2 come from viewsWithIds; only the root has a
        // lookup tag to clear.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.banner = (ConvenientBanner) bindings[1];
        this.bannerImage = (ImageView) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public static HomeBannerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // A view from any other layout fails with a RuntimeException that names its tag.
        if (!"layout/item_home_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeBannerBinding(component, view);
    }
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.banner_Cb, 1);
        viewsWithIds.put(R.id.banner_Iv, 2);
    }
}

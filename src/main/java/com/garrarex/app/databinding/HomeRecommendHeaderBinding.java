/*
 * Wraps the home recommend header, a layout with only a root and no bound variables or
 * id-registered views, so it exposes no view fields. Its dirty flags serve only to keep
 * hasPendingBindings() true until the first pass clears the invalidate-all bit.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class HomeRecommendHeaderBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public HomeRecommendHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // One slot, the root, found by its tag; viewsWithIds is null because no other view is
        // tracked.
        Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public static HomeRecommendHeaderBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // A root from any other layout is rejected with a RuntimeException naming its tag.
        if (!"layout/item_home_recommend_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeRecommendHeaderBinding(component, view);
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
        viewsWithIds = null;
    }
}

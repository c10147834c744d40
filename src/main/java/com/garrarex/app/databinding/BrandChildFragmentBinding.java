/*
 * Wraps an inflated layout whose root is a frame and gives typed access to a pull-to-refresh
 * layout and the refreshing list inside it. bind() checks the root's tag, and the constructor then
 * maps the three views into fields and starts with a full rebind. Nothing is bound to data here,
 * so the flag handling only tracks whether a pass is due.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class BrandChildFragmentBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(com.garrarex.app.R.id.brand_rv, 2);
    }
    @NonNull
    public final com.garrarex.app.ui.widget.refresh.RefreshRecyclerView brandList;
    @NonNull
    private final android.widget.FrameLayout frameLayout;
    @NonNull
    public final com.garrarex.app.ui.widget.refresh.PullToRefreshLayout refreshLayout;

    public BrandChildFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills a three-slot array. Slots 0 and 1 are views located by their layout
        // tags, and slot 2, the list, is found by its id through viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.brandList = (com.garrarex.app.ui.widget.refresh.RefreshRecyclerView) bindings[2];
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        // Only views placed by tag have their tag cleared; the list found by id keeps whatever tag
        // it has.
        this.frameLayout.setTag(null);
        this.refreshLayout = (com.garrarex.app.ui.widget.refresh.PullToRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        // setRootTag links this binding to the root view so the library can find the binding from
        // the view.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    private long dirtyFlags = -1;
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag, and only invalidateAll sets it.
            dirtyFlags = 0x1L;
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

    @Override
    protected void executeBindings() {
        // With nothing bound, a pass only clears the flag, so hasPendingBindings() returns false afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static BrandChildFragmentBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag of this exact layout. A view from another layout, or one
        // with no tag, makes equals false and throws.
        if (!"layout/fragment_brand_child_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BrandChildFragmentBinding(bindingComponent, view);
    }
}

/*
 * Wraps the home screen layout: a linear root holding an included title bar and a frame that
 * contains a pull-to-refresh layout with a refreshing list, plus an optional disconnect view. The
 * constructor maps six slots, registers the title bar as a contained binding and requests a full
 * rebind. After that, invalidateAll, hasPendingBindings and executeBindings each pass through to
 * the title bar, so both bindings refresh, report and run together.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class HomeFragmentBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        includes = new IncludedLayouts(6);
        // The title bar layout is included inside the view at slot 0, and its binding object lands
        // in slot 4 of the array that mapBindings returns.
        includes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {4},
            new int[] {com.garrarex.app.R.layout.layout_title_bar});
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(com.garrarex.app.R.id.networkDisconnect_view, 3);
        viewsWithIds.put(com.garrarex.app.R.id.home_rv, 5);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.FrameLayout contentFrame;
    @NonNull
    public final com.garrarex.app.ui.widget.refresh.RefreshRecyclerView homeList;
    @Nullable
    private final com.garrarex.app.databinding.LayoutTitleBarBinding titleBar;
    @Nullable
    public final android.view.View networkDisconnectView;
    @NonNull
    public final com.garrarex.app.ui.widget.refresh.PullToRefreshLayout refreshLayout;

    public HomeFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 to 2 are views located by tag, 3 and 5 are found by id, and 4 holds the
        // title bar's own binding object rather than a view.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.homeList = (com.garrarex.app.ui.widget.refresh.RefreshRecyclerView) bindings[5];
        this.titleBar = (com.garrarex.app.databinding.LayoutTitleBarBinding) bindings[4];
        // Registers the title bar binding as contained in this one, so its rebind requests are
        // handled through this binding.
        setContainedBinding(this.titleBar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentFrame = (android.widget.FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        this.networkDisconnectView = (android.view.View) bindings[3];
        this.refreshLayout = (com.garrarex.app.ui.widget.refresh.PullToRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    private long dirtyFlags = -1;
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // The included title bar's invalidateAll is called too, so a full refresh reaches both
        // bindings.
        titleBar.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar counts too, even when this binding's own flag is
        // clear.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each pass ends by running the title bar's pending bindings, so executing this binding
        // also brings the included one up to date.
        executeBindingsOn(titleBar);
    }
    @NonNull
    public static HomeFragmentBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeFragmentBinding(bindingComponent, view);
    }
}

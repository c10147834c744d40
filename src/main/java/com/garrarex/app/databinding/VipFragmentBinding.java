/*
 * Wraps a layout with an included title bar, a progress bar, a web view and an optional disconnect
 * view, none of which carries bound data. The constructor maps five slots, registers the title bar
 * binding as contained and requests a full rebind. invalidateAll, hasPendingBindings and
 * executeBindings each also reach the title bar, so this binding mainly passes refresh work
 * through to it.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class VipFragmentBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        includes = new IncludedLayouts(5);
        // The title bar is included inside the root view at slot 0, and its binding object takes
        // slot 2.
        includes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {2},
            new int[] {com.garrarex.app.R.layout.layout_title_bar});
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(com.garrarex.app.R.id.networkDisconnect_view, 1);
        viewsWithIds.put(com.garrarex.app.R.id.progress, 3);
        viewsWithIds.put(com.garrarex.app.R.id.webView, 4);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    public final android.view.View networkDisconnectView;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.webkit.WebView webView;
    @Nullable
    public final com.garrarex.app.databinding.LayoutTitleBarBinding titleBar;

    public VipFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Five slots: 0 is the root located by tag, 1, 3 and 4 are found by id, and 2 holds the
        // title bar's binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.networkDisconnectView = (android.view.View) bindings[1];
        this.progressBar = (android.widget.ProgressBar) bindings[3];
        this.titleBar = (com.garrarex.app.databinding.LayoutTitleBarBinding) bindings[2];
        // Once registered, the title bar routes its rebind requests through this binding.
        setContainedBinding(this.titleBar);
        this.webView = (android.webkit.WebView) bindings[4];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    private long dirtyFlags = -1;
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only flag. There is no setter, so only invalidateAll sets it.
            dirtyFlags = 0x2L;
        }
        // The title bar's invalidateAll is called too, so a full refresh covers both bindings.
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
        // The included binding's pending work counts, so a change in the title bar alone makes
        // this return true.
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
        // A pass clears this binding's flag and then runs the title bar's pending bindings.
        executeBindingsOn(titleBar);
    }
    @NonNull
    public static VipFragmentBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any root tag other than this layout's throws here.
        if (!"layout/fragment_vip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VipFragmentBinding(bindingComponent, view);
    }
}

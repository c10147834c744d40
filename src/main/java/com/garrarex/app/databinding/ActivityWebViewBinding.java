/*
 * Binds the web-view activity layout, which has no bindable variables: it maps the root
 * LinearLayout, a FrameLayout, a network-disconnect view, a ProgressBar, a WebView and an included
 * title-bar binding into fields. The only dirty bit is the full-rebind bit set by invalidateAll,
 * and executeBindings clears the flags and runs the included title bar's bindings.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.garrarex.app.R;

public class ActivityWebViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final View networkDisconnectView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final WebView webView;
    @Nullable
    private final LayoutTitleBarBinding mLayoutTitleBar;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final FrameLayout mFrameLayout;
    // Pending-change bits; the highest bit stands for a full rebind
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The title-bar include is placed in slot 3 under root view 0.
        sIncludes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{3}, new int[]{R.layout.layout_title_bar});
        // These views are found by resource id rather than by binding tag, and land in slots 2, 4
        // and 5 of the mapped array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.networkDisconnect_view, 2);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.webView, 5);
    }

    public ActivityWebViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Six slots: 0 root, 1 frame, 2 disconnect view, 3 title bar, 4 progress bar, 5 web view.
        Object[] objs = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.mLayoutTitleBar = (LayoutTitleBarBinding) objs[3];
        setContainedBinding(this.mLayoutTitleBar);
        this.mRootLayout = (LinearLayout) objs[0];
        this.mRootLayout.setTag(null);
        this.mFrameLayout = (FrameLayout) objs[1];
        this.mFrameLayout.setTag(null);
        // The three views found by id get no setTag(null), unlike the tag-mapped root and frame
        // above.
        this.networkDisconnectView = (View) objs[2];
        this.progressBar = (ProgressBar) objs[4];
        this.webView = (WebView) objs[5];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag, since there are no variables to mark.
            this.mDirtyFlags = 2;
        }
        this.mLayoutTitleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
        }
        // Pending work in the included title bar keeps this binding pending.
        if (this.mLayoutTitleBar.hasPendingBindings()) return true;
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The flags were zeroed above, so only the title bar has anything to apply in this pass.
        executeBindingsOn(this.mLayoutTitleBar);
    }

    @NonNull
    public static ActivityWebViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root view tagged with this layout's tag; any other or null tag throws.
        if ("layout/activity_web_view_0".equals(view.getTag())) {
            return new ActivityWebViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

/*
 * Binds the promotion screen: a web view with its progress bar, a message and account-binding
 * area, and an included title bar kept as a child binding. The one bound value is a menu click
 * listener, which its setter stores and which the next binding pass puts onto the action text.
 * Each pass also runs the title bar's bindings. Invalidation and the pending-binding check cover
 * both this binding and the child, and bind rejects a root view not tagged for this layout.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarex.app.R;

public class ActivityPromotionBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout bindWxLayout;
    @Nullable
    private final LayoutTitleBarBinding titleBar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout progressContainer;
    @NonNull
    private final TextView actionTv;
    @NonNull
    public final TextView msgTv;
    @Nullable
    public final View networkDisconnectView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final WebView webView;
    @Nullable
    private View.OnClickListener menuClickHandler;
    private long dirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The root includes layout_title_bar, and its binding is placed at index 4 of the view
        // array.
        sIncludes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{4}, new int[]{R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.networkDisconnect_view, 3);
        sViewsWithIds.put(R.id.bindWx_rl, 5);
        sViewsWithIds.put(R.id.msg1, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.webView, 8);
    }

    public ActivityPromotionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // 9 slots: 0 is the root, 1 and 2 are tagged views, 3 and 5 to 8 are found by id, and 4 is
        // the included title bar.
        Object[] views = mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds);
        this.bindWxLayout = (RelativeLayout) views[5];
        this.titleBar = (LayoutTitleBarBinding) views[4];
        // Makes the title bar a child of this binding, so its rebind requests go through this one.
        setContainedBinding(this.titleBar);
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        this.progressContainer = (FrameLayout) views[1];
        this.progressContainer.setTag(null);
        this.actionTv = (TextView) views[2];
        this.actionTv.setTag(null);
        this.msgTv = (TextView) views[6];
        this.networkDisconnectView = (View) views[3];
        this.progressBar = (ProgressBar) views[7];
        this.webView = (WebView) views[8];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-rebind bit, one above bit 1 for the menu listener.
            this.dirtyFlags = 2;
        }
        // The child is invalidated too, so it also has pending bindings when this binding's next
        // pass runs it.
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this level is clean, so the child's state decides the answer.
        return this.titleBar.hasPendingBindings();
    }

    public void setMenuClickListener(@Nullable View.OnClickListener menuClickHandler) {
        this.menuClickHandler = menuClickHandler;
        synchronized (this) {
            // Bit 1 marks the menu listener as changed.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener menuClickHandler = this.menuClickHandler;
        // 3 is bit 1 or the full-rebind bit 2. For example, after construction j is 2, so the
        // current listener, possibly null, is set on actionTv.
        if ((j & 3) != 0) {
            this.actionTv.setOnClickListener(menuClickHandler);
        }
        // The child's bindings run after this level's listener update, within the same pass.
        executeBindingsOn(this.titleBar);
    }

    @NonNull
    public static ActivityPromotionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root with any other tag is refused with a RuntimeException before any cast is tried.
        if ("layout/activity_promotion_0".equals(view.getTag())) {
            return new ActivityPromotionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

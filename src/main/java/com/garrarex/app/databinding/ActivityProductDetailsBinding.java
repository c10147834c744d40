/*
 * Binds the product details screen, which has no bound variables of its own. It exposes the
 * collection, cart and offline views, and wraps an included title bar layout as a child binding.
 * Invalidation, the pending-binding check and each binding pass are passed on to that child, so
 * the title bar is refreshed along with this binding. Only a root view tagged for this layout is
 * accepted.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;

public class ActivityProductDetailsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout collectionRoot;
    @NonNull
    public final ImageView collectionIcon;
    @NonNull
    public final ImageView shopcartIcon;
    @Nullable
    private final LayoutTitleBarBinding titleBar;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final View networkDisconnectView;
    @NonNull
    public final TextView collectionTv;
    private long dirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Slot 0, the root, includes layout_title_bar, and that layout's binding is stored at
        // array index 2.
        sIncludes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{2}, new int[]{R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.networkDisconnect_view, 1);
        sViewsWithIds.put(R.id.iv_collection, 3);
        sViewsWithIds.put(R.id.tv_collection, 4);
        sViewsWithIds.put(R.id.add_shopcart_btn, 5);
        sViewsWithIds.put(R.id.iv_shopcart, 6);
    }

    public ActivityProductDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // 7 slots: index 0 is the root, 1 the tagged offline view, 2 the title bar binding, and 3
        // to 6 the id-mapped views above.
        Object[] views = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.collectionRoot = (LinearLayout) views[5];
        this.collectionIcon = (ImageView) views[3];
        this.shopcartIcon = (ImageView) views[6];
        this.titleBar = (LayoutTitleBarBinding) views[2];
        // Registers the title bar as a child, so the child's rebind requests are routed through
        // this binding.
        setContainedBinding(this.titleBar);
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        this.networkDisconnectView = (View) views[1];
        this.collectionTv = (TextView) views[4];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 16 is the only bit this level uses, since it binds no variables. The child is
            // invalidated as well, so both have pending work on the next pass.
            this.dirtyFlags = 16;
        }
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
        // The child is asked only when this level is clean; a dirty parent answers true straight
        // away.
        return this.titleBar.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flags makes hasPendingBindings report this level as clean once the
            // pass has run.
            long j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the title bar's pending bindings within this binding's pass.
        executeBindingsOn(this.titleBar);
    }

    @NonNull
    public static ActivityProductDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag does not name this layout, so a view from a different layout
        // is never cast into these fields.
        if ("layout/activity_product_details_0".equals(view.getTag())) {
            return new ActivityProductDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

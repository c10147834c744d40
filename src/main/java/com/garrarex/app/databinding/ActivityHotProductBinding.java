/*
 * Holds typed references to the views of the hot product screen and drives rebinding of its
 * included title bar. The constructor finds each view once through mapBindings, starting from the
 * root view. No variables are bound here, so the binding's own state is a single dirty bit.
 * invalidateAll, hasPendingBindings and executeBindings each handle that bit and then forward to
 * the title bar binding. bind() is the checked entry point: it accepts a root view only when its
 * tag names this layout, then constructs the binding.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garrarex.app.R;

public class ActivityHotProductBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView hotProductRv;
    @Nullable
    public final View networkDisconnectView;
    @NonNull
    private final FrameLayout contentFrame;
    @Nullable
    private final LayoutTitleBarBinding layoutTitleBar;

    // Bit flags of bound values that still need to be rebound
    private long mDirtyFlags;

    public ActivityHotProductBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // mapBindings fills a 5-slot array by walking the view tree. Slot 0 is the root layout,
        // slots 2 and 4 come from the ids listed in sViewsWithIds, and slot 3 holds the binding of
        // the included title bar.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.hotProductRv = ((RecyclerView) bindings[4]);
        this.layoutTitleBar = ((LayoutTitleBarBinding) bindings[3]);
        // Registers the included title bar binding as a child of this binding.
        this.setContainedBinding(this.layoutTitleBar);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.contentFrame = ((FrameLayout) bindings[1]);
        this.contentFrame.setTag(null);
        this.networkDisconnectView = ((View) bindings[2]);
        this.setRootTag(root);
        // Overwrites the -1 set above with the single bit 0x1, invalidates the title bar and
        // schedules the first rebind.
        this.invalidateAll();
    }

    static {
        sIncludes = new IncludedLayouts(5);
        // The include entry belongs to parent slot 0, the root layout, and tells mapBindings to
        // put the title bar binding into slot 3.
        sIncludes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{3}, new int[]{R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.networkDisconnect_view, 2);
        sViewsWithIds.put(R.id.hotProduct_rv, 4);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        this.layoutTitleBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar counts as pending work for this screen too.
        if (this.layoutTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // A rebind of this screen consists only of rebinding the title bar.
        executeBindingsOn(this.layoutTitleBar);
    }

    @NonNull
    public static ActivityHotProductBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's key. Any other tag, null included, throws a
        // RuntimeException that names the tag found.
        if (!"layout/activity_hot_product_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHotProductBinding(bindingComponent, view);
    }
}

/*
 * Binds the message list screen. It holds a refreshable recycler view inside a pull-to-refresh
 * layout, a no-data text, a network disconnect view and an included title bar. No variables are
 * bound, so the binding's own state is one dirty bit. Invalidation, pending checks and rebinding
 * all forward to the title bar binding. Callers reach the list, refresh and no-data views through
 * the public fields.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.ui.widget.refresh.RefreshRecyclerView;

public class ActivityMessageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView noDataTv;
    @NonNull
    public final RefreshRecyclerView messageRv;
    @NonNull
    public final PullToRefreshLayout refreshLayout;
    @Nullable
    public final View networkDisconnectView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout contentFrame;
    @Nullable
    private final LayoutTitleBarBinding layoutTitleBar;

    // Bit flags of bound values that still need to be rebound
    private long mDirtyFlags;

    public ActivityMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Seven slots: 0 is the root, 1 the content frame, 2 the refresh layout and 4 the title
        // bar binding, while 3, 5 and 6 come from the ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.layoutTitleBar = ((LayoutTitleBarBinding) bindings[4]);
        // Registers the included title bar binding as a child of this binding.
        this.setContainedBinding(this.layoutTitleBar);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.contentFrame = ((FrameLayout) bindings[1]);
        this.contentFrame.setTag(null);
        this.messageRv = ((RefreshRecyclerView) bindings[5]);
        this.networkDisconnectView = ((View) bindings[3]);
        this.noDataTv = ((TextView) bindings[6]);
        this.refreshLayout = ((PullToRefreshLayout) bindings[2]);
        this.refreshLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = new IncludedLayouts(7);
        // The include entry belongs to parent slot 0, the root layout, and puts the title bar
        // binding into slot 4.
        sIncludes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{4}, new int[]{R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.networkDisconnect_view, 3);
        sViewsWithIds.put(R.id.message_rv, 5);
        sViewsWithIds.put(R.id.noData_tv, 6);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding uses.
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
    public static ActivityMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's key; otherwise a RuntimeException names the tag
        // found.
        if (!"layout/activity_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMessageBinding(bindingComponent, view);
    }
}

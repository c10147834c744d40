/*
 * Holds the views of the share-goods screen for the activity and presenter to drive directly. With
 * no variables, a pass only clears the pending flag. The refresh layout, list and network-error
 * overlay are reached by id and exposed as public fields, and bind checks the layout tag before
 * building.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.ui.widget.refresh.RefreshRecyclerView;

/**
 * Binds activity_share_goods: the goods list inside its pull-to-refresh layout and the
 * network-error overlay. It has no variables.
 */
public class ShareGoodsActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Three views are registered by id in slots 1 to 3; the root in slot 0 comes through its
        // binding tag.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.networkDisconnect_view, 3);
    }

    @NonNull
    public final View networkErrorLayout;
    @NonNull
    public final RefreshRecyclerView recyclerView;
    @NonNull
    public final PullToRefreshLayout refreshLayout;
    @NonNull
    private final LinearLayout rootLayout;
    // Any nonzero value means a pass is pending
    private long mDirtyFlags = -1L;

    public ShareGoodsActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots, 0 to 3, read by index below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the id-registered views keep theirs.
        this.rootLayout.setTag(null);
        this.refreshLayout = (PullToRefreshLayout) bindings[1];
        this.recyclerView = (RefreshRecyclerView) bindings[2];
        this.networkErrorLayout = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit just marks a pass as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until the first executeBindings zeroes the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // No view is written; the pass is only the copy-and-clear of the flags.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ShareGoodsActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not tagged with this layout's tag is refused with a RuntimeException naming its
        // tag.
        if (!"layout/activity_share_goods_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShareGoodsActivityBinding(bindingComponent, view);
    }
}

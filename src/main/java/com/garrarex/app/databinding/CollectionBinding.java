/*
 * Binds the collection screen layout: a root, a content frame, a pull-to-refresh list, an
 * empty-data text, a network-disconnect view and an included title bar. No variables are bound.
 * The constructor maps the views and marks everything dirty, and each rebind clears the flag and
 * runs the title bar's pending bindings. The list, empty text and disconnect view are public
 * fields for outside code to drive.
 */
package com.garrarex.app.databinding;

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

public class CollectionBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Seven slots: root 0, content frame 1 and refresh layout 2, then the id-only disconnect
        // view 3, title bar include 4, recycler 5 and empty text 6.
        includedLayouts = new IncludedLayouts(7);
        includedLayouts.setIncludes(0, new String[]{"layout_title_bar"},
            new int[]{4}, new int[]{R.layout.layout_title_bar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.networkDisconnect_view, 3);
        viewsWithIds.put(R.id.collection_rv, 5);
        viewsWithIds.put(R.id.noData_tv, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final LayoutTitleBarBinding titleBar;
    @NonNull
    public final RefreshRecyclerView collectionRecyclerView;
    @NonNull
    private final FrameLayout contentFrame;
    @Nullable
    public final View networkDisconnectView;
    @NonNull
    public final TextView noDataText;
    @NonNull
    public final PullToRefreshLayout refreshLayout;

    public CollectionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below relies on the slot numbers fixed in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds);
        this.collectionRecyclerView = (RefreshRecyclerView) bindings[5];
        this.titleBar = (LayoutTitleBarBinding) bindings[4];
        setContainedBinding(this.titleBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentFrame = (FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        this.networkDisconnectView = (View) bindings[3];
        this.noDataText = (TextView) bindings[6];
        this.refreshLayout = (PullToRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    /**
     * -1L until the constructor sets 0x1, the only bit used here.
     */
    private long dirtyFlags = -1L;

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The title bar is invalidated too, so a full refresh reaches its views.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding's flag is set or the title bar has work of its own.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so hasPendingBindings() sees the flag cleared
            // once a pass starts.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }

        // The included title bar is the only part with bindings to run.
        executeBindingsOn(titleBar);
    }

    @NonNull
    public static CollectionBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or other tag throws, naming the tag it found.
        if (!"layout/activity_collection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CollectionBinding(bindingComponent, view);
    }
}

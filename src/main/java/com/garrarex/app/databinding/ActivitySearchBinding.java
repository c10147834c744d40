/*
 * Holds the views of the search layout and applies two click listeners through a dirty-bit pass.
 * Each setter stores its listener, sets its own bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears the flags under the lock, then re-applies only the
 * listeners whose own bit, or the full-rebind bit, is set. The constructor maps the view tree and
 * calls invalidateAll, so the first pass installs both listeners.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;

/**
 * Binds activity_search: the keyword input, the search and clear-history buttons, the rows of
 * history and hot keyword tags, and the network-error overlay.
 */
public class ActivitySearchBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These views have an id but no expression; each value is the view's slot in the array
        // that mapBindings fills, after expression-bound slots 0 to 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.keyword_input, 3);
        sViewsWithIds.put(R.id.history_layout, 4);
        sViewsWithIds.put(R.id.hot_layout, 5);
        sViewsWithIds.put(R.id.networkDisconnect_view, 6);
    }

    @NonNull
    public final ViewGroup historyLayout;
    @NonNull
    public final ViewGroup hotLayout;
    @NonNull
    public final EditText keywordInput;
    @NonNull
    public final View networkDisconnectView;
    @NonNull
    private final ImageView clearIv;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView searchTv;
    @Nullable
    private OnClickListener mClearClickListener;
    @Nullable
    private OnClickListener mSearchClickListener;
    // Pending-change bits, one per variable; 0x4 stands for a full rebind
    private long mDirtyFlags = -1L;

    public ActivitySearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root, the search button and the clear icon at 0 to 2, then the four
        // id-only views at 3 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchTv = (TextView) bindings[1];
        this.searchTv.setTag(null);
        this.clearIv = (ImageView) bindings[2];
        this.clearIv.setTag(null);
        this.keywordInput = (EditText) bindings[3];
        this.historyLayout = (ViewGroup) bindings[4];
        this.hotLayout = (ViewGroup) bindings[5];
        this.networkDisconnectView = (View) bindings[6];
        setRootTag(root);
        // Marks everything dirty so the first pass sets both listeners, even while they are still
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setClearClickListener(@Nullable OnClickListener clearClickListener) {
        this.mClearClickListener = clearClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    public void setSearchClickListener(@Nullable OnClickListener searchClickListener) {
        this.mSearchClickListener = searchClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter running during the pass sets a fresh
            // bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 joins the listener bit 0x1 with the full-rebind bit 0x4; after only
        // setSearchClickListener the flags are 0x2, and 0x2 & 0x5 is 0, so the clear icon is left
        // alone.
        if ((dirtyFlags & 0x5L) != 0) {
            this.clearIv.setOnClickListener(mClearClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.searchTv.setOnClickListener(mSearchClickListener);
        }
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view throws rather than
        // being mapped into the wrong slots.
        if (!"layout/activity_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchBinding(bindingComponent, view);
    }
}

/*
 * Holds the views of the share-poster layout and applies a single click listener to the share
 * button. setClickListener stores the listener, sets bit 0x1 and requests a rebind.
 * executeBindings then takes and clears the flags under the lock and sets the listener when that
 * bit or the full-rebind bit 0x2 is set. The web view, progress bar and error overlay are only
 * exposed for callers to drive.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrarex.app.R;

/**
 * Binds activity_share_poster: the poster web page with its progress bar, the share button, the
 * network-error overlay, and the root that the share popup is shown over.
 */
public class ActivitySharePosterBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The field names differ from these ids: progress fills progressBar and
        // networkDisconnect_view fills networkErrorLayout.
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.webView, 3);
        sViewsWithIds.put(R.id.networkDisconnect_view, 4);
    }

    @NonNull
    public final View networkErrorLayout;
    @NonNull
    public final LinearLayout parentLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final WebView webView;
    @NonNull
    private final TextView shareTv;
    @Nullable
    private OnClickListener mClickListener;
    // Pending-change bits, one per variable; 0x2 stands for a full rebind
    private long mDirtyFlags = -1L;

    public ActivitySharePosterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root and the share button at 0 and 1, then the three id-only views at 2
        // to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.parentLayout = (LinearLayout) bindings[0];
        this.parentLayout.setTag(null);
        this.shareTv = (TextView) bindings[1];
        this.shareTv.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.webView = (WebView) bindings[3];
        this.networkErrorLayout = (View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is kept, and it alone makes the next pass set the share
            // listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setClickListener(@Nullable OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock keeps a setter call made mid-pass from being wiped out.
            mDirtyFlags = 0;
        }
        // 0x3 covers the listener bit 0x1 and the full bit 0x2, so either a new listener or
        // invalidateAll reaches the share button.
        if ((dirtyFlags & 0x3L) != 0) {
            this.shareTv.setOnClickListener(mClickListener);
        }
    }

    @NonNull
    public static ActivitySharePosterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry this layout's tag, or bind throws.
        if (!"layout/activity_share_poster_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySharePosterBinding(bindingComponent, view);
    }
}

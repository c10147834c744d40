/*
 * Binds the main screen: five tab views, a content frame, a cart count text and a network
 * disconnect view. A single listener given to setClickListener is shared by all five tabs. Any
 * per-tab behaviour therefore has to come from the View the listener receives. setClickListener
 * sets bit 0x1 and invalidateAll sets 0x2. executeBindings reattaches the listener to every tab
 * when either bit is set.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.TabView;

public class ActivityMainBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TabView tabHome;
    @NonNull
    public final FrameLayout contentFl;
    @NonNull
    public final TabView tabCategory;
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    public final TabView tabShopCart;
    @Nullable
    public final View networkDisconnectView;
    @NonNull
    public final TextView shopCartNumTv;
    @NonNull
    public final TabView tabMessage;
    @NonNull
    public final TabView tabMine;

    @Nullable
    private View.OnClickListener clickListener;

    // Bit flags of bound values that still need to be rebound
    private long mDirtyFlags;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Nine slots: 0 is the root frame, 1 to 5 are the five tabs, and 6 to 8 come from the ids
        // in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.tabHome = ((TabView) bindings[2]);
        this.tabHome.setTag(null);
        this.contentFl = ((FrameLayout) bindings[7]);
        this.tabCategory = ((TabView) bindings[1]);
        this.tabCategory.setTag(null);
        this.rootFrame = ((FrameLayout) bindings[0]);
        this.rootFrame.setTag(null);
        this.tabShopCart = ((TabView) bindings[5]);
        this.tabShopCart.setTag(null);
        this.networkDisconnectView = ((View) bindings[6]);
        // contentFl and shopCartNumTv are only exposed to callers; no binding here writes to them.
        this.shopCartNumTv = ((TextView) bindings[8]);
        this.tabMessage = ((TabView) bindings[4]);
        this.tabMessage.setTag(null);
        this.tabMine = ((TabView) bindings[3]);
        this.tabMine.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.networkDisconnect_view, 6);
        sViewsWithIds.put(R.id.content_fl, 7);
        sViewsWithIds.put(R.id.shopCartNum_tv, 8);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // invalidateAll sets only 0x2, which lies inside the 0x3 mask, so one bit is enough to
            // rebind all tabs.
            this.mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // Null is accepted. After the rebind, all five tabs are left with no click listener.
        this.clickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the lock that setClickListener also uses keeps a
            // concurrent set from being lost. Its bit is set again and its rebind request
            // schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        final View.OnClickListener clickListener = this.clickListener;
        // 0x3 covers both bits: after setClickListener dirtyFlags is 0x1, after invalidateAll it
        // is 0x2, and 0x1 & 0x3 and 0x2 & 0x3 are both non-zero.
        if ((dirtyFlags & 0x3L) != 0) {
            // Every tab receives the same listener in the same pass.
            this.tabHome.setOnClickListener(clickListener);
            this.tabCategory.setOnClickListener(clickListener);
            this.tabShopCart.setOnClickListener(clickListener);
            this.tabMessage.setOnClickListener(clickListener);
            this.tabMine.setOnClickListener(clickListener);
        }
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's key; otherwise a RuntimeException names the tag
        // found.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}

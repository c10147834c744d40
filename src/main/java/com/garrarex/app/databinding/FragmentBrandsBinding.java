/*
 * Holds the views of the brands screen and applies two click listeners through a dirty-bit pass.
 * setOnSearchClick sets bit 0x1 and setOnMessageClick sets bit 0x2, and each requests a rebind.
 * executeBindings takes and clears the flags under the lock and re-applies each listener whose
 * bit, or the full-rebind bit 0x4, is set. The tabs, pager and unread dot are exposed for callers
 * to set up.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrarex.app.R;

/**
 * Binds fragment_brands: the header with the message button (and its unread dot) and the search
 * button, the category tabs over their pager, and the network-error overlay.
 */
public class FragmentBrandsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // notRead_v fills notReadView; these four views have ids but no expressions and take slots
        // 3 to 6.
        sViewsWithIds.put(R.id.notRead_v, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.networkDisconnect_view, 6);
    }

    @NonNull
    public final View networkDisconnectView;
    @NonNull
    public final View notReadView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    private final ImageView messageIv;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView searchIv;
    @Nullable
    private OnClickListener mOnSearchClick;
    @Nullable
    private OnClickListener mOnMessageClick;
    // Pending-change bits, one per variable; 0x4 stands for a full rebind
    private long mDirtyFlags = -1L;

    public FragmentBrandsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root, the message icon and the search icon at 0 to 2, then the id-only
        // views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageIv = (ImageView) bindings[1];
        this.messageIv.setTag(null);
        this.searchIv = (ImageView) bindings[2];
        this.searchIv.setTag(null);
        this.notReadView = (View) bindings[3];
        this.tabLayout = (TabLayout) bindings[4];
        this.viewPager = (ViewPager) bindings[5];
        this.networkDisconnectView = (View) bindings[6];
        setRootTag(root);
        // Forces a full first pass so both icons get their listeners.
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

    public void setOnSearchClick(@Nullable OnClickListener onSearchClick) {
        this.mOnSearchClick = onSearchClick;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    public void setOnMessageClick(@Nullable OnClickListener onMessageClick) {
        this.mOnMessageClick = onMessageClick;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock keeps a setter call made mid-pass from being lost.
            mDirtyFlags = 0;
        }
        // The search listener uses bit 0x1 even though its icon sits in slot 2; 0x5 & 0x4 after
        // invalidateAll is 4, so the first pass always sets it.
        if ((dirtyFlags & 0x5L) != 0) {
            this.searchIv.setOnClickListener(mOnSearchClick);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.messageIv.setOnClickListener(mOnMessageClick);
        }
    }

    @NonNull
    public static FragmentBrandsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // bind rejects any view whose tag is not this layout's, throwing rather than mapping it.
        if (!"layout/fragment_brands_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBrandsBinding(bindingComponent, view);
    }
}

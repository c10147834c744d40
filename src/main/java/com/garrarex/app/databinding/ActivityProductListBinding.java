/*
 * Binds the product list screen, whose drawer root holds a title row, a pull-to-refresh list and
 * empty and offline views. Each of the three listener setters stores its handler, sets its own
 * dirty bit and requests a rebind. executeBindings then takes the accumulated bits under the lock
 * and reapplies only the listeners whose bit, or the full-rebind bit, is set. Views are picked out
 * of the mapBindings array by slot, and bind accepts only a root tagged for this layout.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.BaseImageView;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.ui.widget.refresh.RefreshRecyclerView;

/**
 * Binds activity_product_list. Three click listeners are data-bound, on backButton, titleTv and
 * messageButton; the drawer, list and empty-state views are exposed for direct use.
 */
public class ActivityProductListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final BaseImageView backButton;
    @NonNull
    public final FrameLayout drawerContent;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final TextView titleTv;
    @NonNull
    private final LinearLayout titleLayout;
    @NonNull
    public final BaseImageView messageButton;
    @Nullable
    public final View networkDisconnectView;
    @NonNull
    public final TextView noDataTv;
    @NonNull
    public final View notReadView;
    @NonNull
    public final PullToRefreshLayout refreshLayout;
    @NonNull
    public final LinearLayout searchBarLayout;
    @NonNull
    public final RefreshRecyclerView productList;
    @NonNull
    public final LinearLayout titleLl;
    @Nullable
    private View.OnClickListener searchClickHandler;
    @Nullable
    private View.OnClickListener backClickHandler;
    @Nullable
    private View.OnClickListener messageClickHandler;
    /**
     * Bit 1 is searchClickHandler, bit 2 backClickHandler, bit 4 messageClickHandler and bit 8 a
     * full rebind. The initial -1 sets them all.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only views found by id are listed here. Slots 0 to 5 are views tagged for binding, and
        // their tags are cleared in the constructor.
        sViewsWithIds.put(R.id.networkDisconnect_view, 6);
        sViewsWithIds.put(R.id.title_ll, 7);
        sViewsWithIds.put(R.id.notRead_v, 8);
        sViewsWithIds.put(R.id.search_bar_ll, 9);
        sViewsWithIds.put(R.id.noData_tv, 10);
        sViewsWithIds.put(R.id.search_rv, 11);
        sViewsWithIds.put(R.id.drawer_content, 12);
    }

    public ActivityProductListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // 13 slots, indexes 0 to 12.
        Object[] views = mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds);
        this.backButton = (BaseImageView) views[2];
        this.backButton.setTag(null);
        this.drawerContent = (FrameLayout) views[12];
        this.drawerLayout = (DrawerLayout) views[0];
        this.drawerLayout.setTag(null);
        this.titleTv = (TextView) views[3];
        this.titleTv.setTag(null);
        this.titleLayout = (LinearLayout) views[1];
        this.titleLayout.setTag(null);
        this.messageButton = (BaseImageView) views[4];
        this.messageButton.setTag(null);
        this.networkDisconnectView = (View) views[6];
        this.noDataTv = (TextView) views[10];
        this.notReadView = (View) views[8];
        this.refreshLayout = (PullToRefreshLayout) views[5];
        this.refreshLayout.setTag(null);
        this.searchBarLayout = (LinearLayout) views[9];
        this.productList = (RefreshRecyclerView) views[11];
        this.titleLl = (LinearLayout) views[7];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 8 drops any pending setter bits, which is harmless because every mask in
            // executeBindings includes 8.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The handler ends up on titleTv through mask 9 in executeBindings; searchBarLayout gets no
     * listener from this binding.
     */
    public void setSearchClickListener(@Nullable View.OnClickListener searchClickHandler) {
        this.searchClickHandler = searchClickHandler;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    /**
     * Bit 2; the handler is applied to backButton through mask 10.
     */
    public void setBackClickListener(@Nullable View.OnClickListener backClickHandler) {
        this.backClickHandler = backClickHandler;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Bit 4; the handler is applied to messageButton through mask 12.
     */
    public void setMessageClickListener(@Nullable View.OnClickListener messageClickHandler) {
        this.messageClickHandler = messageClickHandler;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        // Swapping the flags out under the lock lets a setter called during this pass keep its bit
        // for the next pass.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener searchClickHandler = this.searchClickHandler;
        View.OnClickListener backClickHandler = this.backClickHandler;
        View.OnClickListener messageClickHandler = this.messageClickHandler;
        // 10 is bit 2 or bit 8. For example, if only the search handler changed, j is 1 and 10 & 1
        // = 0, so backButton keeps its current listener.
        if ((10 & j) != 0) {
            this.backButton.setOnClickListener(backClickHandler);
        }
        // 9 is bit 1 or bit 8.
        if ((9 & j) != 0) {
            this.titleTv.setOnClickListener(searchClickHandler);
        }
        // 12 is bit 4 or bit 8. A null handler is applied as well, which removes the view's
        // listener.
        if ((12 & j) != 0) {
            this.messageButton.setOnClickListener(messageClickHandler);
        }
    }

    @NonNull
    public static ActivityProductListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check guards the slot casts in the constructor; any other tag ends in a
        // RuntimeException.
        if ("layout/activity_product_list_0".equals(view.getTag())) {
            return new ActivityProductListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

/*
 * Binds the search result screen: a title row above a pull-to-refresh result list, with empty and
 * offline views. Its only bound value is one click listener, which the setter stores and marks
 * with bit 1 before requesting a rebind. On the next pass executeBindings applies that same
 * listener to both titleTv and backTv, so any difference between the two taps has to come from the
 * View passed to the handler. bind rejects a root view not tagged for this layout.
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
import com.garrarex.app.ui.widget.BaseTextView;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.ui.widget.refresh.RefreshRecyclerView;

public class ActivitySearchResultBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView titleTv;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout searchBarLayout;
    @Nullable
    public final View networkDisconnectView;
    @NonNull
    public final TextView noDataTv;
    @NonNull
    public final PullToRefreshLayout refreshLayout;
    @NonNull
    public final RefreshRecyclerView searchResultList;
    @NonNull
    public final BaseTextView backTv;
    @NonNull
    public final LinearLayout titleLl;
    @Nullable
    private View.OnClickListener searchClickHandler;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 8 are found by id. Slots 0 to 4 are tagged views whose tags are cleared in
        // the constructor.
        sViewsWithIds.put(R.id.networkDisconnect_view, 5);
        sViewsWithIds.put(R.id.title_ll, 6);
        sViewsWithIds.put(R.id.search_rv, 7);
        sViewsWithIds.put(R.id.noData_tv, 8);
    }

    public ActivitySearchResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // 9 slots, indexes 0 to 8.
        Object[] views = mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds);
        this.titleTv = (TextView) views[1];
        this.titleTv.setTag(null);
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        this.searchBarLayout = (FrameLayout) views[3];
        this.searchBarLayout.setTag(null);
        this.networkDisconnectView = (View) views[5];
        this.noDataTv = (TextView) views[8];
        this.refreshLayout = (PullToRefreshLayout) views[4];
        this.refreshLayout.setTag(null);
        this.searchResultList = (RefreshRecyclerView) views[7];
        this.backTv = (BaseTextView) views[2];
        this.backTv.setTag(null);
        this.titleLl = (LinearLayout) views[6];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-rebind bit; bit 1 belongs to the search listener.
            this.dirtyFlags = 2;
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
     * Passing null removes the listener from both views on the next pass.
     */
    public void setSearchClickListener(@Nullable View.OnClickListener searchClickHandler) {
        this.searchClickHandler = searchClickHandler;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        // Reading and zeroing under the lock lets a setter that runs during the pass keep its bit
        // for the next pass.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener searchClickHandler = this.searchClickHandler;
        // 3 is bit 1 or bit 2. For example, if only the setter ran since the last pass, j is 1 and
        // 1 & 3 = 1, so both views get the new handler.
        if ((j & 3) != 0) {
            this.titleTv.setOnClickListener(searchClickHandler);
            this.backTv.setOnClickListener(searchClickHandler);
        }
    }

    @NonNull
    public static ActivitySearchResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other root tag means the view did not come from this layout, so a RuntimeException
        // is thrown instead of casting its children.
        if ("layout/activity_search_result_0".equals(view.getTag())) {
            return new ActivitySearchResultBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

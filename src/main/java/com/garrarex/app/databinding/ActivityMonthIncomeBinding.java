/*
 * Binds the monthly income screen. An IncomeBean set through setIncome fills a performance text,
 * prefixed with the RMB string resource, and a remark text. Three click listeners are attached to
 * the share icon, the withdraw text and the back icon. Each setter sets its own bit from 0x1 to
 * 0x8 and requests a rebind, and invalidateAll sets 0x10. executeBindings snapshots and clears the
 * bits, recomputes only the parts whose mask meets a set bit, and then rebinds the included title
 * bar.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.IncomeBean;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.ui.widget.refresh.RefreshRecyclerView;

public class ActivityMonthIncomeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView shareIv;
    @NonNull
    public final ImageView backIv;
    @NonNull
    public final RefreshRecyclerView incomeRv;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView performanceTv;
    @NonNull
    private final TextView performanceRemarkTv;
    @Nullable
    public final View networkDisconnectView;
    @NonNull
    public final TextView noDataTv;
    @NonNull
    public final PullToRefreshLayout refreshLayout;
    @Nullable
    private final LayoutTitleBarBinding layoutTitleBar;
    @NonNull
    public final TextView withdrawTv;

    /**
     * incomeDetailClickListener is the listener that executeBindings attaches to backIv.
     */
    @Nullable
    private View.OnClickListener incomeDetailClickListener;
    @Nullable
    private View.OnClickListener withdrawClickListener;
    @Nullable
    private View.OnClickListener shareClickListener;

    /**
     * May be null. The performance text then reads as the RMB string plus " 0", and the remark is
     * empty.
     */
    @Nullable
    private IncomeBean mIncome;

    // Bit flags of bound values that still need to be rebound
    private long mDirtyFlags;

    public ActivityMonthIncomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Eleven slots: 0 is the root, 1 to 6 are the views that receive text or listeners, and 8
        // is the title bar binding, while 7, 9 and 10 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.shareIv = ((ImageView) bindings[3]);
        this.shareIv.setTag(null);
        this.backIv = ((ImageView) bindings[5]);
        this.backIv.setTag(null);
        this.incomeRv = ((RefreshRecyclerView) bindings[10]);
        this.layoutTitleBar = ((LayoutTitleBarBinding) bindings[8]);
        this.setContainedBinding(this.layoutTitleBar);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.performanceTv = ((TextView) bindings[1]);
        this.performanceTv.setTag(null);
        this.performanceRemarkTv = ((TextView) bindings[2]);
        this.performanceRemarkTv.setTag(null);
        this.networkDisconnectView = ((View) bindings[7]);
        this.noDataTv = ((TextView) bindings[9]);
        this.refreshLayout = ((PullToRefreshLayout) bindings[6]);
        this.refreshLayout.setTag(null);
        this.withdrawTv = ((TextView) bindings[4]);
        this.withdrawTv.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = new IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{8}, new int[]{R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.networkDisconnect_view, 7);
        sViewsWithIds.put(R.id.noData_tv, 9);
        sViewsWithIds.put(R.id.income_rv, 10);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask in executeBindings, so invalidateAll alone refreshes both
            // texts and all three listeners.
            this.mDirtyFlags = 0x10L;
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
        if (this.layoutTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setIncomeDetailClickListener(@Nullable View.OnClickListener incomeDetailClickListener) {
        this.incomeDetailClickListener = incomeDetailClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(78);
        super.requestRebind();
    }

    public void setWithdrawClickListener(@Nullable View.OnClickListener withdrawClickListener) {
        this.withdrawClickListener = withdrawClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(105);
        super.requestRebind();
    }

    public void setShareClickListener(@Nullable View.OnClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(58);
        super.requestRebind();
    }

    public void setIncome(@Nullable IncomeBean income) {
        // Sets bit 0x8; the texts are rebuilt on the next rebind, not here.
        this.mIncome = income;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Despite their names, incomePerformanceAndroidStringZero ends up holding the performance
        // value and incomePerformanceResourcesGetStringRMB the remark.
        String incomePerformanceRemarkAndroidStringEmpty = null;
        boolean performanceNull = false;
        String incomePerformanceAndroidStringZeroResourcesGetStringRMBIncomePerforman = null;
        boolean performanceRemarkNull = false;
        String incomePerformanceAndroidStringZero = null;
        String incomePerformanceResourcesGetStringRMB = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        final View.OnClickListener incomeDetailClickListener = this.incomeDetailClickListener;
        final View.OnClickListener withdrawClickListener = this.withdrawClickListener;
        final View.OnClickListener shareClickListener = this.shareClickListener;
        final IncomeBean income = this.mIncome;
        // 0x18 is the income bit 0x8 plus 0x10. A listener-only change such as dirtyFlags 0x4
        // skips the text work.
        if ((dirtyFlags & 0x18L) != 0) {
            // When income is null, both values stay null and fall through to the defaults below.
            if (income != null) {
                incomePerformanceAndroidStringZero = income.getPerformance();
                incomePerformanceResourcesGetStringRMB = income.getPerformance_remark();
            }
            performanceNull = incomePerformanceAndroidStringZero == null;
            performanceRemarkNull = incomePerformanceResourcesGetStringRMB == null;
            if ((dirtyFlags & 0x18L) != 0) {
                if (performanceNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x18L) != 0) {
                if (performanceRemarkNull) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            // Missing performance shows as "0", a missing remark as empty text
            if (performanceNull) {
                incomePerformanceAndroidStringZero = "0";
            }
            if (performanceRemarkNull) {
                incomePerformanceResourcesGetStringRMB = "";
            }
            // Example: a performance of "1200" gives the RMB string, a space and "1200", while a
            // null performance gives the RMB string followed by " 0". The string is looked up
            // through performanceTv's resources.
            incomePerformanceAndroidStringZeroResourcesGetStringRMBIncomePerforman = this.performanceTv.getResources().getString(R.string.RMB) + " " + incomePerformanceAndroidStringZero;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.performanceTv, incomePerformanceAndroidStringZeroResourcesGetStringRMBIncomePerforman);
            // The remark is shown as it is, without a prefix.
            TextViewBindingAdapter.setText(this.performanceRemarkTv, incomePerformanceResourcesGetStringRMB);
        }
        // 0x14 pairs the share bit 0x4 with 0x10. The masks 0x12 and 0x11 below do the same for
        // the withdraw and income detail listeners.
        if ((dirtyFlags & 0x14L) != 0) {
            this.shareIv.setOnClickListener(shareClickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.withdrawTv.setOnClickListener(withdrawClickListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.backIv.setOnClickListener(incomeDetailClickListener);
        }
        // The title bar is rebound after all of this screen's own views.
        executeBindingsOn(this.layoutTitleBar);
    }

    @NonNull
    public static ActivityMonthIncomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's key; otherwise a RuntimeException names the tag
        // found.
        if (!"layout/activity_month_income_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMonthIncomeBinding(bindingComponent, view);
    }
}

/*
 * Binds the shopping cart layout, which includes a title bar binding, to three click listeners for
 * select-all, delete and settle. Each setter stores its listener, sets its own bit, reports the
 * change and requests a rebind. executeBindings snapshots and clears the flags, reapplies each
 * listener whose bit or the full-refresh bit is set, and then runs the title bar's pending
 * bindings. invalidateAll and hasPendingBindings likewise cover both this binding and the title
 * bar. The list, total price views, divider, bottom bar and noDataFrame are only exposed as
 * fields.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ShopCartFragmentBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        includes = new IncludedLayouts(13);
        // The title bar is included inside the view at slot 0, and its binding object takes slot
        // 6.
        includes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {6},
            new int[] {com.garrarex.app.R.layout.layout_title_bar});
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(com.garrarex.app.R.id.networkDisconnect_view, 5);
        viewsWithIds.put(com.garrarex.app.R.id.shopCart_rv, 7);
        viewsWithIds.put(com.garrarex.app.R.id.line, 8);
        viewsWithIds.put(com.garrarex.app.R.id.bottom_ll, 9);
        viewsWithIds.put(com.garrarex.app.R.id.totalPrice_rl, 10);
        viewsWithIds.put(com.garrarex.app.R.id.totalPrice_tv, 11);
        viewsWithIds.put(com.garrarex.app.R.id.noData_fl, 12);
    }
    @NonNull
    public final android.widget.TextView selectAllView;
    @NonNull
    public final android.widget.TextView settleView;
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    @NonNull
    public final android.view.View dividerView;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final android.widget.FrameLayout loadingFrame;
    @Nullable
    public final android.view.View networkDisconnectView;
    @NonNull
    public final android.widget.FrameLayout noDataFrame;
    @NonNull
    public final android.widget.TextView deleteView;
    @NonNull
    public final android.support.v7.widget.RecyclerView shopCartList;
    @Nullable
    public final com.garrarex.app.databinding.LayoutTitleBarBinding titleBar;
    @NonNull
    public final android.widget.RelativeLayout totalPriceLayout;
    @NonNull
    public final android.widget.TextView totalPriceView;
    @Nullable
    private android.view.View.OnClickListener mSelectAllClickListener;
    @Nullable
    private android.view.View.OnClickListener mDeleteClickListener;
    @Nullable
    private android.view.View.OnClickListener mSettleClickListener;

    public ShopCartFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Thirteen slots: 0 to 4 are views located by tag whose tags are then cleared, 5 and 7 to
        // 12 are found by id, and 6 holds the title bar binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewsWithIds);
        this.selectAllView = (android.widget.TextView) bindings[3];
        this.selectAllView.setTag(null);
        this.settleView = (android.widget.TextView) bindings[4];
        this.settleView.setTag(null);
        this.bottomLayout = (android.widget.LinearLayout) bindings[9];
        this.dividerView = (android.view.View) bindings[8];
        this.contentLayout = (android.widget.LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.loadingFrame = (android.widget.FrameLayout) bindings[1];
        this.loadingFrame.setTag(null);
        this.networkDisconnectView = (android.view.View) bindings[5];
        this.noDataFrame = (android.widget.FrameLayout) bindings[12];
        this.deleteView = (android.widget.TextView) bindings[2];
        this.deleteView.setTag(null);
        this.shopCartList = (android.support.v7.widget.RecyclerView) bindings[7];
        this.titleBar = (com.garrarex.app.databinding.LayoutTitleBarBinding) bindings[6];
        // The title bar is registered as contained in this binding, so its rebind requests are
        // routed through here.
        setContainedBinding(this.titleBar);
        this.totalPriceLayout = (android.widget.RelativeLayout) bindings[10];
        this.totalPriceView = (android.widget.TextView) bindings[11];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll sets only the
     * full-refresh bit.
     */
    private long dirtyFlags = -1;
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is the full-refresh bit. The setter bits are select-all 0x2, delete 0x4 and
            // settle 0x10, and each check in executeBindings() pairs one of them with 0x20.
            dirtyFlags = 0x20L;
        }
        // The title bar's invalidateAll is called along with this binding's, so one call refreshes
        // both.
        titleBar.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts, so this returns true even when this binding's own
        // flags are zero.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    public void setSelectAllClickListener(@Nullable android.view.View.OnClickListener SelectAllClickListener) {
        // Bit 0x2 belongs to select-all; set on its own, it passes only the 0x22 check.
        this.mSelectAllClickListener = SelectAllClickListener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setDeleteClickListener(@Nullable android.view.View.OnClickListener DeleteClickListener) {
        // The delete listener uses bit 0x4, which the 0x24 check matches.
        this.mDeleteClickListener = DeleteClickListener;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    public void setSettleClickListener(@Nullable android.view.View.OnClickListener SettleClickListener) {
        // The settle listener uses bit 0x10, which only the 0x30 check tests.
        this.mSettleClickListener = SettleClickListener;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock keeps a setter that runs during the pass
        // from being lost; its bit stays for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener selectAllClickListener = this.mSelectAllClickListener;
        android.view.View.OnClickListener deleteClickListener = this.mDeleteClickListener;
        android.view.View.OnClickListener settleClickListener = this.mSettleClickListener;

        // Example: setDeleteClickListener then setSettleClickListener gives 0x14. Then 0x14 & 0x22
        // is 0, 0x14 & 0x30 is 0x10 and 0x14 & 0x24 is 0x4, so settle and delete are reapplied and
        // select-all is not.
        if ((dirtyFlags & 0x22L) != 0) {
            this.selectAllView.setOnClickListener(selectAllClickListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.settleView.setOnClickListener(settleClickListener);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.deleteView.setOnClickListener(deleteClickListener);
        }
        // The included title bar runs its own pending bindings last, after this binding's
        // listeners are set.
        executeBindingsOn(titleBar);
    }
    @NonNull
    public static ShopCartFragmentBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged as this cart layout is accepted; any other tag throws.
        if (!"layout/fragment_shop_cart_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopCartFragmentBinding(bindingComponent, view);
    }
}

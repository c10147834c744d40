/*
 * Binds an order-list screen that has no bound variables. The constructor maps 8 view slots,
 * exposes the list, refresh layout and status views as fields, and embeds a title-bar binding. Its
 * dirty flag only tracks whether a pass is pending. Each pass clears it and hands the work to the
 * title bar.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.ui.widget.refresh.RefreshRecyclerView;

public class OrderListBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  @Nullable
  private final LayoutTitleBarBinding titleBar;
  @NonNull
  public final TextView monthTv;
  @Nullable
  public final View networkDisconnectView;
  @NonNull
  public final TextView noDataTv;
  @NonNull
  public final RefreshRecyclerView orderListRv;
  @NonNull
  public final LinearLayout orderStateLl;
  @NonNull
  public final PullToRefreshLayout refreshLayout;
  private long dirtyFlags;
  @NonNull
  private final LinearLayout rootLl;

  static {
    // Slots 0 to 7; slot 0 hosts the included title bar, which lands in slot 3.
    sIncludes = new IncludedLayouts(8);
    sIncludes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{3}, new int[]{R.layout.layout_title_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.networkDisconnect_view, 2);
    sViewsWithIds.put(R.id.month_tv, 4);
    sViewsWithIds.put(R.id.order_state_ll, 5);
    sViewsWithIds.put(R.id.order_list_rv, 6);
    sViewsWithIds.put(R.id.noData_tv, 7);
  }

  public OrderListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The slot count 8 must match the IncludedLayouts size and exceed the largest index used
    // below, which is 7.
    Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.dirtyFlags = -1L;
    titleBar = (LayoutTitleBarBinding) bindings[3];
    setContainedBinding(titleBar);
    rootLl = (LinearLayout) bindings[0];
    // Only slots bound by the layout itself lose their binding tag; views found by id keep theirs.
    rootLl.setTag((Object) null);
    monthTv = (TextView) bindings[4];
    networkDisconnectView = (View) bindings[2];
    noDataTv = (TextView) bindings[7];
    orderListRv = (RefreshRecyclerView) bindings[6];
    orderStateLl = (LinearLayout) bindings[5];
    refreshLayout = (PullToRefreshLayout) bindings[1];
    refreshLayout.setTag((Object) null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // The single bit 1 marks a pass as pending; hasPendingBindings reports true until
      // executeBindings clears it.
      dirtyFlags = 1;
    }
    titleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // A title bar with unbound changes keeps this binding pending too.
    if (titleBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // No views of this layout depend on the flags, so clearing them is all that happens before
      // the title bar is rebound.
      this.dirtyFlags = 0;
    }
    executeBindingsOn(titleBar);
  }

  @NonNull
  public static OrderListBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Rejects with a RuntimeException any root whose tag does not name the activity_order_list
    // layout.
    if (!"layout/activity_order_list_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new OrderListBinding(bindingComponent, view);
  }
}

/*
 * Binds a search screen with 9 view slots and no included layouts. Its one variable is a click
 * listener applied to the cancel text view. setClickListener stores the listener, sets bit 1 and
 * requests a rebind, and invalidateAll sets bit 2. executeBindings reattaches the listener
 * whenever either bit is present. The list, search field, product views and empty-state text are
 * only exposed as fields for the screen to drive.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.BaseEditText;
import com.garrarex.app.ui.widget.BaseTextView;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.ui.widget.refresh.RefreshRecyclerView;

public class OrderSearchListBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  @Nullable
  public final View networkDisconnectView;
  @NonNull
  public final TextView noDataTv;
  @NonNull
  public final RefreshRecyclerView orderListRv;
  @NonNull
  public final TextView productNameTv;
  @NonNull
  public final RecyclerView productRv;
  @NonNull
  public final PullToRefreshLayout refreshLayout;
  @NonNull
  public final BaseEditText searchEt;
  @NonNull
  public final BaseTextView searchCancelTv;
  @Nullable
  private View.OnClickListener clickListener;
  private long dirtyFlags;
  @NonNull
  private final LinearLayout rootLl;

  static {
    // No included layouts, so mapBindings receives null and every view comes from the root layout.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.networkDisconnect_view, 3);
    sViewsWithIds.put(R.id.searchEt, 4);
    sViewsWithIds.put(R.id.order_list_rv, 5);
    sViewsWithIds.put(R.id.product_name, 6);
    sViewsWithIds.put(R.id.product_rv, 7);
    sViewsWithIds.put(R.id.noData_tv, 8);
  }

  public OrderSearchListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.dirtyFlags = -1L;
    rootLl = (LinearLayout) bindings[0];
    rootLl.setTag((Object) null);
    networkDisconnectView = (View) bindings[3];
    noDataTv = (TextView) bindings[8];
    orderListRv = (RefreshRecyclerView) bindings[5];
    productNameTv = (TextView) bindings[6];
    productRv = (RecyclerView) bindings[7];
    refreshLayout = (PullToRefreshLayout) bindings[2];
    refreshLayout.setTag((Object) null);
    searchEt = (BaseEditText) bindings[4];
    // The cancel view is the one view with a binding expression; it sits at slot 1 and loses its
    // binding tag here.
    searchCancelTv = (BaseTextView) bindings[1];
    searchCancelTv.setTag((Object) null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Bit 2 forces the listener to be reapplied even if setClickListener was never called.
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // There are no included bindings, so only this class's own flags count.
    return false;
  }

  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      // ORed so a pending full invalidation is kept.
      dirtyFlags |= 1;
    }
    // Announces the change under property id 81.
    notifyPropertyChanged(81);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    View.OnClickListener clickListener = this.clickListener;
    // Mask 3 covers both bits; flags 2 from the constructor, for example, attach the current
    // listener, which stays null until one is set and then removes any click listener from the
    // view.
    if ((dirtyFlags & 3) != 0) {
      this.searchCancelTv.setOnClickListener(clickListener);
    }
  }

  @NonNull
  public static OrderSearchListBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Throws a RuntimeException unless the root's tag names the activity_order_search_list layout.
    if (!"layout/activity_order_search_list_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new OrderSearchListBinding(bindingComponent, view);
  }
}

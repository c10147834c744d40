/*
 * Binds a screen holding a pull-to-refresh list under an embedded title bar, with 4 view slots and
 * no bound variables. The constructor pulls the views from mapBindings. invalidateAll,
 * hasPendingBindings and executeBindings track a single pending bit and pass the work on to the
 * title-bar binding.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.ui.widget.refresh.RefreshRecyclerView;

public class OrderProductListBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  @Nullable
  private final LayoutTitleBarBinding titleBar;
  @NonNull
  public final RefreshRecyclerView orderListRv;
  @NonNull
  public final PullToRefreshLayout refreshLayout;
  private long dirtyFlags;
  @NonNull
  private final LinearLayout rootLl;

  static {
    // Four slots, 0 to 3: root at 0, refresh layout at 1, title bar included at 2, and the list
    // found by id at 3.
    sIncludes = new IncludedLayouts(4);
    sIncludes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{2}, new int[]{R.layout.layout_title_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.order_list_rv, 3);
  }

  public OrderProductListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.dirtyFlags = -1L;
    titleBar = (LayoutTitleBarBinding) bindings[2];
    // Makes the title bar a child binding, so invalidation and rebinding reach it through this
    // class.
    setContainedBinding(titleBar);
    rootLl = (LinearLayout) bindings[0];
    rootLl.setTag((Object) null);
    orderListRv = (RefreshRecyclerView) bindings[3];
    refreshLayout = (PullToRefreshLayout) bindings[1];
    refreshLayout.setTag((Object) null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Bit 1 is the only flag; it stays set until executeBindings runs.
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
    // Also pending while the title bar has unbound changes.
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
      this.dirtyFlags = 0;
    }
    // Nothing here reads the snapshot, so a pass only clears the flag and binds the title bar.
    executeBindingsOn(titleBar);
  }

  @NonNull
  public static OrderProductListBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Throws a RuntimeException unless the root's tag names the activity_order_product_list
    // layout.
    if (!"layout/activity_order_product_list_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new OrderProductListBinding(bindingComponent, view);
  }
}

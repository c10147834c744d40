/*
 * Binds a payment-result screen with an embedded title bar and two buttons whose click listeners
 * are bound variables. Each setter stores its listener, sets its own dirty bit and requests a
 * rebind. invalidateAll sets bit 8, which covers both listeners. executeBindings snapshots and
 * clears the bits, reattaches only the listeners whose bit or bit 8 is set, then binds the title
 * bar. Unlike the other bindings here, the title bar is a public field.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.BaseButton;

public class PayResultBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  @Nullable
  public final LayoutTitleBarBinding titleBar;
  @NonNull
  public final ImageView payImg;
  @NonNull
  public final TextView payTv;
  @NonNull
  public final BaseButton rightButton;
  @NonNull
  public final BaseButton leftButton;
  @NonNull
  public final LinearLayout resultLl;
  @Nullable
  private View.OnClickListener leftClickListener;
  @Nullable
  private View.OnClickListener rightClickListener;
  /**
   * Bit 2 is the left listener, bit 4 the right one and bit 8 a full invalidation.
   */
  private long dirtyFlags;
  @NonNull
  private final LinearLayout rootLl;

  static {
    // Seven slots, 0 to 6: the root hosts the title-bar include at slot 3, and views found by id
    // fill slots 4 to 6.
    sIncludes = new IncludedLayouts(7);
    sIncludes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{3}, new int[]{R.layout.layout_title_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.result_ll, 4);
    sViewsWithIds.put(R.id.pay_img, 5);
    sViewsWithIds.put(R.id.pay_tv, 6);
  }

  public PayResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 1);
    Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.dirtyFlags = -1L;
    rootLl = (LinearLayout) bindings[0];
    rootLl.setTag((Object) null);
    payImg = (ImageView) bindings[5];
    payTv = (TextView) bindings[6];
    rightButton = (BaseButton) bindings[2];
    rightButton.setTag((Object) null);
    leftButton = (BaseButton) bindings[1];
    leftButton.setTag((Object) null);
    resultLl = (LinearLayout) bindings[4];
    titleBar = (LayoutTitleBarBinding) bindings[3];
    setContainedBinding(titleBar);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Bit 8 alone matches both masks in executeBindings, so both listeners are reapplied.
      dirtyFlags = 8;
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
    // Pending title-bar work also keeps this binding pending.
    if (titleBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  public void setLeftClickListener(@Nullable View.OnClickListener leftClickListener) {
    this.leftClickListener = leftClickListener;
    synchronized (this) {
      // ORed so bits already pending for the other button or for a full pass are kept.
      dirtyFlags |= 2;
    }
    notifyPropertyChanged(77);
    super.requestRebind();
  }

  public void setRightClickListener(@Nullable View.OnClickListener rightClickListener) {
    this.rightClickListener = rightClickListener;
    synchronized (this) {
      // Same OR pattern as the left setter, using bit 4 for the right button.
      dirtyFlags |= 4;
    }
    notifyPropertyChanged(75);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    View.OnClickListener leftClickListener = this.leftClickListener;
    View.OnClickListener rightClickListener = this.rightClickListener;
    // 12 is 4 | 8 and 10 is 2 | 8; setting only the left listener gives flags 2, so 2 & 12 = 0
    // skips the right button while 2 & 10 = 2 rewires the left one.
    if ((dirtyFlags & 12) != 0) {
      this.rightButton.setOnClickListener(rightClickListener);
    }
    if ((dirtyFlags & 10) != 0) {
      this.leftButton.setOnClickListener(leftClickListener);
    }
    // The title bar is bound after the buttons on every pass, whatever the flags.
    executeBindingsOn(titleBar);
  }

  @NonNull
  public static PayResultBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Throws a RuntimeException unless the root's tag names the activity_pay_result layout.
    if (!"layout/activity_pay_result_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new PayResultBinding(bindingComponent, view);
  }
}

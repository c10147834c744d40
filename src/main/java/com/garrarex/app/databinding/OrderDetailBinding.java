/*
 * Binds an order-detail screen. The constructor maps its 21 view slots, one of which holds an
 * embedded title-bar binding. A single OrderInfoBean passed to setOrderInfo supplies the text of
 * ten TextViews. Setters and invalidateAll only set bits in dirtyFlags under the instance lock and
 * request a rebind. executeBindings later snapshots and clears those bits, reads each bean field
 * once, turns most null strings into empty ones, puts resource labels in front and writes the
 * texts. The nested title bar is invalidated, queried and rebound together with this binding.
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
import com.garrarex.app.bean.OrderDetailBean;

public class OrderDetailBinding extends ViewDataBinding {
  /**
   * Included-layout table: slot 0, the root, hosts layout_title_bar, and that binding lands in
   * slot 13.
   */
  private static final IncludedLayouts sIncludes;
  /**
   * Maps ids of views without binding expressions to their slot in the bindings array, so
   * mapBindings can still expose them as fields.
   */
  private static final SparseIntArray sViewsWithIds;
  @Nullable
  private final LayoutTitleBarBinding titleBar;
  @NonNull
  public final LinearLayout brandLl;
  @Nullable
  public final View layoutIdCard;
  @NonNull
  public final TextView orderNumberTv;
  @NonNull
  public final TextView payMethodTv;
  @NonNull
  public final TextView orderPaytimeTv;
  @NonNull
  public final LinearLayout orderProductLl;
  @NonNull
  public final LinearLayout orderStateButtonLl;
  @NonNull
  public final TextView statusTv;
  @NonNull
  public final TextView timerTv;
  @NonNull
  public final TextView productNumTv;
  @NonNull
  public final ImageView supplierIv;
  @NonNull
  public final TextView supplierNameTv;
  @NonNull
  public final TextView totalPriceTv;
  @Nullable
  private OrderDetailBean.OrderInfoBean orderInfo;
  /**
   * Bit 1 means orderInfo changed and bit 2 means a full redraw; executeBindings reacts when
   * either is set, using mask 3.
   */
  private long dirtyFlags;
  @NonNull
  private final LinearLayout titleLl;
  @NonNull
  private final LinearLayout contentLl;
  @NonNull
  private final TextView freightTv;
  @NonNull
  private final TextView receiverTv;
  @NonNull
  private final TextView addressTv;
  @NonNull
  private final TextView remarkTv;
  @NonNull
  private final TextView priceTv;

  static {
    // 21 is the total slot count, so valid indices run 0 to 20 and must agree with the slots read
    // in the constructor.
    sIncludes = new IncludedLayouts(21);
    sIncludes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{13}, new int[]{R.layout.layout_title_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_id_card, 12);
    sViewsWithIds.put(R.id.order_paytime_tv, 14);
    sViewsWithIds.put(R.id.brand_ll, 15);
    sViewsWithIds.put(R.id.supplier_iv, 16);
    sViewsWithIds.put(R.id.supplier_name_tv, 17);
    sViewsWithIds.put(R.id.product_num_tv, 18);
    sViewsWithIds.put(R.id.order_product_ll, 19);
    sViewsWithIds.put(R.id.order_state_button_ll, 20);
  }

  public OrderDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Must run before any field is assigned, since every view field is pulled from this array by
    // its slot index.
    Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
    // All bits are set until invalidateAll below replaces the value with 2.
    this.dirtyFlags = -1L;
    brandLl = (LinearLayout) bindings[15];
    layoutIdCard = (View) bindings[12];
    titleBar = (LayoutTitleBarBinding) bindings[13];
    // Registers the title bar as a child binding so it follows this binding's lifecycle.
    setContainedBinding(titleBar);
    titleLl = (LinearLayout) bindings[0];
    // Clears the binding tag once the view is located; views found through sViewsWithIds, such as
    // slot 14, keep their tags.
    titleLl.setTag((Object) null);
    contentLl = (LinearLayout) bindings[1];
    contentLl.setTag((Object) null);
    freightTv = (TextView) bindings[10];
    freightTv.setTag((Object) null);
    receiverTv = (TextView) bindings[3];
    receiverTv.setTag((Object) null);
    addressTv = (TextView) bindings[4];
    addressTv.setTag((Object) null);
    remarkTv = (TextView) bindings[5];
    remarkTv.setTag((Object) null);
    priceTv = (TextView) bindings[9];
    priceTv.setTag((Object) null);
    orderNumberTv = (TextView) bindings[6];
    orderNumberTv.setTag((Object) null);
    payMethodTv = (TextView) bindings[8];
    payMethodTv.setTag((Object) null);
    orderPaytimeTv = (TextView) bindings[14];
    orderProductLl = (LinearLayout) bindings[19];
    orderStateButtonLl = (LinearLayout) bindings[20];
    statusTv = (TextView) bindings[2];
    statusTv.setTag((Object) null);
    timerTv = (TextView) bindings[7];
    timerTv.setTag((Object) null);
    productNumTv = (TextView) bindings[18];
    supplierIv = (ImageView) bindings[16];
    supplierNameTv = (TextView) bindings[17];
    totalPriceTv = (TextView) bindings[11];
    totalPriceTv.setTag((Object) null);
    // Attaches this binding to the root view so it can be looked up from that view later.
    setRootTag(root);
    // Schedules the first full bind, so the resource labels show before any bean is set.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs: 2 alone passes the mask 3 test in executeBindings and forces
      // every text to be rebuilt.
      dirtyFlags = 2L;
    }
    // The included title bar keeps its own dirty state, so it is invalidated separately.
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
    // Pending work in the included title bar also counts, so callers waiting for a clean state
    // also wait for it.
    if (titleBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  /**
   * Null is accepted; the next bind then shows the labels with empty values after them.
   */
  public void setOrderInfo(@Nullable OrderDetailBean.OrderInfoBean orderInfo) {
    this.orderInfo = orderInfo;
    synchronized (this) {
      // Bit 1 is ORed in so a pending full invalidation (bit 2) is kept.
      dirtyFlags |= 1;
    }
    // Announces the change under property id 67 before scheduling the rebind.
    notifyPropertyChanged(67);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Reads and clears the flags in one locked step, so a setter running during the bind sets bits
    // for the next pass instead of having them wiped.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    OrderDetailBean.OrderInfoBean orderInfo = this.orderInfo;
    String orderInfoConsigneeTel = null;
    String orderInfoOrderStatusString = null;
    String orderInfoOrderPayType = null;
    String orderInfoRemark = null;
    String orderInfoPrice = null;
    String orderInfoInsertTime = null;
    String orderInfoConsignee = null;
    String orderInfoOrderCode = null;
    String orderInfoFreight = null;
    String orderInfoTotalPrice = null;
    String orderInfoConsigneeAddress = null;
    String statusText = null;
    boolean consigneeTelIsNull = false;
    boolean orderPayTypeIsNull = false;
    boolean priceIsNull = false;
    boolean insertTimeIsNull = false;
    boolean consigneeIsNull = false;
    boolean orderCodeIsNull = false;
    boolean freightIsNull = false;
    boolean totalPriceIsNull = false;
    // Example: after setOrderInfo on a clean binding the flags are 1, and 1 & 3 = 1, so every bean
    // field is read; with flags 0 nothing is read or written.
    if ((dirtyFlags & 3L) != 0) {
      // With a null bean every getter result stays null, so each IsNull flag below becomes true
      // and each value falls back to "".
      if (orderInfo != null) {
        orderInfoConsigneeTel = orderInfo.getConsignee_tel();
        orderInfoOrderStatusString = orderInfo.getOrder_status_string();
        orderInfoOrderPayType = orderInfo.getOrder_pay_type();
        orderInfoRemark = orderInfo.getRemark();
        orderInfoPrice = orderInfo.getPrice();
        orderInfoInsertTime = orderInfo.getInsert_time();
        orderInfoConsignee = orderInfo.getConsignee();
        orderInfoOrderCode = orderInfo.getOrder_code();
        orderInfoFreight = orderInfo.getFreight();
        orderInfoTotalPrice = orderInfo.getTotal_price();
        orderInfoConsigneeAddress = orderInfo.getConsignee_address();
      }
      consigneeTelIsNull = orderInfoConsigneeTel == null;
      statusText = "" + orderInfoOrderStatusString;
      orderPayTypeIsNull = orderInfoOrderPayType == null;
      priceIsNull = orderInfoPrice == null;
      insertTimeIsNull = orderInfoInsertTime == null;
      consigneeIsNull = orderInfoConsignee == null;
      orderCodeIsNull = orderInfoOrderCode == null;
      freightIsNull = orderInfoFreight == null;
      totalPriceIsNull = orderInfoTotalPrice == null;
      // These bits go only into the local snapshot and record which side of each null check was
      // taken.
      if ((dirtyFlags & 3L) != 0) {
        if (consigneeTelIsNull) {
          dirtyFlags |= 131072L;
        } else {
          dirtyFlags |= 65536L;
        }
      }
      if ((dirtyFlags & 3L) != 0) {
        if (orderPayTypeIsNull) {
          dirtyFlags |= 8L;
        } else {
          dirtyFlags |= 4L;
        }
      }
      if ((dirtyFlags & 3L) != 0) {
        if (priceIsNull) {
          dirtyFlags |= 512L;
        } else {
          dirtyFlags |= 256L;
        }
      }
      if ((dirtyFlags & 3L) != 0) {
        if (insertTimeIsNull) {
          dirtyFlags |= 8192L;
        } else {
          dirtyFlags |= 4096L;
        }
      }
      if ((dirtyFlags & 3L) != 0) {
        if (consigneeIsNull) {
          dirtyFlags |= 2048L;
        } else {
          dirtyFlags |= 1024L;
        }
      }
      if ((dirtyFlags & 3L) != 0) {
        if (orderCodeIsNull) {
          dirtyFlags |= 32L;
        } else {
          dirtyFlags |= 16L;
        }
      }
      if ((dirtyFlags & 3L) != 0) {
        if (freightIsNull) {
          dirtyFlags |= 32768L;
        } else {
          dirtyFlags |= 16384L;
        }
      }
      if ((dirtyFlags & 3L) != 0) {
        if (totalPriceIsNull) {
          dirtyFlags |= 128L;
        } else {
          dirtyFlags |= 64L;
        }
      }
    }

    String payMethodText = null;
    String priceText = null;
    String timerText = null;
    String orderNumberText = null;
    String freightText = null;
    String receiverText = null;
    String totalPriceText = null;
    // Each text is a resource label followed by the value, or by "" when the value is null; a null
    // total price, for example, gives the RMB label alone.
    if ((dirtyFlags & 3L) != 0) {
      String orderPayTypeOrEmpty = orderPayTypeIsNull ? "" : orderInfoOrderPayType;
      String orderCodeOrEmpty = orderCodeIsNull ? "" : orderInfoOrderCode;
      String totalPriceOrEmpty = totalPriceIsNull ? "" : orderInfoTotalPrice;
      String priceOrEmpty = priceIsNull ? "" : orderInfoPrice;
      String consigneeOrEmpty = consigneeIsNull ? "" : orderInfoConsignee;
      String insertTimeOrEmpty = insertTimeIsNull ? "" : orderInfoInsertTime;
      String freightOrEmpty = freightIsNull ? "" : orderInfoFreight;
      String consigneeTelOrEmpty = consigneeTelIsNull ? "" : orderInfoConsigneeTel;
      payMethodText = this.payMethodTv.getResources().getString(R.string.order_payment_method) + orderPayTypeOrEmpty;
      orderNumberText = this.orderNumberTv.getResources().getString(R.string.order_number) + orderCodeOrEmpty;
      totalPriceText = this.totalPriceTv.getResources().getString(R.string.RMB) + totalPriceOrEmpty;
      priceText = this.priceTv.getResources().getString(R.string.RMB) + priceOrEmpty;
      // Built as a space, the receiver label, ": ", the name, two spaces and then the phone; name
      // "A" and phone "1" give " <label>: A  1".
      String receiverName = " " + this.receiverTv.getResources().getString(R.string.receiver) + ": " + consigneeOrEmpty;
      timerText = this.timerTv.getResources().getString(R.string.order_timer) + insertTimeOrEmpty;
      freightText = this.freightTv.getResources().getString(R.string.RMB) + freightOrEmpty;
      String receiverNameWithGap = receiverName + "  ";
      receiverText = receiverNameWithGap + consigneeTelOrEmpty;
    }
    // Same mask as above, so views are written only in passes that rebuilt the strings.
    if ((dirtyFlags & 3L) != 0) {
      TextViewBindingAdapter.setText(this.freightTv, freightText);
      TextViewBindingAdapter.setText(this.receiverTv, receiverText);
      // Address and remark are passed as read, without the null-to-empty fallback the other fields
      // get.
      TextViewBindingAdapter.setText(this.addressTv, orderInfoConsigneeAddress);
      TextViewBindingAdapter.setText(this.remarkTv, orderInfoRemark);
      TextViewBindingAdapter.setText(this.priceTv, priceText);
      TextViewBindingAdapter.setText(this.orderNumberTv, orderNumberText);
      TextViewBindingAdapter.setText(this.payMethodTv, payMethodText);
      TextViewBindingAdapter.setText(this.statusTv, statusText);
      TextViewBindingAdapter.setText(this.timerTv, timerText);
      TextViewBindingAdapter.setText(this.totalPriceTv, totalPriceText);
    }
    // Runs the title bar's own pending bindings as part of this pass.
    executeBindingsOn(titleBar);
  }

  @NonNull
  public static OrderDetailBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Only a root whose tag names the activity_order_detail layout is accepted; any other tag, or
    // none, throws a RuntimeException that shows the tag found.
    if (!"layout/activity_order_detail_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new OrderDetailBinding(bindingComponent, view);
  }
}

/*
 * Binds one order entry of a submit-order list to its views. setOrderList stores the bean, marks
 * it dirty and schedules a rebind. executeBindings later reads the bean's remark, count, supplier
 * name and three prices into six text views. The dirty-flag field is shared by the setter,
 * invalidateAll and hasPendingBindings under the object's lock. executeBindings snapshots and
 * clears that field before touching views, so a change that lands during a pass sets fresh bits
 * for the next one. bind() accepts a root view only when its tag names this layout.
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
import com.garrarex.app.bean.SubmitOrderBean;
import com.garrarex.app.ui.widget.BaseEditText;

public class ItemSubmitListBinding extends ViewDataBinding {
   @NonNull
   public final BaseEditText remarkEt;
   @NonNull
   public final LinearLayout orderStateButtonLl;
   @NonNull
   public final LinearLayout productListLl;
   @NonNull
   public final ImageView orderIv;
   @Nullable
   private SubmitOrderBean.OrderListBean orderList;
   /**
    * Bit 1 means the bean changed and bit 2 means everything was invalidated. Bits 4/8 and 16/32
    * appear only in executeBindings' local copy. Starting at -1 sets every bit until the
    * constructor's invalidateAll replaces it with 2.
    */
   private long dirtyFlags = -1L;
   @NonNull
   private final LinearLayout rootLayout;
   @NonNull
   private final TextView supplierNameTv;
   @NonNull
   private final TextView amountTv;
   @NonNull
   private final TextView freightTv;
   @NonNull
   private final TextView numTv;
   @NonNull
   private final TextView needPayPriceTv;
   @Nullable
   private static final IncludedLayouts sIncludes = null;
   @Nullable
   private static final SparseIntArray sViewsWithIds;

   public ItemSubmitListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root, 0);
      // mapBindings fills a 10-slot array. Slots 0-6 are views tagged in the layout; slots 7-9 are
      // the ids registered in sViewsWithIds, so the two numberings must not overlap.
      Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
      this.rootLayout = (LinearLayout)bindings[0];
      // The tag that located this view during mapping is cleared once the view is held in a field.
      this.rootLayout.setTag((Object)null);
      this.supplierNameTv = (TextView)bindings[1];
      this.supplierNameTv.setTag((Object)null);
      this.amountTv = (TextView)bindings[3];
      this.amountTv.setTag((Object)null);
      this.freightTv = (TextView)bindings[4];
      this.freightTv.setTag((Object)null);
      this.numTv = (TextView)bindings[5];
      this.numTv.setTag((Object)null);
      this.needPayPriceTv = (TextView)bindings[6];
      this.needPayPriceTv.setTag((Object)null);
      this.orderIv = (ImageView)bindings[7];
      this.remarkEt = (BaseEditText)bindings[2];
      this.remarkEt.setTag((Object)null);
      this.orderStateButtonLl = (LinearLayout)bindings[9];
      this.productListLl = (LinearLayout)bindings[8];
      this.setRootTag(root);
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized(this) {
         // Mask 3 in executeBindings covers this bit and the setter's bit 1, so either path
         // refills all six texts.
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.dirtyFlags != 0L;
      }
   }

   public void setOrderList(@Nullable SubmitOrderBean.OrderListBean orderList) {
      this.orderList = orderList;
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }

      // Observers of this binding hear the change under property id 68 before the rebind is
      // scheduled.
      this.notifyPropertyChanged(68);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      // The flags are copied and zeroed in one locked step, so a setter running concurrently is
      // not lost.
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      String remark = null;
      String num = null;
      String supplierName = null;
      SubmitOrderBean.OrderListBean orderList = this.orderList;
      String freightText;
      boolean remarkIsNull;
      String amountText;
      String needPayPriceText;
      boolean supplierNameIsNull;
      if ((dirtyFlags & 3L) != 0L) {
         String amount;
         String freight;
         String needPayPrice;
         // With a null bean every string stays null, so all six texts are set from nulls.
         if (orderList != null) {
            remark = orderList.getRemark();
            num = orderList.getNum();
            supplierName = orderList.getSupplier_name();
            amount = orderList.getAmount();
            freight = orderList.getFreight();
            needPayPrice = orderList.getNeed_pay_price();
         } else {
            needPayPrice = null;
            freight = null;
            amount = null;
         }

         remarkIsNull = remark == null;
         supplierNameIsNull = supplierName == null;
         // The currency string is prefixed by string concatenation. With amount "12.50" the text
         // is that prefix followed by "12.50"; a null amount is appended as the letters null.
         amountText = this.amountTv.getResources().getString(R.string.RMB) + amount;
         freightText = this.freightTv.getResources().getString(R.string.RMB) + freight;
         needPayPriceText = this.needPayPriceTv.getResources().getString(R.string.RMB) + needPayPrice;
         // This records in local bits whether remark was null (8) or present (4); supplier name
         // gets 32 or 16 below.
         if ((dirtyFlags & 3L) != 0L) {
            if (remarkIsNull) {
               dirtyFlags |= 8L;
            } else {
               dirtyFlags |= 4L;
            }
         }

         if ((dirtyFlags & 3L) != 0L) {
            if (supplierNameIsNull) {
               dirtyFlags |= 32L;
            } else {
               dirtyFlags |= 16L;
            }
         }
      } else {
         // Nothing relevant is dirty, so the values stay null and the setText block below is
         // skipped.
         supplierName = null;
         supplierNameIsNull = false;
         amountText = null;
         remark = null;
         num = null;
         freightText = null;
         remarkIsNull = false;
         needPayPriceText = null;
      }

      // a missing remark shows a single space, a missing supplier name an empty text
      String remarkText;
      if ((dirtyFlags & 3L) != 0L) {
         remarkText = remarkIsNull ? " " : remark;
         if (supplierNameIsNull) {
            supplierName = "";
         }
      } else {
         supplierName = null;
         remarkText = null;
      }

      if ((dirtyFlags & 3L) != 0L) {
         TextViewBindingAdapter.setText(this.supplierNameTv, supplierName);
         TextViewBindingAdapter.setText(this.amountTv, amountText);
         TextViewBindingAdapter.setText(this.freightTv, freightText);
         TextViewBindingAdapter.setText(this.numTv, num);
         TextViewBindingAdapter.setText(this.needPayPriceTv, needPayPriceText);
         // The remark is written into the editable field on every rebind with dirty bits,
         // replacing whatever it holds.
         TextViewBindingAdapter.setText(this.remarkEt, remarkText);
      }
   }

   @NonNull
   public static ItemSubmitListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
      // A view inflated from another layout carries a different tag and is rejected here before
      // any field is cast.
      if (!"layout/item_submit_list_0".equals(view.getTag())) {
         throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      } else {
         return new ItemSubmitListBinding(bindingComponent, view);
      }
   }

   static {
      // These ids give the unbound views slots 7, 8 and 9 in the mapBindings array.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.order_iv, 7);
      sViewsWithIds.put(R.id.product_list_ll, 8);
      sViewsWithIds.put(R.id.order_state_button_ll, 9);
   }
}

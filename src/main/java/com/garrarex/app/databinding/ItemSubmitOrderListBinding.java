/*
 * Holds references to an order-list item's root, brand, amount and remark text views and a product
 * container. It binds no data: executeBindings only clears the dirty flags, so every view's
 * content has to be set through the public fields. bind() checks the root's layout tag before
 * building the binding.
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

public class ItemSubmitOrderListBinding extends ViewDataBinding {
   @NonNull
   public final TextView remarkTv;
   @NonNull
   public final TextView amountTv;
   @NonNull
   public final TextView brandTv;
   @NonNull
   public final LinearLayout productListLl;
   private long dirtyFlags = -1L;
   @NonNull
   private final LinearLayout rootLayout;
   @Nullable
   private static final IncludedLayouts sIncludes = null;
   @Nullable
   private static final SparseIntArray sViewsWithIds;

   public ItemSubmitOrderListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root, 0);
      // Slot 0 is the tagged root; slots 1-4 come from the ids put in sViewsWithIds below.
      Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.remarkTv = (TextView)bindings[4];
      this.amountTv = (TextView)bindings[2];
      this.brandTv = (TextView)bindings[1];
      this.productListLl = (LinearLayout)bindings[3];
      this.setRootTag(root);
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized(this) {
         // Bit 2 is the only flag; it makes hasPendingBindings true until the next
         // executeBindings.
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

   @Override
   protected void executeBindings() {
      // The snapshot is taken and discarded because this layout has no bound expressions; the call
      // only clears pending state.
      synchronized(this) {
         long dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
   }

   @NonNull
   public static ItemSubmitOrderListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
      if (!"layout/item_submit_order_list_0".equals(view.getTag())) {
         throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      } else {
         return new ItemSubmitOrderListBinding(bindingComponent, view);
      }
   }

   static {
      // The ids map the brand, amount, list container and remark views to array slots 1 to 4.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.product_brand_tv, 1);
      sViewsWithIds.put(R.id.product_amount_tv, 2);
      sViewsWithIds.put(R.id.product_list_ll, 3);
      sViewsWithIds.put(R.id.order_remark_tv, 4);
   }
}

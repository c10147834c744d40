/*
 * Binds a product-detail screen whose root linear layout includes the shared title bar layout. The
 * outer binding owns the included title bar binding. invalidateAll, hasPendingBindings and
 * executeBindings each forward to it, so the title bar is refreshed whenever this layout is.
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

public class LayoutProductDetailBinding extends ViewDataBinding {
   @Nullable
   private final LayoutTitleBarBinding titleBar;
   private long dirtyFlags = -1L;
   @NonNull
   private final LinearLayout rootLl;
   /**
    * Two slots match the two entries mapBindings fills: the root at 0 and the included title bar
    * at 1.
    */
   @Nullable
   private static final IncludedLayouts sIncludes = new IncludedLayouts(2);
   @Nullable
   private static final SparseIntArray sViewsWithIds;

   public LayoutProductDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root, 0);
      Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
      // setContainedBinding registers the included binding with this one so that they rebind
      // together.
      this.titleBar = (LayoutTitleBarBinding)bindings[1];
      setContainedBinding(this.titleBar);
      this.rootLl = (LinearLayout)bindings[0];
      this.rootLl.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 1L;
      }

      // The title bar is invalidated too; otherwise its pending state would not follow the outer
      // layout's.
      this.titleBar.invalidateAll();
      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }

      // Pending work in the included title bar counts as pending here, even when this layout's own
      // flags are clear.
      if (this.titleBar.hasPendingBindings()) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         long dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      // The outer layout has nothing of its own to bind, so the pass only runs the title bar's
      // pending bindings.
      executeBindingsOn(this.titleBar);
   }

   @NonNull
   public static LayoutProductDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
      if (!"layout/layout_product_detail_0".equals(view.getTag())) {
         throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      } else {
         return new LayoutProductDetailBinding(bindingComponent, view);
      }
   }

   static {
      // In the root (slot 0) the layout_title_bar include goes into slot 1, inflated from
      // R.layout.layout_title_bar.
      sIncludes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{1}, new int[]{R.layout.layout_title_bar});
      sViewsWithIds = null;
   }

}

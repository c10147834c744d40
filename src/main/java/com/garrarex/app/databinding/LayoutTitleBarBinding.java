/*
 * Exposes the title bar's left icon and its container, an indicator view, a title and a right-hand
 * text as public fields. None of them is bound to data: the dirty flag only tracks whether a pass
 * is pending, and executeBindings just clears it. Other layouts include this one, and their
 * bindings forward invalidation and execution to an instance of this class.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarex.app.R;

public class LayoutTitleBarBinding extends ViewDataBinding {
   @NonNull
   public final ImageView leftIv;
   @NonNull
   public final RelativeLayout leftRl;
   @NonNull
   public final View notReadView;
   @NonNull
   public final TextView rightTv;
   @NonNull
   public final TextView titleTv;
   @NonNull
   public final RelativeLayout rootRl;
   private long dirtyFlags = -1L;
   @Nullable
   private static final IncludedLayouts sIncludes = null;
   @Nullable
   private static final SparseIntArray sViewsWithIds;

   public LayoutTitleBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root, 0);
      // Only the root is found by tag (slot 0); slots 1-5 are the five ids registered in the
      // static block.
      Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
      this.leftIv = (ImageView)bindings[2];
      this.leftRl = (RelativeLayout)bindings[1];
      this.notReadView = (View)bindings[3];
      this.rightTv = (TextView)bindings[5];
      this.rootRl = (RelativeLayout)bindings[0];
      this.rootRl.setTag((Object)null);
      this.titleTv = (TextView)bindings[4];
      this.setRootTag(root);
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized(this) {
         // A single bit marks a pending pass; invalidateAll from an including binding lands here.
         this.dirtyFlags = 1L;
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
      // No views are written here; clearing the flags is what lets hasPendingBindings turn false.
      synchronized(this) {
         long dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
   }

   @NonNull
   public static LayoutTitleBarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
      // The root's tag has to be the layout marker; any other tag throws before construction.
      if (!"layout/layout_title_bar_0".equals(view.getTag())) {
         throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      } else {
         return new LayoutTitleBarBinding(bindingComponent, view);
      }
   }

   static {
      // Slot order: left container 1, left icon 2, indicator 3, title 4, right text 5.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.left_rl, 1);
      sViewsWithIds.put(R.id.left_iv, 2);
      sViewsWithIds.put(R.id.notRead_v, 3);
      sViewsWithIds.put(R.id.title_tv, 4);
      sViewsWithIds.put(R.id.right_tv, 5);
   }
}

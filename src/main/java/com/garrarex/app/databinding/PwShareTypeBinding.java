/*
 * Binds four click listeners of a share-type popup. Three option containers each get their own
 * listener. The cancel listener goes on both the cancel text and the root layout, so a tap outside
 * the popup behaves like cancel. Setters set one dirty bit each and schedule a rebind, and
 * executeBindings attaches a listener when its bit or the invalidate-all bit 16 is set.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarex.app.R;

public class PwShareTypeBinding extends ViewDataBinding {
   @NonNull
   public final LinearLayout llPopup;
   @Nullable
   private View.OnClickListener secondLlListener;
   @Nullable
   private View.OnClickListener firstLlListener;
   @Nullable
   private View.OnClickListener thirdLlListener;
   /**
    * Bits: 1 second option, 2 first option, 4 third option, 8 cancel, 16 invalidate all.
    */
   private long dirtyFlags = -1L;
   @NonNull
   private final RelativeLayout rootRl;
   @NonNull
   private final LinearLayout firstLl;
   @NonNull
   private final LinearLayout secondLl;
   @NonNull
   private final TextView cancelTv;
   @NonNull
   public final LinearLayout thirdLl;
   @Nullable
   private View.OnClickListener cancelListener;
   @Nullable
   private static final IncludedLayouts sIncludes = null;
   @Nullable
   private static final SparseIntArray sViewsWithIds;

   public PwShareTypeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root, 0);
      // Slot 1 holds the third option, 2 and 3 the first and second, 4 the cancel text, and 5 the
      // popup container from sViewsWithIds.
      Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
      this.llPopup = (LinearLayout)bindings[5];
      this.rootRl = (RelativeLayout)bindings[0];
      this.rootRl.setTag((Object)null);
      this.firstLl = (LinearLayout)bindings[2];
      this.firstLl.setTag((Object)null);
      this.secondLl = (LinearLayout)bindings[3];
      this.secondLl.setTag((Object)null);
      this.cancelTv = (TextView)bindings[4];
      this.cancelTv.setTag((Object)null);
      this.thirdLl = (LinearLayout)bindings[1];
      this.thirdLl.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized(this) {
         // 16 is part of every mask below, so this reattaches all four listeners on the next pass.
         this.dirtyFlags = 16L;
      }

      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.dirtyFlags != 0L;
      }
   }

   public void setSecondLlListener(@Nullable View.OnClickListener secondLlListener) {
      this.secondLlListener = secondLlListener;
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }

      // Observers hear each setter's change under its own property id; the cancel setter reuses id
      // 30.
      this.notifyPropertyChanged(91);
      super.requestRebind();
   }

   public void setFirstLlListener(@Nullable View.OnClickListener firstLlListener) {
      this.firstLlListener = firstLlListener;
      synchronized(this) {
         this.dirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(90);
      super.requestRebind();
   }

   public void setThirdLlListener(@Nullable View.OnClickListener thirdLlListener) {
      this.thirdLlListener = thirdLlListener;
      synchronized(this) {
         this.dirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(80);
      super.requestRebind();
   }

   public void setCancelListener(@Nullable View.OnClickListener cancelListener) {
      this.cancelListener = cancelListener;
      synchronized(this) {
         this.dirtyFlags |= 8L;
      }

      this.notifyPropertyChanged(30);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      View.OnClickListener secondLlListener = this.secondLlListener;
      View.OnClickListener firstLlListener = this.firstLlListener;
      View.OnClickListener thirdLlListener = this.thirdLlListener;
      View.OnClickListener cancelListener = this.cancelListener;
      // Mask 24 is 8|16. For example, flags 8 from setCancelListener give 8&24=8, so both the root
      // and cancel text get the new listener.
      if ((dirtyFlags & 24L) != 0L) {
         this.rootRl.setOnClickListener(cancelListener);
         this.cancelTv.setOnClickListener(cancelListener);
      }

      // Mask 18 is 2|16 for the first option.
      if ((dirtyFlags & 18L) != 0L) {
         this.firstLl.setOnClickListener(firstLlListener);
      }

      // Mask 17 is 1|16 for the second option.
      if ((dirtyFlags & 17L) != 0L) {
         this.secondLl.setOnClickListener(secondLlListener);
      }

      // Mask 20 is 4|16 for the third option.
      if ((dirtyFlags & 20L) != 0L) {
         this.thirdLl.setOnClickListener(thirdLlListener);
      }

   }

   @NonNull
   public static PwShareTypeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
      if (!"layout/pw_share_type_0".equals(view.getTag())) {
         throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      } else {
         return new PwShareTypeBinding(bindingComponent, view);
      }
   }

   static {
      sViewsWithIds = new SparseIntArray();
      // Only the popup container is mapped by id; the other five views are found by their tags.
      sViewsWithIds.put(R.id.ll_popup, 5);
   }
}

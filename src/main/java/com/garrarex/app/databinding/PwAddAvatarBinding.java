/*
 * Binds the click listeners of a popup with three text options over a full-size root layout. Each
 * setter stores its listener, sets one dirty bit and schedules a rebind. executeBindings then
 * attaches only the listeners whose bit, or the invalidate-all bit 8, is set. The root listener is
 * attached to both the root layout and the third option, so one handler serves taps outside the
 * popup and on that option.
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

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.BaseTextView;

public class PwAddAvatarBinding extends ViewDataBinding {
   @NonNull
   public final LinearLayout llPopup;
   @Nullable
   private View.OnClickListener secondTvListener;
   @Nullable
   private View.OnClickListener rootListener;
   @Nullable
   private View.OnClickListener firstTvListener;
   /**
    * Bits: 1 second option, 2 root, 4 first option, 8 invalidate all.
    */
   private long dirtyFlags = -1L;
   @NonNull
   private final RelativeLayout rootRl;
   @NonNull
   private final BaseTextView firstTv;
   @NonNull
   private final BaseTextView secondTv;
   @NonNull
   private final BaseTextView thirdTv;
   @Nullable
   private static final IncludedLayouts sIncludes = null;
   @Nullable
   private static final SparseIntArray sViewsWithIds;

   public PwAddAvatarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root, 0);
      // Slots 0-3 are the tagged root and three options; slot 4 is the popup container from
      // sViewsWithIds.
      Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
      this.llPopup = (LinearLayout)bindings[4];
      this.rootRl = (RelativeLayout)bindings[0];
      this.rootRl.setTag((Object)null);
      this.firstTv = (BaseTextView)bindings[1];
      this.firstTv.setTag((Object)null);
      this.secondTv = (BaseTextView)bindings[2];
      this.secondTv.setTag((Object)null);
      this.thirdTv = (BaseTextView)bindings[3];
      this.thirdTv.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized(this) {
         // Bit 8 is included in every mask of executeBindings, so invalidating reattaches all
         // three listeners.
         this.dirtyFlags = 8L;
      }

      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.dirtyFlags != 0L;
      }
   }

   /**
    * Passing null stores null; the next pass then sets a null click listener on the second option.
    */
   public void setSecondTvListener(@Nullable View.OnClickListener secondTvListener) {
      this.secondTvListener = secondTvListener;
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(44);
      super.requestRebind();
   }

   public void setRootListener(@Nullable View.OnClickListener rootListener) {
      this.rootListener = rootListener;
      synchronized(this) {
         this.dirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(30);
      super.requestRebind();
   }

   public void setFirstTvListener(@Nullable View.OnClickListener firstTvListener) {
      this.firstTvListener = firstTvListener;
      synchronized(this) {
         this.dirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(45);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      View.OnClickListener secondTvListener = this.secondTvListener;
      View.OnClickListener rootListener = this.rootListener;
      View.OnClickListener firstTvListener = this.firstTvListener;
      // Mask 10 is 2|8: the root listener is reattached when it changed or everything was
      // invalidated. For example, flags 2 pass (2&10=2) while flags 4 skip (4&10=0).
      if ((dirtyFlags & 10L) != 0L) {
         this.rootRl.setOnClickListener(rootListener);
         this.thirdTv.setOnClickListener(rootListener);
      }

      // Mask 12 is 4|8 for the first-option listener.
      if ((dirtyFlags & 12L) != 0L) {
         this.firstTv.setOnClickListener(firstTvListener);
      }

      // Mask 9 is 1|8 for the second-option listener.
      if ((dirtyFlags & 9L) != 0L) {
         this.secondTv.setOnClickListener(secondTvListener);
      }

   }

   @NonNull
   public static PwAddAvatarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
      if (!"layout/pw_add_avatar_0".equals(view.getTag())) {
         throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      } else {
         return new PwAddAvatarBinding(bindingComponent, view);
      }
   }

   static {
      sViewsWithIds = new SparseIntArray();
      // Only the popup container needs an id mapping; the other views are located by their binding
      // tags.
      sViewsWithIds.put(R.id.ll_popup, 4);
   }
}

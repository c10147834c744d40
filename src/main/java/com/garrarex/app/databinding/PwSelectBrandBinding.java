/*
 * Binds a brand-selection popup. It shows the chosen brand name in one text view and wires a close
 * and a confirm listener onto two others, and it exposes a letter list, letter index view and
 * container for other code to fill. Each setter sets its own dirty bit and schedules a rebind.
 * executeBindings applies only the parts whose bit or the invalidate-all bit 8 is set.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.LetterView;

public class PwSelectBrandBinding extends ViewDataBinding {
   @NonNull
   public final RecyclerView letterRv;
   @NonNull
   public final TextView selectedBrandTv;
   @NonNull
   public final LetterView letterView;
   @NonNull
   public final View lineView;
   @NonNull
   public final LinearLayout llContainer;
   @NonNull
   private final RelativeLayout rootRl;
   @NonNull
   private final TextView closeTv;
   @NonNull
   private final TextView confirmTv;
   @NonNull
   public final RelativeLayout pwLayoutRl;
   @NonNull
   public final TextView titleTv;
   @Nullable
   private String brandName;
   @Nullable
   private View.OnClickListener confirmListener;
   @Nullable
   private View.OnClickListener closeListener;
   /**
    * Bits: 1 brand name, 2 confirm listener, 4 close listener, 8 invalidate all.
    */
   private long dirtyFlags = -1L;
   @Nullable
   private static final IncludedLayouts sIncludes = null;
   @Nullable
   private static final SparseIntArray sViewsWithIds;

   public PwSelectBrandBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root, 0);
      // Slots 0-3 are the tagged root, close, confirm and selected-brand views; slots 4-9 come
      // from the ids below.
      Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
      this.letterRv = (RecyclerView)bindings[6];
      this.selectedBrandTv = (TextView)bindings[3];
      this.selectedBrandTv.setTag((Object)null);
      this.letterView = (LetterView)bindings[7];
      this.lineView = (View)bindings[8];
      this.llContainer = (LinearLayout)bindings[9];
      this.rootRl = (RelativeLayout)bindings[0];
      this.rootRl.setTag((Object)null);
      this.closeTv = (TextView)bindings[1];
      this.closeTv.setTag((Object)null);
      this.confirmTv = (TextView)bindings[2];
      this.confirmTv.setTag((Object)null);
      this.pwLayoutRl = (RelativeLayout)bindings[4];
      this.titleTv = (TextView)bindings[5];
      this.setRootTag(root);
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized(this) {
         // All three masks in executeBindings contain 8, so a full invalidation rewrites the name
         // and both listeners.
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
    * Unlike the two listener setters, this one schedules the rebind without notifying a property
    * change.
    */
   public void setBrandName(@Nullable String brandName) {
      this.brandName = brandName;
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }

      super.requestRebind();
   }

   public void setConfirmListener(@Nullable View.OnClickListener confirmListener) {
      this.confirmListener = confirmListener;
      synchronized(this) {
         this.dirtyFlags |= 2L;
      }

      // Observers hear this change under property id 101.
      this.notifyPropertyChanged(101);
      super.requestRebind();
   }

   public void setCloseListener(@Nullable View.OnClickListener closeListener) {
      this.closeListener = closeListener;
      synchronized(this) {
         this.dirtyFlags |= 4L;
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

      String brandName = this.brandName;
      View.OnClickListener confirmListener = this.confirmListener;
      View.OnClickListener closeListener = this.closeListener;
      // Mask 9 is 1|8. For example, setting the brand name gives flags 1, so 1&9 is nonzero and
      // the text is rewritten, while a confirm-only change (2) is skipped here.
      if ((dirtyFlags & 9L) != 0L) {
         TextViewBindingAdapter.setText(this.selectedBrandTv, brandName);
      }

      // Mask 12 is 4|8 for the close listener.
      if ((dirtyFlags & 12L) != 0L) {
         this.closeTv.setOnClickListener(closeListener);
      }

      // Mask 10 is 2|8 for the confirm listener.
      if ((dirtyFlags & 10L) != 0L) {
         this.confirmTv.setOnClickListener(confirmListener);
      }

   }

   @NonNull
   public static PwSelectBrandBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
      if (!"layout/pw_select_brand_0".equals(view.getTag())) {
         throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      } else {
         return new PwSelectBrandBinding(bindingComponent, view);
      }
   }

   static {
      // These six ids give the unbound views slots 4 to 9, after the four tagged ones.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.pwLayout, 4);
      sViewsWithIds.put(R.id.title_tv, 5);
      sViewsWithIds.put(R.id.letter_rv, 6);
      sViewsWithIds.put(R.id.letterView, 7);
      sViewsWithIds.put(R.id.line, 8);
      sViewsWithIds.put(R.id.ll, 9);
   }
}

/*
 * Binds the share screen: a root linear layout that includes the shared title bar, plus a text
 * input and a list exposed as public fields. This layout binds nothing of its own. Invalidation,
 * pending checks and execution are forwarded to the contained title bar binding, so the included
 * bar stays in step with this screen.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.BaseEditText;

public class ShareActivityBinding extends ViewDataBinding {
   @NonNull
   public final BaseEditText shareEt;
   @NonNull
   public final RecyclerView shareRv;
   private long dirtyFlags = -1L;
   @Nullable
   private final LayoutTitleBarBinding titleBar;
   @NonNull
   private final LinearLayout rootLl;
   /**
    * Four slots cover the root, the included title bar, the input and the list.
    */
   @Nullable
   private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
   @Nullable
   private static final SparseIntArray sViewsWithIds;

   public ShareActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root, 0);
      // Slot 1 is filled by the include declared in the static block; slots 2 and 3 come from
      // sViewsWithIds.
      Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
      this.titleBar = (LayoutTitleBarBinding)bindings[1];
      // Registering the contained binding ties the title bar's lifecycle to this one.
      setContainedBinding(this.titleBar);
      this.rootLl = (LinearLayout)bindings[0];
      this.rootLl.setTag((Object)null);
      this.shareEt = (BaseEditText)bindings[2];
      this.shareRv = (RecyclerView)bindings[3];
      this.setRootTag(root);
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 1L;
      }

      // The title bar is invalidated along with this layout so that both rebind in the same pass.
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

      // When this layout's flag is clear, pending work can still come from the title bar.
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

      // Clearing the flags has no view effect here; the only binding work is the title bar's.
      executeBindingsOn(this.titleBar);
   }

   @NonNull
   public static ShareActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
      if (!"layout/share_activity_0".equals(view.getTag())) {
         throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      } else {
         return new ShareActivityBinding(bindingComponent, view);
      }
   }

   static {
      // The root (slot 0) includes layout_title_bar into slot 1; the two ids below fill slots 2
      // and 3.
      sIncludes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{1}, new int[]{R.layout.layout_title_bar});
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.share_et, 2);
      sViewsWithIds.put(R.id.share_rv, 3);
   }
}

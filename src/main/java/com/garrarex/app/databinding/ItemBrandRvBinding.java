/*
 * Holds the views of one brand cell and applies two variables, the name text and a click listener
 * on the root layout. Each setter stores its value, sets its bit (0x1 name, 0x2 listener) under
 * the lock and requests a rebind. executeBindings takes and clears the bits, then updates only the
 * views whose bit or the full-rebind bit 0x4 is set. ivIcon is exposed for callers to fill; the
 * binding never writes it.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;

/**
 * Binds item_brand_rv: one brand or category cell, an icon over a name; the whole cell takes the
 * click listener.
 */
public class ItemBrandRvBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // iv_icon is the one id-registered view, in slot 2.
        sViewsWithIds.put(R.id.iv_icon, 2);
    }

    @NonNull
    public final ImageView ivIcon;
    @NonNull
    private final TextView nameTv;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private String mName;
    @Nullable
    private OnClickListener mClickListener;
    // Pending-change bits, one per variable; 0x4 stands for a full rebind
    private long mDirtyFlags = -1L;

    public ItemBrandRvBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots, 0 to 2, read by index below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameTv = (TextView) bindings[1];
        // Tags of the root and name views are cleared after mapping; ivIcon, found by id, keeps
        // its tag.
        this.nameTv.setTag(null);
        this.ivIcon = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-rebind bit meets both masks in executeBindings, so name and listener are
            // both reapplied.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setName(@Nullable String name) {
        this.mName = name;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public void setClickListener(@Nullable OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy-and-clear under the lock lets setters that run during the pass raise new bits
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After only setClickListener the bits are 0x2: 0x5&0x2 is 0, so the name is left alone,
        // and 0x6&0x2 is not, so the root gets the listener.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.nameTv, mName);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The listener goes on the root layout rather than on the icon or the text, so the
            // cell's whole area reacts to it.
            this.rootLayout.setOnClickListener(mClickListener);
        }
    }

    @NonNull
    public static ItemBrandRvBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Views that don't carry this layout's tag are refused with a RuntimeException naming
        // their tag.
        if (!"layout/item_brand_rv_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBrandRvBinding(bindingComponent, view);
    }
}

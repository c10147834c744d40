/*
 * Holds the views of one inflated category item and writes a single category name into its title.
 * setCategoryName stores the name, sets bit 0x1 and requests a rebind; executeBindings copies and
 * clears the bits under the lock and writes the text when the name bit or the full-rebind bit is
 * set. The child RecyclerView is only exposed to callers, never written by the binding.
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
import android.widget.TextView;

import com.garrarex.app.R;

/**
 * Binds item_brand_item: a category name over a grid of its child categories.
 */
public class ItemBrandItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // rv_child is found by id and lands in slot 2 of the mapped array.
        sViewsWithIds.put(R.id.rv_child, 2);
    }

    @NonNull
    public final RecyclerView rvChild;
    @NonNull
    private final TextView categoryNameTv;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private String mCategoryName;
    // Pending-change bits, one per variable; 0x2 stands for a full rebind
    private long mDirtyFlags = -1L;

    public ItemBrandItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots, 0 to 2, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.categoryNameTv = (TextView) bindings[1];
        // The title's binding tag is cleared once read; rvChild, found by id, keeps its tag.
        this.categoryNameTv.setTag(null);
        this.rvChild = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 replaces any pending bits; it alone is enough for executeBindings to rewrite the
            // title.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setCategoryName(@Nullable String categoryName) {
        this.mCategoryName = categoryName;
        synchronized (this) {
            // Taken under the lock so a concurrent executeBindings either sees this bit or leaves
            // it for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3 covers the name bit 0x1 and the full-rebind bit 0x2, so the text is written after
        // setCategoryName or invalidateAll and skipped when neither happened.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.categoryNameTv, mCategoryName);
        }
    }

    @NonNull
    public static ItemBrandItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not tagged with this layout's tag is refused with a RuntimeException showing
        // the tag it has.
        if (!"layout/item_brand_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBrandItemBinding(bindingComponent, view);
    }
}

/*
 * Binding for a brand recommendation card that exposes a RecyclerView inside a CardView root and
 * binds no data. The RecyclerView has no binding tag and is found by id, while the card root takes
 * slot 0. executeBindings only clears dirtyFlags, so callers fill the list through brandRv.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.garrarex.app.R;

/**
 * 品牌推荐
 */
public class ItemBrandRecommendBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slot 1 of the mapped array is the view with id brand_rv.
        viewIdMap.put(R.id.brand_rv, 1);
    }

    @NonNull
    public final RecyclerView brandRv;

    /**
     * Private; callers reach the root through the inherited getRoot instead.
     */
    @NonNull
    private final CardView cardView;

    private long dirtyFlags = -1;

    public ItemBrandRecommendBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap);
        // brandRv keeps whatever tag it has, because it was found by id rather than by a binding
        // tag.
        this.brandRv = (RecyclerView) bindings[1];
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is flag 0, the full-rebind bit and the only bit this class has.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no bindings, so taking and clearing the bits is the whole pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemBrandRecommendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag includes the layout name for cases where the layout is shared across multiple
        // configurations. Allows for a quick failure in case the wrong binding is used.
        if (!"layout/item_brand_recommend_0".equals(view.getTag())) {
            // Any other tag, including a null one, fails the equals test and ends here before a
            // binding is built.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.garrarex.app.databinding.ItemBrandRecommendBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

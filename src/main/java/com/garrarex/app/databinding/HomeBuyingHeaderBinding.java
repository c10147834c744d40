/*
 * Wraps the home buying header layout and hands callers the recycler view, the data container and
 * the no-activity image, each found by id. Nothing is bound from variables. executeBindings() only
 * clears the invalidate-all bit 0x1 set from the constructor, and that is what turns
 * hasPendingBindings() false.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.refresh.BetterRecyclerView;

public class HomeBuyingHeaderBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    @NonNull
    public final BetterRecyclerView buyingRecyclerView;
    @NonNull
    public final LinearLayout hasDataView;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView noActivityImage;
    private long dirtyFlags = -1L;

    public HomeBuyingHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Four slots: slot 0 is the root layout, whose tag is cleared below, and slots 1 to 3
        // follow the ids registered in the static block. So hasDataView is slot 1, the recycler
        // view is slot 2 and the image is slot 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.buyingRecyclerView = (BetterRecyclerView) bindings[2];
        this.hasDataView = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noActivityImage = (ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    public static HomeBuyingHeaderBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // Rejects a root whose tag is not this layout's, throwing a RuntimeException that names
        // the tag it found.
        if (!"layout/item_home_buying_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeBuyingHeaderBinding(component, view);
    }
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // These indices must match the casts in the constructor.
        viewsWithIds.put(R.id.hasDataView, 1);
        viewsWithIds.put(R.id.buyingHorRv, 2);
        viewsWithIds.put(R.id.noActivity_iv, 3);
    }
}

/*
 * Wraps the home hot section: a recycler view found by id and a title text that receives the one
 * bindable click listener. Bit 0x1 marks a changed listener and bit 0x2 marks invalidate-all.
 * setClickListener stores the value before raising its bit, and executeBindings() reads and clears
 * both bits under the instance lock before applying the listener.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;

public class HomeHotBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    @Nullable
    private View.OnClickListener clickListener;

    @NonNull
    public final RecyclerView hotRv;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleTv;
    private long dirtyFlags = -1L;

    public HomeHotBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Three slots: slot 0 is the root, slot 1 the title reached by binding tag, and slot 2 the
        // recycler view registered by id in the static block; only the first two have their tags
        // cleared.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.hotRv = (RecyclerView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleTv = (TextView) bindings[1];
        this.titleTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public static HomeHotBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // A root from another layout fails with a RuntimeException naming the tag it carries.
        if (!"layout/item_home_hot_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeHotBinding(component, view);
    }
    /**
     * Overwrites the flags with 0x2 alone. Any pending listener bit is dropped, but the pass tests
     * 0x3, so the listener is still applied.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;

        // The listener goes on the title text only, not on the list; the first pass sets it even
        // if no listener has been given yet.
        if ((dirtyFlags & 0x3L) != 0) {

            this.titleTv.setOnClickListener(clickListener);
        }
    }
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.hot_rv, 2);
    }
}

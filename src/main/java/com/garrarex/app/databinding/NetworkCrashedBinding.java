/*
 * Binds a network-error view layout whose root LinearLayout holds one refresh text view, exposed
 * publicly for outside code to attach behaviour to. No variables or includes are bound.
 * invalidateAll() sets a flag that executeBindings() only clears.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.BaseTextView;

public class NetworkCrashedBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The refresh text is found by id at slot 1; the root is slot 0.
        viewsWithIds.put(R.id.refresh_tv, 1);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final BaseTextView refreshBtn;

    public NetworkCrashedBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // This view is reached by id only, so its tag is left unchanged.
        this.refreshBtn = (BaseTextView) bindings[1];
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    /**
     * -1L until the constructor's invalidateAll() sets 0x1.
     */
    private long dirtyFlags = -1L;

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // No includes, so only this binding's own flag counts.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        synchronized (this) {
            // Snapshot and clear under the lock; nothing else runs, as no views are bound.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
    }

    @NonNull
    public static NetworkCrashedBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or mismatched tag throws, so only a root inflated from this layout is accepted.
        if (!"layout/view_network_crashed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NetworkCrashedBinding(bindingComponent, view);
    }
}

/*
 * Binds the category screen layout, which holds only a root LinearLayout with no variables, ids or
 * includes. The binding keeps the usual dirty flag so that invalidateAll() and
 * hasPendingBindings() behave like those of the other bindings. A rebind pass has nothing to
 * apply.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class CategoryScreenBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout rootLayout;

    public CategoryScreenBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot, the root; with both tables null only the tagged root is mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    /**
     * -1L until the constructor's invalidateAll() sets it to 0x1.
     */
    private long dirtyFlags = -1L;

    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value means pending work. executeBindings() has no views to update and only clears
            // it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Non-zero from invalidateAll() until the next executeBindings().
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        // Clearing under the lock is the whole pass; afterwards hasPendingBindings() returns
        // false.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
    }

    @NonNull
    public static CategoryScreenBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or mismatched tag throws instead of building a binding on the wrong view.
        if (!"layout/activity_category_screen_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CategoryScreenBinding(bindingComponent, view);
    }
}

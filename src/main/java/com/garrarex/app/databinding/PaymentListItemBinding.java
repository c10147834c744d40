/*
 * Wraps an inflated payment list row so callers can reach its four child views through typed
 * public fields. The constructor looks the views up by id once, and bind() accepts only a root
 * tagged for this layout. No data variables are bound, so invalidateAll, hasPendingBindings and
 * executeBindings only record and then clear the fact that a rebind was requested.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;

public class PaymentListItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView balanceText;
    /**
     * Starts at -1, with every bit set, so the binding reports pending work until the first
     * executeBindings clears it.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView paymentIcon;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView selectIcon;

    static {
        sViewsWithIds.put(R.id.payment_iv, 1);
        sViewsWithIds.put(R.id.pament_name_tv, 2);
        sViewsWithIds.put(R.id.pament_blance_tv, 3);
        sViewsWithIds.put(R.id.pament_select_tv, 4);
    }

    public PaymentListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Requests 5 slots, one for the root plus one per mapped id; the casts below rely on that
        // slot order.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.balanceText = (TextView) bindings[3];
        this.nameText = (TextView) bindings[2];
        this.selectIcon = (ImageView) bindings[4];
        this.paymentIcon = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag this class sets; any nonzero value makes hasPendingBindings
            // return true.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Reads and clears the flags under the lock; there are no expressions to evaluate, so
            // nothing else follows.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static PaymentListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other tag, including null,
        // throws.
        if ("layout/item_payment_list_0".equals(view.getTag())) {
            return new PaymentListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

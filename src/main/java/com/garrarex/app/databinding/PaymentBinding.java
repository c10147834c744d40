/*
 * Holds the views of the payment screen and applies two click listeners, one to the pay button and
 * one to the back button. Each setter stores its listener, sets its bit (0x1 pay, 0x2 back) under
 * the lock and requests a rebind. executeBindings copies and clears the bits, then sets only the
 * listeners whose bit or the full-rebind bit 0x4 is set. The total, balance and payment-method
 * views are reached by id and left to callers to fill.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;

/**
 * Binds activity_payment: the total, the balance row, the list of payment methods, the pay button
 * and the back-to-orders button.
 */
public class PaymentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Five views are registered by id in slots 3 to 7; pay and back, in slots 1 and 2, are
        // reached through binding tags instead.
        sViewsWithIds.put(R.id.total_tv, 3);
        sViewsWithIds.put(R.id.balance_ll, 4);
        sViewsWithIds.put(R.id.balance_tv, 5);
        sViewsWithIds.put(R.id.payMethod_ll, 6);
        sViewsWithIds.put(R.id.payment_rv, 7);
    }

    @NonNull
    public final LinearLayout balanceLl;
    @NonNull
    public final TextView balanceTv;
    @NonNull
    public final LinearLayout payMethodLl;
    @NonNull
    public final RecyclerView paymentRv;
    @NonNull
    public final TextView totalTv;
    @NonNull
    private final TextView backTv;
    @NonNull
    private final TextView payTv;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private OnClickListener mClickListener;
    @Nullable
    private OnClickListener mBackClickListener;
    // Pending-change bits, one per variable; 0x4 stands for a full rebind
    private long mDirtyFlags = -1L;

    public PaymentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots, 0 to 7, read by index below.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.payTv = (TextView) bindings[1];
        // Tagged views lose their tag once mapped; the id-registered ones keep theirs.
        this.payTv.setTag(null);
        this.backTv = (TextView) bindings[2];
        this.backTv.setTag(null);
        this.totalTv = (TextView) bindings[3];
        this.balanceLl = (LinearLayout) bindings[4];
        this.balanceTv = (TextView) bindings[5];
        this.payMethodLl = (LinearLayout) bindings[6];
        this.paymentRv = (RecyclerView) bindings[7];
        setRootTag(root);
        // The full pass applies both listeners, which are still null at this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 meets both masks, so both buttons get their listeners again.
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

    public void setClickListener(@Nullable OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            // Raised under the lock so a pass already taking the flags either sees it or leaves it
            // for the next.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    public void setBackClickListener(@Nullable OnClickListener backClickListener) {
        this.mBackClickListener = backClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing under the lock and applying outside it means a listener set mid-pass
            // triggers another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After only setBackClickListener the bits are 0x2: 0x5&0x2 is 0, so the pay button is
        // untouched, and 0x6&0x2 is not, so backTv gets the new listener.
        if ((dirtyFlags & 0x5L) != 0) {
            // clickListener, despite its general name, ends up on the pay button alone.
            this.payTv.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.backTv.setOnClickListener(mBackClickListener);
        }
    }

    @NonNull
    public static PaymentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag is refused with a RuntimeException naming the tag
        // found.
        if (!"layout/activity_payment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PaymentBinding(bindingComponent, view);
    }
}

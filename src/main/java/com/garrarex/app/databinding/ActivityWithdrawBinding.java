/*
 * Binds the withdraw activity layout: three click listeners and a balance string are set from
 * outside and applied to mapped views on the next rebind. The balance string is shown in
 * tvBalanceLabel after the RMB string resource, and the listeners go to the withdraw-all image,
 * the withdraw text and the confirm text. etWithdraw and bindWxLayout are found by id and exposed
 * as public fields with nothing bound to them. Setters mark bits 1, 2, 4 and 8, and invalidateAll
 * marks 16, which makes executeBindings apply everything.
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
import com.garrarex.app.ui.widget.BaseEditText;

public class ActivityWithdrawBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final LinearLayout bindWxLayout;
    @NonNull
    public final BaseEditText etWithdraw;
    @NonNull
    private final ImageView ivWithdrawAll;
    @NonNull
    private final TextView tvBalanceLabel;
    @NonNull
    private final TextView tvWithdraw;
    @NonNull
    private final LinearLayout mRootLayout;
    @Nullable
    private OnClickListener mConfirmClickListener;
    @Nullable
    private OnClickListener mWithdrawAllClickListener;
    @Nullable
    private OnClickListener mWithdrawClickListener;
    @Nullable
    private String mValue;
    // Pending-change bits, one per variable; the highest bit stands for a full rebind
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // The edit text and the bind layout have no binding expression, so they are found by id
        // and mapped to slots 5 and 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.withdraw_et, 5);
        sViewsWithIds.put(R.id.bindWx_ll, 6);
    }


    public ActivityWithdrawBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Seven slots: 0 root, 1 withdraw-all image, 2 balance label, 3 withdraw text, 4 confirm
        // text, 5 edit text, 6 bind layout.
        Object[] objs = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.bindWxLayout = (LinearLayout) objs[6];
        this.mRootLayout = (LinearLayout) objs[0];
        this.mRootLayout.setTag(null);
        this.ivWithdrawAll = (ImageView) objs[1];
        this.ivWithdrawAll.setTag(null);
        this.tvBalanceLabel = (TextView) objs[2];
        this.tvBalanceLabel.setTag(null);
        this.tvWithdraw = (TextView) objs[3];
        this.tvWithdraw.setTag(null);
        this.tvConfirm = (TextView) objs[4];
        this.tvConfirm.setTag(null);
        // Found by id, so there is no binding tag to clear here.
        this.etWithdraw = (BaseEditText) objs[5];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 16 replaces all variable bits, since it alone selects every branch in
            // executeBindings.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
            return false;
        }
    }

    /**
     * Bit 1 is the confirm listener, applied to tvConfirm.
     */
    public void setConfirmClickListener(@Nullable OnClickListener clickListener) {
        this.mConfirmClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(110);
        super.requestRebind();
    }

    /**
     * Bit 2 is the withdraw-all listener, applied to ivWithdrawAll.
     */
    public void setWithdrawAllClickListener(@Nullable OnClickListener clickListener) {
        this.mWithdrawAllClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Bit 4 is the withdraw listener, applied to tvWithdraw.
     */
    public void setWithdrawClickListener(@Nullable OnClickListener clickListener) {
        this.mWithdrawClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * Bit 8 is the balance text; changing it rebuilds only the label.
     */
    public void setValue(@Nullable String Value) {
        this.mValue = Value;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing together under the lock keeps a concurrent setter's bit for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnClickListener confirmClickListener = this.mConfirmClickListener;
        OnClickListener withdrawAllClickListener = this.mWithdrawAllClickListener;
        OnClickListener withdrawClickListener = this.mWithdrawClickListener;
        String Value = this.mValue;
        // Stays null unless the balance bit or the full-rebind bit is set, and is only used under
        // that same condition.
        String balanceText = null;
        // 24 is 16 | 8; for example, with value "100" the label shows the RMB string followed
        // directly by 100, with no separator.
        if ((dirtyFlags & 24) != 0) {
            balanceText = this.tvBalanceLabel.getResources().getString(R.string.RMB) + Value;
        }
        // 18 is 16 | 2, the withdraw-all bit.
        if ((dirtyFlags & 18) != 0) {
            this.ivWithdrawAll.setOnClickListener(withdrawAllClickListener);
        }
        if ((dirtyFlags & 24) != 0) {
            TextViewBindingAdapter.setText(this.tvBalanceLabel, balanceText);
        }
        // 20 is 16 | 4, the withdraw bit.
        if ((dirtyFlags & 20) != 0) {
            this.tvWithdraw.setOnClickListener(withdrawClickListener);
        }
        // 17 is 16 | 1, the confirm bit.
        if ((dirtyFlags & 17) != 0) {
            this.tvConfirm.setOnClickListener(confirmClickListener);
        }
    }

    @NonNull
    public static ActivityWithdrawBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root view tagged with this layout's tag; any other or null tag throws.
        if ("layout/activity_withdraw_0".equals(view.getTag())) {
            return new ActivityWithdrawBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

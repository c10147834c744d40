/*
 * Binds the add-bank-card screen: the constructor pulls the root layout, a submit TextView, five
 * BaseEditText inputs and an included title-bar binding out of the inflated view tree.
 * setClickListener and invalidateAll each set a dirty bit and request a rebind. executeBindings
 * then clears the bits and attaches the listener to submitTv. Invalidation, the pending check and
 * execution all forward to the title-bar binding as well.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.BaseEditText;

public class AddBankCardBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(8);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final BaseEditText bankBranchEt;
    @NonNull
    public final BaseEditText bankCardNumberEt;
    @NonNull
    public final BaseEditText bankEt;
    @NonNull
    public final BaseEditText idCardEt;
    /**
     * Bit 1 marks a new listener and bit 2 a full rebind; the starting value of -1 has every bit
     * set until the first pass clears them.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private OnClickListener mClickListener;
    @Nullable
    private final LayoutTitleBarBinding titleBar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final BaseEditText nameEt;
    @NonNull
    public final TextView submitTv;

    static {
        sIncludes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{2}, new int[]{R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_et, 3);
        sViewsWithIds.put(R.id.idCard_et, 4);
        sViewsWithIds.put(R.id.bankCardNumber_et, 5);
        sViewsWithIds.put(R.id.bank_et, 6);
        sViewsWithIds.put(R.id.bankBranch_et, 7);
    }

    public AddBankCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.bankBranchEt = (BaseEditText) bindings[7];
        this.bankCardNumberEt = (BaseEditText) bindings[5];
        this.bankEt = (BaseEditText) bindings[6];
        this.idCardEt = (BaseEditText) bindings[4];
        this.titleBar = (LayoutTitleBarBinding) bindings[2];
        // Links the title bar as a child binding so that its rebind requests go through this
        // binding.
        setContainedBinding(this.titleBar);
        this.rootLayout = (LinearLayout) bindings[0];
        // Views located by tag have that tag cleared once found, while the id-mapped inputs keep
        // theirs.
        this.rootLayout.setTag(null);
        this.nameEt = (BaseEditText) bindings[3];
        this.submitTv = (TextView) bindings[1];
        this.submitTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.titleBar.invalidateAll();
        requestRebind();
    }

    public void setClickListener(@Nullable OnClickListener clickListener) {
        synchronized (this) {
            this.mClickListener = clickListener;
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The title bar can still have work queued even when this binding's own flags are zero.
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing the flags in one locked step means a setter that runs after
            // this point sets fresh bits and requests another pass, so its update is not lost.
            this.mDirtyFlags = 0;
        }
        OnClickListener clickListener = this.mClickListener;
        // Mask 3 matches either the listener bit or the full-rebind bit, so the listener, null
        // included, is reapplied after either setter.
        if ((dirtyFlags & 3) != 0) {
            this.submitTv.setOnClickListener(clickListener);
        }
        executeBindingsOn(this.titleBar);
    }

    @NonNull
    public static AddBankCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // A missing tag or any other layout's tag fails this check, and the exception message
        // carries the tag that was found.
        if ("layout/activity_add_bank_card_0".equals(tag)) {
            return new AddBankCardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
}

/*
 * Binds the cart message dialog layout: a message string and one click listener are stored by
 * their setters and applied on the next rebind. The message text is written into tvTitle, and the
 * listener is attached to tvMessage. Setters mark bits 1 and 2, invalidateAll marks 4, and
 * executeBindings applies each value when its own bit or bit 4 is set.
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
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogCartMsgBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final TextView tvMessage;
    @Nullable
    private OnClickListener mClickListener;
    @Nullable
    private String mMessage;
    // Pending-change bits, one per variable; the highest bit stands for a full rebind
    private long mDirtyFlags = -1L;

    public DialogCartMsgBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Three slots: 0 root, 1 tvTitle, 2 tvMessage.
        Object[] objs = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.mRootLayout = (LinearLayout) objs[0];
        this.mRootLayout.setTag(null);
        this.tvTitle = (TextView) objs[1];
        this.tvTitle.setTag(null);
        this.tvMessage = (TextView) objs[2];
        this.tvMessage.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-rebind bit, above the two variable bits.
            this.mDirtyFlags = 4;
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
     * Bit 1 is the click listener.
     */
    public void setClickListener(@Nullable OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(102);
        super.requestRebind();
    }

    /**
     * Bit 2 is the message text.
     */
    public void setMessage(@Nullable String Message) {
        this.mMessage = Message;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnClickListener clickListener = this.mClickListener;
        String Message = this.mMessage;
        // 6 is 4 | 2, so a message change or a full rebind updates the text; with flags 1 only the
        // listener branch below runs.
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, Message);
        }
        // 5 is 4 | 1, the listener bit or a full rebind.
        if ((dirtyFlags & 5) != 0) {
            this.tvMessage.setOnClickListener(clickListener);
        }
    }

    @NonNull
    public static DialogCartMsgBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root view tagged with this layout's tag; any other or null tag throws.
        if ("layout/dialog_cart_msg_0".equals(view.getTag())) {
            return new DialogCartMsgBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

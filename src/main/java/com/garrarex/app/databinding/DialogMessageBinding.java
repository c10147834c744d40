/*
 * Binds the message detail dialog layout to one MessageListBean: its title, insert time and
 * content fields fill three TextViews. setMessage marks bit 1 and invalidateAll marks bit 2, so
 * executeBindings refreshes all three texts together whenever either bit is set. The bean's fields
 * are read during executeBindings and not observed, so changes to the same bean object appear
 * after a later setMessage or invalidateAll.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.bean.MessageListBean;

public class DialogMessageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final TextView tvTime;
    @NonNull
    private final TextView tvContent;
    @Nullable
    private MessageListBean mMessage;
    // Pending-change bits, one per variable; the highest bit stands for a full rebind
    private long mDirtyFlags = -1L;

    public DialogMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Four slots: 0 root, 1 title, 2 time, 3 content.
        Object[] objs = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.mRootLayout = (LinearLayout) objs[0];
        this.mRootLayout.setTag(null);
        this.tvTitle = (TextView) objs[1];
        this.tvTitle.setTag(null);
        this.tvTime = (TextView) objs[2];
        this.tvTime.setTag(null);
        this.tvContent = (TextView) objs[3];
        this.tvContent.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-rebind bit.
            this.mDirtyFlags = 2;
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
     * Bit 1 covers the whole bean; there are no per-field bits.
     */
    public void setMessage(@Nullable MessageListBean Message) {
        this.mMessage = Message;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MessageListBean Message = this.mMessage;
        // These stay null when the bean is null, so a null message passes null for all three texts
        // on rebind.
        String Content = null;
        String Title = null;
        String Time = null;
        // 3 is 2 | 1: either a new bean or a full rebind.
        if ((dirtyFlags & 3) != 0) {
            if (Message != null) {
                Content = Message.content;
                Title = Message.title;
                Time = Message.insert_time;
            }
        }
        // Uses the same mask as above, so texts are set only in the pass that read the fields.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, Title);
            TextViewBindingAdapter.setText(this.tvTime, Time);
            TextViewBindingAdapter.setText(this.tvContent, Content);
        }
    }

    @NonNull
    public static DialogMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root view tagged with this layout's tag; any other or null tag throws.
        if ("layout/dialog_message_0".equals(view.getTag())) {
            return new DialogMessageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

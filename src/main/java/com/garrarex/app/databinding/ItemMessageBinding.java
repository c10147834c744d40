/*
 * Binds one message list item: a CardView root, title, time and content TextViews, and an unread
 * indicator view found by id. setClickListener and setMessage each store their value, set their
 * own dirty bit, notify property callbacks and request a rebind. executeBindings later copies the
 * message's title, insert_time and content into the texts and puts the listener on the card, each
 * only when its bits are set.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.MessageListBean;

public class ItemMessageBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView contentTv;
    /**
     * Bit 1 is the listener, bit 2 the message and bit 4 a full rebind; -1 keeps all bits set
     * until the first pass.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private MessageListBean mMessage;
    @Nullable
    private OnClickListener mClickListener;
    @NonNull
    public final View isReadView;
    @NonNull
    private final CardView cardView;
    @NonNull
    public final TextView timeTv;
    @NonNull
    public final TextView titleTv;

    static {
        // Only the unread indicator is found by id; the other four views are located by binding
        // tag.
        sViewsWithIds.put(R.id.isRead_v, 4);
    }

    public ItemMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.contentTv = (TextView) bindings[3];
        this.contentTv.setTag(null);
        // Because it is found by id, this view keeps its tag, and executeBindings never writes to
        // it.
        this.isReadView = (View) bindings[4];
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.timeTv = (TextView) bindings[2];
        this.timeTv.setTag(null);
        this.titleTv = (TextView) bindings[1];
        this.titleTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone refreshes everything, because both masks in executeBindings include it.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    public void setClickListener(@Nullable OnClickListener ClickListener) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mClickListener = ClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    public void setMessage(@Nullable MessageListBean Message) {
        this.mMessage = Message;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Taking and clearing the bits together under the lock keeps a setter that runs later
            // from losing its update.
            this.mDirtyFlags = 0;
        }
        OnClickListener clickListener = this.mClickListener;
        String contentMessage = null;
        MessageListBean message = this.mMessage;
        String titleMessage = null;
        String timeMessage = null;
        // Mask 6 means the message bit or a full rebind. After only setMessage, dirtyFlags is 2:
        // 6&2 is 2, so the texts refresh, while 5&2 is 0, so the listener stays as it was.
        if ((6 & dirtyFlags) != 0) {
            // A null message leaves all three strings null, and null is what the texts are given.
            if (message != null) {
                contentMessage = message.content;
                titleMessage = message.title;
                timeMessage = message.insert_time;
            }
        }
        if ((6 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.contentTv, contentMessage);
            TextViewBindingAdapter.setText(this.timeTv, timeMessage);
            TextViewBindingAdapter.setText(this.titleTv, titleMessage);
        }
        if ((5 & dirtyFlags) != 0) {
            this.cardView.setOnClickListener(clickListener);
        }
    }

    @NonNull
    public static ItemMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Any other tag, or no tag at all, falls through to the exception, which reports the tag
        // found.
        if ("layout/item_message_0".equals(tag)) {
            return new ItemMessageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
}

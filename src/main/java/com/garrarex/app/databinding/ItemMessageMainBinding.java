/*
 * Binds a message-summary row: a LinearLayout root, an inner clickable LinearLayout, and name,
 * last-time and content TextViews, plus an icon and an unread view found by id. The two setters
 * store a MessageMainBean or a click listener, set a dirty bit, notify property callbacks and
 * request a rebind. executeBindings puts the listener on the inner layout and copies name,
 * last_time and content into the texts, each only when its bits are set.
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
import com.garrarex.app.bean.MessageMainBean;

public class ItemMessageMainBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView iconIv;
    /**
     * Bit 1 is the listener, bit 2 the message and bit 4 a full rebind; -1 keeps all bits set
     * until the first pass.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private OnClickListener mClickListener;
    @Nullable
    private MessageMainBean mMessage;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final LinearLayout clickLayout;
    @NonNull
    private final TextView nameTv;
    @NonNull
    private final TextView lastTimeTv;
    @NonNull
    private final TextView contentTv;
    @NonNull
    public final View notReadView;

    static {
        // The icon and the unread view are found by id at slots 5 and 6; slots 0 to 4 are found by
        // binding tag.
        sViewsWithIds.put(R.id.icon_iv, 5);
        sViewsWithIds.put(R.id.notRead_v, 6);
    }

    public ItemMessageMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.iconIv = (ImageView) bindings[5];
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.clickLayout = (LinearLayout) bindings[1];
        this.clickLayout.setTag(null);
        this.nameTv = (TextView) bindings[2];
        this.nameTv.setTag(null);
        this.lastTimeTv = (TextView) bindings[3];
        this.lastTimeTv.setTag(null);
        this.contentTv = (TextView) bindings[4];
        this.contentTv.setTag(null);
        // The two id-mapped views keep their tags, and executeBindings never writes to them.
        this.notReadView = (View) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 matches both masks in executeBindings, so one call refreshes the listener and
            // all three texts.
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
        // Only the flag update is locked; the field write happens before it.
        this.mClickListener = ClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    public void setMessage(@Nullable MessageMainBean Message) {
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
            // Taking and clearing the bits under one lock means that a later setter's bit starts a
            // fresh pass instead of being wiped.
            this.mDirtyFlags = 0;
        }
        OnClickListener clickListener = this.mClickListener;
        String contentMessageMain = null;
        MessageMainBean message = this.mMessage;
        String lastTimeMessageMain = null;
        String nameMessageMain = null;
        // Mask 6 is the message bit or a full rebind. After only setClickListener, dirtyFlags is
        // 1: 6&1 is 0, so the message is not read, and 5&1 is 1, so the listener is applied.
        if ((6 & dirtyFlags) != 0) {
            if (message != null) {
                contentMessageMain = message.content;
                lastTimeMessageMain = message.last_time;
                nameMessageMain = message.name;
            }
        }
        if ((5 & dirtyFlags) != 0) {
            // The listener goes on the inner clickLayout, not on the root, and a null listener
            // replaces the previous one.
            this.clickLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 6) != 0) {
            // With a null message, the three strings stay null and the texts receive null.
            TextViewBindingAdapter.setText(this.nameTv, nameMessageMain);
            TextViewBindingAdapter.setText(this.lastTimeTv, lastTimeMessageMain);
            TextViewBindingAdapter.setText(this.contentTv, contentMessageMain);
        }
    }

    @NonNull
    public static ItemMessageMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Any other tag, or no tag at all, ends in the exception with the tag found.
        if ("layout/item_message_main_0".equals(tag)) {
            return new ItemMessageMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
}

/*
 * Holds the views of the inflated invitation-code screen and pushes three click listeners onto
 * them. Each setter stores its listener, sets its own dirty bit under the lock and asks for a
 * rebind. executeBindings later takes the bits and reapplies just the listeners whose bit, or the
 * full-rebind bit, is set. bind checks the root's layout tag before building, and the constructor
 * maps the views once and queues a full first pass.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;

/**
 * Binds activity_invitation_code: the back button, the invitation-code input, the bind button and
 * the skip button.
 */
public class InvitationCodeActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // code_et is the one view registered by id here; 4 is its slot in the array mapBindings
        // returns.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.code_et, 4);
    }

    @NonNull
    public final EditText codeEt;
    @NonNull
    public final TextView skipView;
    @NonNull
    private final ImageView backIv;
    @NonNull
    private final TextView bindTv;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private OnClickListener mBindClick;
    @Nullable
    private OnClickListener mSkipClick;
    @Nullable
    private OnClickListener mBackClick;
    // Pending-change bits, one per variable; 0x8 stands for a full rebind
    private long mDirtyFlags = -1L;

    public InvitationCodeActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The returned array has 5 slots, 0 to 4, which the casts below read by index.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Views reached through their binding tag get that tag cleared once mapped; codeEt arrives
        // through its id and keeps its own tag.
        this.rootLayout.setTag(null);
        this.backIv = (ImageView) bindings[1];
        this.backIv.setTag(null);
        this.bindTv = (TextView) bindings[2];
        this.bindTv.setTag(null);
        this.skipView = (TextView) bindings[3];
        this.skipView.setTag(null);
        this.codeEt = (EditText) bindings[4];
        setRootTag(root);
        // The first pass runs with the full-rebind bit, so all three listeners are applied even
        // while they are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops any single pending bits, which is harmless because
            // 0x8 meets every mask in executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setBindClick(@Nullable OnClickListener bindClick) {
        this.mBindClick = bindClick;
        synchronized (this) {
            // The bit is set under the same lock executeBindings takes the flags with, so it is
            // either seen by the pass that takes them or left for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setSkipClick(@Nullable OnClickListener skipClick) {
        this.mSkipClick = skipClick;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    public void setBackClick(@Nullable OnClickListener backClick) {
        this.mBackClick = backClick;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock but applied outside it, so a setter
            // running during the pass sets a fresh bit and a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After only setSkipClick the flags are 0x2: 0x9&0x2 and 0xc&0x2 are 0 while 0xa&0x2 is
        // not, so only the skip listener is set again; after invalidateAll, 0x8 meets all three
        // masks.
        if ((dirtyFlags & 0x9L) != 0) {
            this.bindTv.setOnClickListener(mBindClick);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.skipView.setOnClickListener(mSkipClick);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.backIv.setOnClickListener(mBackClick);
        }
    }

    @NonNull
    public static InvitationCodeActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly this layout's tag is refused with a RuntimeException
        // naming the tag found.
        if (!"layout/activity_invitation_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InvitationCodeActivityBinding(bindingComponent, view);
    }
}

/*
 * Binds the input confirmation dialog layout: a hint, a title and left and right click listeners
 * are set from outside and applied to an edit text and three TextViews on the next rebind. Setters
 * mark hint 1, left 2, title 4 and right 8, and invalidateAll marks 16. executeBindings updates
 * each view whose bit, or 16, is set. etInput is a public field, while the other views stay
 * private.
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

import com.garrarex.app.ui.widget.BaseEditText;

public class DialogMakeSureInputBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final BaseEditText etInput;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final TextView tvRight;
    @NonNull
    private final TextView tvLeft;
    @Nullable
    private String mHint;
    @Nullable
    private OnClickListener mLeftListener;
    @Nullable
    private String mTitle;
    @Nullable
    private OnClickListener mRightListener;
    // Pending-change bits, one per variable; the highest bit stands for a full rebind
    private long mDirtyFlags = -1L;

    public DialogMakeSureInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Five slots: 0 root, 1 title, 2 input, 3 right, 4 left; all are tag-mapped, so each has
        // its binding tag cleared.
        Object[] objs = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.etInput = (BaseEditText) objs[2];
        this.etInput.setTag(null);
        this.mRootLayout = (LinearLayout) objs[0];
        this.mRootLayout.setTag(null);
        this.tvTitle = (TextView) objs[1];
        this.tvTitle.setTag(null);
        this.tvRight = (TextView) objs[3];
        this.tvRight.setTag(null);
        this.tvLeft = (TextView) objs[4];
        this.tvLeft.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 16 forces all four branches in executeBindings.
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
     * Bit 1 is the hint for etInput.
     */
    public void setHint(@Nullable String Hint) {
        this.mHint = Hint;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    /**
     * Bit 2 is the listener applied to tvLeft.
     */
    public void setLeftListener(@Nullable OnClickListener leftListener) {
        this.mLeftListener = leftListener;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    /**
     * Bit 4 is the text for tvTitle.
     */
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    /**
     * Bit 8 is the listener applied to tvRight.
     */
    public void setRightListener(@Nullable OnClickListener rightListener) {
        this.mRightListener = rightListener;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing together under the lock keeps a concurrent setter's bit for the
            // next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String Hint = this.mHint;
        OnClickListener leftListener = this.mLeftListener;
        String Title = this.mTitle;
        OnClickListener rightListener = this.mRightListener;
        // 17 is 16 | 1; after setHint alone the flags are 1, so only the hint is reapplied, and a
        // null hint is passed straight to setHint.
        if ((dirtyFlags & 17) != 0) {
            this.etInput.setHint(Hint);
        }
        // 20 is 16 | 4, the title bit.
        if ((dirtyFlags & 20) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, Title);
        }
        // 24 is 16 | 8, the right-listener bit.
        if ((dirtyFlags & 24) != 0) {
            this.tvRight.setOnClickListener(rightListener);
        }
        // 18 is 16 | 2, the left-listener bit.
        if ((dirtyFlags & 18) != 0) {
            this.tvLeft.setOnClickListener(leftListener);
        }
    }

    @NonNull
    public static DialogMakeSureInputBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root view tagged with this layout's tag; any other or null tag throws.
        if ("layout/dialog_make_sure_input_0".equals(view.getTag())) {
            return new DialogMakeSureInputBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

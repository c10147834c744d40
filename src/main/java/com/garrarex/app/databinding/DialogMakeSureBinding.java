/*
 * Binds the confirmation dialog layout: a content string and left and right click listeners are
 * set from outside and pushed onto three TextViews on the next rebind, while the divider view is
 * found by id and only exposed as a field. Each setter stores its value, sets its own bit (right
 * 1, content 2, left 4) and asks for a rebind. invalidateAll sets bit 8, and executeBindings tests
 * each bit ORed with 8 to decide which views to update.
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

import com.garrarex.app.R;

public class DialogMakeSureBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The divider has no binding expression, so it is found by id and placed in slot 4.
        sViewsWithIds.put(R.id.line, 4);
    }

    @NonNull
    public final TextView tvLeft;
    @NonNull
    public final View divider;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final TextView tvContent;
    @NonNull
    private final TextView tvRight;
    @Nullable
    private OnClickListener mRightListener;
    @Nullable
    private String mContent;
    @Nullable
    private OnClickListener mLeftListener;
    // Pending-change bits, one per variable; the highest bit stands for a full rebind
    private long mDirtyFlags = -1L;

    public DialogMakeSureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Five slots: 0 root, 1 content, 2 left, 3 right, 4 divider.
        Object[] objs = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.tvLeft = (TextView) objs[2];
        this.tvLeft.setTag(null);
        // Found by id, so its tag is left as it is.
        this.divider = (View) objs[4];
        this.mRootLayout = (LinearLayout) objs[0];
        this.mRootLayout.setTag(null);
        this.tvContent = (TextView) objs[1];
        this.tvContent.setTag(null);
        this.tvRight = (TextView) objs[3];
        this.tvRight.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 8 alone is enough to reapply all three values.
            this.mDirtyFlags = 8;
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
     * Bit 1 is the right listener, applied to tvRight.
     */
    public void setRightListener(@Nullable OnClickListener rightListener) {
        this.mRightListener = rightListener;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    /**
     * Setting content to null still marks bit 2, and the null is passed to
     * TextViewBindingAdapter.setText on the next rebind.
     */
    public void setContent(@Nullable String Content) {
        this.mContent = Content;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    /**
     * Bit 4 is the left listener, applied to tvLeft.
     */
    public void setLeftListener(@Nullable OnClickListener leftListener) {
        this.mLeftListener = leftListener;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(30);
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
        OnClickListener rightListener = this.mRightListener;
        String Content = this.mContent;
        OnClickListener leftListener = this.mLeftListener;
        // 12 is 8 | 4; with flags 6, after setting content and the left listener, this branch and
        // the content branch run and tvRight is untouched.
        if ((dirtyFlags & 12) != 0) {
            this.tvLeft.setOnClickListener(leftListener);
        }
        // 10 is 8 | 2, the content bit.
        if ((dirtyFlags & 10) != 0) {
            TextViewBindingAdapter.setText(this.tvContent, Content);
        }
        // 9 is 8 | 1, the right-listener bit.
        if ((dirtyFlags & 9) != 0) {
            this.tvRight.setOnClickListener(rightListener);
        }
    }

    @NonNull
    public static DialogMakeSureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root view tagged with this layout's tag; any other or null tag throws.
        if ("layout/dialog_make_sure_0".equals(view.getTag())) {
            return new DialogMakeSureBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

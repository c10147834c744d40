/*
 * Binds the verify-identity activity layout: it maps the root LinearLayout, three ImageViews, a
 * submit TextView and an included title-bar binding, then wires four click listeners onto them.
 * Each setter stores its listener, marks one dirty bit and asks for a rebind. executeBindings
 * later takes and clears the bits under the lock and applies only the listeners whose own bit or
 * the full-rebind bit is set. The included title-bar binding is invalidated, checked and executed
 * along with this one, so its pending state counts as this binding's.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;

public class ActivityVerifyIdentityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivNext;
    @NonNull
    public final ImageView ivClose;
    @Nullable
    private final LayoutTitleBarBinding mLayoutTitleBar;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    public final TextView tvSubmit;
    @Nullable
    private OnClickListener mBackClickListener;
    @Nullable
    private OnClickListener mSubmitClickListener;
    @Nullable
    private OnClickListener mNextClickListener;
    @Nullable
    private OnClickListener mCloseClickListener;
    // Pending-change bits, one per variable; the highest bit stands for a full rebind
    private long mDirtyFlags = -1L;

    static {
        // Sized to the six binding slots of this layout, indices 0 to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Declares that root view 0 holds one include of layout_title_bar whose binding goes to
        // slot 5, which the constructor reads back as mLayoutTitleBar.
        sIncludes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{5}, new int[]{R.layout.layout_title_bar});
        sViewsWithIds = null;
    }

    public ActivityVerifyIdentityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // mapBindings walks the view tree and fills a six-entry array by binding index; each cast
        // below depends on the layout placing that view type at that index, for example objs[3]
        // must be an ImageView.
        Object[] objs = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) objs[1];
        // Clearing the binding tag on each tag-mapped view leaves its tag free for app use once
        // mapping is done.
        this.ivBack.setTag(null);
        this.ivNext = (ImageView) objs[3];
        this.ivNext.setTag(null);
        this.ivClose = (ImageView) objs[2];
        this.ivClose.setTag(null);
        this.mLayoutTitleBar = (LayoutTitleBarBinding) objs[5];
        // Registers the included binding as a child so that lifecycle and pending-binding calls
        // reach it.
        setContainedBinding(this.mLayoutTitleBar);
        this.mRootLayout = (LinearLayout) objs[0];
        this.mRootLayout.setTag(null);
        this.tvSubmit = (TextView) objs[4];
        this.tvSubmit.setTag(null);
        setRootTag(view);
        // Marks everything dirty so the first executeBindings applies all four listeners, even
        // null ones.
        invalidateAll();
    }

    /**
     * Sets the flags to only the full-rebind bit 16, replacing any single-variable bits, because
     * 16 alone already selects every branch in executeBindings; the included binding is
     * invalidated too before a rebind is scheduled.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        this.mLayoutTitleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
        }
        // Pending work in the included title bar keeps this binding pending even when its own
        // flags are zero.
        if (this.mLayoutTitleBar.hasPendingBindings()) return true;
        return false;
    }

    /**
     * Bit 1 belongs to the back listener; the value is stored before the bit is set, so the next
     * executeBindings reads the new listener.
     */
    public void setBackClickListener(@Nullable OnClickListener clickListener) {
        this.mBackClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // notifyPropertyChanged reports this setter's property id to registered observers;
        // requestRebind then schedules executeBindings rather than running it now.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setSubmitClickListener(@Nullable OnClickListener clickListener) {
        this.mSubmitClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }

    public void setNextClickListener(@Nullable OnClickListener clickListener) {
        this.mNextClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setCloseClickListener(@Nullable OnClickListener clickListener) {
        this.mCloseClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags in one locked block means a setter that runs after this
        // point sets its bit again and is picked up by the next rebind.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnClickListener backClickListener = this.mBackClickListener;
        OnClickListener submitClickListener = this.mSubmitClickListener;
        OnClickListener nextClickListener = this.mNextClickListener;
        OnClickListener closeClickListener = this.mCloseClickListener;
        // 17 is 16 | 1, so the back listener is reapplied when its own bit or the full-rebind bit
        // is set; with flags 1 only ivBack is touched, and with flags 16 all four views are.
        if ((dirtyFlags & 17) != 0) {
            this.ivBack.setOnClickListener(backClickListener);
        }
        // 20 is 16 | 4, the next-listener bit.
        if ((dirtyFlags & 20) != 0) {
            this.ivNext.setOnClickListener(nextClickListener);
        }
        // 24 is 16 | 8, the close-listener bit.
        if ((dirtyFlags & 24) != 0) {
            this.ivClose.setOnClickListener(closeClickListener);
        }
        // 18 is 16 | 2, the submit-listener bit.
        if ((dirtyFlags & 18) != 0) {
            this.tvSubmit.setOnClickListener(submitClickListener);
        }
        // The included title bar's pending bindings run as part of this same pass.
        executeBindingsOn(this.mLayoutTitleBar);
    }

    @NonNull
    public static ActivityVerifyIdentityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_verify_identity_0".equals(view.getTag())) {
            return new ActivityVerifyIdentityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

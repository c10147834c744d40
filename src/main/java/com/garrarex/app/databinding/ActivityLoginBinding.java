/*
 * Binds the login screen layout, which includes no other binding. The constructor finds ten views
 * through mapBindings, and four click listeners passed in through setters are attached to four of
 * those views. Each setter stores its listener, ORs its own bit into mDirtyFlags and requests a
 * rebind. executeBindings then snapshots and clears the bits and reattaches only those listeners
 * whose bit, or the invalidate-all bit 0x10, is set.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.BaseButton;
import com.garrarex.app.ui.widget.BaseEditText;
import com.garrarex.app.ui.widget.BaseTextView;

public class ActivityLoginBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final BaseTextView titleTv;
    @NonNull
    public final BaseEditText codeEt;
    @NonNull
    public final BaseEditText invitationEt;
    @NonNull
    public final ImageView logoIv;
    @NonNull
    public final Button loginBtn;
    @NonNull
    public final LinearLayout loginLl;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final BaseEditText phoneEt;
    @NonNull
    public final BaseButton submitBtn;
    @NonNull
    public final LinearLayout registerContainerLl;

    /**
     * The four listeners are written only by their setters and read only by executeBindings, which
     * copies them into locals after clearing the flags.
     */
    @Nullable
    private View.OnClickListener loginClickListener;
    @Nullable
    private View.OnClickListener registerClickListener;
    @Nullable
    private View.OnClickListener forgetClickListener;
    @Nullable
    private View.OnClickListener imageClickListener;

    // Bit flags of bound values that still need to be rebound
    private long mDirtyFlags;

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Ten slots: slot 0 is the root layout, slots 1 to 4 are the views that receive listeners
        // or text, and slots 5 to 9 come from the ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.titleTv = ((BaseTextView) bindings[2]);
        this.titleTv.setTag(null);
        this.codeEt = ((BaseEditText) bindings[7]);
        this.invitationEt = ((BaseEditText) bindings[9]);
        this.logoIv = ((ImageView) bindings[1]);
        this.logoIv.setTag(null);
        this.loginBtn = ((Button) bindings[3]);
        this.loginBtn.setTag(null);
        this.loginLl = ((LinearLayout) bindings[5]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.phoneEt = ((BaseEditText) bindings[6]);
        this.submitBtn = ((BaseButton) bindings[4]);
        this.submitBtn.setTag(null);
        this.registerContainerLl = ((LinearLayout) bindings[8]);
        this.setRootTag(root);
        // invalidateAll replaces the initial -1 with 0x10 alone. Every mask in executeBindings
        // includes that bit, so the first rebind attaches all four listeners, null ones included.
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_ll, 5);
        sViewsWithIds.put(R.id.phone_et, 6);
        sViewsWithIds.put(R.id.code_et, 7);
        sViewsWithIds.put(R.id.register_ll, 8);
        sViewsWithIds.put(R.id.invitation_et, 9);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x10L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own bits are checked, since the layout includes no other
            // binding.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setLoginClickListener(@Nullable View.OnClickListener loginClickListener) {
        this.loginClickListener = loginClickListener;
        synchronized (this) {
            // Bit 0x1 marks the login listener. It is ORed in so that bits set by other setters
            // before the next rebind are kept.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(60);
        super.requestRebind();
    }

    public void setRegisterClickListener(@Nullable View.OnClickListener registerClickListener) {
        this.registerClickListener = registerClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(35);
        super.requestRebind();
    }

    public void setForgetClickListener(@Nullable View.OnClickListener forgetClickListener) {
        this.forgetClickListener = forgetClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(49);
        super.requestRebind();
    }

    public void setImageClickListener(@Nullable View.OnClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing happen under the same lock the setters use. A setter that runs
        // after the snapshot sets its bit again, and its requestRebind schedules another pass, so
        // the change is not dropped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        final View.OnClickListener loginClickListener = this.loginClickListener;
        final View.OnClickListener registerClickListener = this.registerClickListener;
        final View.OnClickListener forgetClickListener = this.forgetClickListener;
        final View.OnClickListener imageClickListener = this.imageClickListener;
        // Each mask pairs one setter bit with 0x10. For example, 0x12 is the register bit 0x2 plus
        // 0x10, so titleTv gets registerClickListener again after setRegisterClickListener or
        // invalidateAll. It is not reset when dirtyFlags is only 0x1 from setLoginClickListener.
        if ((dirtyFlags & 0x12L) != 0) {
            this.titleTv.setOnClickListener(registerClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.logoIv.setOnClickListener(imageClickListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.loginBtn.setOnClickListener(loginClickListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // 0x14 pairs the forget bit 0x4 with 0x10, so submitBtn receives forgetClickListener.
            this.submitBtn.setOnClickListener(forgetClickListener);
        }
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's key; otherwise a RuntimeException names the tag
        // found.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
}

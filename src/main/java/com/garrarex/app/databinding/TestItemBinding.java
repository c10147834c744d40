/*
 * Binds a two-text row to a TestBean, copying its aa and bb strings into two text views.
 * setTestBean raises bit 1 and invalidateAll sets bit 2. executeBindings snapshots and clears the
 * flags under the lock, then rewrites both views when either bit is set. setTestBean only requests
 * a rebind, without sending a property-change notification.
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

import com.garrarex.app.bean.TestBean;

public class TestItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all three views are located through binding tags, none by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final TextView aaText;
    @NonNull
    private final TextView bbText;
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private TestBean testBean;

    public TestItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.aaText = (TextView) bindings[1];
        this.aaText.setTag(null);
        this.bbText = (TextView) bindings[2];
        this.bbText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * A null bean is allowed; both views then receive null text on the next pass.
     */
    public void setTestBean(@Nullable TestBean testBean) {
        this.testBean = testBean;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        String TestBeanAa = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TestBean TestBean = this.testBean;
        // Mask 3 is bits 1 and 2, and both getters run only when one of them is set and the bean
        // is non-null. Example: flags of 1 with a bean yield its bb string, while flags of 0 leave
        // both strings null and skip the writes below.
        String TestBeanBb = ((3 & dirtyFlags) == 0 || TestBean == null) ? null : TestBean.getBb();
        if ((3 & dirtyFlags) != 0 && TestBean != null) {
            TestBeanAa = TestBean.getAa();
        }
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.aaText, TestBeanAa);
            TextViewBindingAdapter.setText(this.bbText, TestBeanBb);
        }
    }

    @NonNull
    public static TestItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; any other tag throws.
        if ("layout/item_rv_test_0".equals(view.getTag())) {
            return new TestItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

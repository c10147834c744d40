/*
 * Shows an order's express name in one text view, taken from the order set through setOrderInfo,
 * under an included title bar. The title bar binding is invalidated, checked and rebound together
 * with this one. setOrderInfo marks bit 0x1 and invalidateAll marks 0x2. executeBindings rewrites
 * the text whenever either bit is set, reading the order at rebind time rather than at the moment
 * it was set.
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

import com.garrarex.app.R;
import com.garrarex.app.bean.OrderDetailBean;

public class ActivityLogisticsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final TextView expressNameTv;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final LayoutTitleBarBinding layoutTitleBar;

    /**
     * May be null; executeBindings then shows empty text.
     */
    @Nullable
    private OrderDetailBean.OrderInfoBean orderInfo;

    // Bit flags of bound values that still need to be rebound
    private long mDirtyFlags;

    public ActivityLogisticsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Three slots: the root layout in 0, the express name text in 1 and the title bar binding
        // in 2. With sViewsWithIds null, no views are looked up by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutTitleBar = ((LayoutTitleBarBinding) bindings[2]);
        this.setContainedBinding(this.layoutTitleBar);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.expressNameTv = ((TextView) bindings[1]);
        this.expressNameTv.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{2}, new int[]{R.layout.layout_title_bar});
        sViewsWithIds = null;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate bit. Together with setOrderInfo's 0x1 it forms the 0x3 mask
            // checked in executeBindings.
            this.mDirtyFlags = 0x2L;
        }
        this.layoutTitleBar.invalidateAll();
        this.requestRebind();
    }

    public void setOrderInfo(@Nullable OrderDetailBean.OrderInfoBean orderInfo) {
        // Stores the order and sets bit 0x1. Only a rebind is requested; no property change
        // notification is sent.
        this.orderInfo = orderInfo;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.layoutTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String expressNameTvAndroidStringEmptyExpressNa = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The order is read once, after the flags are cleared, so a later setOrderInfo call
        // triggers a rebind of its own.
        final OrderDetailBean.OrderInfoBean orderInfo = this.orderInfo;
        final boolean expressNameNull;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null order and an order with a null express name both yield null here and are
            // treated alike.
            final String expressName = orderInfo != null ? orderInfo.getExpress_name() : null;
            expressNameNull = expressName == null;
            if ((dirtyFlags & 0x3L) != 0) {
                if (expressNameNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // A missing express name is shown as empty text
            expressNameTvAndroidStringEmptyExpressNa = expressNameNull ? "" : expressName;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, an order whose express name is "Example Express" sets that text, while
            // setOrderInfo(null) sets "".
            TextViewBindingAdapter.setText(this.expressNameTv, expressNameTvAndroidStringEmptyExpressNa);
        }
        // The title bar is rebound after this layout's own text.
        executeBindingsOn(this.layoutTitleBar);
    }

    @NonNull
    public static ActivityLogisticsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's key; otherwise a RuntimeException names the tag
        // found.
        if (!"layout/activity_logistics_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLogisticsBinding(bindingComponent, view);
    }
}

/*
 * Connects the share-product screen to its data. A product bean supplies four text views, and one
 * click listener goes to the submit button. The banner and the network-disconnect view are only
 * looked up by id, for callers to use directly. Each setter marks bit 1 or 2 and schedules a pass.
 * executeBindings() takes and clears the flags under the lock and writes just the groups whose
 * masks match. The included title bar is reset, checked and rebound along with this layout.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.ShareProductBean;
import com.youth.banner.Banner;

public class ShareProductActivityBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Banner banner;
    /**
     * Bits: click listener 1, product 2, full refresh 4. The value is -1 until the constructor's
     * invalidateAll() replaces it with 4.
     */
    private long mDirtyFlags;
    @Nullable
    private View.OnClickListener clickListener;
    @Nullable
    private final LayoutTitleBarBinding titleBar;
    @NonNull
    private final LinearLayout itemLl;
    @NonNull
    private final TextView nameTv;
    @NonNull
    private final TextView unitPriceTv;
    @NonNull
    private final TextView descriptionTv;
    @NonNull
    private final TextView profitTv;

    @Nullable
    public final View networkDisconnectView;
    @NonNull
    public final TextView submitTv;
    @Nullable
    private ShareProductBean shareProduct;

    static {
        // Nine slots: 0 to 5 hold tagged views, 7 holds the title bar binding, and 6 and 8 hold
        // views found by id.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{7}, new int[]{R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.networkDisconnect_view, 6);
        sViewsWithIds.put(R.id.banner, 8);
    }

    public ShareProductActivityBinding(@NonNull android.databinding.DataBindingComponent d, @NonNull View view) {
        super(d, view, 0);
        mDirtyFlags = -1L;
        Object aobj[] = mapBindings(d, view, 9, sIncludes, sViewsWithIds);
        banner = (Banner) aobj[8];
        titleBar = (LayoutTitleBarBinding) aobj[7];
        setContainedBinding(titleBar);
        itemLl = (LinearLayout) aobj[0];
        itemLl.setTag(null);
        nameTv = (TextView) aobj[1];
        nameTv.setTag(null);
        unitPriceTv = (TextView) aobj[2];
        unitPriceTv.setTag(null);
        descriptionTv = (TextView) aobj[3];
        descriptionTv.setTag(null);
        profitTv = (TextView) aobj[4];
        profitTv.setTag(null);
        networkDisconnectView = (View) aobj[6];
        submitTv = (TextView) aobj[5];
        submitTv.setTag(null);
        setRootTag(view);
        // Sets bit 4, so the first pass fills the text views and attaches the listener even before
        // any setter is called.
        invalidateAll();
    }

    @NonNull
    public static ShareProductActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent d) {
        if (!"layout/activity_share_product_0".equals(view.getTag())) {
            throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(view.getTag()).toString());
        } else {
            return new ShareProductActivityBinding(d, view);
        }
    }

    /**
     * Full refresh sets only bit 4, which both masks in executeBindings() contain. It also resets the title bar.
     */
    public void invalidateAll() {
        // Marks every binding as dirty
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if any bit is set here, otherwise it defers to the title bar.
        synchronized (this) {
            if (mDirtyFlags != 0L)
                return true;
        }
        if (titleBar.hasPendingBindings())
            return true;
        else
            return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock keeps a setter racing with this pass
        // pending for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener onclicklistener = clickListener;
        String unitPrice = null;
        String description = null;
        String name = null;
        String profit = null;
        ShareProductBean product = shareProduct;
        boolean unitPriceMissing;
        // Mask 6 = 2 | 4, so the bean is read only when it was replaced or on a full refresh. A
        // null bean leaves all four strings null.
        if ((dirtyFlags & 6L) != 0L) {
            if (product != null) {
                unitPrice = product.getUnit_price();
                description = product.getText_description();
                name = product.getName();
                profit = product.getProfit();
            }
            unitPriceMissing = unitPrice == null;
            if ((dirtyFlags & 6L) != 0L) {
                if (unitPriceMissing) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
        } else {
            unitPriceMissing = false;
        }

        String priceText;
        if ((dirtyFlags & 6L) != 0L) {
            // A null price becomes an empty string rather than the text "null" that concatenation
            // would produce. Example: price "9.90" gives the RMB text, a space and "9.90". A null
            // price gives the RMB text followed by a trailing space.
            String priceValue = unitPriceMissing ? "" : unitPrice;
            priceText = profitTv.getResources().getString(R.string.RMB) + " " + priceValue;
        } else {
            priceText = null;
        }
        if ((dirtyFlags & 6L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(nameTv, name);
            android.databinding.adapters.TextViewBindingAdapter.setText(unitPriceTv, description);
            android.databinding.adapters.TextViewBindingAdapter.setText(descriptionTv, profit);
            android.databinding.adapters.TextViewBindingAdapter.setText(profitTv, priceText);
        }
        // Mask 5 = 1 | 4, so replacing only the product leaves the submit listener as it is.
        if ((dirtyFlags & 5L) != 0L) {
            submitTv.setOnClickListener(onclicklistener);
        }
        // The title bar's bindings run after this layout's own views.
        executeBindingsOn(titleBar);
    }

    /**
     * Bit 1; only the submit button's listener depends on it.
     */
    public void setClickListener(@Nullable View.OnClickListener onclicklistener) {
        clickListener = onclicklistener;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 1L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }

    /**
     * Bit 2. The bean's getters are read only in the pass after this call, so changing the bean
     * afterwards needs another set or invalidateAll().
     */
    public void setShareProduct(@Nullable ShareProductBean shareproductbean) {
        shareProduct = shareproductbean;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
}

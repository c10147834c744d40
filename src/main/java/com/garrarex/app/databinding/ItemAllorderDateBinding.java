/*
 * Binds one income row: a PerformanceListsBean supplies a date, a count and a price, and
 * executeBindings writes them into dateTv, numTv and priceTv with resource strings around them.
 * setPerformance sets bit 1 of dirtyFlags and requests a rebind, invalidateAll sets bit 2, and
 * mask 3 accepts either one. The other mapped views (the arrow image and the title and order
 * layouts) are only exposed as fields for callers.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.IncomeBean;

/**
 * 日期、销售单数、总收入
 */
public class ItemAllorderDateBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    /**
     * The three views without binding tags are found by id and placed in slots 4, 5 and 6.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.title_ll, 4);
        viewIdMap.put(R.id.img_arrow, 5);
        viewIdMap.put(R.id.order_ll, 6);
    }

    @NonNull
    public final TextView numTv;

    @NonNull
    public final ImageView arrowImg;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final TextView priceTv;

    @NonNull
    public final LinearLayout orderLayout;

    @NonNull
    public final TextView dateTv;

    @NonNull
    public final LinearLayout titleLayout;

    /**
     * Row data from setPerformance; when null, the date becomes empty while the price and count
     * texts carry the text "null" next to their resource strings.
     */
    private IncomeBean.PerformanceListsBean performance;

    private long dirtyFlags = -1;

    public ItemAllorderDateBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap);
        this.numTv = (TextView) bindings[2];
        this.numTv.setTag(null);
        this.arrowImg = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceTv = (TextView) bindings[3];
        this.priceTv.setTag(null);
        this.orderLayout = (LinearLayout) bindings[6];
        this.dateTv = (TextView) bindings[1];
        this.dateTv.setTag(null);
        this.titleLayout = (LinearLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is flag 1, the full-rebind bit.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setPerformance(@Nullable IncomeBean.PerformanceListsBean performance) {
        this.performance = performance;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String performanceNum = null;
        String priceFrom = null;
        IncomeBean.PerformanceListsBean performance = this.performance;
        java.lang.String performancePrice = null;


        java.lang.String performanceDateTv = null;


        // 3 = 1 (performance) | 2 (full rebind).
        if ((dirtyFlags & 3) != 0) {


            if (performance != null) {
                // read performance.price
                performancePrice = performance.getPrice();
                // read performance.num
                priceFrom = performance.getNum();
                // read performance.date
                performanceDateTv = performance.getDate();
            }

            java.lang.String rmbText = this.priceTv.getResources().getString(R.string.RMB);
            // performanceNum holds the price text: the RMB resource followed by the price, so a
            // price of "12.50" becomes the RMB string then "12.50".
            performanceNum = rmbText + performancePrice;

            java.lang.String singleText = this.numTv.getResources().getString(R.string.single);
            // priceFrom first held the count and now holds the count followed by the single
            // resource, so a count of "3" becomes "3" plus that string.
            priceFrom = priceFrom + singleText;
            if ((dirtyFlags & 3) != 0) {
                if (((performanceDateTv) == null)) {
                    {
                        dirtyFlags |= 8;
                    }
                } else {
                    {
                        dirtyFlags |= 4;
                    }
                }
            }
            // A null date becomes "", so dateTv gets an empty string rather than null.
            performanceDateTv = ((performanceDateTv) != null) ? performanceDateTv : "";
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.numTv, priceFrom);
            TextViewBindingAdapter.setText(this.priceTv, performanceNum);
            TextViewBindingAdapter.setText(this.dateTv, performanceDateTv);
        }
    }

    @NonNull
    public static ItemAllorderDateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag includes the layout name for cases where the layout is shared across multiple
        // configurations. Allows for a quick failure in case the wrong binding is used.
        if (!"layout/item_allorder_date_0".equals(view.getTag())) {
            // Any other tag, including a null one, fails the equals test and ends here before a
            // binding is built.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.garrarex.app.databinding.ItemAllorderDateBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): performance
        flag 1 (0x2L): null
        flag 2 (0x4L): empty String
        flag 3 (0x8L): empty String
    flag mapping end*/
}

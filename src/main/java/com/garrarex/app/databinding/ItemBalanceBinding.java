/*
 * Binds one balance history row: a BalanceDetail supplies time, business type, amount and
 * explanation, which go into four texts. setBalanceDetail sets bit 1 of dirtyFlags, invalidateAll
 * sets bit 2, and executeBindings recomputes and writes all four texts when either bit is set. The
 * remark text is the remark resource followed by either the explanation or, when StringUtil does
 * not report it as non-empty, the no_remark resource.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.BalanceBean;
import com.garrarex.app.util.StringUtil;

/**
 * 余额明细
 */
public class ItemBalanceBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    /**
     * null: every mapped view carries a binding tag, so mapBindings needs no lookup by id.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    @NonNull
    public final TextView timeTv;

    @NonNull
    public final TextView typeTv;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    private final TextView amountTv;

    @NonNull
    public final TextView remarkTv;

    /**
     * Set through setBalanceDetail; when null, the four strings read from it stay null before the
     * remark is built.
     */
    private BalanceBean.BalanceDetail balanceDetail;

    private long dirtyFlags = -1;

    public ItemBalanceBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five tagged views fill slots 0 to 4, and each tag is cleared once its view is held.
        final Object[] bindings =
                mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.timeTv = (TextView) bindings[3];
        this.timeTv.setTag(null);
        this.typeTv = (TextView) bindings[1];
        this.typeTv.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.amountTv = (TextView) bindings[4];
        this.amountTv.setTag(null);
        this.remarkTv = (TextView) bindings[2];
        this.remarkTv.setTag(null);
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

    public void setBalanceDetail(@Nullable BalanceBean.BalanceDetail balanceDetail) {
        this.balanceDetail = balanceDetail;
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
        String balanceDetailExplain = null;
        java.lang.String balanceDetailAmount = null;
        java.lang.String balanceDetailInsert_time = null;
        java.lang.String balanceDetailBusiness_type_str = null;
        BalanceBean.BalanceDetail balanceDetail = this.balanceDetail;

        java.lang.String balanceDetailExplainMissingNull = null;
        java.lang.String remarkText = null;


        // 3 = 1 (balanceDetail) | 2 (full rebind).
        if ((dirtyFlags & 3) != 0) {


            if (balanceDetail != null) {
                // read balanceDetail.amount
                balanceDetailAmount = balanceDetail.amount;
                // read balanceDetail.insert_time
                balanceDetailInsert_time = balanceDetail.insert_time;
                // read balanceDetail.explain
                balanceDetailExplain = balanceDetail.explain;
                // read balanceDetail.business_type_str
                balanceDetailBusiness_type_str = balanceDetail.business_type_str;
            }
            // The explanation is tested with StringUtil.isNotEmpty rather than a plain null check,
            // so the fallback applies to whatever that helper treats as empty.
            boolean hasExplain = StringUtil.isNotEmpty(balanceDetailExplain);
            if ((dirtyFlags & 3) != 0) {
                if (hasExplain) {
                    {
                        dirtyFlags |= 8;
                    }
                } else {
                    {
                        dirtyFlags |= 4;
                    }
                }
            }
            // Uses the explanation, or the no_remark resource when hasExplain is false.
            balanceDetailExplainMissingNull = hasExplain ? balanceDetailExplain :
                    this.remarkTv.getResources().getString(R.string.no_remark);
            java.lang.String remarkLabel = this.remarkTv.getResources().getString(R.string.remark);
            // The label comes first: an explanation "refund" gives the remark resource followed by
            // "refund".
            remarkText = remarkLabel + balanceDetailExplainMissingNull;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.timeTv, balanceDetailInsert_time);
            TextViewBindingAdapter.setText(this.typeTv, balanceDetailBusiness_type_str);
            TextViewBindingAdapter.setText(this.amountTv, balanceDetailAmount);
            TextViewBindingAdapter.setText(this.remarkTv, remarkText);
        }
    }

    @NonNull
    public static ItemBalanceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag includes the layout name for cases where the layout is shared across multiple
        // configurations. Allows for a quick failure in case the wrong binding is used.
        if (!"layout/item_balance_0".equals(view.getTag())) {
            // Any other tag, including a null one, fails the equals test and ends here before a
            // binding is built.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.garrarex.app.databinding.ItemBalanceBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): balanceDetail
        flag 1 (0x2L): null
        flag 2 (0x4L): empty String
        flag 3 (0x8L): empty String
    flag mapping end*/
}

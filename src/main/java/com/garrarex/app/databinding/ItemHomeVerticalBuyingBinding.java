/*
 * Connects a vertical buying list row to one ProductListBean and three click listeners. The dirty
 * bits are 0x1 root, 0x2 title, 0x4 buy, 0x8 product and 0x10 full refresh. Each setter stores its
 * value, sets its bit, notifies a property id and requests a rebind. executeBindings() takes and
 * clears the bits under the lock. It builds the price, earn and stock texts when the product bit
 * or the full bit is set, then attaches each listener whose bit is set. The constructor ends with
 * invalidateAll(), so the first pass binds everything.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.ProductListBean;

public class ItemHomeVerticalBuyingBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 7 to 11 hold views found by id only; executeBindings() never writes to them.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_iv, 7);
        sViewsWithIds.put(R.id.name_tv, 8);
        sViewsWithIds.put(R.id.spec_tv, 9);
        sViewsWithIds.put(R.id.reserve_fl, 10);
        sViewsWithIds.put(R.id.reserve_pb, 11);
    }
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvEarn;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSellPrice;
    @NonNull
    public final ImageView ivProduct;
    @NonNull
    public final FrameLayout reserveFl;
    @NonNull
    public final ProgressBar reserveProgress;
    @NonNull
    public final TextView tvRetailPrice;
    @NonNull
    public final TextView tvBuy;
    @NonNull
    public final TextView tvSpec;
    @NonNull
    public final TextView tvStock;
    @Nullable
    private View.OnClickListener mRootClickListener;
    @Nullable
    private View.OnClickListener mTitleClickListener;
    @Nullable
    private View.OnClickListener mBuyClickListener;
    @Nullable
    private ProductListBean mProduct;
    /**
     * Starts at -1 so hasPendingBindings() reports true until the first pass; the constructor's
     * invalidateAll() replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    public ItemHomeVerticalBuyingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 12 slots: 0 to 6 are the tagged views, whose tags are cleared, and 7 to 11 are the
        // id-only views. Slot 0 is the root RelativeLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.tvTitle = (TextView) bindings[5];
        this.tvTitle.setTag(null);
        this.tvEarn = (TextView) bindings[3];
        this.tvEarn.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName = (TextView) bindings[8];
        this.tvSellPrice = (TextView) bindings[2];
        this.tvSellPrice.setTag(null);
        this.ivProduct = (ImageView) bindings[7];
        this.reserveFl = (FrameLayout) bindings[10];
        this.reserveProgress = (ProgressBar) bindings[11];
        this.tvRetailPrice = (TextView) bindings[1];
        this.tvRetailPrice.setTag(null);
        this.tvBuy = (TextView) bindings[6];
        this.tvBuy.setTag(null);
        this.tvSpec = (TextView) bindings[9];
        this.tvStock = (TextView) bindings[4];
        this.tvStock.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings(), so the next pass rebinds all listeners and
                // texts.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Listener for the whole row; the next pass sets it on rootLayout, the root RelativeLayout in
     * slot 0.
     */
    public void setRootClickListener(@Nullable View.OnClickListener RootClickListener) {
        this.mRootClickListener = RootClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    public void setTitleClickListener(@Nullable View.OnClickListener TitleClickListener) {
        this.mTitleClickListener = TitleClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setBuyClickListener(@Nullable View.OnClickListener BuyClickListener) {
        this.mBuyClickListener = BuyClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    /**
     * Null is accepted; the texts the next pass then shows are described in executeBindings().
     */
    public void setProduct(@Nullable ProductListBean Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set while this pass runs schedule a fresh
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final View.OnClickListener rootClickListener = mRootClickListener;
        final View.OnClickListener titleClickListener = mTitleClickListener;
        final View.OnClickListener buyClickListener = mBuyClickListener;
        final ProductListBean product = mProduct;
        java.lang.String productRESOURCEEarnAndroidStringRMBProductProfit = null;
        java.lang.String productUnit_price = null;
        java.lang.String tvRetailPriceAndroidStringRetail_priceProductUnit_price = null;
        java.lang.String tvSellPriceAndroidStringRMBProductSell_price = null;
        java.lang.String productStock_txt = null;
        java.lang.String productProfit = null;
        java.lang.String productSell_price = null;

        // Mask 0x18 is the product bit 0x8 or the full bit 0x10. Example: setProduct(p) then
        // setBuyClickListener(l) before the pass gives 0xC. That runs this block, the text block
        // and the buy listener block (0x14), but not the title (0x12) or root (0x11) blocks.
        if ((dirtyFlags & 0x18L) != 0) {



                // stock_txt is read as a field and the rest through getters. With a null product
                // all four stay null: the three built texts end in the text "null", while tvStock
                // receives null itself.
                if (product != null) {
                    // read product.sell_price
                    productSell_price = product.getSell_price();
                    // read product.stock_txt
                    productStock_txt = product.stock_txt;
                    // read product.unit_price
                    productUnit_price = product.getUnit_price();
                    // read product.profit
                    productProfit = product.getProfit();
                }


                // read @string/RMB
                tvSellPriceAndroidStringRMBProductSell_price = tvSellPrice.getResources().getString(R.string.RMB)
                + productSell_price;
                // read @string/retail_price
                tvRetailPriceAndroidStringRetail_priceProductUnit_price = tvRetailPrice.getResources().getString(R.string.retail_price)
                + productUnit_price;
                // read @string/earn
                productRESOURCEEarnAndroidStringRMBProductProfit = tvEarn.getResources().getString(R.string.earn)
                + tvEarn.getResources().getString(R.string.RMB)
                + productProfit;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.tvTitle.setOnClickListener(titleClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The earn text has two prefixes, earn then RMB, before the profit. The retail text
            // has only retail_price before the unit price.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvEarn, productRESOURCEEarnAndroidStringRMBProductProfit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSellPrice, tvSellPriceAndroidStringRMBProductSell_price);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRetailPrice, tvRetailPriceAndroidStringRetail_priceProductUnit_price);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStock, productStock_txt);
        }
        // Updated on bit 0x1 or a full refresh, independently of the product texts.
        if ((dirtyFlags & 0x11L) != 0) {
            this.rootLayout.setOnClickListener(rootClickListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.tvBuy.setOnClickListener(buyClickListener);
        }
    }
    @NonNull
    public static ItemHomeVerticalBuyingBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this layout tag string; any other tag, including
        // null, throws.
        if (!"layout/item_home_vertical_buying_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeVerticalBuyingBinding(bindingComponent, view);
    }
}

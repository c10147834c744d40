/*
 * Connects the home recommend row to two ProductListBean values and four click listeners. Each
 * setter stores its value and asks for a rebind. Later, one executeBindings() pass handles every
 * bit set since the last pass. That pass copies and clears mDirtyFlags under the object lock,
 * reads the fields once, and builds the display strings from string resources and product getters.
 * It then pushes those strings and the listeners into the views its masks select. mProduct fills
 * tvEarn and the price views ending in 2, while mSecondProduct fills tvUnitPrice, tvSellPrice and
 * tvRetailPrice.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.ui.widget.BaseTextView;

/**
 * Binds the recommend item layout: two products side by side, each with price and earn texts, plus
 * click listeners. Each setter marks one bit in mDirtyFlags, and executeBindings() updates only the views whose
 * bits are set.
 */
public class ItemHomeRecommendRvBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts, so mapBindings() gets null here and fills only the slots for tagged
     * views and for the ids listed in sViewsWithIds.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to slots 11 to 20 of the bindings array; executeBindings() never writes
        // to these views, so the constructor only casts them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemView, 11);
        sViewsWithIds.put(R.id.product_fl, 12);
        sViewsWithIds.put(R.id.product_iv, 13);
        sViewsWithIds.put(R.id.buyingTime_tv, 14);
        sViewsWithIds.put(R.id.name_tv, 15);
        sViewsWithIds.put(R.id.itemView2, 16);
        sViewsWithIds.put(R.id.product_f2, 17);
        sViewsWithIds.put(R.id.product_iv2, 18);
        sViewsWithIds.put(R.id.buyingTime_tv2, 19);
        sViewsWithIds.put(R.id.name_tv2, 20);
    }
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final TextView tvBuyingTime;
    @NonNull
    public final TextView tvBuyingTime2;
    @NonNull
    public final TextView tvUnitPrice;
    @NonNull
    public final TextView tvEarn;
    @NonNull
    public final LinearLayout itemView;
    @NonNull
    public final LinearLayout itemView2;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvName2;
    @NonNull
    public final TextView tvSellPrice;
    @NonNull
    public final TextView tvSellPrice2;
    @NonNull
    public final FrameLayout flProduct2;
    @NonNull
    public final FrameLayout flProduct;
    @NonNull
    public final ImageView ivProduct;
    @NonNull
    public final ImageView ivProduct2;
    @NonNull
    public final TextView tvRetailPrice;
    @NonNull
    public final TextView tvRetailPrice2;
    @NonNull
    public final BaseTextView buyButton;
    @NonNull
    public final BaseTextView cartButton;
    @Nullable
    private View.OnClickListener mAddClickListener;
    @Nullable
    private View.OnClickListener mProductClickListener;
    /**
     * First product; its profit, sell price and unit price end up in tvEarn, tvSellPrice2 and
     * tvRetailPrice2.
     */
    @Nullable
    private ProductListBean mProduct;
    @Nullable
    private View.OnClickListener mBuyClickListener;
    /**
     * Second product; its profit goes to tvUnitPrice with the earn prefix, and its sell and unit
     * prices go to tvSellPrice and tvRetailPrice.
     */
    @Nullable
    private ProductListBean mSecondProduct;
    @Nullable
    private View.OnClickListener mCartClickListener;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work even before the constructor's
     * invalidateAll() replaces the value with 0x40.
     */
    private long mDirtyFlags = -1L;

    public ItemHomeRecommendRvBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 21 slots cover indices 0 to 20: 0 to 10 are the tagged views read below and 11 to 20
        // come from sViewsWithIds. Each cast must match the view type in the layout, or the
        // constructor throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.ivCover = (ImageView) bindings[4];
        // Slots 0 to 10 have their tag cleared once they are mapped; the id-only slots 11 to 20
        // keep whatever tag the layout gave them.
        this.ivCover.setTag(null);
        this.ivAdd = (ImageView) bindings[9];
        this.ivAdd.setTag(null);
        this.tvBuyingTime = (TextView) bindings[14];
        this.tvBuyingTime2 = (TextView) bindings[19];
        this.tvUnitPrice = (TextView) bindings[3];
        this.tvUnitPrice.setTag(null);
        this.tvEarn = (TextView) bindings[8];
        this.tvEarn.setTag(null);
        this.itemView = (LinearLayout) bindings[11];
        this.itemView2 = (LinearLayout) bindings[16];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName = (TextView) bindings[15];
        this.tvName2 = (TextView) bindings[20];
        this.tvSellPrice = (TextView) bindings[2];
        this.tvSellPrice.setTag(null);
        this.tvSellPrice2 = (TextView) bindings[7];
        this.tvSellPrice2.setTag(null);
        this.flProduct2 = (FrameLayout) bindings[17];
        this.flProduct = (FrameLayout) bindings[12];
        this.ivProduct = (ImageView) bindings[13];
        this.ivProduct2 = (ImageView) bindings[18];
        this.tvRetailPrice = (TextView) bindings[1];
        this.tvRetailPrice.setTag(null);
        this.tvRetailPrice2 = (TextView) bindings[6];
        this.tvRetailPrice2.setTag(null);
        this.buyButton = (BaseTextView) bindings[5];
        this.buyButton.setTag(null);
        this.cartButton = (BaseTextView) bindings[10];
        this.cartButton.setTag(null);
        // Stores this binding on the root view; invalidateAll() then schedules the first full
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask in executeBindings(), so the next pass refreshes every listener and
                // text. Plain assignment is enough because this one bit already covers all the
                // others.
                mDirtyFlags = 0x40L;
        }
        // Schedules the pass rather than running it, so flags from several invalidations or setter
        // calls made before it runs are handled by one executeBindings().
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the initial -1; there are no child bindings to
        // check.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Setter bits: 0x1 add, 0x2 product click, 0x4 product, 0x8 buy, 0x10 second product, 0x20
     * cart. The field is written before the bit is set, so a pass in executeBindings() that sees the bit also
     * reads the new value.
     */
    public void setAddClickListener(@Nullable View.OnClickListener AddClickListener) {
        this.mAddClickListener = AddClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's own property id, then schedules the rebind. Setting
        // the same listener twice still sets the bit and rebinds again.
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setProductClickListener(@Nullable View.OnClickListener ProductClickListener) {
        this.mProductClickListener = ProductClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    /**
     * Null is accepted: the next pass skips the getters, and each of the three first-product texts
     * becomes its resource prefix followed by the text "null".
     */
    public void setProduct(@Nullable ProductListBean Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setBuyClickListener(@Nullable View.OnClickListener BuyClickListener) {
        this.mBuyClickListener = BuyClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    public void setSecondProduct(@Nullable ProductListBean SecondProduct) {
        this.mSecondProduct = SecondProduct;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    /**
     * cartButton, slot 10, receives this listener through mask 0x60, which is bit 0x20 or the
     * full-refresh bit.
     */
    public void setCartClickListener(@Nullable View.OnClickListener CartClickListener) {
        this.mCartClickListener = CartClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed in one synchronized block. A setter that runs during this
        // pass sets its bit again and triggers another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once after the lock is released, so every view updated in this pass
        // sees the same value.
        final View.OnClickListener addClickListener = mAddClickListener;
        final View.OnClickListener productClickListener = mProductClickListener;
        final ProductListBean product = mProduct;
        final View.OnClickListener buyClickListener = mBuyClickListener;
        final ProductListBean secondProduct = mSecondProduct;
        final View.OnClickListener cartClickListener = mCartClickListener;
        java.lang.String productUnit_price = null;
        java.lang.String productRESOURCEEarnProductProfit = null;
        java.lang.String tvSellPriceAndroidStringRMBSecondProductSell_price = null;
        java.lang.String tvEarnAndroidStringEarnSecondProductProfit = null;
        java.lang.String productProfit = null;
        java.lang.String productRESOURCERetail_priceProductRESOURCERMBProductUnit_price = null;
        java.lang.String productSell_price = null;
        java.lang.String secondProductSell_price = null;
        java.lang.String secondProductUnit_price = null;
        java.lang.String secondProductProfit = null;
        java.lang.String tvRetailPriceAndroidStringRetail_priceAndroidStringRMBSecondProductUnit_price = null;
        java.lang.String tvSellPrice2AndroidStringRMBProductSell_price = null;

        // Mask 0x44 is the product bit 0x4 or the full-refresh bit 0x40. Example: after
        // setProduct() alone dirtyFlags is 0x4, so this block and the matching setText block run.
        // The 0x50, 0x42, 0x41, 0x48 and 0x60 blocks are skipped.
        if ((dirtyFlags & 0x44L) != 0) {



                // When product is null the getters are skipped, and Java string concatenation
                // turns each null part into the text "null".
                if (product != null) {
                    // read product.unit_price
                    productUnit_price = product.getUnit_price();
                    // read product.profit
                    productProfit = product.getProfit();
                    // read product.sell_price
                    productSell_price = product.getSell_price();
                }


                // read @string/retail_price
                productRESOURCERetail_priceProductRESOURCERMBProductUnit_price = tvRetailPrice2.getResources().getString(R.string.retail_price) + tvRetailPrice2.getResources().getString(R.string.RMB)
                + productUnit_price;
                // read @string/earn
                productRESOURCEEarnProductProfit = tvEarn.getResources().getString(R.string.earn)
                + productProfit;
                // read @string/RMB
                tvSellPrice2AndroidStringRMBProductSell_price = tvSellPrice2.getResources().getString(R.string.RMB)
                + productSell_price;
        }
        // Mask 0x50 is the second-product bit 0x10 or the full-refresh bit. The strings are built
        // the same way as above, using the second product's getters.
        if ((dirtyFlags & 0x50L) != 0) {



                if (secondProduct != null) {
                    // read secondProduct.sell_price
                    secondProductSell_price = secondProduct.getSell_price();
                    // read secondProduct.unit_price
                    secondProductUnit_price = secondProduct.getUnit_price();
                    // read secondProduct.profit
                    secondProductProfit = secondProduct.getProfit();
                }


                // read @string/RMB
                tvSellPriceAndroidStringRMBSecondProductSell_price = tvSellPrice.getResources().getString(R.string.RMB)
                + secondProductSell_price;
                // read @string/retail_price
                tvRetailPriceAndroidStringRetail_priceAndroidStringRMBSecondProductUnit_price = tvRetailPrice.getResources().getString(R.string.retail_price)
                + tvRetailPrice.getResources().getString(R.string.RMB)
                + secondProductUnit_price;
                // read @string/earn
                tvEarnAndroidStringEarnSecondProductProfit = tvUnitPrice.getResources().getString(R.string.earn)
                + secondProductProfit;
        }
        // Each listener block tests its own setter bit plus 0x40. A null listener is passed
        // straight to setOnClickListener.
        if ((dirtyFlags & 0x42L) != 0) {
            this.ivCover.setOnClickListener(productClickListener);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            this.ivAdd.setOnClickListener(addClickListener);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // The second product's earn text goes into tvUnitPrice, and its prices into
            // tvSellPrice and tvRetailPrice, which have no 2 suffix.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnitPrice, tvEarnAndroidStringEarnSecondProductProfit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSellPrice, tvSellPriceAndroidStringRMBSecondProductSell_price);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRetailPrice, tvRetailPriceAndroidStringRetail_priceAndroidStringRMBSecondProductUnit_price);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // Runs under the same mask as the block that built these strings, so they are the
            // values computed in this pass rather than the initial nulls.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvEarn, productRESOURCEEarnProductProfit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSellPrice2, tvSellPrice2AndroidStringRMBProductSell_price);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRetailPrice2, productRESOURCERetail_priceProductRESOURCERMBProductUnit_price);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.buyButton.setOnClickListener(buyClickListener);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.cartButton.setOnClickListener(cartClickListener);
        }
    }
    @NonNull
    public static ItemHomeRecommendRvBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this layout tag string. Any other tag, including
        // null, throws before a binding is built.
        if (!"layout/item_home_recommend_rv_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeRecommendRvBinding(bindingComponent, view);
    }
}

/*
 * Binds one promoted-product card: a ProductListBean fills four texts (unit name, sale price,
 * retail price, earnings), each made from resource strings and bean values. Two click listeners go
 * on the product image and the product name view. Each setter sets its own bit in dirtyFlags (see
 * the flag mapping) and requests a rebind, and invalidateAll sets bit 8. executeBindings takes and
 * clears the bits and applies each group only when its mask matches, so changing a listener does
 * not rewrite the texts.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.ui.widget.BaseTextView;

/**
 * 推广商品
 */
public class ItemBrandProductRvBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    /**
     * Four views without binding tags are found by id into slots 7 to 10; the other seven come
     * from their tags.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.product_fl, 7);
        viewIdMap.put(R.id.product_iv, 8);
        viewIdMap.put(R.id.buyingTime_tv, 9);
        viewIdMap.put(R.id.name_tv, 10);
    }

    @NonNull
    public final ImageView productImg;

    @NonNull
    public final TextView buyingTimeTv;

    @NonNull
    public final TextView earnTv;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final TextView priceTv;

    @NonNull
    public final FrameLayout productLayout;

    @NonNull
    public final ImageView productPic;

    @NonNull
    public final TextView retailPriceTv;

    @NonNull
    public final BaseTextView productNameTv;

    @NonNull
    public final TextView unitNameTv;

    /**
     * Product from setProduct; with null, each price text still gets its resource prefix followed
     * by "null", and unitNameTv receives null.
     */
    private ProductListBean product;

    private long dirtyFlags = -1;

    private View.OnClickListener productClickListener;

    private View.OnClickListener nameClickListener;

    public ItemBrandProductRvBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap);
        // productImg is the tagged image that receives productClickListener; productPic is found
        // by id and is only exposed as a field.
        this.productImg = (ImageView) bindings[5];
        this.productImg.setTag(null);
        this.buyingTimeTv = (TextView) bindings[9];
        this.earnTv = (TextView) bindings[4];
        this.earnTv.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameTv = (TextView) bindings[10];
        this.priceTv = (TextView) bindings[3];
        this.priceTv.setTag(null);
        this.productLayout = (FrameLayout) bindings[7];
        this.productPic = (ImageView) bindings[8];
        this.retailPriceTv = (TextView) bindings[2];
        this.retailPriceTv.setTag(null);
        this.productNameTv = (BaseTextView) bindings[6];
        this.productNameTv.setTag(null);
        this.unitNameTv = (TextView) bindings[1];
        this.unitNameTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is flag 3, the full-rebind bit, which is included in masks 12, 9 and 10.
            dirtyFlags = 8;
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

    public void setProductClickListener(@Nullable View.OnClickListener productClickListener) {
        this.productClickListener = productClickListener;
        synchronized (this) {
            // Bit 1 marks productClickListener and is checked by mask 9.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setNameClickListener(@Nullable View.OnClickListener nameClickListener) {
        this.nameClickListener = nameClickListener;
        synchronized (this) {
            // Bit 2 marks nameClickListener and is checked by mask 10.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    public void setProduct(@Nullable ProductListBean product) {
        this.product = product;
        synchronized (this) {
            // Bit 4 marks product and is checked by mask 12.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so bits set by a setter during this pass stay for the
        // next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String productSell_price = null;
        java.lang.String productUnit_price = null;
        android.view.View.OnClickListener productClickListener = this.productClickListener;
        java.lang.String productUnit_name = null;
        android.view.View.OnClickListener nameClickListener = this.nameClickListener;
        java.lang.String productProfit = null;
        java.lang.String productSellPrice = null;
        ProductListBean product = this.product;
        String concat = null;
        String costPrice = null;
        java.lang.String priceText = null;
        java.lang.String earnText = null;


        // 12 = 4 (product) | 8 (full rebind).
        if ((dirtyFlags & 12) != 0) {


            if (product != null) {
                // read product.sell_price
                productSell_price = product.getSell_price();
                // read product.unit_price
                productUnit_price = product.getUnit_price();
                // read product.unit_name
                productUnit_name = product.unit_name;
                // read product.profit
                productProfit = product.getProfit();
            }

            // productSellPrice holds only the RMB resource; the sale price itself is in
            // productSell_price and is joined on the next line.
            productSellPrice = this.priceTv.getResources().getString(R.string.RMB);
            priceText = productSellPrice + productSell_price;


            costPrice = this.retailPriceTv.getResources().getString(R.string.retail_price);
            java.lang.String rmbText = this.retailPriceTv.getResources().getString(R.string.RMB);
            // The retail text runs label, currency, value: a unit price of "99" gives the
            // retail_price resource, then the RMB resource, then "99".
            concat = costPrice + rmbText + productUnit_price;
            java.lang.String earnLabel = this.earnTv.getResources().getString(R.string.earn);
            // The earnings text is the earn resource followed by the profit value.
            earnText = earnLabel + productProfit;
        }
        // 9 = 1 (productClickListener) | 8 (full rebind).
        if ((dirtyFlags & 9) != 0) {
            this.productImg.setOnClickListener(productClickListener);
        }
        if ((dirtyFlags & 12) != 0) {
            TextViewBindingAdapter.setText(this.earnTv, earnText);
            TextViewBindingAdapter.setText(this.priceTv, priceText);
            TextViewBindingAdapter.setText(this.retailPriceTv, concat);
            TextViewBindingAdapter.setText(this.unitNameTv, productUnit_name);
        }
        // 10 = 2 (nameClickListener) | 8 (full rebind).
        if ((dirtyFlags & 10) != 0) {
            this.productNameTv.setOnClickListener(nameClickListener);
        }
    }

    @NonNull
    public static ItemBrandProductRvBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag includes the layout name for cases where the layout is shared across multiple
        // configurations. Allows for a quick failure in case the wrong binding is used.
        if (!"layout/item_brand_product_rv_0".equals(view.getTag())) {
            // Any other tag, including a null one, fails the equals test and ends here before a
            // binding is built.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.garrarex.app.databinding.ItemBrandProductRvBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): productClickListener
        flag 1 (0x2L): nameClickListener
        flag 2 (0x4L): product
        flag 3 (0x8L): null
    flag mapping end*/
}

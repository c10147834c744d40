/*
 * Binds a product row: a LinearLayout root and name and price TextViews found by binding tag, plus
 * a product image found by id. setProduct stores a ProductListBean, sets bit 1, notifies property
 * callbacks and requests a rebind, and invalidateAll sets bit 2. executeBindings replaces a null
 * name or price with a single space and prefixes the price with the RMB string resource. The image
 * is not written here.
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
import com.garrarex.app.bean.ProductListBean;

public class ItemOftenBuyProductRvBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Bit 1 is a new product and bit 2 a full rebind; -1 keeps all bits set until the first pass.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final TextView priceTv;
    @Nullable
    private ProductListBean mProduct;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final ImageView productIv;

    static {
        // The image is the one view located by id, at slot 3; slots 0 to 2 come from binding tags.
        sViewsWithIds.put(R.id.product_iv, 3);
    }

    public ItemOftenBuyProductRvBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceTv = (TextView) bindings[2];
        this.priceTv.setTag(null);
        this.nameTv = (TextView) bindings[1];
        this.nameTv.setTag(null);
        // Because it is found by id, the image keeps its tag.
        this.productIv = (ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    public void setProduct(@Nullable ProductListBean Product) {
        this.mProduct = Product;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ProductListBean product;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are read and cleared under one lock, so a product set afterwards triggers
            // a fresh pass rather than being lost.
            this.mDirtyFlags = 0;
        }
        boolean sell_priceProductNull = false;
        String sell_price = null;
        String pricePriceTvGetResourcesGetStringRMBSell_price = null;
        String nameProduct = null;
        String nameProduct2 = null;
        boolean nameProductNull = false;
        product = this.mProduct;
        // Mask 3 matches a new product or a full rebind.
        if ((dirtyFlags & 3) != 0) {
            // A null product leaves both price and name null, and the steps below turn them into
            // single spaces.
            if (product != null) {
                sell_price = product.getSell_price();
                nameProduct = product.name;
            }
            sell_priceProductNull = sell_price == null;
            nameProductNull = nameProduct == null;
            if ((dirtyFlags & 3) != 0) {
                if (sell_priceProductNull) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (nameProductNull) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // Null values become a single space. With a price of "12.50", the text is the RMB
            // resource string followed by 12.50; with no product, it is that string followed by
            // one space, and the name shows one space.
            String sell_priceProduct = sell_priceProductNull ? " " : sell_price;
            nameProduct2 = nameProductNull ? " " : nameProduct;
            pricePriceTvGetResourcesGetStringRMBSell_price = this.priceTv.getResources().getString(R.string.RMB) + sell_priceProduct;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.priceTv, pricePriceTvGetResourcesGetStringRMBSell_price);
            TextViewBindingAdapter.setText(this.nameTv, nameProduct2);
        }
    }

    @NonNull
    public static ItemOftenBuyProductRvBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Any other tag, or no tag at all, ends in the exception that reports the tag.
        if ("layout/item_often_buy_product_rv_0".equals(tag)) {
            return new ItemOftenBuyProductRvBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
}

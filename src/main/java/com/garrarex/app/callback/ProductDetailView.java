package com.garrarex.app.callback;

import com.garrarex.app.bean.ProductBean;

/**
 * showProductWithQuantity passes a product and a count, and showCartMessage returns the count as
 * a string.
 */
public interface ProductDetailView extends BaseView, RefreshableView {

    void showProduct(ProductBean product);

    void showPriceInfo(String errorMsg);

    void showProductWithQuantity(ProductBean bean, int count);

    void showCartMessage(String count);

    void showStockInfo(String comment);
}

package com.garrarex.app.callback;

import com.garrarex.app.bean.ProductBean;

/**
 * Product list screen with its own empty-state toggles and an int sort selector.
 */
public interface ProductListView extends BaseView, RefreshableView {

    void showProductList(ProductBean product);

    void showProductListError(String errorMsg);

    void showProductListEmpty();

    void hideProductListEmpty();

    void setSort(int i);
}

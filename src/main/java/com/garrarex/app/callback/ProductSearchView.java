package com.garrarex.app.callback;

import com.garrarex.app.bean.ProductBean;

/**
 * Search results come as a ProductBean, with show and hide toggles for the empty placeholder.
 */
public interface ProductSearchView extends BaseView, RefreshableView {

    void showSearchProductList(ProductBean product);

    void showSearchProductListEmpty();

    void hideSearchProductListEmpty();
}

/*
 * Joins BaseView and RefreshableView, adding a ProductBean callback and a show and hide pair for
 * the empty state.
 */
package com.garrarex.app.callback;

import com.garrarex.app.bean.ProductBean;

public interface ProductSearchView extends BaseView, RefreshableView {

    void showSearchProduct(ProductBean product);

    void showSearchEmpty();

    void hideSearchEmpty();
}

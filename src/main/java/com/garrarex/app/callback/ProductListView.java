/*
 * Joins BaseView and RefreshableView. It adds product, error and empty-toggle callbacks, and an
 * int-indexed notice for a cancelled collection.
 */
package com.garrarex.app.callback;

import com.garrarex.app.bean.ProductBean;

public interface ProductListView extends BaseView, RefreshableView {

    void showListProduct(ProductBean product);

    void showListError(String errorMsg);

    void showListEmpty();

    void hideListEmpty();

    void onCancelCollectionSuccess(int i);
}

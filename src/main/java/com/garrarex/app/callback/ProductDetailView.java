package com.garrarex.app.callback;

import com.garrarex.app.bean.ProductBean;

/**
 * carrCountRequest passes a product and a count, and carrCountResult returns the count as a
 * string.
 */
public interface ProductDetailView extends BaseView, RefreshableView {

    void showProductDetail(ProductBean product);

    void showProductDetailError(String errorMsg);

    void carrCountRequest(ProductBean bean, int count);

    void carrCountResult(String count);

    void showProductComment(String comment);
}

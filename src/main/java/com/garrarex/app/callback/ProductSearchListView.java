/*
 * ListDataView typed to ProductListBean and joined with RefreshableView, also receiving a whole
 * ProductBean separately.
 */
package com.garrarex.app.callback;

import com.garrarex.app.bean.ProductBean;
import com.garrarex.app.bean.ProductListBean;

public interface ProductSearchListView extends ListDataView<ProductListBean>, RefreshableView {

    void showSearchListProduct(ProductBean product);
}

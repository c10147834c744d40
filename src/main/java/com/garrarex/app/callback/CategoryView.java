/*
 * Joins BaseView and RefreshableView. Results come as a ProductBean plus a separate list of search
 * bars, and there are error and empty-state toggles.
 */
package com.garrarex.app.callback;

import com.garrarex.app.bean.CategoryBean;
import com.garrarex.app.bean.ProductBean;

import java.util.List;

public interface CategoryView extends BaseView, RefreshableView {

    void showCategoryProduct(ProductBean product);

    void showSearchBars(List<CategoryBean.SearchBarBean> searchBars);

    void showCategoryError(String errorMsg);

    void showCategoryEmpty();

    void hideCategoryEmpty();

}

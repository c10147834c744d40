package com.garrarex.app.callback;

import com.garrarex.app.bean.CategoryBean;
import com.garrarex.app.bean.ProductBean;

import java.util.List;

/**
 * The category list arrives as one ProductBean. Search bar entries come separately as a list.
 */
public interface CategoryView extends BaseView, RefreshableView {

    void showCategoryList(ProductBean product);

    void showSearchBar(List<CategoryBean.SearchBarBean> searchBars);

    void showCategoryListError(String errorMsg);

    void showCategoryListEmpty();

    void hideCategoryListEmpty();

}

/*
 * Backs a filter and product grid screen built on CategoryApi. It loads categories, brand letter
 * groups and pages of recommended products, and passes results and loading states to the HomeView.
 * Product paging keeps loadMode and pageIndex, which stay at 0 until refresh or loadMore sets
 * them. showLoadingError steps pageIndex back after a failed next-page load. buildFilterBundle
 * turns the chosen type, category and ids into a Bundle of strings.
 */
package com.garrarex.app.presenter;

import android.content.Context;
import android.os.Bundle;

import com.garrarex.app.api.CategoryApi;
import com.garrarex.app.bean.HomeRvBean;
import com.garrarex.app.bean.brand.CurrentLetterBean;
import com.garrarex.app.callback.HomeView;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.util.AppUtils;

import java.util.List;

public class FilterPresenter implements ListDataView<HomeRvBean> {

    private Context context;
    private HomeView view;
    private CategoryApi model;

    private int loadMode = 0;
    private int pageIndex = 0;

    public FilterPresenter(Context context, HomeView view){
        this.context = context;
        this.view = view;
        this.model = new CategoryApi(context);
    }

    public void loadProducts(String count){
        model.loadCategories(count, this);
    }

    /**
     * Letter results go to the view through a separate anonymous callback, so they never reach
     * this class's showListData, which handles products.
     */
    public void loadLetters(String id){
        model.searchBrands(id, new ListDataView<CurrentLetterBean>() {
            @Override
            public void showListData(List<CurrentLetterBean> list) {
                view.showCurrentLetters(list);
            }

            @Override
            public void showLoadingDialog() {
                view.showLoadingDialog();
            }

            @Override
            public void hideLoadingDialog() {
                view.hideLoadingDialog();
            }

            @Override
            public void showLoadingError(String msg) {
                view.showLoadingError(msg);
            }
        });
    }

    /**
     * page is passed to the model unchanged, along with loadMode and the reset pageIndex.
     */
    public void refresh(String page){
        loadMode = 1;
        pageIndex = 0;
        model.loadRecommendedProducts(loadMode, page, pageIndex, this);
    }

    public void loadMore(String page){
        loadMode = 2;
        pageIndex++;
        model.loadRecommendedProducts(loadMode, page, pageIndex, this);
    }

    /**
     * Joins list with commas. For example, productType 2, category "7" and ["a","b"] give
     * product_type "2", category "7" and brand "a,b". Type 3 stores the same text under
     * category-descendant, and any other type adds no joined key.
     */
    public Bundle buildFilterBundle(int productType, String categoryId, List<String> list) {
        Bundle bundle = new Bundle();
        bundle.putString("product_type", String.valueOf(productType));
        bundle.putString("category", categoryId);
        StringBuilder builder = new StringBuilder();
        for (String param : list) {
            builder.append(param);
            builder.append(",");
        }
        // Trims the trailing comma. With the single element "a", the builder holds "a," (length 2)
        // and becomes "a". An empty list leaves the builder empty.
        if (builder.length() > 1) {
            builder.delete(builder.length() - 1, builder.length());
        }
        switch (productType) {
            case 2:
                bundle.putString("brand", builder.toString());
                break;
            case 3:
                bundle.putString("category-descendant", builder.toString());
                break;
            default:
                break;
        }
        return bundle;
    }

    /**
     * Resolves the image paths through AppUtils with this presenter's context.
     */
    public List<String> resolveImagePaths(List<String> root_imgs){
        return AppUtils.resolvePaths(context, root_imgs);
    }

    @Override
    public void showListData(List<HomeRvBean> list) {
        view.showListData(list);
    }

    @Override
    public void showLoadingDialog() {
        view.showLoadingDialog();
    }

    @Override
    public void hideLoadingDialog() {
        view.hideLoadingDialog();
    }

    @Override
    public void showLoadingError(String msg) {
        view.showLoadingError(msg);
        // The error reaches the view before pageIndex is rolled back. Only a failed next-page load
        // is undone.
        if (loadMode == 2) {
            pageIndex--;
        }
    }
}

/*
 * Pages through all products for sharing and hands them to ShareGoodsAdapter, acting as the
 * ListDataView its own requests answer to. Because the constructor calls refresh at once, view and
 * adapter must already take calls while the presenter is being built. refresh and loadMore set
 * loadMode and pageIndex after a network check, and the callbacks read these same fields.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.api.SearchProductRequest;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.ui.adapter.ShareGoodsAdapter;
import com.garrarex.app.util.AppUtils;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.view.ShareGoodsView;

import java.util.List;

/**
 * Goods to share: every product, paged. The first page loads when the presenter is built.
 */
public class ShareGoodsPresenter implements ListDataView<ProductListBean> {

    private Context context;
    private ShareGoodsAdapter adapter;
    private ShareGoodsView view;
    private SearchProductRequest model;

    /**
     * Starts at 1 so that callbacks from the constructor's refresh see the refresh mode.
     */
    private int loadMode = 1;
    private int pageIndex;

    public ShareGoodsPresenter(Context context, ShareGoodsAdapter adapter, ShareGoodsView view) {
        this.context = context;
        this.adapter = adapter;
        this.view = view;
        this.model = new SearchProductRequest(context);
        refresh();
    }

    public void refresh() {
        if (checkNetwork()) {
            loadMode = 1;
            pageIndex = 0;
            // An empty search string is passed, so no keyword narrows the products.
            model.loadSearchResults(loadMode, pageIndex, "", this);
        }
    }

    public void loadMore() {
        if (checkNetwork()) {
            loadMode = 2;
            // pageIndex is moved before the request; showLoadingError moves it back on failure, so
            // for example a failed step from 1 to 2 returns to 1.
            pageIndex++;
            model.loadSearchResults(loadMode, pageIndex, "", this);
        }
    }

    /**
     * Downloads the product's forwarding pictures and returns their local paths. Must run off the
     * main thread.
     */
    public List<String> downloadPictures(ProductListBean product) {
        return AppUtils.resolvePaths(context, product.forwarding_imgs);
    }

    @Override
    public void showListData(List<ProductListBean> list) {
        // An empty result leaves the adapter's current products as they are.
        if (CollectionUtil.isNotEmpty(list)) {
            adapter.setProducts(list);
        }
    }

    @Override
    public void showLoadingDialog() {
        view.showProgress(loadMode);
    }

    @Override
    public void hideLoadingDialog() {
        view.onRefreshComplete();
    }

    @Override
    public void showLoadingError(String msg) {
        // A failed load more asks for the same page again next time.
        if (loadMode == 2) {
            pageIndex--;
        }
        view.showError(msg);
    }

    private boolean checkNetwork() {
        if (NetworkUtil.isNetworkAvailable(context)) {
            view.hideNetworkError();
            return true;
        }
        view.showNetworkError();
        // The indicator is stopped because no request will follow to call hideLoadingDialog.
        view.onRefreshComplete();
        return false;
    }
}

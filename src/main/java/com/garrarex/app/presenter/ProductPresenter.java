/*
 * Drives a paged product search list. search, refresh and loadMore first check connectivity and
 * then ask SearchProductRequest for a page, passing this presenter as the ListDataView that
 * receives the outcome. loadType (1 for a first page, 2 for an appended page) and page are shared
 * between those calls and the callbacks. loadMore raises page before the request, and
 * showLoadingError lowers it again when an append fails, so a retry asks for the same page.
 * Results go to ProductAdapter2, and the view switches its empty state. Selection and image
 * lookups index the repository's product list, so positions must match that list.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.api.SearchProductRequest;
import com.garrarex.app.bean.ProductBean;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.callback.ProductSearchView;
import com.garrarex.app.ui.adapter.ProductAdapter2;
import com.garrarex.app.util.AppUtils;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.NetworkUtil;

import java.util.List;

public class ProductPresenter implements ListDataView<ProductListBean> {

    private Context context;
    private ProductSearchView view;
    private SearchProductRequest repository;
    private ProductAdapter2 adapter;
    private int loadType = 1;
    private int page;

    public ProductPresenter(Context context, ProductSearchView view, ProductAdapter2 adapter) {
        this.context = context;
        this.view = view;
        this.adapter = adapter;
        // The repository also keeps the loaded products, which selectProduct, getImageUrls and
        // getProduct read by position.
        repository = new SearchProductRequest(context);
    }

    /**
     * 搜索对应商品
     */
    public void search(String condition) {
        // A new search starts again from the first page. No request is made when offline.
        if (checkNetwork()) {
            loadType = 1;
            page = 0;
            repository.loadSearchResults(loadType, page, condition, this);
        }
    }

    /**
     * 选择商品
     */
    public void selectProduct(int position) {
        // position indexes repository.getProducts(); an index outside that list makes List.get
        // throw.
        ProductListBean product = repository.getProducts().get(position);
        // Copies the list item's fields into a ProductBean for the view; price and supply channel
        // come through getters, the rest from public fields.
        ProductBean productBean = new ProductBean(product.product_id, product.name, product.icon_url, product.unit_name,
                product.id, product.brand_id, product.brand_name, product.supplier_id, product.supplier_name,
                product.supplier_icon, product.activity_id, product.is_market, product.stock, product.attribute_list, product.getSell_price(), product.getSupply_channel());
        view.showSearchProduct(productBean);
    }

    /**
     * 获取商品对应的转发图片列表
     */
    public List<String> getImageUrls(int position) {
        ProductListBean data = repository.getProducts().get(position);
        // Turns the item's forwarding image paths into the returned list through AppUtils.
        return AppUtils.resolvePaths(context, data.forwarding_imgs);
    }

    public void refresh(String condition) {
        if (checkNetwork()) {
            loadType = 1;
            page = 0;
            // The literal 0 matches page, which was just reset.
            repository.loadSearchResults(loadType, 0, condition, this);
        }

    }

    /**
     * Example: after a search, page is 0, so the first loadMore requests page 1; if that fails,
     * showLoadingError sets page back to 0 and the next loadMore asks for page 1 again.
     */
    public void loadMore(String condition) {
        if (checkNetwork()) {
            loadType = 2;
            page++;
            repository.loadSearchResults(loadType, page, condition, this);
        }
    }

    @Override
    public void showListData(List<ProductListBean> data) {
        // The adapter always gets the list, so an empty result clears the rows under the empty
        // state.
        adapter.setProducts(data);
        if (CollectionUtil.isNotEmpty(data)) {
            view.hideSearchEmpty();
        } else {
            view.showSearchEmpty();
        }
    }

    @Override
    public void showLoadingError(String msg) {
        // Only appends roll back, because a first-page load always starts from page 0.
        if (loadType == 2) {
            page--;
        }
        view.showToast(msg);
    }

    @Override
    public void showLoadingDialog() {
        // Passes the current loadType, 1 or 2, depending on which call started the request.
        view.showErrorCode(loadType);
    }

    @Override
    public void hideLoadingDialog() {
        view.showLoading();
    }

    /**
     * Online, it ends the refresh indicator and allows the request. Offline, it ends the load-more
     * indicator, calls showLoading and returns false, so page and loadType stay as they were.
     */
    private boolean checkNetwork() {
        boolean result;
        if (NetworkUtil.isNetworkAvailable(context)) {
            view.finishRefresh();
            result = true;
        } else {
            view.finishLoadMore();
            view.showLoading();
            result = false;
        }
        return result;
    }

    public ProductListBean getProduct(int position) {
        return repository.getProducts().get(position);
    }
}

/*
 * Loads the hot-product search results through HotProductRequest and passes the list and loading
 * states to a ProductSearchListView. It also turns a single ProductListBean into a ProductBean for
 * the view when one is chosen. Loading is skipped when there is no network. The presenter is the
 * ListDataView callback, so every result goes through showListData unchanged.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.api.HotProductRequest;
import com.garrarex.app.bean.ProductBean;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.callback.ProductSearchListView;
import com.garrarex.app.util.NetworkUtil;

import java.util.List;

/**
 * 商品搜索结果列表
 */

public class ProductListPresenter2 implements ListDataView<ProductListBean> {
    private ProductSearchListView view;
    private HotProductRequest model;
    private Context context;

    public ProductListPresenter2(Context context, ProductSearchListView view) {
        this.context = context;
        this.view = view;
        this.model = new HotProductRequest();
    }

    /**
     * 加载商品
     */
    public void loadProducts() {
        if (checkNetwork()) {
            // Only the context and this presenter are passed; the request takes no page or keyword
            // arguments.
            model.loadHotProducts(context, this);
        }
    }

    /**
     * 将列表商品转换为商品信息并交给界面
     * @param product ProductListBean
     */
    public void publishProduct(ProductListBean product) {
        // Builds a ProductBean from the list item's fields. Unlike the cart path in the home
        // presenter, it carries attribute_list and unit_name instead of joined SKU attributes, and
        // it takes price and supply channel through their getters.
        view.showSearchListProduct(new ProductBean(product.product_id, product.name,
                product.icon_url, product.unit_name, product.id,
                product.brand_id, product.brand_name, product.supplier_id,
                product.supplier_name, product.supplier_icon, product.activity_id,
                product.is_market, product.stock, product.attribute_list, product.getSell_price(),
                product.getSupply_channel()));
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
    public void showLoadingError(String errorMsg) {
        view.showLoadingError(errorMsg);
    }

    @Override
    public void showListData(List<ProductListBean> list) {
        view.showListData(list);
    }

    /**
     * 检查网络
     *
     * @return true 有网络， false 没有网络
     */
    private boolean checkNetwork() {
        // When offline, the load-more footer and loading dialog are closed, since no callback will
        // arrive.
        if (NetworkUtil.isNetworkAvailable(context)) {
            view.finishRefresh();
            return true;
        } else {
            view.finishLoadMore();
            view.hideLoadingDialog();
            return false;
        }
    }
}

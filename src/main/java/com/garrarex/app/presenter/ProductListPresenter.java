/*
 * Drives a favorites product list over CollectionApi. Loading, refreshing and loading more pass
 * through checkNetwork, then request a page with loadMode and pageIndex. showListData puts the
 * result into the FavoriteProductAdapter and switches the empty view on or off. Row methods read
 * model.getProducts() by position. addToCart sends deleteCollection for the product at that
 * position and, on success, tells the view which position was removed and checks again whether the
 * model's list is empty.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.api.CollectionApi;
import com.garrarex.app.bean.ProductBean;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.callback.ProductListView;
import com.garrarex.app.ui.adapter.FavoriteProductAdapter;
import com.garrarex.app.util.AppUtils;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.NetworkUtil;

import java.util.List;

public class ProductListPresenter implements ListDataView<ProductListBean> {

    private Context context;
    private FavoriteProductAdapter adapter;
    private CollectionApi model;
    private ProductListView view;

    /**
     * 1 marks a first-page load and 2 a next-page load. It is passed to showErrorCode and read by
     * showLoadingError.
     */
    private int loadMode = 1;
    private int pageIndex;

    public ProductListPresenter(Context context, ProductListView view, FavoriteProductAdapter adapter){
        this.context = context;
        this.view = view;
        this.adapter = adapter;
        this.model = new CollectionApi(context);
    }

    public void loadProducts(){
        if(checkNetwork()){
            loadMode = 1;
            pageIndex = 0;
            model.loadCollection(loadMode, pageIndex, this);
        }
    }

    /**
     * Copies the row's fields, including sell price and supply channel from their getters, into a
     * new ProductBean and hands it to the view.
     */
    public void selectProduct(int position){
        ProductListBean item = model.getProducts().get(position);
        ProductBean product = new ProductBean(item.product_id, item.name, item.icon_url,
                item.unit_name, item.id, item.brand_id, item.brand_name, item.supplier_id,
                item.supplier_name, item.supplier_icon, item.activity_id, item.is_market,
                item.stock, item.attribute_list, item.getSell_price(), item.getSupply_channel());
        view.showListProduct(product);
    }

    /**
     * Resolves the row's forwarding_imgs through AppUtils with this presenter's context.
     */
    public List<String> getImageUrls(int position){
        return AppUtils.resolvePaths(context, model.getProducts().get(position).forwarding_imgs);
    }

    public void refresh(){
        if(checkNetwork()){
            loadMode = 1;
            pageIndex = 0;
            model.loadCollection(loadMode, pageIndex, this);
        }
    }

    public void loadMore(){
        if(checkNetwork()){
            loadMode = 2;
            // pageIndex is raised before the request. showLoadingError lowers it if this page
            // fails.
            pageIndex++;
            model.loadCollection(loadMode, pageIndex, this);
        }
    }

    /**
     * Calls model.deleteCollection with the row's product_id. The view and adapter are updated
     * only from the callbacks.
     */
    public void addToCart(final int position){
        if(checkNetwork()){
            // position is read before the request, so it must be a valid index into
            // model.getProducts() at call time.
            model.deleteCollection(model.getProducts().get(position).product_id, new ItemView() {
                @Override
                public void showItem(Object item) {
                    view.onCancelCollectionSuccess(position);
                    // Checks the model's list after onCancelCollectionSuccess, so the empty view
                    // matches what the model holds once the removal has been reported.
                    if(CollectionUtil.isNotEmpty(model.getProducts())){
                        view.hideListEmpty();
                    }
                    else{
                        view.showListEmpty();
                    }
                }

                @Override
                public void showLoadingDialog() {
                    view.showErrorCode(0);
                }

                @Override
                public void hideLoadingDialog() {
                    view.showLoading();
                    // Redraws the adapter whenever loading ends for this request.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void showLoadingError(String msg) {
                    view.showListError(msg);
                }
            });
        }
    }

    public ProductListBean getProduct(int position) {
        return model.getProducts().get(position);
    }

    @Override
    public void showListData(List<ProductListBean> list) {
        // The adapter always gets the list, so an empty result clears the rows under the empty view.
        adapter.setItems(list);
        if(CollectionUtil.isNotEmpty(list)){
            view.hideListEmpty();
        }
        else{
            view.showListEmpty();
        }
    }

    @Override
    public void showLoadingError(String msg) {
        // Only a failed next page rolls pageIndex back, so a later loadMore retries it. For
        // example, a failed page 2 returns pageIndex to 1.
        if(loadMode==2){
            pageIndex--;
        }
        view.showToast(msg);
    }

    @Override
    public void showLoadingDialog() {
        view.showErrorCode(loadMode);
    }

    @Override
    public void hideLoadingDialog() {
        view.showLoading();
    }

    /**
     * Called before each request; when it returns false no request is sent.
     */
    private boolean checkNetwork(){
        if(NetworkUtil.isNetworkAvailable(context)){
            view.finishRefresh();
            return true;
        }
        else{
            view.finishLoadMore();
            view.showLoading();
            return false;
        }
    }
}

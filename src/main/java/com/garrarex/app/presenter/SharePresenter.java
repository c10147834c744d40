/*
 * Loads share preview data for a product hash id through ProductShareRepository, only when a
 * network is available, and passes the resulting ShareProductBean to the view. getShareProduct
 * reads the same product back from the repository.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.api.ProductShareRepository;
import com.garrarex.app.bean.ShareProductBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.callback.ShareView;

public class SharePresenter implements ItemView {
    private Context context;
    private ProductShareRepository model;
    private ShareView view;

    public SharePresenter(Context context, ShareView view) {
        this.context = context;
        model = new ProductShareRepository(context);
        this.view = view;
    }

    public void share(String hashId) {
        if(isNetworkAvailable()) {
            model.loadSharePreview(hashId, this);
        }
    }

    @Override
    public void showItem(Object data) {
        view.showLoading();
        view.showShareProduct((ShareProductBean) data);
    }

    @Override
    public void showLoadingError(String msg) {
        view.showToast(msg);
    }

    @Override
    public void showLoadingDialog() {
        view.showErrorCode(0);
    }

    @Override
    public void hideLoadingDialog() {
        view.showLoading();
    }

    /**
     * With no network, the view's finishLoadMore and showLoading are called and share makes no
     * request; with one, finishRefresh is called first.
     */
    private boolean isNetworkAvailable() {
        if (com.garrarex.app.util.NetworkUtil.isNetworkAvailable(context)) {
            view.finishRefresh();
            return true;
        }

        view.finishLoadMore();
        view.showLoading();
        return false;
    }

    public ShareProductBean getShareProduct() {
        return model.getProduct();
    }
}

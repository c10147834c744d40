/*
 * Loads brand data through BrandApi and hands every callback straight to the BrandView, so the
 * presenter keeps no list or paging state. loadBrands checks the network first. When a network is
 * available, the view's refresh is finished and the request is made. Otherwise load-more is
 * finished, the loading dialog is hidden and nothing is sent.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.api.BrandApi;
import com.garrarex.app.bean.brand.BrandBean;
import com.garrarex.app.callback.BrandView;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.util.NetworkUtil;

public class BrandPresenter implements ItemView<BrandBean> {

    private Context context;
    private BrandApi model;
    private BrandView view;

    public BrandPresenter(Context context, BrandView view){
        this.context = context;
        this.view = view;
        this.model = new BrandApi(context);
    }

    public void loadBrands(){
        if(checkNetwork()){
            model.loadBrands(this);
        }
    }

    @Override
    public void showItem(BrandBean item) {
        view.showItem(item);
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

    /**
     * Returns false without contacting the model when NetworkUtil reports no network.
     */
    private boolean checkNetwork(){
        if(NetworkUtil.isNetworkAvailable(context)){
            view.finishRefresh();
            return true;
        }
        else{
            view.finishLoadMore();
            view.hideLoadingDialog();
            return false;
        }
    }
}

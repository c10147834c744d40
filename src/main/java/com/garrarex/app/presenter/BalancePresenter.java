/*
 * Feeds a wallet balance screen from WalletApi, with no network check before requests. refresh and
 * loadMore set loadMode and pageIndex, then call loadWallet with this presenter as the callback.
 * showItem gives the balance text to the view and the bean's detail list to the adapter.
 * showLoadingError steps pageIndex back after a failed next-page load.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.api.WalletApi;
import com.garrarex.app.bean.BalanceBean;
import com.garrarex.app.callback.CouponView;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.ui.adapter.BalanceAdapter;

public class BalancePresenter implements ItemView<BalanceBean> {

    private WalletApi model;
    private CouponView view;
    private BalanceAdapter adapter;

    private int loadMode = 1;
    private int pageIndex;

    public BalancePresenter(Context context, CouponView view, BalanceAdapter adapter){
        this.view = view;
        this.adapter = adapter;
        this.model = new WalletApi(context);
    }

    /**
     * Works the same as refresh and requests the first page.
     */
    public void loadBalance(){
        refresh();
    }

    public void refresh(){
        loadMode = 1;
        pageIndex = 0;
        // The page argument is the literal 0, which matches the pageIndex just reset.
        model.loadWallet(loadMode, 0, this);
    }

    public String getBalanceText(){
        return model.getBalanceText();
    }

    public void loadMore(){
        loadMode = 2;
        // pageIndex is raised before the request and lowered again by showLoadingError if that
        // page fails.
        pageIndex++;
        model.loadWallet(loadMode, pageIndex, this);
    }

    @Override
    public void showItem(BalanceBean item) {
        // Reads the balance text from the model when the callback arrives, not from item.
        view.showCouponError(getBalanceText());
        adapter.setDetails(item.finace_detail_list);
    }

    @Override
    public void showLoadingDialog() {
        view.showErrorCode(loadMode);
    }

    @Override
    public void hideLoadingDialog() {
        view.showLoading();
    }

    @Override
    public void showLoadingError(String msg) {
        if (loadMode == 2) {
            pageIndex--;
        }
        view.showToast(msg);
    }
}

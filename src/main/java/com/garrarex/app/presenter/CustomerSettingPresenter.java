/*
 * Loads the customer's settings from CustomerApi as soon as the presenter is built, and lets the
 * view upload a WeChat QR value. Both results are CustomerSettingBean, but they go to different
 * view methods.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.api.CustomerApi;
import com.garrarex.app.bean.CustomerSettingBean;
import com.garrarex.app.callback.CustomerSettingSaveView;
import com.garrarex.app.callback.ItemView;

public class CustomerSettingPresenter implements ItemView<CustomerSettingBean> {
    private CustomerApi model;
    private CustomerSettingSaveView view;

    public CustomerSettingPresenter(Context context, CustomerSettingSaveView view) {
        this.view = view;
        model = new CustomerApi(context);

        loadSetting();
    }

    /**
     * Loaded settings reach view.saveCustomerSetting through this inner callback. saveSetting's
     * upload result comes back through the presenter's own showItem and then view.showItem, so the
     * two outcomes stay apart.
     */
    private void loadSetting() {
        model.loadCustomerSettings(new ItemView<CustomerSettingBean>() {
            @Override
            public void showItem(CustomerSettingBean data) {
                view.saveCustomerSetting(data);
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
            public void showLoadingError(String error) {
                view.showLoadingError(error);
            }
        });
    }

    public void saveSetting(String wxCard) {
        model.uploadWechatQr(wxCard, this);
    }

    @Override
    public void showItem(CustomerSettingBean data) {
        view.showItem(data);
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
    public void showLoadingError(String error) {
        view.showLoadingError(error);
    }
}

package com.garrarex.app.callback;

import com.garrarex.app.bean.CustomerSettingBean;

/**
 * Extends LoadingView rather than BaseView, so its toast is declared here as showSettingInfo.
 */
public interface CustomerSettingView extends LoadingView {

    void showCustomerSetting(CustomerSettingBean settings);

    void showSettingSaved(String result);

    void showSettingError(String errorMsg);

    void hideSettingLoading();

    void showSettingInfo(String toast);
}

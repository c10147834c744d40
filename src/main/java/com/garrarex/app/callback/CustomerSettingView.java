package com.garrarex.app.callback;

import com.garrarex.app.bean.CustomerSettingBean;

/**
 * Extends LoadingView rather than BaseView, so showToast has to be declared here.
 */
public interface CustomerSettingView extends LoadingView {

    void showSetting(CustomerSettingBean settings);

    void showSettingResult(String result);

    void showSettingError(String errorMsg);

    void showSettingLoading();

    void showToast(String toast);
}

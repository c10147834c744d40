package com.garrarex.app.callback;

/**
 * Account screen callbacks. State is a boxed Boolean, so it can be null; results come as strings.
 */
public interface AccountView extends BaseView, RefreshableView {

    void showAccountState(Boolean state);

    void showAccountResult(String status, String data);

    void showAccountError(String errorMsg);

    void showAccountInfo(String status, String msg);

    void showFundPrice(String fundPrice);

    void showEmptyNum();

    void hideEmptyNum();

    void showNotLoad();
}

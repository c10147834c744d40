/*
 * Builds on LoadingView rather than BaseView, adding refresh endings and calls for status, info,
 * error and empty.
 */
package com.garrarex.app.callback;

public interface CustomerView extends LoadingView, RefreshableView{

    void showCustomerStatus(boolean res, String newStatus);

    void showCustomerInfo(String toastMsg);

    void showCustomerError(String errorMsg);

    void showCustomerEmpty();

}

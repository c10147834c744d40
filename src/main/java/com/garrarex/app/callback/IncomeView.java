/*
 * Joins BaseView and RefreshableView. It receives an IncomeBean and a Boolean flag, and has status
 * and data results, error, detail and info messages, and its own show and hide loading pair.
 */
package com.garrarex.app.callback;

import com.garrarex.app.bean.IncomeBean;

public interface IncomeView extends BaseView, RefreshableView{

    void showIncome(IncomeBean incom);

    void showWithdrawEnabled(Boolean autoWithdraw);

    void showIncomeResult(String status, String data);

    void showIncomeError(String errorMsg);

    void showIncomeDetail(String errorMsg, String toastMsg);

    void showIncomeInfo(String errorMsg);

    void showIncomeLoading();

    void hideIncomeLoading();

}

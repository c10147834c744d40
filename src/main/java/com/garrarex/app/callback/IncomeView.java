package com.garrarex.app.callback;

import com.garrarex.app.bean.IncomeBean;

/**
 * Withdrawal and income screen. Loading has its own show and over pair, separate from BaseView's
 * showLoading.
 */
public interface IncomeView extends BaseView, RefreshableView{

    void showWithdraw(IncomeBean incom);

    void showAutoWithdraw(Boolean autoWithdraw);

    void showIncomResult(String status, String data);

    void showIncomError(String errorMsg);

    void showTransferInfo(String errorMsg, String toastMsg);

    void showIncomeInfo(String errorMsg);

    void showinocomloading();

    void showIncomeLoadingOver();

}

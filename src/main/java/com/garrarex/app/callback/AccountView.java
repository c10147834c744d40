/*
 * Callback contract joining BaseView and RefreshableView, with withdraw, bank, transfer, amount,
 * empty and retry calls.
 */
package com.garrarex.app.callback;

public interface AccountView extends BaseView, RefreshableView {

    void showAutoWithdraw(Boolean state);

    void showWithdrawResult(String status, String data);

    void showBankInfo(String errorMsg);

    void showTransferInfo(String status, String msg);

    void showAmount(String fundPrice);

    void showEmpty();

    void hideEmpty();

    void showRetry();
}

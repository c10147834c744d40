/*
 * Base callbacks taking a toast string and an integer error code, plus a loading call.
 */
package com.garrarex.app.callback;

public interface BaseView {

    void showToast(String toast);

    void showErrorCode(int errCode);

    void showLoading();
}

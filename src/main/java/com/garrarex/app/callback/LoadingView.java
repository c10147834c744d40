/*
 * Loading-dialog show and hide calls plus an error message, shared by the item and list views.
 */
package com.garrarex.app.callback;

public interface LoadingView {

    void showLoadingDialog();

    void hideLoadingDialog();

    void showLoadingError(String errorMsg);
}

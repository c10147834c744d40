package com.garrarex.app.view;

/**
 * Poster share screen. Unlike callback.ShareView, showLoading shows the progress dialog and
 * hideLoading hides it.
 */
public interface ShareView {

    void showData(Object obj);

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void showNetworkError();

    void hideNetworkError();
}

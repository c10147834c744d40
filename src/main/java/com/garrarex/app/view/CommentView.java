package com.garrarex.app.view;

/**
 * Order comment screen. The page itself is a web page, so only loading, errors, reloading and the
 * network banner are called back.
 */
public interface CommentView {

    void showProgress();

    void hideProgress();

    void showError(String error);

    void reloadPage(Object result);

    void showNetworkError();

    void hideNetworkError();
}

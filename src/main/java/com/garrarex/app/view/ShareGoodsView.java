package com.garrarex.app.view;

/**
 * Share goods list screen with pull to refresh, load more and the network banner.
 */
public interface ShareGoodsView {

    void onRefresh();

    void onLoadMore();

    void showProgress(int requestTag);

    void onRefreshComplete();

    void showError(String error);

    void showNetworkError();

    void hideNetworkError();
}

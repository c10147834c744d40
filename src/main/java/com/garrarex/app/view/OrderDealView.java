package com.garrarex.app.view;

/**
 * Transaction order list screen with pull to refresh, load more, an empty state and the order
 * actions.
 */
public interface OrderDealView {

    void showEmptyView(Boolean isEmpty);

    void openPayment(String orderId, String payGroup);

    void onOrderAction(String action, String orderId);

    void onNoMoreData();

    void onDataLoaded(String result);

    void showList();

    void showToast(String msg);

    void onDataEmpty();

    void showProgress(int requestTag);

    void onRefreshComplete();

    void showError(String error);

    void showNetworkError();

    void hideNetworkError();
}

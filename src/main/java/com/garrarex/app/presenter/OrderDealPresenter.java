/*
 * Loads the trade-order list page by page into OrderDealAdapter and serves as the ListDataView the
 * request reports back to. loadData, refresh and loadMore each check the network, set loadMode and
 * page, and then call requestData. The callbacks read the same loadMode and page fields to drive
 * progress, undo a failed page step and toggle the empty view.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.api.OrderListModel;
import com.garrarex.app.bean.OrderListBean;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.ui.adapter.OrderDealAdapter;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.view.OrderDealView;

import java.util.List;

/**
 * 交易订单列表
 */
public class OrderDealPresenter implements ListDataView<OrderListBean> {

    private OrderDealView view;

    private Context context;

    private OrderListModel model;

    private OrderDealAdapter adapter;

    //for load more and  pull to refresh
    private int page = 0;

    // every order status
    private String statusFilter = "1,2,3,4,5,6,7";

    // load mode: 0 initial, 1 refresh, 2 load more
    private int loadMode = 0;

    public OrderDealPresenter(Context context, OrderDealView view, OrderDealAdapter adapter) {
        this.view = view;
        this.context = context;
        this.model = new OrderListModel(context);
        this.adapter = adapter;
    }

    public void loadData() {
        if (checkNetwork()) {
            loadMode = 0;
            page = 0;
            requestData();
        }
    }

    public void refresh() {
        if (checkNetwork()) {
            loadMode = 1;
            page = 0;
            requestData();
        }
    }

    public void loadMore() {
        if (checkNetwork()) {
            loadMode = 2;
            // showLoadingError steps the page back when the load more fails.
            page = page + 1;
            requestData();
        }
    }

    /**
     * With no network nothing is requested and page stays as it was; onRefreshComplete stops any
     * running refresh indicator.
     */
    private boolean checkNetwork() {
        if (NetworkUtil.isNetworkAvailable(context)) {
            view.hideNetworkError();
            return true;
        }
        view.showNetworkError();
        view.onRefreshComplete();
        return false;
    }

    private void requestData() {
        model.loadOrders(loadMode, statusFilter, 0, page, this);
    }

    @Override
    public void showLoadingDialog() {
        // The view gets loadMode so it can pick which progress to show for initial, refresh or
        // more.
        view.showProgress(loadMode);
    }

    @Override
    public void hideLoadingDialog() {
        view.onRefreshComplete();
    }

    @Override
    public void showLoadingError(String errorMsg) {
        if (loadMode == 2) {
            // On page 2, loadMore asks for 3; if that fails, page returns to 2, so the next
            // loadMore asks for 3 again.
            page--;
        }
        view.showError(errorMsg);
    }

    @Override
    public void showListData(List<OrderListBean> orderListBeen) {
        view.onRefreshComplete();
        if (CollectionUtil.isNotEmpty(orderListBeen)) {
            // setOrders replaces the adapter's whole list with this result.
            adapter.setOrders(orderListBeen);
            view.showEmptyView(false);
        } else {
            // An empty result shows the empty view in any load mode.
            view.showEmptyView(true);
        }
    }
}

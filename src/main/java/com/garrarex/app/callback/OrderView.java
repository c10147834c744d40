package com.garrarex.app.callback;

import com.garrarex.app.bean.OrderListBean;

import java.util.List;

/**
 * showOrders pairs the list with a Boolean state. The empty placeholder is toggled by
 * showOrderEmpty and hideOrderEmpty.
 */
public interface OrderView extends BaseView, RefreshableView {

    void showOrderFlag(Boolean state);

    void showOrders(Boolean state, List<OrderListBean> orderLists);

    void showOrderResult(String status, String data);

    void showOrderError(String errorMsg);

    void showOrderActionInfo(String status, String msg);

    void showOrderInfo2(String errorMsg);

    void showOrderEmpty();

    void hideOrderEmpty();
}

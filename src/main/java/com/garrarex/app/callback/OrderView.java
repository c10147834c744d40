package com.garrarex.app.callback;

import com.garrarex.app.bean.OrderListBean;

import java.util.List;

/**
 * showOrderList pairs the list with a Boolean state. The empty placeholder is toggled by
 * showOrderEmpty and hideOrderEmpty.
 */
public interface OrderView extends BaseView, RefreshableView {

    void showOrderState(Boolean state);

    void showOrderList(Boolean state, List<OrderListBean> orderLists);

    void showOrderResult(String status, String data);

    void showOrderError(String errorMsg);

    void showOrderInfo(String status, String msg);

    void showErrorInfo(String errorMsg);

    void showOrderEmpty();

    void hideOrderEmpty();
}

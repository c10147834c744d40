package com.garrarex.app.callback;

import com.garrarex.app.bean.OrderDetailBean;

import java.util.List;

/**
 * Order detail screen. Order info and its action list arrive together in showOrderInfo, while
 * product info and the full detail each have their own call.
 */
public interface OrderDetailView extends BaseView{

    void showOrderInfo(OrderDetailBean.OrderInfoBean orderInfo, List<OrderDetailBean.OrderInfoBean.ActionListBean> actionList);

    void showOrderActionResult(String status, String data);

    void showOrderDetailResult(String status, String msg);

    void showOrderDetailError(String errorMsg);

    void showOrderProduct(OrderDetailBean.ProductInfoBean productInfo);

    void showOrderDetail(OrderDetailBean orderDetail);

    void showOrderDetailLoading();

    void hideOrderDetailLoading();

    void refreshOrderDetail();
}

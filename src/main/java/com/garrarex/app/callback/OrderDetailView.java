package com.garrarex.app.callback;

import com.garrarex.app.bean.OrderDetailBean;

import java.util.List;

/**
 * Order detail screen. Order info and its action list arrive together in showOrderData, while
 * product info and the full detail each have their own call.
 */
public interface OrderDetailView extends BaseView{

    void showOrderData(OrderDetailBean.OrderInfoBean orderInfo, List<OrderDetailBean.OrderInfoBean.ActionListBean> actionList);

    void showAction(String status, String data);

    void showRefuseOrder(String status, String msg);

    void showErrorMsg(String errorMsg);

    void showProductInfo(OrderDetailBean.ProductInfoBean productInfo);

    void showOrderDetail(OrderDetailBean orderDetail);

    void showOrderLoading();

    void hideOrderLoading();

    void showOrderEmpty();
}

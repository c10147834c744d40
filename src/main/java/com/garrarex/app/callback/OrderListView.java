/*
 * Raw ItemView and RefreshableView. It adds a list callback typed to HomeRvBean, plus error and
 * empty.
 */
package com.garrarex.app.callback;

import com.garrarex.app.bean.HomeRvBean;

import java.util.List;

public interface OrderListView extends ItemView, RefreshableView{

    void showOrderList(List<HomeRvBean> orderList);

    void showOrderListError(String errorMsg);

    void showOrderListEmpty();
}

package com.garrarex.app.callback;

import com.garrarex.app.bean.SubmitOrderBean;

/**
 * The order and its customer part are passed separately. The submit loading has its own show and
 * hide pair.
 */
public interface SubmitOrderView extends BaseView {

    void showOrderInfo(SubmitOrderBean order, SubmitOrderBean.CustomerBean customer);

    void showSubmitOrderResult(String status, String data);

    void showSubmitOrderLoading();

    void hideSubmitOrderLoading();
}

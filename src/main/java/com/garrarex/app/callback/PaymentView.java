/*
 * Extends BaseView. A PaymentBean arrives first, WeChat parameters come with an order id, and a
 * result pairs the id with an error code.
 */
package com.garrarex.app.callback;

import com.garrarex.app.bean.PaymentBean;
import com.garrarex.app.bean.payment.WXBean;

public interface PaymentView extends BaseView{

    void showPayment(PaymentBean payment);

    void showWeChatPay(String ywOrderId, WXBean.JsApiParamerBean wxInfo);

    void showPaymentResult(String ywOrderId, String errorCode);

    void showPayError(String errorMsg);
}

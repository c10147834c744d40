/*
 * Loads the payment methods for an order into a PaymentView and PaymentAdapter and submits the
 * selected one. loadPaymentInfo makes the presenter the callback, so showItem receives the
 * PaymentBean. pay then reads the method list the model holds, picks the checked item, submits it,
 * and dispatches the result by payment type.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.garrarex.app.api.PaymentApi;
import com.garrarex.app.bean.PaymentBean;
import com.garrarex.app.bean.payment.WXBean;
import com.garrarex.app.bean.payment.ZFBBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.callback.PaymentView;
import com.garrarex.app.callback.ResultView;
import com.garrarex.app.ui.adapter.PaymentAdapter;
import com.garrarex.app.util.CollectionUtil;

/**
 * 支付界面
 */

public class PaymentPresenter implements ItemView {

    private PaymentView view;

    private PaymentApi model;

    private PaymentAdapter adapter;

    public PaymentPresenter(Context context, PaymentView view, PaymentAdapter adapter) {
        this.view = view;
        this.model = new PaymentApi(context);
        this.adapter = adapter;
    }


    /**
     * 下单时支付方式
     */

    public void loadPaymentInfo(String orderId, String orderCode) {
        model.loadPayment(orderId, orderCode, this);
    }

    /**
     * Pays with the selected payment method
     */
    public void pay(String orderId, String orderCode) {

        //find the selected payment item
         PaymentBean.PaymentListBean selectedPaymentItem = null;
         // The last item whose is_check equals 1 wins; if none is checked, null is submitted.
         for (PaymentBean.PaymentListBean paymentItem : model.getPayment().getPaymentList()) {
             if (paymentItem.getIs_check() == 1) {
                 selectedPaymentItem = paymentItem;
             }
         }

        //pay payment
        model.submitPayment(orderId, selectedPaymentItem, orderCode, new ResultView() {
            @Override
            public void showLoadingDialog() {
                view.showErrorCode(0);
            }

            @Override
            public void hideLoadingDialog() {
                view.showLoading();
            }

            @Override
            public void showLoadingError(String errorMsg) {
                view.showToast(errorMsg);
            }

            // The first parameter carries the result bean, and path selects its type. path must be
            // non-null, and any value other than WX, ACCOUNT or ALIPAY does nothing after
            // showLoading.
            @Override
            public void showResult(Object orderId, String source, String path) {
                view.showLoading();
                // dispatch by payment type
                if (path.equals("WX")) {
                    WXBean wxBean = (WXBean) orderId;
                    Gson gson = new Gson();
                    // The WeChat parameters are passed both as Gson JSON text and as the object
                    // itself.
                    String jsApiParamer = gson.toJson(wxBean.getJsApiParamer());
                    view.showWeChatPay(jsApiParamer, wxBean.getJsApiParamer());
                } else if (path.equals("ACCOUNT")) {
                    PaymentBean.PaymentResultBean paymentResultBean = (PaymentBean.PaymentResultBean) orderId;
                    // For account payment, only the total_account value goes on to the view.
                    view.showPayError(paymentResultBean.getTotal_account());
                } else if (path.equals("ALIPAY")) {
                    ZFBBean zfbBean = (ZFBBean) orderId;
                    // For Alipay, the alipay string is passed along with source.
                    String zfbParamer = zfbBean.getAlipay();
                    view.showPaymentResult(source, zfbParamer);
                }
            }
        });
    }



    @Override
    public void showItem(Object paymentBean) {
        PaymentBean paymentBean1= (PaymentBean) paymentBean;
        view.showPayment(paymentBean1);
        // The bean is always shown, but the adapter gets the list, together with the user's
        // account value, only when the list is non-empty.
        if(CollectionUtil.isNotEmpty(paymentBean1.getPaymentList())){
            adapter.setPayments(paymentBean1.getPaymentList(),paymentBean1.getUser_account());
        }
    }

    @Override
    public void showLoadingDialog() {
        view.showErrorCode(0);
    }

    @Override
    public void hideLoadingDialog() {
        view.showLoading();
    }

    @Override
    public void showLoadingError(String errorMsg) {
        view.showToast(errorMsg);
    }
}

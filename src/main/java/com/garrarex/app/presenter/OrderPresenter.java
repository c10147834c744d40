/*
 * Backs an order submission screen. loadOrder fetches a group order through OrderApi, and showItem
 * puts it on the view and adapter and records whether the customer has an address. submitOrder
 * depends on that flag, so it proceeds only after a load has completed, and it reads the loaded
 * order back from model.getSubmitOrder() to build the payment JSON. In all three callbacks,
 * showLoadingDialog maps to view.showErrorCode(0), hideLoadingDialog to view.showLoading() and
 * errors to a toast.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.garrarex.app.api.OrderApi;
import com.garrarex.app.bean.PaySubmitBean;
import com.garrarex.app.bean.SubmitOrderBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.callback.ResultView;
import com.garrarex.app.callback.SubmitOrderView;
import com.garrarex.app.ui.adapter.SubmitOrderAdapter;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderPresenter implements ItemView {
    private OrderApi model;
    private SubmitOrderView view;
    private SubmitOrderAdapter adapterView;
    private boolean hasAddress;

    public OrderPresenter(Context context, SubmitOrderView view, SubmitOrderAdapter adapterView) {
        this.view = view;
        model = new OrderApi(context);
        this.adapterView = adapterView;
    }

    public void loadOrder(String id) {
        model.loadGroupOrder(id, this);
    }

    /**
     * showResult calls view.showSubmitLoading; the result data, order id and pay type passed to it
     * are not used here.
     */
    public void payOrder(String group_order_id, String payType) {
        model.joinGroup(group_order_id, payType, new ResultView() {
            @Override
            public void showResult(Object data, String orderId, String payType) {
                view.showSubmitLoading();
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
            public void showLoadingError(String message) {
                view.showToast(message);
            }
        });
    }

    public void submitOrder(String addressId, String payType) {
        // hasAddress is false until showItem has run with a customer address, so submitting before
        // a load, or for a customer without an address, only calls view.hideSubmitLoading.
        if(!hasAddress) {
            view.hideSubmitLoading();
            return;
        }

        model.getSubmitOrder();
        // Builds one PaySubmitBean per order with its remark, its id and one DetailBean per
        // product (detail id and product remark). For example, two orders with three and one
        // products give a two-element list holding three and one details, which Gson serializes to
        // a JSON array.
        List<PaySubmitBean> paySubmitBeanList = new ArrayList<>();
        for (int i = 0; i < model.getSubmitOrder().getOrder_list().size(); i++) {
            List<PaySubmitBean.DetailBean> detailBeans = new ArrayList<>();
            for (int j = 0; j < model.getSubmitOrder().getOrder_list().get(i).getProduct_list().size(); j++) {
                detailBeans.add(new PaySubmitBean.DetailBean(model.getSubmitOrder().getOrder_list().get(i).getProduct_list().get(j).getDetail_id(), model.getSubmitOrder().getOrder_list().get(i).getProduct_list().get(j).getProduct_remark()));
            }
        paySubmitBeanList.add(new PaySubmitBean(model.getSubmitOrder().getOrder_list().get(i).getRemark(), model.getSubmitOrder().getOrder_list().get(i).getId(), detailBeans));
     }
        String orderJson = new Gson().toJson(paySubmitBeanList);

        model.submitOrder(addressId, payType, orderJson, new ResultView() {
            @Override
            public void showResult(Object data, String orderId, String payType) {
                // The total shown comes from the loaded order, not from the submit response.
                view.showSubmitResult(addressId, String.valueOf(model.getSubmitOrder().getTotal_price()));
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
            public void showLoadingError(String message) {
                view.showToast(message);
            }
        });


    }

    @Override
    public void showItem(Object data) {
        view.showLoading();
        SubmitOrderBean order = (SubmitOrderBean) data;
        view.showSubmitOrder(order, order.getCustomer());
        // The address flag is read from the customer of the order just loaded, so each reload
        // resets it. The adapter is updated only when the order list is non-empty, and otherwise
        // keeps its previous orders.
        hasAddress = StringUtil.isNotEmpty(order.getCustomer().getAddress());
        if(CollectionUtil.isNotEmpty(order.getOrder_list())) {
            adapterView.setOrders(order.getOrder_list());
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
    public void showLoadingError(String message) {
        view.showToast(message);
    }
}

package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.R;
import com.garrarex.app.api.OrderApi2;
import com.garrarex.app.bean.OrderDetailBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.callback.OrderDetailView;
import com.garrarex.app.callback.ResultView;
import com.garrarex.app.util.StringUtil;

/**
 * 订单详情
 */
public class OrderDetailPresenter implements ItemView {

    // View with some callback
    private OrderDetailView view;

    private Context context;

    // Model with data requests
    private OrderApi2 model;

    /**
     * The presenter is the callback for its own detail request, so loadOrderDetail results come
     * back through showItem and the loading methods below.
     */
    public OrderDetailPresenter(Context context, OrderDetailView view) {
        this.view = view;
        this.context = context;
        this.model = new OrderApi2(context);
    }

    /**
     * Load order detail with order id
     *
     * @param orderId    for load single order's detail.
     */
    public void loadOrderDetail(String orderId) {
        model.getOrderDetail(orderId, this);
    }

    /**
     * The order detail load successful and the data deal
     *
     * @param detailBean the order detail bean with something of order
     */
    @Override
    public void showItem(Object detailBean) {
        view.showLoading();
        // The model must hand back an OrderDetailBean here; any other type fails this cast.
        OrderDetailBean bean = (OrderDetailBean) detailBean;
        // show detail info and order info and order product
        view.showOrderDetail(bean);
        // The order info must be non-null, since it is read twice before the product list is
        // shown.
        view.showOrderInfo(bean.getOrder_info(), bean.getOrder_info().getAction_list());
        view.showOrderProduct(bean.getProduct_info());
    }

    @Override
    public void showLoadingDialog() {
        // Every request here reports code 0, not a load mode.
        view.showErrorCode(0);
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void showLoadingError(String errorMsg) {
        view.showToast(errorMsg);
    }

    /**
     * For an order could do some actions; for example: confirm receipt, cancel, delete...
     *
     * @param orderInfoBean :the single detail of the order info
     * @param action        :the action of the order
     */
    public void handleAction(OrderDetailBean.OrderInfoBean orderInfoBean, String action) {
        // The constant comes first in each comparison, so a null or unknown action matches no
        // branch and nothing happens; "buy_again" also does nothing.
        if ("cancel".equals(action)) {
            // cancel the order by user
            view.showOrderActionResult(orderInfoBean.getOrder_id(), "cancel");
        } else if ("to_pay".equals(action)) {
            // payment the order
            view.showOrderDetailResult(orderInfoBean.getOrder_code(), orderInfoBean.getTotal_price());
        } else if ("confirm_receipt".equals(action)) {
            //确认收货
            view.showOrderActionResult(orderInfoBean.getOrder_id(), "update");
        } else if ("buy_again".equals(action)) {
            // buy the order again
        } else if ("delete".equals(action)) {
            // delete the order
            view.showOrderActionResult(orderInfoBean.getOrder_id(), action);
        } else if ("apply_sale".equals(action)) {
            //申请售后
            view.refreshOrderDetail();
        } else if ("check_logistics".equals(action)) {
            // check out the logistic of an order
            if (!StringUtil.isNotEmpty(orderInfoBean.getExpress_url())) {
                // Shown when the express URL is empty as StringUtil judges it; only a non-empty
                // URL reaches the view.
                view.showToast(context.getResources().getString(R.string.express_number_no_null));
            } else {
                view.showOrderDetailError(orderInfoBean.getExpress_url());
            }
        }
    }

    public void cancelOrder(String action, String orderId) {
        model.sendOrderRequest(action, orderId, new ResultView() {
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

            @Override
            public void showResult(Object resultBean, String action, String resultMsg) {
                // This action is the one passed back by the model; it shadows the method
                // parameter. Only "delete" takes the hide path, and every other result takes the
                // show path.
                if (action.equals("delete")) {
                    view.hideOrderDetailLoading();
                } else {
                    view.showOrderDetailLoading();
                }
            }
        });
    }

    /**
     * 收货
     */
    public void confirmReceipt(String action, String orderId) {
        model.submitIdentity(action, orderId, new ResultView() {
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

            @Override
            public void showResult(Object resultBean, String action, String orderId) {
                view.showOrderDetailLoading();
            }
        });
    }
}

/*
 * Pages a caller-filtered order list into an OrderListAdapter and loads recommended products into
 * a ProductAdapter, reporting both to an AccountView. refresh, loadMore and reload check the
 * network, set loadMode and page, and pass the caller's status filter unchanged to
 * OrderListModel.searchOrders, with the presenter as the list callback. showLoadingError rolls
 * back the page of a failed load more, and showListData uses shownCount to detect when a load more
 * added nothing. handleAction routes order actions to view calls, cancelOrder and confirmReceipt
 * send changes, and loadRecommendations uses its own callback that leaves the paging state alone.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.R;
import com.garrarex.app.api.OrderListModel;
import com.garrarex.app.bean.OrderListBean;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.callback.AccountView;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.callback.ResultView;
import com.garrarex.app.ui.adapter.OrderListAdapter;
import com.garrarex.app.ui.adapter.ProductAdapter;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.StringUtil;

import java.util.List;

/**
 * local orderlist and recommend product.
 */

public class OrderListWithRecommendPresenter implements ListDataView<OrderListBean> {

    private AccountView view;

    private Context context;

    private OrderListModel model;

    private OrderListAdapter orderAdapter;

    private ProductAdapter recommendAdapter;

    //for load more and  pull to refresh
    private int page = 0;

    /**
     * Fixed page size sent with each search.
     */
    private int pageSize = 10;

    // load mode: 0 initial, 1 refresh, 2 load more
    private int loadMode = 0;

    // orders shown before the last load; a load more that adds none has no more to show
    private int shownCount = 0;


    public OrderListWithRecommendPresenter(Context context, AccountView view, OrderListAdapter adapter, ProductAdapter adapter2) {
        this.view = view;
        this.context = context;
        this.model = new OrderListModel(context);
        this.orderAdapter = adapter;
        this.recommendAdapter = adapter2;

    }

    /**
     * The filter is not stored, so each call must pass it; refresh starts again at page 0 with
     * loadMode 1.
     */
    public void refresh(String statusFilter) {
        if (checkNetwork()) {
            loadMode = 1;
            page = 0;
            requestData(statusFilter);
        }
    }

    public void loadMore(String statusFilter) {
        if (checkNetwork()) {
            loadMode = 2;
            // Raised before the request, and lowered again by showLoadingError if the load more
            // fails.
            page = page + 1;
            requestData(statusFilter);
        }
    }

    /**
     * Resets the load mode and the page, so this loads the first page again.
     */
    public void reload(String statusFilter) {

        if (checkNetwork()) {
            loadMode = 0;
            page = 0;
            requestData(statusFilter);
        }
    }

    private void requestData(String statusFilter) {
        // The filter goes to the model unchanged; no status code remapping happens here.
        model.searchOrders(loadMode, pageSize, page, statusFilter, this);
    }


    /**
     * Online, it finishes the refresh and returns true; offline, it calls finishLoadMore and
     * showLoading and returns false, so the paging state is left as it was.
     */
    private boolean checkNetwork() {
        boolean isNetAvai = true;
        if (NetworkUtil.isNetworkAvailable(context)) {
            view.finishRefresh();
        } else {
            isNetAvai =false;
            view.finishLoadMore();
            view.showLoading();
        }

        return isNetAvai;
    }

    @Override
    public void showLoadingDialog() {
        // loadMode is 0, 1 or 2, depending on whether reload, refresh or loadMore started the
        // request.
        view.showErrorCode(loadMode);
    }

    @Override
    public void hideLoadingDialog() {
        view.showLoading();
    }

    @Override
    public void showLoadingError(String errorMsg) {
        // Undoing the increment makes the next loadMore ask for the same page; for example 2
        // becomes 3, fails, and returns to 2.
        if (loadMode == 2) {
            page--;
        }

        view.showToast(errorMsg);
    }

    @Override
    public void showListData(List<OrderListBean> orderListBeen) {
        //删除加载页视图，显示订单或空白页

        view.showLoading();

        // hideEmpty is called for every delivered list, even an empty one; the branch below then
        // calls showAutoWithdraw(true) for that case.
        view.hideEmpty();

        //显示“没有更多”信息
        if ( loadMode == 2 && CollectionUtil.sizeOf(orderListBeen) == shownCount) {
            // Shown only when a load more adds no order; the model hands over every page.
            view.showAmount(context.getString(R.string.no_more));
        }
        // Recorded after the check, so the comparison sees the count from before this load; with
        // 10 shown, a load more that returns the same 10 shows the no-more text.
        shownCount = CollectionUtil.sizeOf(orderListBeen);

        //隐藏空白界面，展示订单列表
        if (CollectionUtil.isNotEmpty(orderListBeen)) {
            // The adapter receives only non-empty lists; an empty result leaves whatever orders it
            // held.
            orderAdapter.setOrders(orderListBeen);

            view.showAutoWithdraw(false);


        } else {
            view.showAutoWithdraw(true);
        }

    }



    /**
     * For an order could do some actions; for example: confirm receipt, cancel, delete...
     *
     * @param orderInfoBean :the single detail of the order info
     * @param actionListBean :the action of the order
     */
    public void handleAction(OrderListBean orderInfoBean, OrderListBean.ActionListBean actionListBean) {
        // cancel, confirm_receipt and delete each hand the raw action string and the order id to
        // showTransferInfo, so the view must tell them apart.
        if ("cancel".equals(actionListBean.getAction())) {
            // cancel the order by user
            view.showTransferInfo(orderInfoBean.getId(), actionListBean.getAction());
        } else if ("to_pay".equals(actionListBean.getAction())) {
            // payment the order
            view.showWithdrawResult(orderInfoBean.getNumber(), orderInfoBean.getNeed_pay_price());
        } else if ("confirm_receipt".equals(actionListBean.getAction())) {
            //确认收货
            view.showTransferInfo(orderInfoBean.getId(), actionListBean.getAction());
        }else if ("buy_again".equals(actionListBean.getAction())) {
            // buy the order again
        } else if ("delete".equals(actionListBean.getAction())) {
            // delete the order
            view.showTransferInfo(orderInfoBean.getId(), actionListBean.getAction());
        } else if ("apply_sale".equals(actionListBean.getAction())) {
            //申请售后
            view.showRetry();
        } else if ("check_logistics".equals(actionListBean.getAction())) {
            // check out the logistic of an order
            if (!StringUtil.isNotEmpty(orderInfoBean.getExpress_url())) {
                // With no express URL a toast is shown; otherwise the URL goes to showBankInfo.
                view.showToast(context.getResources().getString(R.string.express_number_no_null));
            } else {
                view.showBankInfo(orderInfoBean.getExpress_url());
            }
        }
    }

    public void cancelOrder(String action, String orderId) {
        // Sent through updateOrder; success calls showEmpty, and the loading calls always pass 0.
        model.updateOrder(action, orderId, new ResultView() {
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
                view.showEmpty();
            }
        });
    }

    /**
     * 收货
     */
    public void confirmReceipt(String action, String orderId) {
        // Handled like cancelOrder, but sent through identityVerify.
        model.identityVerify(action, orderId, new ResultView() {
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
                view.showEmpty();

            }
        });
    }

    /**
     * 推荐商品列表
     */
    public void loadRecommendations(){
        // Requested with 0 and its own callback, so page, loadMode and shownCount are not touched
        // by recommendations.
        model.loadOftenBuyProducts(0, new ListDataView<ProductListBean>() {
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
            public void showListData(List<ProductListBean> productListBeen) {
                // A non-empty product list goes to the recommend adapter; an empty one calls
                // showAutoWithdraw(true), the same call an empty order list makes.
                if (CollectionUtil.isNotEmpty(productListBeen)) {
                    recommendAdapter.setProducts(productListBeen);
                } else {
                    view.showAutoWithdraw(true);
                }
            }
        });
    }

}

/*
 * Loads a paged order list for an OrderView and its OrderListAdapter, and runs order actions.
 * refresh, loadMore and setStatusFilter each check the network, set loadMode and page, and call
 * requestData. requestData queries OrderListModel by status, or by the current month when the
 * "web" preference holds a value, with the presenter as the list callback. page, loadMode and
 * shownCount are shared state: showLoadingError rolls page back after a failed load more, and
 * showListData compares list sizes to detect the end. handleAction routes an order action to view
 * calls, and updateOrderState and deleteOrder send requests through their own callbacks.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.R;
import com.garrarex.app.api.OrderListModel;
import com.garrarex.app.bean.OrderListBean;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.callback.OrderView;
import com.garrarex.app.callback.ResultView;
import com.garrarex.app.ui.adapter.OrderListAdapter;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.PreferenceUtil;
import com.garrarex.app.util.StringUtil;

import java.util.Calendar;
import java.util.List;

/**
 *
 * 购物车-订单列表
 */

public class OrderListPresenter implements ListDataView<OrderListBean> {

    private OrderView view;

    private Context context;

    private OrderListModel model;

    /**
     * Receives each list that showListData gets, but only when that list is non-empty.
     */
    private OrderListAdapter adapter;

    //for load more and  pull to refresh
    private int page = 0;

    /**
     * Page size sent with every request; nothing here changes it.
     */
    private int pageSize = 10;

    // order status filter
    private String statusFilter = "1,2,3,4,5,6,7";

    // load mode: 0 initial, 1 refresh, 2 load more
    private int loadMode = 0;

    // orders shown before the last load; a load more that adds none has no more to show
    private int shownCount = 0;

    public OrderListPresenter(Context context, OrderView view, OrderListAdapter adapter) {
        this.view = view;
        this.context = context;
        this.model = new OrderListModel(context);
        this.adapter = adapter;

    }

    /**
     * Runs only when online; page resets to 0, so the first page is fetched again with loadMode 1.
     */
    public void refresh() {
        if (checkNetwork()) {
            loadMode = 1;
            page = 0;
            requestData();
        }
    }

    public void loadMore() {
        if (checkNetwork()) {
            loadMode = 2;
            // page is raised before the request; showLoadingError lowers it again if this load
            // more fails, so a retry asks for the same page.
            page = page + 1;
            requestData();
        }
    }

    /**
     * Online, it tells the view to finish refreshing and returns true; offline, it calls
     * finishLoadMore and showLoading and returns false, so callers leave page and loadMode
     * untouched.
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

    /**
     * make sure if  the  order is weborder and show different content
     */
    private void requestData() {
        // When the "web" preference is absent or empty (the default is ""), the status query is
        // used; any other value selects the month query, and the stored value itself is not sent.
        String monthTime = PreferenceUtil.getInstance(context).getStringOrDefault("web", "");
        if (monthTime.equals("")) {
            String status;
            // Filter codes 2, 3 and 4 are sent as 7, 2 and 3; for example setStatusFilter(3)
            // requests status "2". Any other filter, including the all-status list, is sent as it
            // stands.
            if (statusFilter.equals("2")) {
                status = "7";
            } else if (statusFilter.equals("3")) {

                status = "2";
            } else if (statusFilter.equals("4")) {
                status = "3";
            } else {
                status = statusFilter;
            }
            model.loadOrders(loadMode, status, pageSize, page, this);
        } else {
            Calendar ca = Calendar.getInstance();
            // Calendar.MONTH counts from 0, so one is added; in March this sends "3".
            int month = ca.get(Calendar.MONTH)+1;
            String time = String.valueOf(month);
            model.loadOrdersByMonth(loadMode, time, pageSize, page, this);
        }
    }

    /**
     * 0 stands for all statuses and becomes "1,2,3,4,5,6,7"; other values are kept as their
     * decimal string. Changing the filter restarts at page 0 in initial mode.
     */
    public void setStatusFilter(int status) {
        if (checkNetwork()) {
            if (status == 0) {
                statusFilter = "1,2,3,4,5,6,7";
            } else {
                statusFilter = String.valueOf(status);
            }
            page = 0;
            loadMode = 0;
            requestData();
        }
    }

    @Override
    public void showLoadingDialog() {
        // Passes loadMode (0, 1 or 2), while the action callbacks below always pass 0.
        view.showErrorCode(loadMode);
    }

    @Override
    public void hideLoadingDialog() {
        view.showLoading();
    }

    @Override
    public void showLoadingError(String errorMsg) {
        // Only a failed load more undoes its page increment; for example page 3 goes back to 2.
        if (loadMode == 2) {
            page--;
        }

        view.showToast(errorMsg);
    }
    @Override
    public void showListData(List<OrderListBean> orderListBeen) {
        //删除加载页视图，显示订单或空白页

        view.showLoading();

        //显示“没有更多”信息
       if (CollectionUtil.sizeOf(orderListBeen) == shownCount && loadMode == 2) {
            // "No more" is shown only for a load more that added no order (the model hands over
            // every page), not for refresh or the first load.
            view.showOrderInfo2(context.getString(R.string.no_more));
        }
        // Recorded after the check, so the comparison uses the count from before this load; for
        // example, with 20 shown, a load more that returns the same 20 shows the no-more text.
        shownCount = CollectionUtil.sizeOf(orderListBeen);

        //展示空白页或订单列表
        if (CollectionUtil.isNotEmpty(orderListBeen)) {
            // A non-empty list gets showOrderFlag(false) and showOrders(true, ...); the empty
            // branch inverts both and does not call the adapter, which keeps what it had.
            view.showOrderFlag(false);
            adapter.setOrders(orderListBeen);
            view.showOrders(true, orderListBeen);

        } else {
            view.showOrderFlag(true);
            view.showOrders(false, orderListBeen);
        }
    }

    public int getStatusCode(){
      // Reverses setStatusFilter: the all-status list gives 0, and a single code parses back to
      // its number, so "4" gives 4.
      return statusFilter.equals("1,2,3,4,5,6,7") ? 0 : Integer.valueOf(statusFilter);

    }

    /**
     * For an order could do some actions; for example: confirm receipt, cancel, delete...
     *
     * @param orderInfoBean :the single detail of the order info
     * @param actionListBean :the action of the order
     */
    public void handleAction(OrderListBean orderInfoBean, OrderListBean.ActionListBean actionListBean) {
        // Each action is compared with the constant first, so a null action matches no branch and
        // no call is made.
        if ("cancel".equals(actionListBean.getAction())) {
            // cancel the order by user
            view.showOrderActionInfo(orderInfoBean.getId(), "cancel");
        } else if ("to_pay".equals(actionListBean.getAction())) {
            // payment the order
            view.showOrderResult(orderInfoBean.getNumber(), orderInfoBean.getNeed_pay_price());
        } else if ("confirm_receipt".equals(actionListBean.getAction())) {
            //确认收货
            view.showOrderActionInfo(orderInfoBean.getId(), "update");
        }else if ("buy_again".equals(actionListBean.getAction())) {
            // buy the order again
        } else if ("delete".equals(actionListBean.getAction())) {
            // delete the order
            view.showOrderActionInfo(orderInfoBean.getId(), actionListBean.getAction());
        } else if ("apply_sale".equals(actionListBean.getAction())) {
            //申请售后
            view.hideOrderEmpty();
        } else if ("check_logistics".equals(actionListBean.getAction())) {
            // check out the logistic of an order
            if (!StringUtil.isNotEmpty(orderInfoBean.getExpress_url())) {
                // An empty express URL shows a toast instead of passing the URL on.
                view.showToast(context.getResources().getString(R.string.express_number_no_null));
            } else {
                view.showOrderError(orderInfoBean.getExpress_url());
            }
        }
    }

    /**
     * 收货
     */
    public void updateOrderState(String action, String orderId) {
        // On success the view gets showOrderEmpty; the loading calls pass 0 rather than loadMode,
        // so this request does not touch the paging state.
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
                view.showOrderEmpty();

            }
        });
    }

    /**
     * Sends the action through updateOrder; success and errors are handled as in updateOrderState.
     */
    public void deleteOrder(String action, String orderId) {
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
                view.showOrderEmpty();
            }
        });
    }
}

/*
 * Loads monthly performance (income) records in pages of 10 through PerformanceApi and passes them
 * to an IncomeAdapter and IncomeView. Months shown on screen as "yyyy年MM月" are turned into
 * "yyyy-MM" before each request. loadMode and pageIndex follow the usual refresh, load-more and
 * roll-back pattern, and shownCount detects a load more that added nothing. Order actions are sent
 * to view calls, and there are also helpers to format, compare and shift month strings.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.R;
import com.garrarex.app.api.PerformanceApi;
import com.garrarex.app.bean.IncomeBean;
import com.garrarex.app.callback.IncomeView;
import com.garrarex.app.callback.ResultView;
import com.garrarex.app.ui.adapter.IncomeAdapter;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.StringUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PerformancePresenter implements ResultView {
    private IncomeView view;
    private PerformanceApi model;
    private Context context;
    private IncomeAdapter adapter;
    private int loadMode = 0; // 0 = 按月份加载, 1 = 刷新数据, 2 = 加载更多数据
    private int pageIndex = 0;
    /**
     * Fixed page size sent with every request.
     */
    private int pageSize = 10;
    // orders shown before the last load; a load more that adds none has no more to show
    private int shownCount = 0;

    public PerformancePresenter(Context context, IncomeView view, IncomeAdapter adapter) {
        this.view = view;
        this.context = context;
        this.model = new PerformanceApi(context);
        this.adapter = adapter;
    }


    public void refreshByMonth(String month) {
        if (checkNetwork()) {
            pageIndex = 0;
            loadMode = 0;
            // All three loaders convert the month the same way. A string that does not parse gives
            // the empty string that toIsoMonth starts with.
            String months = toIsoMonth(month);
            requestPage(months);
        }
    }

    public void refresh(String month) {
        if (checkNetwork()) {
            pageIndex = 0;
            loadMode = 1;
            requestPage(toIsoMonth(month));
        }
    }

    public void loadMore(String month) {
        if (checkNetwork()) {
            pageIndex++;
            loadMode = 2;
            requestPage(toIsoMonth(month));
        }
    }


    private boolean checkNetwork() {
        if (NetworkUtil.isNetworkAvailable(context)) {
            view.finishRefresh();
            return true;
        } else {
            view.finishLoadMore();
            // The offline branch calls showLoading, the same view method that hideLoadingDialog
            // maps to, along with finishLoadMore.
            view.showLoading();
            return false;
        }
    }

    private void requestPage(String month) {
        model.loadPerformance(loadMode, month, pageSize, pageIndex, this);
    }

    @Override
    public void showLoadingDialog() {
        // The start of loading is reported through showErrorCode with the current loadMode, so the
        // view can tell a month load, refresh or load more apart.
        view.showErrorCode(loadMode);
    }

    @Override
    public void hideLoadingDialog() {
        view.showLoading();
    }

    @Override
    public void showResult(Object obj, String tag, String msg) {
        view.showLoading();
        IncomeBean incomeBean = (IncomeBean) obj;
        view.showIncome(incomeBean);
        // Compares the model's list size with the size after the previous result. For example, 20
        // before a load more and still 20 after it shows "no more". On a refresh or month load an
        // equal size is not reported.
        if (CollectionUtil.sizeOf(model.getPerformanceLists()) == shownCount && loadMode == 2) {
            view.showIncomeInfo(context.getString(R.string.no_more));
        }
        // Recorded after every result, so the next load more is compared against this list.
        shownCount = CollectionUtil.sizeOf(model.getPerformanceLists());
        if (CollectionUtil.isNotEmpty(model.getPerformanceLists())) {
            // The adapter gets the list in both branches; only the withdraw flag differs. It is
            // false when there are records and true when the list is empty.
            view.showWithdrawEnabled(false);
            adapter.setPerformances(model.getPerformanceLists());
        } else {
            view.showWithdrawEnabled(true);
            adapter.setPerformances(model.getPerformanceLists());
        }
    }

    @Override
    public void showLoadingError(String errorMsg) {
        // Only a failed load more undoes its page increase.
        if (loadMode == 2)
            pageIndex--;
        view.showToast(errorMsg);
    }

    public void handleOrderAction(final IncomeBean.PerformanceListsBean.ListBean orderBean,
                                  IncomeBean.PerformanceListsBean.ListBean.ActionListBean action) {
        // Cancel, confirm receipt and delete all go through showIncomeDetail with an action string
        // ("cancel", "update", "delete"). Paying passes the order number and amount due, and
        // after-sale goes through hideIncomeLoading.
        if ("cancel".equals(action.getAction())) {
            //取消订单
            view.showIncomeDetail(orderBean.getId(), "cancel");
        } else if ("to_pay".equals(action.getAction())) {
            //立即支付
            view.showIncomeResult(orderBean.getNumber(), orderBean.getNeed_pay_price());
        } else if ("confirm_receipt".equals(action.getAction())) {
            //确认收货
            view.showIncomeDetail(orderBean.getId(), "update");
        } else if ("delete".equals(action.getAction())) {
            //删除订单
            view.showIncomeDetail(orderBean.getId(), action.getAction());
        } else if ("apply_sale".equals(action.getAction())) {
            //申请售后
            view.hideIncomeLoading();
        } else if ("check_logistics".equals(action.getAction())) {
            //查看物流
            if (!StringUtil.isNotEmpty(orderBean.getExpress_url())) {
                // With no express URL, a toast is shown and the method returns before the URL is
                // passed on. "buy_again" and unknown actions do nothing.
                view.showToast(context.getResources().getString(R.string.express_number_no_null));
                return;
            }
            view.showIncomeError(orderBean.getExpress_url());
        } else if ("buy_again".equals(action.getAction())) {
            //再次购买
        }
    }


    /**
     * 操作订单
     *
     * @param orderId 订单号
     * @param action  以何种形式操作订单(update 确认收货/cancel 取消订单/delete 删除订单)
     */
    public void updateOrder(String orderId, String action) {
        // Uses its own callback, so the result of the order action does not go through showResult
        // or change the list paging state.
        model.sendOrderRequest(orderId, action, new ResultView() {
            @Override
            public void showLoadingDialog() {
                // Always reports the start of loading with code 0, whatever loadMode is.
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
            public void showResult(Object obj, String tag, String msg) {
                // Success only signals the view; it does not reload the list here.
                view.showIncomeLoading();
            }
        });
    }

    /**
     * showTvMonth 展示月份
     */
    public boolean isCurrentMonth(String showTvMonth) {
        // Returns true only when the string exactly matches the current month in the "yyyy年MM月"
        // pattern, zero-padded month included.
        Date date = new Date();
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy年MM月");
        String str = sfd.format(date);
        if (showTvMonth.equals(str)) {
            return true;
        } else {
            return false;
        }
    }

    public int compareWithNow(Date date) {
        // Negative if the date is before the present moment, 0 if equal, positive if after. The
        // comparison is to the millisecond, not by month.
        return date.compareTo(new Date());
    }

    public String formatMonth(Date date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月");
        return sf.format(date);
    }

    public String currentMonth() {
        Date date = new Date();
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy年MM月");
        return sfd.format(date);
    }

    public String toIsoMonth(String strMonth) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
        DateFormat simple = new SimpleDateFormat("yyyy-MM");
        String str = "";
        try {
            // Parses the on-screen "yyyy年MM月" form and prints it as "yyyy-MM". On a ParseException
            // the stack trace is printed and the initial value is returned.
            str = simple.format(simpleDateFormat.parse(strMonth));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 在指定月份上加减年、月、日
     *
     * @param oldstr 月份字符串（yyyy年MM月）
     * @param num    增加的年数
     * @param count  增加的月数
     * @param day    增加的天数
     * @return 计算后的月份字符串
     * @throws Exception
     */
    public String shiftMonth(String oldstr, int num, int count, int day) throws Exception {
        // The parsed date falls on the first day of the month. Years, then months, then days are
        // added through Calendar, so negative values move back and days can carry over into
        // another month. For example, day = 31 from the first of a 30-day month lands in the next
        // month.
        try {
            SimpleDateFormat simple = new SimpleDateFormat("yyyy年MM月");
            Date olddate = simple.parse(oldstr);
            Calendar c = Calendar.getInstance();
            c.setTime(olddate);
            c.add(Calendar.YEAR, num);
            c.add(Calendar.MONTH, count);
            c.add(Calendar.DATE, day);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
            String str = sdf.format(c.getTime());
            simple.parse(str);
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an unparseable oldstr, is printed and rethrown as a plain
            // Exception carrying only the message.
            throw new Exception(e.getMessage());
        }
    }
}

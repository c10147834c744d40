/*
 * Drives the home screen. It loads the activity tabs and a paged "guess you like" product list
 * through HomeRequest, and acts as its own ListDataView, so every result comes back through
 * showListData or showLoadingError. loadMode and pageIndex record which kind of request is in
 * flight, and the callbacks use them to decide how to mark the selected tab and whether to roll
 * back a page. When the activity list arrives, a one-shot Timer countdown starts from the first
 * timed activity's end time. Refreshing stops that countdown and resets the finished flag.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.R;
import com.garrarex.app.api.HomeRequest;
import com.garrarex.app.api.ShopCartManager;
import com.garrarex.app.bean.EventMessageBean;
import com.garrarex.app.bean.HomeActivityBean;
import com.garrarex.app.bean.HomeRvBean;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.bean.ShopCartItemBean;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.callback.LoadingView;
import com.garrarex.app.callback.OrderListView;
import com.garrarex.app.util.AppUtils;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.NetworkUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页/为你推荐活动选项
 */

public class HomePresenter implements ListDataView<HomeRvBean> {
    private OrderListView view;
    private HomeRequest model;
    private Context context;
    private String selectedKey = ""; //选中的活动的key
    private int loadMode = 0; // 1 = 刷新数据, 2 = 加载更多数据, 3 = 按活动加载, 0 = 首次加载
    private int pageIndex = 0; //分页查询的页数

    /**
     * The timer must exist before initData runs, because every later refresh calls stopCountdown,
     * which uses it.
     */
    public HomePresenter(Context context, OrderListView view) {
        this.context = context;
        this.view = view;
        this.model = new HomeRequest(context);
        timer = new Timer();
        initData();
    }

    /**
     * Loads the message status once at construction; when that load reports hideLoadingDialog, the
     * view is told to show its empty state.
     */
    private void initData() {
        model.loadMessageStatus(context, new LoadingView() {
            @Override
            public void showLoadingDialog() {

            }

            @Override
            public void hideLoadingDialog() {
                view.showOrderListEmpty();
            }

            @Override
            public void showLoadingError(String errorMsg) {

            }
        });
    }

    /**
     * 为你推荐活动选项卡栏点击事件
     */
    public void loadByKey(String key) {
        // Every loader checks the network first; when offline it sends no request and leaves
        // loadMode and pageIndex unchanged.
        if (checkNetwork()) {
            loadMode = 3;
            selectedKey = key;
            model.loadActivity(loadMode, selectedKey, this);
        }
    }

    /**
     * 刷新活动与商品
     */
    public void refresh() {
        // Issues two requests, one for the activities of the current key and one for page 0 of the
        // products. Each request checks the network on its own.
        reloadByKey();
        reloadAll();
    }

    private void reloadByKey() {
        if (checkNetwork()) {
            // The countdown is reset here, so a new activity list received in showListData can
            // start a fresh timer; scheduleCountdown does nothing while started is true.
            countdownFinished = false;
            stopCountdown();
            loadMode = 1;
            pageIndex = 0;
            model.loadActivity(loadMode, selectedKey, this);
        }
    }

    /**
     * 刷新商品
     */
    private void reloadAll() {
        if (checkNetwork()) {
            countdownFinished = false;
            stopCountdown();
            loadMode = 1;
            pageIndex = 0;
            // Clears the model's data before page 0 is requested, so the reloaded products replace
            // the old list instead of being added to it.
            model.clear();
            model.loadGuessLikeProducts(loadMode, pageIndex, this);
        }
    }

    /**
     * 加载更多商品
     */
    public void loadMore() {
        if (checkNetwork()) {
            loadMode = 2;
            // pageIndex is increased before the request; if the request fails, showLoadingError
            // lowers it again.
            pageIndex++;
            model.loadGuessLikeProducts(loadMode, pageIndex, this);
        }
    }

    /**
     * 添加购物车操作
     */
    public void addToCart(ProductListBean productBean) {
        // The SKU attributes are joined with no separator, so ["red", "L"] becomes "redL".
        StringBuilder sku = new StringBuilder();
        for(String attr : productBean.sku_attr) {
            sku.append(attr);
        }
        //添加操作结果标示
        switch (ShopCartManager.getInstance().addItem(new ShopCartItemBean(
                productBean.product_id, productBean.name, productBean.icon_url, sku.toString(),
                productBean.id, productBean.getSell_price(), 1, productBean.brand_id,
                productBean.brand_name, productBean.supplier_id, productBean.supplier_name, productBean.supplier_icon,
                false, productBean.activity_id, productBean.is_market, productBean.stock, productBean.getSupply_channel()))) {

            // Result codes other than 1 and 4 show nothing. On success the message goes through
            // showOrderListError, and an event bus message tells other screens that the cart count
            // changed.
            case 1: //成功
                view.showOrderListError(context.getString(R.string.ADD_SHOP_CART_SUCCESS));
                EventBus.getDefault().post(new EventMessageBean<>("home_change_shop_cart_num"));
                break;
            case 4: //库存不足
                view.showOrderListError(context.getString(R.string.no_stock));
                break;
        }
    }

    /**
     * Passes the list straight to AppUtils.resolvePaths with this presenter's context.
     */
    public List<String> resolveNames(List<String> sources) {
        return AppUtils.resolvePaths(context, sources);
    }

    /**
     * 计算带计时的活动剩余时间
     *
     * @param cardBeen 带计时的活动列表
     * @return 计时活动的剩余时间（秒）
     */
    private long remainingSeconds(List<HomeActivityBean> cardBeen) {
        // Returns 0 for a null or empty list. Only the first activity's end time counts: with
        // end_time_int = 1000 and a clock of 940000 ms, the result is 1000 − 940 = 60 seconds.
        long remainingSecond = 0;
        if (CollectionUtil.isNotEmpty(cardBeen)) {
            long currentSeconds = System.currentTimeMillis();
            remainingSecond = cardBeen.get(0).end_time_int - currentSeconds / 1000;
        }
        return remainingSecond;
    }

    private TimerTask timerTask;
    private Timer timer;
    private boolean started;
    private boolean countdownFinished;

    /**
     * 开始计时
     */
    private void scheduleCountdown(long remainingSeconds) {
        // A result of zero or less means the activity has already ended, and no task is scheduled.
        // The started guard keeps a second list from adding another task while one is pending.
        if (remainingSeconds > 0 && !started) {
            timerTask = new CountdownTask();
            //剩余时间到达后执行
            timer.schedule(timerTask, remainingSeconds * 1000, 1000000);
            started = true;
        }
    }

    /**
     * 停止计时
     */
    private void stopCountdown() {
        started = false;
        // purge removes tasks that were already cancelled from the timer queue, then the current
        // task is cancelled.
        timer.purge();
        if (null != timerTask) {
            timerTask.cancel();
        }
    }

    /**
     * Runs on the Timer's own thread, not the UI thread. It only sets the flag, which callers read
     * through isCountdownFinished.
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            countdownFinished = true;
            stopCountdown();
        }
    }

    /**
     * 当前计时是否结束
     *
     * @return true 结束， false 未结束
     */
    public boolean isCountdownFinished() {
        return countdownFinished;
    }

    @Override
    public void showLoadingError(String errorMsg) {
        // A failed load more undoes the page increase, so the next loadMore asks for the same page
        // again. For example, page 2 fails, pageIndex goes back to 1, and the retry asks for 2.
        if (loadMode == 2)
            pageIndex--;
        view.showLoadingError(errorMsg);
    }

    @Override
    public void showLoadingDialog() {
        view.showLoadingDialog();
    }

    @Override
    public void hideLoadingDialog() {
        view.hideLoadingDialog();
    }

    @Override
    public void showListData(List<HomeRvBean> list) {
        // The list goes to the view first; the activity entry inside it is then changed in place.
        view.showOrderList(list);
        List<HomeActivityBean> beens = null;
        for (HomeRvBean bean : list) {
            // Only the first entry of type 3 is used, and its payload is cast to the activity
            // list.
            if (bean.getType() == 3) {
                beens = (List<HomeActivityBean>) bean.getO();
                break;
            }
        }
        if (CollectionUtil.isNotEmpty(beens)) {
            // On a first load or a refresh, the first tab is selected. On loads by key, and also
            // on load more, the tab whose key_number equals selectedKey is selected instead.
            if (loadMode == 1 || loadMode == 0) {
                beens.get(0).setSelected(true);
            } else {
                for (HomeActivityBean bean : beens) {
                    if (bean.key_number.equals(selectedKey)) {
                        bean.setSelected(true);
                        break;
                    }
                }
            }
            scheduleCountdown(remainingSeconds(beens));
        }
    }

    /**
     * 检查网络
     *
     * @return true 有网络， false 没有网络
     */
    private boolean checkNetwork() {
        // When online, an active refresh indicator is ended before the request starts. When
        // offline, the load-more footer and loading dialog are closed, because no callback will
        // arrive to close them.
        if (NetworkUtil.isNetworkAvailable(context)) {
            view.finishRefresh();
            return true;
        } else {
            view.finishLoadMore();
            view.hideLoadingDialog();
            return false;
        }
    }
}

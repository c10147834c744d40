/*
 * Shows the user's orders in a pull-to-refresh list, with a row of status tabs above it, and hands
 * all loading and order actions to OrderListPresenter. The presenter calls back through the
 * OrderView methods. Those callbacks rebuild the tabs, toggle the no-data text, open payment,
 * detail, VIP or contact screens, and end the refresh spinners. The presenter must be built after
 * the adapter, and the intent must carry the starting status. SharedPreferences keys tie it to
 * other screens: "web" picks the normal or monthly-delivery layout, "load_order_list" asks for a
 * reload on restart, and "pay_result" tells PaymentActivity which screens to close.
 */
package com.garrarex.app.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.OrderListBean;
import com.garrarex.app.callback.OrderView;
import com.garrarex.app.databinding.OrderListBinding;
import com.garrarex.app.presenter.OrderListPresenter;
import com.garrarex.app.ui.adapter.OrderListAdapter;
import com.garrarex.app.ui.widget.dialog.MakeSureDialog;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.PreferenceUtil;

import java.util.Calendar;
import java.util.List;

public class OrderListActivity extends BaseActivity implements View.OnClickListener, OrderView {
    /**
     * Set in onCreate so PaymentActivity's back handler can finish this screen. It is cleared
     * when this instance is destroyed.
     */
    public static OrderListActivity instance = null;
    private OrderListBinding binding;
    private OrderListAdapter orderAdapter;
    private OrderListPresenter presenter;
    private PullToRefreshLayout refreshLayout;
    int orderStatus = 0;
    private MakeSureDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_list);
        initRecyclerView();
        // The adapter must exist before this line, because the presenter receives it here.
        // Building the presenter first would hand it a null adapter.
        presenter = new OrderListPresenter(this, this, orderAdapter);
        // The intent must carry a Bundle under "order_status" holding an int under the same key,
        // or this line throws. PaymentActivity's back handler builds such a bundle with the value
        // 2.
        orderStatus = getIntent().getBundleExtra("order_status").getInt("order_status");
        initRefresh();
        PreferenceUtil.getInstance(this).getBoolean("load_order_list", false);
        // Applying the starting status filter is what triggers the first load, since nothing else
        // in onCreate requests orders.
        presenter.setStatusFilter(orderStatus);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.orderListRv.setLayoutManager(layoutManager);
        // The listener reads the presenter field only when a click happens, so it is safe to
        // create it before the presenter is assigned in onCreate.
        orderAdapter = new OrderListAdapter(this, new OrderListAdapter.OnOrderActionListener() {
            @Override
            public void onOrderClick(String id) {
                Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                intent.putExtra("order_id", id);
                startActivity(intent);
                OrderListActivity.this.overridePendingTransition(R.anim.start_activity_in, R.anim.start_activity_out);
            }

            @Override
            public void onActionClick(OrderListBean order, OrderListBean.ActionListBean action) {
                // Only "cancel" asks for confirmation first; every other action string goes
                // straight to the presenter. action.getAction() must not be null, or equals
                // throws.
                if (action.getAction().equals("cancel")) {
                    // The dialog is kept in a field so the confirm listener can dismiss it. The
                    // field is read at click time, after the assignment has completed.
                    dialog = DialogUtils.createCancellableMessageDialog(OrderListActivity.this, getString(R.string.cancel_the_order), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.handleAction(order, action);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    presenter.handleAction(order, action);
                }
            }

            @Override
            public void onIdCardSubmit(String orderId, String idCard) {
                presenter.updateOrderState(orderId, idCard);
            }
        });
        binding.orderListRv.setAdapter(orderAdapter);
    }

    void initRefresh() {
        refreshLayout = binding.refreshLayout;
        // Both pull-down refresh and pull-up load-more are enabled. Each gesture must later be
        // ended by refreshFinish or loadMoreFinish, which showLoading and showToast call with 0.
        refreshLayout.setLoadMore(true);
        refreshLayout.setRefresh(true);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                presenter.refresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                presenter.loadMore();
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

        }
    }

    @Override
    public void showErrorCode(int code) {
        showLoading2();
    }

    @Override
    public void showLoading() {
        hideLoading();
        refreshLayout.refreshFinish(0);
        refreshLayout.loadMoreFinish(0);
    }

    @Override
    public void showToast(String msg) {
        hideLoading();
        refreshLayout.refreshFinish(0);
        refreshLayout.loadMoreFinish(0);
        if (msg.equals("402")) {
            showErrorDialog();
        } else {
            showToast((CharSequence) msg);
        }
    }

    @Override
    public void showOrderFlag(Boolean show) {
        hideLoading();
        if (show) {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.noDataTv.setVisibility(View.VISIBLE);

        } else {
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.noDataTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrders(Boolean show, List<OrderListBean> orderList) {
        // The tabs are rebuilt from scratch on each call, so removing the old views first keeps
        // them from piling up.
        binding.orderStateLl.removeAllViews();
        String[] titles = new String[]{getResources().getString(R.string.order_all),
                getResources().getString(R.string.order_pending_payment),
                getResources().getString(R.string.order_to_be_audited),
                getResources().getString(R.string.order_pending_delivery),
                getResources().getString(R.string.order_uncollected_goods),
                getResources().getString(R.string.order_completed)};
        // The tab whose index equals the presenter's status code is drawn in the primary colour.
        // For example, code 2 highlights the third title, order_to_be_audited.
        int stateCode = presenter.getStatusCode();
        for (int i = 0; i < titles.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_order_state_list, binding.orderStateLl, false);
            TextView orderStateTV = (TextView) view.findViewById(R.id.order_state_tv);
            TextView orderStateV = (TextView) view.findViewById(R.id.order_state_v);
            orderStateTV.setText(titles[i]);
            if (stateCode == i) {
                orderStateTV.setTextColor(getResources().getColor(R.color.primary_color));
                orderStateV.setBackgroundColor(getResources().getColor(R.color.primary_color));
            } else {
                orderStateTV.setTextColor(getResources().getColor(R.color.black));
                orderStateV.setBackgroundColor(getResources().getColor(R.color.dash_line));
            }
            // The loop variable is copied into a final local so that the anonymous listener can
            // capture it. Each tab then passes its own index.
            final int index = i;
            orderStateTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.setStatusFilter(index);
                }
            });
            binding.orderStateLl.addView(view);
        }
    }

    @Override
    public void showOrderResult(String order_id, String total) {
        // pay_result 0 tells PaymentActivity's back handler to finish only this list before
        // reopening it.
        PreferenceUtil.getInstance(this).putInt("pay_result", 0);
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("pay_group", "single");
        intent.putExtra("total", total);
        startActivity(intent);
    }

    @Override
    public void showOrderEmpty() {
        // Reapplying the current status filter reloads the same tab.
        presenter.setStatusFilter(presenter.getStatusCode());
    }

    @Override
    public void showOrderError(String msgInfo) {
        // "pro_path" is cleared before VipActivity opens, and the message text is passed to it as
        // "vip_url".
        PreferenceUtil.getInstance(this).putString("pro_path", "");
        Intent intent = new Intent(this, VipActivity.class);
        intent.putExtra("vip_url", msgInfo);
        startActivity(intent);
    }

    @Override
    public void showOrderActionInfo(String modName, String code) {
        presenter.deleteOrder(modName, code);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty or absent "web" value gives the normal layout: an order-list title with a
        // search icon and the status tabs. Any other value switches to the monthly-delivery
        // layout.
        String web = PreferenceUtil.getInstance(this).getStringOrDefault("web", "");
        if (web.equals("")) {
            initTitleBar(true, getString(R.string.order_list), null, R.mipmap.ic_title_search, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(OrderListActivity.this, OrderSearchActivity.class);
                }
            });
            binding.orderStateLl.setVisibility(View.VISIBLE);
            binding.monthTv.setVisibility(View.GONE);
        } else {
            initTitleBar(true, getString(R.string.delivery_this_month), null, 0, null);
            binding.orderStateLl.setVisibility(View.GONE);
            binding.monthTv.setVisibility(View.VISIBLE);
            Calendar calendar = Calendar.getInstance();
            String year = String.valueOf(calendar.get(Calendar.YEAR));
            // Calendar.MONTH counts from 0, hence the +1. The number is not zero-padded, so month
            // index 0 is shown as "1".
            String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            binding.monthTv.setText(year + "-" + month);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting "web" makes the next opening of this screen use the normal layout.
        PreferenceUtil.getInstance(OrderListActivity.this).putString("web", "");
        // The check keeps a newer instance, created before this one is destroyed, from losing its
        // reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void showOrderInfo2(String codemsg) {
        showToast(codemsg);
    }

    @Override
    public void hideOrderEmpty() {
        openActivity(this, ContactServiceActivity.class);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // OrderSearchActivity.showEmpty sets this flag. When it is true, coming back to this
        // screen reloads the current tab.
        boolean refresh = PreferenceUtil.getInstance(this).getBoolean("load_order_list", false);
        if (refresh) {
            presenter.setStatusFilter(presenter.getStatusCode());
        }
    }

    @Override
    public void finishLoadMore() {
        // Shows the offline overlay. Retry hides it and reloads the list when a network is
        // available.
        binding.networkDisconnectView.setVisibility(View.VISIBLE);
        TextView refreshTV = (TextView) binding.networkDisconnectView.findViewById(R.id.refresh_tv);
        // setOnClickListener replaces any earlier listener, so repeated calls leave a single retry
        // handler.
        refreshTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.isNetworkAvailable(OrderListActivity.this)) {
                    binding.networkDisconnectView.setVisibility(View.GONE);
                presenter.refresh();

                } else {
                    showToast(getString(R.string.network_error));

                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        // Hides the offline overlay that finishLoadMore shows.
        binding.networkDisconnectView.setVisibility(View.GONE);
    }

}

/*
 * Searches orders by a typed keyword and shows a 3-column grid of recommended products, sharing
 * OrderListAdapter and its action handling with the order list. Each query uses the trimmed text
 * of the search field: the search button, the pull gestures and retry all read it again when they
 * fire. A key that StringUtil.isNotEmpty rejects never reaches the presenter and shows a hint
 * instead. OrderListWithRecommendPresenter fills both adapters and reports through the AccountView
 * callbacks. Starting a payment stores pay_result 2, and showEmpty sets "load_order_list" so that
 * OrderListActivity reloads when it is restarted.
 */
package com.garrarex.app.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.OrderListBean;
import com.garrarex.app.callback.AccountView;
import com.garrarex.app.databinding.OrderSearchListBinding;
import com.garrarex.app.presenter.OrderListWithRecommendPresenter;
import com.garrarex.app.ui.adapter.OrderListAdapter;
import com.garrarex.app.ui.adapter.ProductAdapter;
import com.garrarex.app.ui.widget.dialog.MakeSureDialog;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.PreferenceUtil;
import com.garrarex.app.util.StringUtil;

public class OrderSearchActivity extends BaseActivity implements AccountView {
    /**
     * PaymentActivity's back handler uses this reference to finish the search screen. onDestroy
     * clears it only while it still points at this instance.
     */
    public static OrderSearchActivity instance = null;
    private OrderSearchListBinding binding;
    private OrderListWithRecommendPresenter presenter;
    private OrderListAdapter orderAdapter;
    private ProductAdapter stateAdapter;
    private PullToRefreshLayout refreshLayout;
    private MakeSureDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_search_list);
        initOrderList();
        // initOrderList creates both adapters, so it must run before the presenter is constructed
        // with them.
        presenter = new OrderListWithRecommendPresenter(this, this, orderAdapter, stateAdapter);
        initRefresh();
    }

    void initOrderList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.orderListRv.setLayoutManager(layoutManager);
        orderAdapter = new OrderListAdapter(this, new OrderListAdapter.OnOrderActionListener() {
            @Override
            public void onOrderClick(String id) {
                Intent intent = new Intent(OrderSearchActivity.this, OrderDetailActivity.class);
                intent.putExtra("order_id", id);
                startActivity(intent);
                OrderSearchActivity.this.overridePendingTransition(R.anim.start_activity_in, R.anim.start_activity_out);

            }

            @Override
            public void onActionClick(OrderListBean order, OrderListBean.ActionListBean action) {
                // As in the order list, only "cancel" asks for confirmation; the dialog field lets
                // the confirm listener dismiss it.
                if (action.getAction().equals("cancel")) {
                    dialog = DialogUtils.createCancellableMessageDialog(OrderSearchActivity.this, getString(R.string.cancel_the_order), new View.OnClickListener() {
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
                // Here an ID-card submission is sent as confirmReceipt, with the order id and card
                // text passed unchanged.
                presenter.confirmReceipt(orderId, idCard);

            }
        });
        binding.orderListRv.setAdapter(orderAdapter);
        binding.orderListRv.setVisibility(View.VISIBLE);
        // Recommended products are laid out three per row.
        binding.productRv.setLayoutManager(new GridLayoutManager(this, 3));
        stateAdapter = new ProductAdapter(this);
        binding.productRv.setAdapter(stateAdapter);
        initSearchBar();

    }

    void initSearchBar() {
        // The listener is handed to the layout through its data-binding variable. Each click reads
        // the field again, so the latest text is always searched.
        binding.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = binding.searchEt.getText().toString().trim();
                searchOrders(key);
            }
        });
        // Tapping the no-data text runs showEmpty, which sets the reload flag and repeats the
        // current search.
        binding.noDataTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEmpty();
            }
        });
    }

    void initRefresh() {
        refreshLayout = binding.refreshLayout;
        refreshLayout.setLoadMore(true);
        refreshLayout.setRefresh(true);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh and load-more reuse the current field text rather than the key of the
                // last search. If the field was edited since then, the next page comes from the
                // new text.
                String key = binding.searchEt.getText().toString().trim();
                presenter.refresh(key);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                String key = binding.searchEt.getText().toString().trim();
                presenter.loadMore(key);
            }
        });
    }

    @Override
    public void showAutoWithdraw(Boolean orderList) {
        hideLoading();
        if (orderList) {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.noDataTv.setVisibility(View.VISIBLE);

        } else {
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.noDataTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWithdrawResult(String order_id, String code) {
        // pay_result 2 tells PaymentActivity's back handler to finish only this search screen.
        // Unlike the list screen, no "total" extra is passed.
        PreferenceUtil.getInstance(this).putInt("pay_result", 2);
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("pay_group", "single");
        startActivity(intent);
    }

    @Override
    public void showTransferInfo(String orderID, String code) {
        presenter.cancelOrder(orderID, code);
    }

    @Override
    public void showEmpty() {
        // The flag makes OrderListActivity reload its current tab on its next onRestart.
        PreferenceUtil.getInstance(this).putBoolean("load_order_list", true);
        searchOrders(binding.searchEt.getText().toString().trim());
    }

    @Override
    public void showBankInfo(String msgInfo) {
        PreferenceUtil.getInstance(this).putString("pro_path", "");
        Intent intent = new Intent(this, VipActivity.class);
        intent.putExtra("vip_url", msgInfo);
        startActivity(intent);
    }

    @Override
    public void hideEmpty() {
        binding.refreshLayout.setVisibility(View.VISIBLE);
        binding.productRv.setVisibility(View.GONE);
        binding.productNameTv.setVisibility(View.GONE);

    }

    @Override
    public void showAmount(String codemsg) {
        showToast(codemsg);
    }

    @Override
    public void showRetry() {
        openActivity(this, ContactServiceActivity.class);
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

    private void searchOrders(String key) {
        // A key that StringUtil.isNotEmpty rejects never reaches the presenter; the user gets a
        // hint toast instead.
        if (StringUtil.isNotEmpty(key)) {
            presenter.reload(key);
        } else {
            showToast(getString(R.string.hint_input_product_name));
        }
    }

    @Override
    protected void onResume() {
        // Recommendations are requested on every resume, so coming back from detail or payment
        // reloads the grid.
        presenter.loadRecommendations();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void finishLoadMore() {
        // Shows the offline overlay. Retry refreshes with the current search text only when
        // NetworkUtil reports a network, and otherwise shows a network-error toast.
        binding.networkDisconnectView.setVisibility(View.VISIBLE);
        TextView refreshTV = (TextView) binding.networkDisconnectView.findViewById(R.id.refresh_tv);
        refreshTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(OrderSearchActivity.this)) {
                    binding.networkDisconnectView.setVisibility(View.GONE);
                presenter.refresh(binding.searchEt.getText().toString().trim());

                } else {
                    showToast(getString(R.string.network_error));

                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        binding.networkDisconnectView.setVisibility(View.GONE);
    }
}

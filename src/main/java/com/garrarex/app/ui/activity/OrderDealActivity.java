/*
 * Lists transaction orders in a pull-to-refresh RecyclerView driven by OrderDealPresenter.
 * onCreate builds the adapter, hands it to the presenter, wires pull-down to refresh and pull-up
 * to loadMore, then starts the first load. The presenter reports back through the OrderDealView
 * callbacks. These switch between the list and the empty state, end the refresh gestures, show
 * errors, toggle the network error layout and open the payment screen.
 */
package com.garrarex.app.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.databinding.OrderDealActivityBinding;
import com.garrarex.app.presenter.OrderDealPresenter;
import com.garrarex.app.ui.adapter.OrderDealAdapter;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.ui.widget.refresh.RefreshRecyclerView;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.PreferenceUtil;
import com.garrarex.app.view.OrderDealView;

public class OrderDealActivity extends BaseActivity implements OrderDealView {
    private OrderDealActivityBinding binding;
    private OrderDealPresenter       presenter;
    private PullToRefreshLayout      refreshLayout;

    private OrderDealAdapter adapter;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_deal_list);

        // initRecyclerView must run first because it creates adapter, which the presenter
        // constructor receives; in the reverse order the presenter would get null.
        initRecyclerView();
        presenter = new OrderDealPresenter(this, this, adapter);
        initRefreshLayout();
        presenter.loadData();
    }

    /**
     * init order recyclerview
     */
    void initRecyclerView() {
        initTitleBar(true, getString(R.string.transaction_order), null, 0, null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(OrderDealActivity.this);
        RefreshRecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(layoutManager);

        adapter = new OrderDealAdapter(this, new OrderDealAdapter.OrderDealAdapterListener() {
            @Override public void onItemClick(String orderId) {
            }

            @Override public void onItemAction(String dealStatus, String orderId) {
            }
        });

        recyclerView.setAdapter(adapter);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    void initRefreshLayout() {
        refreshLayout = binding.refreshLayout;
        // Both pull-down refresh and pull-up load more are enabled; each open gesture is ended by
        // the refreshFinish and loadMoreFinish calls in onRefreshComplete or showError.
        refreshLayout.setLoadMore(true);
        refreshLayout.setRefresh(true);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                // The listener reads presenter only when a gesture fires, after onCreate has
                // assigned it.
                presenter.refresh();
            }

            @Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                presenter.loadMore();
            }
        });
    }

    @Override public void showEmptyView(Boolean isEmpty) {
        hideLoading();
        // Exactly one of the list container and the empty layout is visible; loading is hidden in
        // both cases.
        if (isEmpty) {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override public void openPayment(String orderId, String payGroup) {
        // pay_result is stored as 2 before PaymentActivity starts, with the order id and pay group
        // passed as intent extras.
        PreferenceUtil.getInstance(this).putInt("pay_result", 2);

        Intent intent = new Intent(OrderDealActivity.this, PaymentActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("pay_group", payGroup);
        startActivity(intent);
    }

    @Override public void onOrderAction(String action, String orderId) {

    }

    @Override public void onNoMoreData() {

    }

    @Override public void onDataLoaded(String result) {

    }

    @Override public void showList() {
        binding.refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override public void showToast(String msg) {
        showMessage(msg);
    }

    @Override public void onDataEmpty() {

    }

    @Override public void showProgress(int requestTag) {
        showLoading();
    }

    @Override public void onRefreshComplete() {
        hideLoading();
        // Both states are finished because either gesture may have started the request.
        refreshLayout.refreshFinish(0);
        refreshLayout.loadMoreFinish(0);
    }

    @Override public void showError(String error) {
        hideLoading();
        refreshLayout.refreshFinish(0);
        refreshLayout.loadMoreFinish(0);
        // The error text "402" means an expired login; any other text is shown as a message after
        // the gestures are ended.
        if (error.equals("402")) {
            onLoginExpired();
        } else {
            showMessage(error);
        }
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override public void showNetworkError() {
        binding.networkErrorLayout.setVisibility(View.VISIBLE);
        // The retry listener is replaced on each call and re-runs presenter.refresh only when a
        // network is available; otherwise the layout stays and a message is shown.
        TextView refresh = (TextView) binding.networkErrorLayout.findViewById(R.id.refresh_tv);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                if (NetworkUtil.isNetworkAvailable(OrderDealActivity.this)) {
                    binding.networkErrorLayout.setVisibility(View.GONE);
                    presenter.refresh();
                } else {
                    showMessage(getString(R.string.network_error));
                }
            }
        });
    }

    @Override public void hideNetworkError() {
        binding.networkErrorLayout.setVisibility(View.GONE);
    }
}

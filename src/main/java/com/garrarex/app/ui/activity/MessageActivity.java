/*
 * Shows one category of messages in a pull-to-refresh list, with the category taken from the
 * "type" extra. MessageListPresenter receives the category and the adapter and is driven by
 * pull-to-refresh, load-more and item taps. It reports back through the NotifyView callbacks to
 * end gestures, show errors, toggle the empty-state text or raise the network-disconnect panel.
 */
package com.garrarex.app.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.callback.NotifyView;
import com.garrarex.app.databinding.ActivityMessageBinding;
import com.garrarex.app.presenter.MessageListPresenter;
import com.garrarex.app.ui.adapter.MessageAdapter;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.util.NetworkUtil;

public class MessageActivity extends BaseActivity implements NotifyView {
    private ActivityMessageBinding binding;
    private MessageAdapter adapter;
    private MessageListPresenter presenter;
    private PullToRefreshLayout refreshLayout;
    private int messageType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message);
        initView();
        // Without the extra, messageType stays 0; a non-numeric string makes parseInt throw
        // NumberFormatException.
        if(getIntent().hasExtra("type")){
            messageType = Integer.parseInt(getIntent().getStringExtra("type"));
        }
        // initView must run first so that the adapter exists when it is handed to the presenter.
        // The listeners set there read the presenter field only when they fire.
        presenter = new MessageListPresenter(this, this,messageType,adapter);
        presenter.refresh();
    }

    private void initView() {
        initTitleBar(true, getString(R.string.message), null, 0, null);
        binding.messageRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(this);
        binding.messageRv.setAdapter(adapter);
        adapter.setOnPositionClickListener(new MessageAdapter.PositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Taps forward only the row position to updateItem.
                presenter.updateItem(position);

            }
        });
        refreshLayout = binding.refreshLayout;
        // Both pull directions are enabled, and each is routed to the matching presenter method.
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
    public void showItem(Object data) {

    }

    @Override
    public void finishLoadMore() {
        // Each call rebinds the retry button, replacing its earlier listener. Without a network
        // the panel stays up and a toast is shown.
        binding.networkDisconnectView.setVisibility(View.VISIBLE);
        ((TextView) binding.networkDisconnectView.findViewById(R.id.refresh_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(MessageActivity.this)) {
                    // A retry hides the view and loads the messages again.
                    binding.networkDisconnectView.setVisibility(View.GONE);
                    presenter.refresh();
                } else {
                    showToast( getString(R.string.network_error));
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        binding.networkDisconnectView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingDialog() {
        showLoading2();
    }

    @Override
    public void hideLoadingDialog() {
        // Both refresh and load-more are finished, because either gesture may have started this
        // load.
        hideLoading();
        refreshLayout.refreshFinish(0);
        refreshLayout.loadMoreFinish(0);
    }

    @Override
    public void showLoadingError(String error) {
        // Gestures are ended before reporting so the list does not stay in its pulling state after
        // a failure. Only "402" opens the inherited error dialog; other text becomes a toast.
        refreshLayout.refreshFinish(0);
        refreshLayout.loadMoreFinish(0);
        if (error.equals("402")){
            showErrorDialog();
        }else {
            showToast((CharSequence) error);
        }
    }

    @Override
    public void showNotifyEmpty() {
        binding.noDataTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNotifyEmpty() {
        binding.noDataTv.setVisibility(View.GONE);
    }
}

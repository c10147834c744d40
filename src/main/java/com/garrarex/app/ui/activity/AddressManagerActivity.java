/*
 * Lists the user's addresses in a pull-to-refresh RecyclerView with add, edit, delete and a fourth
 * presenter-handled action. onCreate runs initViews before creating AddressPresenter2, because the
 * presenter is handed the adapter that initViews builds. onResume reloads the list, so returning
 * from AddAddressActivity shows the changes. The CollectionView callbacks end the refresh
 * animations, report errors, and show or hide the network-error view.
 */
package com.garrarex.app.ui.activity;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.AddressBean;
import com.garrarex.app.callback.CollectionView;
import com.garrarex.app.databinding.AddressManagerBinding;
import com.garrarex.app.presenter.AddressPresenter2;
import com.garrarex.app.ui.adapter.AddressAdapter;
import com.garrarex.app.ui.widget.dialog.NotServiceDialog;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.NetworkUtil;

public class AddressManagerActivity extends BaseActivity implements CollectionView {
    // 地址列表适配器
    private AddressAdapter adapter;
    private AddressManagerBinding binding;
    private Dialog deleteDialog;
    private int deletePosition;
    private PullToRefreshLayout refreshLayout;

    private AddressPresenter2 presenter;
    private NotServiceDialog errorDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_address_manager);
        initViews();
        presenter = new AddressPresenter2(this, this, adapter);
    }

    private void initViews() {
        initTitleBar(true, getString(R.string.address_manage), null, 0, null);
        binding.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same key names both the intent extra and the boolean inside it, matching
                // what AddAddressActivity reads; true means add mode.
                Bundle b = new Bundle();
                b.putBoolean("add_or_edit", true);
                openActivityWithBundle(AddressManagerActivity.this, AddAddressActivity.class, "add_or_edit", b);
            }
        });

        adapter = new AddressAdapter(this);
        binding.addressRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.addressRecyclerView.setAdapter(adapter);
        binding.addressRecyclerView.setItemAnimator(new DefaultItemAnimator());

        refreshLayout = binding.refreshLayout;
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

        adapter.setListener(new AddressAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(int action, int position) {
                // Action codes: 2 opens edit, 3 asks for delete confirmation, and 4 is passed
                // straight to the presenter; other codes are ignored.
                switch (action) {
                    case 2:
                        // edit
                        Bundle b = new Bundle();
                        b.putBoolean("add_or_edit", false);
                        final AddressBean item = presenter.getAddress(position);
                        // getAddress can return null for a position, and then an error toast is
                        // shown instead of opening the editor.
                        if (item != null){
                            b.putSerializable("address_bean",item);
                            b.putBoolean("add_or_edit", false);
                            openActivityWithBundle(AddressManagerActivity.this, AddAddressActivity.class, "add_or_edit", b);
                        } else {
                            showToast((CharSequence) getString(R.string.address_list_error));
                        }
                        break;
                    case 3:
                        // dialog
                        showDeleteConfirm(position);
                        break;
                    case 4:
                        presenter.handleAddressAction(AddressManagerActivity.this, 4, position);
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadAddresses();
    }

    /**
     * The parameter is a list position. The dialog is built once and reused, so its listener reads
     * the field deletePosition, which each call updates, to delete the latest choice.
     */
    public void showDeleteConfirm(final int action) {
        deletePosition = action;
        if (deleteDialog == null) {
            deleteDialog = DialogUtils.createCancellableMessageDialog(this, getString(R.string.make_sure_delete_address), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.handleAddressAction(AddressManagerActivity.this, 3, deletePosition);
                    deleteDialog.dismiss();
                }
            });
        }
        deleteDialog.show();
    }

    @Override
    public void showErrorCode(int code) {
        showLoading2();
    }

    /**
     * Hides the loading dialog and ends both the refresh and the load-more animations with state
     * 0.
     */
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
        // The message "402" opens a bottom dialog, built once and reused; any other message
        // becomes a toast. The CharSequence cast picks BaseActivity's overload; without it this
        // String method would call itself without end.
        if (msg.equals("402")) {

            if (errorDialog == null){
                errorDialog = DialogUtils.createBottomDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorDialog.dismiss();
                    }
                });
            }

            errorDialog.show();
        } else {
            showToast((CharSequence) msg);
        }
    }

    /**
     * Shows the network-error view and installs its retry listener again on each call.
     */
    @Override
    public void finishLoadMore() {
        binding.networkDisconnectView.setVisibility(View.VISIBLE);
        TextView refreshTv = (TextView) binding.networkDisconnectView.findViewById(R.id.refresh_tv);
        refreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the error view and reloads the list when a network is available.
                if (NetworkUtil.isNetworkAvailable(AddressManagerActivity.this)) {
                    binding.networkDisconnectView.setVisibility(View.GONE);
                    presenter.loadAddresses();
                } else {
                    showToast((CharSequence) getString(R.string.network_error));
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        binding.networkDisconnectView.setVisibility(View.GONE);
    }
}

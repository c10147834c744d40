/*
 * Lets the user pick an address and hands it back to the caller as the activity result. initViews
 * wires the list adapter, pull-to-refresh and click listeners, and onCreate then builds
 * DefaultAddressPresenter around that adapter. The presenter fills the list and calls back through
 * the AddressView methods below. Both the default-address row and any list row return the chosen
 * AddressBean under "select_address" with result code 123, then close the screen.
 */
package com.garrarex.app.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.garrarex.app.R;
import com.garrarex.app.bean.AddressBean;
import com.garrarex.app.databinding.AddressSelectBinding;
import com.garrarex.app.callback.AddressView;
import com.garrarex.app.presenter.DefaultAddressPresenter;
import com.garrarex.app.ui.adapter.AddressSelectAdapter;
import com.garrarex.app.ui.widget.dialog.NotServiceDialog;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.StringUtil;

public class AddressSelectActivity extends BaseActivity implements AddressView {

  private AddressSelectBinding binding;
  private AddressSelectAdapter addressAdapter;
  private DefaultAddressPresenter presenter;
  private PullToRefreshLayout refreshLayout;
  private NotServiceDialog dialog;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = (AddressSelectBinding) DataBindingUtil.setContentView(this, R.layout.activity_address_select);

    initViews();

    // Must come after initViews(), which creates addressAdapter; built earlier, the presenter
    // would receive null. The listeners set there only reach presenter on user action, by which
    // time it exists.
    presenter = new DefaultAddressPresenter(this, this, addressAdapter);
  }

  private void initViews() {
    initTitleBar(true, getString(R.string.select_address), getString(R.string.manager), 0,
        new View.OnClickListener() {
          @Override public void onClick(View v) {
            openActivity(AddressSelectActivity.this, AddressManagerActivity.class);
          }
        });

    // The default tag and divider stay hidden until showAddress() receives a default address.
    hideAddress();

    addressAdapter = new AddressSelectAdapter(this);
    binding.addressRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    binding.addressRecyclerView.setAdapter(addressAdapter);
    binding.addressRecyclerView.setItemAnimator(new DefaultItemAnimator());

    //上拉加载、下拉刷新设置
    refreshLayout = binding.refreshLayout;
    refreshLayout.setLoadMore(true);
    refreshLayout.setRefresh(true);
    refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

      //下拉刷新触发此方法
      @Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        presenter.refresh();
      }

      //上拉加载更多触发此方法
      @Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        presenter.loadMore();
      }
    });

    addressAdapter.setListener(new AddressSelectAdapter.OnAddressSelectListener() {
      @Override public void onAddressSelected(AddressBean address) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("select_address", address);
        intent.putExtra("select_address", bundle);
        // The caller unwraps the Bundle stored under the extra "select_address" and reads the
        // AddressBean under the same key inside it.
        setResult(123, intent);
        finish();
      }
    });

    binding.itemAddressSelect.setItemClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Returns the presenter's default address in the same wrapped form a list row uses.
        bundle.putSerializable("select_address", presenter.getDefaultAddress());
        intent.putExtra("select_address", bundle);
        setResult(123, intent);
        finish();
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();

    // Runs on every resume, so edits made on AddressManagerActivity show up when the user comes
    // back.
    presenter.loadAddresses();
  }

  @Override public void showErrorCode(int type) {
    // Calls the base showLoading(), which opens the loading dialog; this class overrides
    // showLoading() to do the opposite.
    super.showLoading();
  }

  @Override public void showLoading() {
    // Here showLoading() ends loading: it dismisses the dialog and stops both the refresh and
    // load-more animations.
    hideLoading();
    refreshLayout.refreshFinish(0);
    refreshLayout.loadMoreFinish(0);
  }

  @Override public void showToast(String message) {
    refreshLayout.refreshFinish(0);
    refreshLayout.loadMoreFinish(0);
    // The message "402" opens a bottom dialog, created once and reused, instead of a toast. The
    // cast below picks BaseActivity's CharSequence overload; without it the call would resolve to
    // this method and recurse.
    if (message.equals("402")) {
      if (dialog == null) {
        dialog = DialogUtils.createBottomDialog(this, new View.OnClickListener() {
          @Override public void onClick(View v) {
            dialog.dismiss();
          }
        });
      }
      dialog.show();
    } else {
      showToast((CharSequence) message);
    }
  }

  @Override public void showAddress(AddressBean defaultAddress) {
    binding.itemAddressSelect.defaultTv.setVisibility(View.VISIBLE);
    binding.lineView.setVisibility(View.VISIBLE);
    binding.itemAddressSelect.customerNameTv.setText(defaultAddress.customer_name);
    binding.itemAddressSelect.telephoneTv.setText(defaultAddress.telephone);
    binding.itemAddressSelect.addressStrTv.setText(defaultAddress.address_str);
    binding.itemAddressSelect.addressTv.setText(defaultAddress.address);

    // With an identity number "ABC" the label reads "(ABC)"; otherwise it is cleared so a previous
    // value is not left behind.
    if (StringUtil.isNotEmpty(defaultAddress.identity_number)) {
      String idCard = "(" + defaultAddress.identity_number + ")";
      binding.itemAddressSelect.labelTv.setText(idCard);
    } else {
      binding.itemAddressSelect.labelTv.setText("");
    }
  }

  @Override public void hideAddress() {
    binding.itemAddressSelect.defaultTv.setVisibility(View.GONE);
    binding.lineView.setVisibility(View.GONE);
  }
}

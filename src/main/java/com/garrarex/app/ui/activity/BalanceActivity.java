/*
 * Shows the user's balance above a pull-to-refresh list from BalanceAdapter, which
 * BalancePresenter fills after onCreate builds it around that adapter. Every resume reloads the
 * balance. The presenter reports back through CouponView, and showCouponError writes the balance
 * text into the binding. The first button opens WithdrawActivity with the presenter's balance text
 * as the withdrawal maximum, and the second closes the screen.
 */
package com.garrarex.app.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.garrarex.app.R;
import com.garrarex.app.databinding.BalanceBinding;
import com.garrarex.app.callback.CouponView;
import com.garrarex.app.presenter.BalancePresenter;
import com.garrarex.app.ui.adapter.BalanceAdapter;
import com.garrarex.app.ui.widget.dialog.NotServiceDialog;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.util.DialogUtils;

public class BalanceActivity extends BaseActivity implements CouponView {

  private BalanceBinding binding;
  private BalancePresenter presenter;
  private BalanceAdapter adapter;
  private PullToRefreshLayout refreshLayout;
  private NotServiceDialog dialog;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = (BalanceBinding) DataBindingUtil.setContentView(this, R.layout.activity_balance);

    initViews();

    // Created after initViews() so it receives the adapter made there.
    presenter = new BalancePresenter(this, this, adapter);
  }

  private void initViews() {
    binding.balanceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new BalanceAdapter(this);
    binding.balanceRecyclerView.setAdapter(adapter);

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

    binding.setSecondClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    binding.setFirstClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The balance text is passed as a string extra under "withdraw_max_number".
        String maxNumber = presenter.getBalanceText();
        openActivityWithString(BalanceActivity.this, WithdrawActivity.class,
            "withdraw_max_number", maxNumber);
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();

    presenter.loadBalance();
  }

  /**
   * Called with the balance string, which the binding then shows.
   */
  @Override public void showCouponError(String balance) {
    binding.setText(balance);
  }

  @Override public void showErrorCode(int type) {
    // Opens the base loading dialog; the override below does the reverse.
    super.showLoading();
  }

  @Override public void showLoading() {
    // Ends loading by dismissing the dialog and stopping both pull animations.
    hideLoading();
    refreshLayout.refreshFinish(0);
    refreshLayout.loadMoreFinish(0);
  }

  @Override public void showToast(String message) {
    // A "402" message shows a reusable bottom dialog. Anything else goes to the base CharSequence
    // toast, which the cast selects so this method does not call itself.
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
}

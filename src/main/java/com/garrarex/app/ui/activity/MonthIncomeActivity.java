/*
 * Shows one month's income list, with the month label in withdrawTv as the state that every month
 * request reads back. The back and forward controls, the year-month picker, pull-to-refresh and
 * the network retry all rewrite or read that text and pass it to PerformancePresenter. The
 * presenter is built in onCreate with this activity as its IncomeView and with the list adapter.
 * It reports back through the interface methods below, which toggle the empty view, stop refresh
 * animations, bind the IncomeBean or open other screens. The forward control is dimmed to 0.6
 * alpha while the label shows the current month and set back to full alpha otherwise.
 */
package com.garrarex.app.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.garrarex.app.R;
import com.garrarex.app.callback.IncomeView;
import com.garrarex.app.databinding.ActivityMonthIncomeBinding;
import com.garrarex.app.bean.IncomeBean;
import com.garrarex.app.presenter.PerformancePresenter;
import com.garrarex.app.ui.adapter.IncomeAdapter;
import com.garrarex.app.ui.widget.dialog.MakeSureDialog;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.ui.widget.refresh.RefreshRecyclerView;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.PreferenceUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 收入详情
 */

public class MonthIncomeActivity extends BaseActivity implements IncomeView {

    private ActivityMonthIncomeBinding binding;
    private PerformancePresenter presenter;
    private IncomeAdapter adapter;
    private PullToRefreshLayout refreshLayout;
    /**
     * Reassigned on every cancel click; the dialog's confirm listener dismisses it by reading this
     * field when clicked.
     */
    private MakeSureDialog confirmDialog;
    /**
     * Built by initDatePicker before initViews runs, so the label click normally finds it set; the
     * null check there still guards the call.
     */
    TimePickerView datePicker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_month_income);
        // The picker callback uses presenter only when the user picks a month, which happens after
        // onCreate has assigned it.
        initDatePicker();
        initViews();
        // Built after initViews because the adapter it receives is created there; building it
        // earlier would hand it a null adapter.
        presenter = new PerformancePresenter(this, this, adapter);
        // The label is seeded from currentMonth before any request, since every month request
        // reads its text back.
        binding.withdrawTv.setText(presenter.currentMonth());
        // Runs before the first refreshByMonth, so refreshLayout is assigned before showLoading or
        // showToast dereference it.
        initRefresh();
        presenter.refreshByMonth(binding.withdrawTv.getText().toString());

    }

    /**
     * 初始化 view
     */
    void initViews() {
        initTitleBar(true, getString(R.string.personal_performance_this_month), null, 0, null);
        binding.setShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Steps the label back by passing -1 as the middle offset to shiftMonth. The
                    // forward control returns to full alpha because the result lies before the
                    // current month. An exception from shiftMonth is printed, and the label and
                    // list stay as they were.
                    binding.withdrawTv.setText(presenter.shiftMonth(binding.withdrawTv.getText().toString().trim(),0,-1,0));
                    binding.backIv.setAlpha(1f);
                    presenter.refreshByMonth(binding.withdrawTv.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        binding.setWithdrawClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datePicker != null) {
                    datePicker.show();
                }
            }
        });

        binding.setIncomeDetailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Moving forward works only while the label is before the current month; at
                    // the current month the click just keeps the control dimmed. After a step the
                    // alpha shows whether the new label has reached the current month: stepping
                    // from the month before now lands on now and dims it.
                    if (!presenter.isCurrentMonth(binding.withdrawTv.getText().toString().trim())) {
                        binding.withdrawTv.setText(presenter.shiftMonth(binding.withdrawTv.getText().toString().trim(),0,1,0));
                        presenter.refreshByMonth(binding.withdrawTv.getText().toString().trim());
                        if (!presenter.isCurrentMonth(binding.withdrawTv.getText().toString().trim())) {
                            binding.backIv.setAlpha(1f);
                        } else {
                            binding.backIv.setAlpha(0.6f);
                        }
                    } else {
                        binding.backIv.setAlpha(0.6f);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        LinearLayoutManager incomeLlm = new LinearLayoutManager(this);
        RefreshRecyclerView incomeRv = binding.incomeRv;
        incomeRv.setLayoutManager(incomeLlm);
        // Rows report two kinds of click: a row click opens order detail with its order id, and an
        // action button goes to the presenter.
        adapter = new IncomeAdapter(this, new IncomeAdapter.OrderActionListener() {
            @Override
            public void onOrderClick(String orderId) {
                Intent intent = new Intent(MonthIncomeActivity.this, OrderDetailActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
                overridePendingTransition(R.anim.start_activity_in, R.anim.start_activity_out);
            }

            @Override
            public void onActionClick(final IncomeBean.PerformanceListsBean.ListBean listBean, final IncomeBean.PerformanceListsBean.ListBean.ActionListBean actionBean) {
                // Only the cancel action asks for confirmation first; any other action string goes
                // straight to handleOrderAction. getAction() must not return null here.
                if (actionBean.getAction().equals("cancel")) {
                    confirmDialog = DialogUtils.createCancellableMessageDialog(MonthIncomeActivity.this, getString(R.string.cancel_the_order), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.handleOrderAction(listBean, actionBean);
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                } else {
                    presenter.handleOrderAction(listBean, actionBean);
                }
            }
        });
        incomeRv.setAdapter(adapter);
    }

    /**
     * 初始化刷新布局
     */
    void initRefresh() {
        refreshLayout = binding.refreshLayout;
        refreshLayout.setLoadMore(false);
        refreshLayout.setRefresh(false);
        // Both listeners pass the trimmed month label, so refresh and load-more stay on whichever
        // month is displayed.
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                presenter.refresh(binding.withdrawTv.getText().toString().trim());
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                presenter.loadMore(binding.withdrawTv.getText().toString().trim());
            }
        });
    }

    @Override
    public void showWithdrawEnabled(Boolean enabled) {
        hideLoading();
        // When enabled is true the list is hidden and the no-data text shown; false shows the
        // list. hideLoading runs first in both cases.
        if (enabled) {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.noDataTv.setVisibility(View.VISIBLE);

        } else {
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.noDataTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showIncomeResult(String orderId, String total) {
        // pay_result is stored as 0 before PaymentActivity opens; the order detail screen stores 1
        // with similar extras. This path also passes total.
        PreferenceUtil.getInstance(this).putInt("pay_result", 0);
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("order_id",orderId);
        intent.putExtra("pay_group","single");
        intent.putExtra("total",total);
        startActivity(intent);
    }

    @Override
    public void showIncomeDetail(String orderId, String orderListJson) {
        presenter.updateOrder(orderId,orderListJson);
    }

    @Override
    public void showIncomeLoading() {
        // Reloads the month currently displayed.
        presenter.refreshByMonth(binding.withdrawTv.getText().toString().trim());
    }

    @Override
    public void showIncomeError(String url) {
        // pro_path is cleared before the VIP page opens with the given URL.
        PreferenceUtil.getInstance(this).putString("pro_path", "");
        Intent intent = new Intent(this, VipActivity.class);
        intent.putExtra("vip_url", url);
        startActivity(intent);
    }

    @Override
    public void showIncomeInfo(String data) {
        showToast((CharSequence) data);
    }

    @Override
    public void hideIncomeLoading() {
        // Opens the contact-service screen; no loading indicator is touched here.
        openActivity(MonthIncomeActivity.this, ContactServiceActivity.class);
    }

    @Override
    public void showIncome(IncomeBean bean) {
        binding.setIncome(bean);
    }

    @Override
    public void finishLoadMore() {
        // Shows the disconnected view and installs its retry handler, replacing the listener from
        // any earlier call. Retry hides the view and reloads the current label only when
        // NetworkUtil reports a connection; otherwise it shows the network error toast and the
        // view stays.
        binding.networkDisconnectView.setVisibility(View.VISIBLE);
        TextView refreshTv = binding.networkDisconnectView.findViewById(R.id.refresh_tv);
        refreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(MonthIncomeActivity.this)) {
                    binding.networkDisconnectView.setVisibility(View.GONE);
                    presenter.refreshByMonth(binding.withdrawTv.getText().toString().trim());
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

    @Override
    public void showErrorCode(int errorCode) {
        // The error code is not used; every code leads to the same showLoading2 call.
        showLoading2();
    }

    @Override
    public void showLoading() {
        hideLoading();
        // Ends both the refresh and the load-more animations along with the loading indicator.
        refreshLayout.refreshFinish(0);
        refreshLayout.loadMoreFinish(0);
    }

    @Override
    public void showToast(String content) {
        hideLoading();
        refreshLayout.refreshFinish(0);
        refreshLayout.loadMoreFinish(0);
        // Content exactly equal to "402" opens the error dialog instead of a toast. The cast to
        // CharSequence selects the other showToast overload, so this method does not call itself
        // again.
        if (content.equals("402")) {
            showErrorDialog();
        } else {
            showToast((CharSequence) content);
        }
    }

    /**
     * 初始化年月选择器
     */
    private void initDatePicker() {
        // selectedDate opens the picker on the current year and month; the builder chain below
        // shows only the year and month columns, scrolls them cyclically and closes when tapped
        // outside.
        Calendar selectedDate = Calendar.getInstance();
        //时间选择器
        datePicker = new TimePickerBuilder(MonthIncomeActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // compareWithNow's result picks the case. A past month (-1) sets full alpha, the
                // current month (0) dims the control, and a future month (1) only shows a toast
                // and keeps the old label. Any other value matches no case.
                switch (presenter.compareWithNow(date)) {
                    case -1:
                        binding.withdrawTv.setText(presenter.formatMonth(date));
                        binding.backIv.setAlpha(1f);
                        presenter.refreshByMonth(binding.withdrawTv.getText().toString().trim());
                        break;
                    case 0:
                        binding.withdrawTv.setText(presenter.formatMonth(date));
                        presenter.refreshByMonth(binding.withdrawTv.getText().toString().trim());
                        binding.backIv.setAlpha(0.6f);
                        break;
                    case 1:
                        showToast((CharSequence) getString(R.string.no_future_date));
                        break;
                }
                // Re-checks the label after the switch, so the forward control ends dimmed
                // whenever it shows the current month, including after a rejected future pick.
                if (presenter.isCurrentMonth(binding.withdrawTv.getText().toString().trim())) {
                    binding.backIv.setAlpha(0.6f);
                }
            }
        }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(selectedDate)//设置默认时间
                .setBgColor(getResources().getColor(R.color.color_E0))
                .setSubmitColor(getResources().getColor(R.color.gray_txt))
                .setCancelColor(getResources().getColor(R.color.gray_txt))
                .setTitleColor(getResources().getColor(R.color.gray_txt))
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false)
                .isDialog(false)
                .build();//构造

    }
}

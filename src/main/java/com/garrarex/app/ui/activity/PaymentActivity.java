/*
 * Shows the total and the payment methods for one order and starts the chosen payment. The order
 * id and pay group come from the intent. PaymentPresenter loads the info, and after the pay button
 * it calls back showPaymentResult or showWeChatPay. Both store the order id and group in
 * preferences before handing off to PayHelper or WxPayer. The back button reads "pay_result",
 * which the screen that launched payment set, to finish the matching order screens. It then
 * reopens the order list with status 2.
 */
package com.garrarex.app.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.garrarex.app.R;
import com.garrarex.app.bean.PaymentBean;
import com.garrarex.app.bean.payment.WXBean;
import com.garrarex.app.callback.PaymentView;
import com.garrarex.app.databinding.PaymentBinding;
import com.garrarex.app.pay.PayHelper;
import com.garrarex.app.presenter.PaymentPresenter;
import com.garrarex.app.ui.adapter.PaymentAdapter;
import com.garrarex.app.util.PreferenceUtil;
import com.garrarex.app.wxapi.WXPayEntryActivity;
import com.garrarex.app.wxapi.WxPayer;

import java.util.List;

public class PaymentActivity extends BaseActivity implements PaymentView {
    private PaymentBinding binding;
    private PaymentPresenter presenter;
    private PaymentAdapter payMethodAdapter;
    private String orderId;
    private String payGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment);
        orderId = getIntent().getStringExtra("order_id");
        payGroup = getIntent().getStringExtra("pay_group");
        initView();
        // initView creates payMethodAdapter, so it must run before the presenter is built with it.
        // The payment info is requested only after both exist.
        presenter = new PaymentPresenter(this, this, payMethodAdapter);
        presenter.loadPaymentInfo(orderId, payGroup);
    }

    void initView() {
        initTitleBar(true, "立即支付", null, 0, null);
        binding.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.pay(orderId, payGroup);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.paymentRv.setLayoutManager(layoutManager);
        payMethodAdapter = new PaymentAdapter(this, new PaymentAdapter.OnPaymentSelectListener() {
            @Override
            public void onPaymentSelected(List<PaymentBean.PaymentListBean> paymentList, int selectedIndex) {
                // Selection is single-choice: every method is cleared, then the tapped one is set.
                // For example, with three methods and index 1, the flags become 0, 1, 0. An index
                // outside the list makes get throw.
                for (PaymentBean.PaymentListBean bean : paymentList) {
                    bean.setIs_check(0);
                }
                paymentList.get(selectedIndex).setIs_check(1);
                payMethodAdapter.refresh();
            }
        });
        binding.paymentRv.setAdapter(payMethodAdapter);
        binding.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close the screens the payment was started from, then reopen the order list
                int payResult = PreferenceUtil.getInstance(PaymentActivity.this).getInt("pay_result", -1);
                // 0 closes the list and 2 closes the search screen, when it is open. Case 1 closes
                // whichever of search, list and order detail is open. The default -1 closes
                // nothing.
                switch (payResult) {
                    case 0:
                        if (OrderListActivity.instance != null) {
                            OrderListActivity.instance.finish();
                        }
                        break;
                    case 1:
                        if (OrderSearchActivity.instance != null) {
                            OrderSearchActivity.instance.finish();
                        }
                        if (OrderListActivity.instance != null) {
                            OrderListActivity.instance.finish();
                        }
                        if (OrderDetailActivity.instance != null) {
                            OrderDetailActivity.instance.finish();
                        }
                        break;
                    case 2:
                        if (OrderSearchActivity.instance != null) {
                            OrderSearchActivity.instance.finish();
                        }
                        break;
                }
                // Whatever pay_result holds, the list is opened again with status 2, which
                // OrderListActivity passes to setStatusFilter. This screen then finishes.
                Bundle bundle = new Bundle();
                bundle.putInt("order_status", 2);
                openActivityWithBundle(PaymentActivity.this, OrderListActivity.class, "order_status", bundle);
                finish();
            }
        });

    }

    @Override
    public void showPayment(PaymentBean data) {
        String rmb = getString(R.string.RMB);
        // The RMB string, one space and the total fee from PaymentBean, without extra formatting.
        binding.totalTv.setText(rmb + " " + data.getTotal_fee());
    }

    @Override
    public void showPaymentResult(String k, String s) {

        // The order id and group are saved before payment so that WXPayEntryActivity, which this
        // screen opens on success, can find them after this screen has finished.
        PreferenceUtil.getInstance(this).putString("pay_order_id", orderId);
        PreferenceUtil.getInstance(this).putString("pay_group", payGroup);
        new PayHelper(this).pay2(s, new PayHelper.PayCallback() {

            @Override
            public void onSuccess() {
                Intent intent = new Intent(PaymentActivity.this, WXPayEntryActivity.class);
                intent.putExtra("platform", "ZFB");
                startActivity(intent);
                PaymentActivity.this.finish();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void showWeChatPay(String k, WXBean.JsApiParamerBean s) {
        PreferenceUtil.getInstance(this).putString("pay_order_id", orderId);
        PreferenceUtil.getInstance(this).putString("pay_group", payGroup);
        new WxPayer(this).pay(k, s);
        // Close this screen shortly after handing off to WeChat
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                finish();
            }
        }.sendEmptyMessageDelayed(0,3000);
    }

    @Override
    public void showPayError(String msgInfo) {
        binding.balanceTv.setText(getString(R.string.balance) + msgInfo);
        binding.balanceLl.setVisibility(View.GONE);
        binding.payMethodLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorCode(int code) {
        showLoading2();
    }

    @Override
    public void showLoading() {
        hideLoading();
    }

    @Override
    public void showToast(String msg) {
        hideLoading();
        if (msg.equals("402")) {
            showErrorDialog();
        } else {
            showToast((CharSequence) msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts with the balance row visible and the method list hidden.
        binding.balanceLl.setVisibility(View.VISIBLE);
        binding.payMethodLl.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows the outcome of a payment and lets the user go on to the order list or pay again. WeChat
 * payment results arrive through handleIntent, which calls onResp. A launch whose platform extra
 * is ZFB or PayZFB instead shows a loading message and, after one second, the success state.
 * showResult switches the image, the text and which of the two buttons is visible, and the buttons
 * read order data saved earlier in PreferenceUtil.
 */
package com.garrarex.app.wxapi;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garrarex.app.R;
import com.garrarex.app.databinding.PayResultBinding;
import com.garrarex.app.ui.activity.BaseActivity;
import com.garrarex.app.ui.activity.OrderDetailActivity;
import com.garrarex.app.ui.activity.OrderListActivity;
import com.garrarex.app.ui.activity.OrderSearchActivity;
import com.garrarex.app.ui.activity.PaymentActivity;
import com.garrarex.app.util.PreferenceUtil;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;
    private PayResultBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_result);

        initViews();
        //微信支付回调  0:微信支付成功 -1:微信支付失败 -2:用户取消支付
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
	    // This check does not depend on onResp; a matching platform extra leads to the success
	    // view after the 1000 ms delay.
	    if ("ZFB".equals(getIntent().getStringExtra("platform")) || "PayZFB".equals(getIntent().getStringExtra("platform"))) {
		    showLoadingWithMessage("支付结果确认中...");
            // The handler is bound to the looper of the thread running onCreate, and the delayed
            // message is what ends the loading state.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    hideLoading();
                    showResult("ALIPAY", "支付成功", 0);
                }
            };
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result area is made visible on every resume, even before showResult has filled it.
        binding.resultLl.setVisibility(View.VISIBLE);
    }

    void initViews() {
        initTitleBar(true, "立即支付", null, 0, null);
        //查看订单按钮
        binding.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved pay_result value chooses which order screens are closed through their
                // static instance fields; with no saved value, -1, none are closed.
                switch (PreferenceUtil.getInstance(WXPayEntryActivity.this).getInt("pay_result", -1)) {
                    case 0:
                        if (OrderListActivity.instance != null)
                            OrderListActivity.instance.finish();
                        break;
                    case 1:
                        if (OrderSearchActivity.instance != null)
                            OrderSearchActivity.instance.finish();
                        if (OrderListActivity.instance != null)
                            OrderListActivity.instance.finish();
                        if (OrderDetailActivity.instance != null)
                            OrderDetailActivity.instance.finish();
                        break;
                    case 2:
                        if (OrderSearchActivity.instance != null)
                            OrderSearchActivity.instance.finish();
                        break;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("order_status", 2);
                // In every case the order list opens with order_status 2 and this screen finishes.
                openActivityWithBundle(WXPayEntryActivity.this, OrderListActivity.class, "order_status", bundle);
                finish();
            }
        });

        //重新支付按钮
        binding.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WXPayEntryActivity.this, PaymentActivity.class);
                // Both extras default to an empty string when nothing was saved.
                intent.putExtra("order_id",PreferenceUtil.getInstance(WXPayEntryActivity.this).getStringOrDefault("pay_order_id",""));
                intent.putExtra("pay_group",PreferenceUtil.getInstance(WXPayEntryActivity.this).getStringOrDefault("pay_group",""));
                startActivity(intent);
                overridePendingTransition(R.anim.start_activity_in, R.anim.start_activity_out);
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A new callback intent on a running instance is stored and passed to the SDK again, so
        // onResp runs for it too.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 goes through the same one-second loading step as the ZFB path; -1 and -2 get
        // their own text, and any other code an empty one.
        if (resp.errCode == 0) {
            showLoadingWithMessage("支付结果确认中...");
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    hideLoading();
                    showResult("WX", "支付成功", 0);
                }
            };
            handler.sendEmptyMessageDelayed(0, 1000);
        }else{
            String payResult = "";
            if(resp.errCode==-1){
                payResult = "支付失败";
            }else if(resp.errCode==-2){
                payResult = "用户取消";
            }
            showResult("WX", payResult, resp.errCode);
        }
    }


    /**
     * 显示结果
     */

    private void showResult(String type, String result, int errorCode) {
        // Only errorCode picks the display: 0 shows the success image with the view-order button,
        // and anything else shows the failure image with the pay-again button.
        binding.resultLl.setVisibility(View.VISIBLE);
        if (errorCode == 0) {
            binding.payImg.setBackgroundResource(R.mipmap.ic_pay_success);
            binding.payTv.setText(R.string.pay_success);
            binding.leftButton.setVisibility(View.VISIBLE);
            binding.rightButton.setVisibility(View.GONE);
        } else {
            binding.payImg.setBackgroundResource(R.mipmap.ic_pay_failure);
            binding.payTv.setText(R.string.pay_fault);
            binding.leftButton.setVisibility(View.GONE);
            binding.rightButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

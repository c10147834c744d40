/*
 * Withdrawal screen. It shows the maximum amount from the "withdraw_max_number" extra and sends
 * the withdrawal to WithdrawPresenter. When the "wx_lock" preference is not true, a WeChat binding
 * section is shown, and its button starts a WeChat auth request. The auth response comes back
 * through EventBus to getCode, which passes the code to presenter.bindWechat. The screen registers
 * with EventBus and WeChat in onCreate and unregisters both in onDestroy, and presenter results
 * arrive through the AddressListView callbacks.
 */
package com.garrarex.app.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garrarex.app.R;
import com.garrarex.app.callback.AddressListView;
import com.garrarex.app.databinding.ActivityWithdrawBinding;
import com.garrarex.app.presenter.WithdrawPresenter;
import com.garrarex.app.util.AppUtils;
import com.garrarex.app.util.PreferenceUtil;
import com.garrarex.app.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawActivity extends BaseActivity implements AddressListView {

    private ActivityWithdrawBinding binding;
    private IWXAPI wxApi;
    private WithdrawPresenter presenter;
    /**
     * The maximum amount from the intent. It is shown in the layout and sent with every withdraw
     * request alongside the typed amount.
     */
    private String amount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_withdraw);
        initViews();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        registerWeChat();

        presenter = new WithdrawPresenter(this, this);
    }

    private void initViews() {
        amount = getIntent().getStringExtra("withdraw_max_number");
        binding.setValue(amount);
        // With "wx_lock" true, the binding section is hidden and no confirm listener is set.
        if(PreferenceUtil.getInstance(this).getBoolean("wx_lock",false)){
            showAddressEmpty();
        }else{
            showLoadingView();
            binding.setConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without the WeChat app installed, the auth request is not sent and a toast
                    // asks the user to install it.
                    if (!AppUtils.isAppInstalled(WithdrawActivity.this, "com.tencent.mm")) {
                        showToast(getString(R.string.please_install_wx));
                    } else {
                        SendAuth.Req req = new SendAuth.Req();
                        // Requests the snsapi_userinfo scope. The reply is delivered to getCode on
                        // the main thread.
                        req.scope = "snsapi_userinfo";
                        req.state = "state";
                        wxApi.sendReq(req);
                    }
                }
            });
        }
        
        binding.setWithdrawAllClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.setWithdrawClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text is sent exactly as entered. Only an empty field, as judged by
                // StringUtil.isNotEmpty, is rejected, with a toast.
                if(StringUtil.isNotEmpty(getInputAmount())){
                    presenter.withdraw(amount, getInputAmount());
                }else{
                    showToast(getString(R.string.please_enter_withdraw_amount));
                }
            }
        });
    }

    private void registerWeChat() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCode(SendAuth.Resp resp) {
        // The code from the auth response is handed to presenter.bindWechat without being checked.
        String code = resp.code;
        presenter.bindWechat(code);
    }

    @Override
    public void showItem(Object result) {
        // Any result delivered here closes the screen.
        finish();
    }

    @Override
    public void showLoadingDialog() {
        showLoading2();
    }

    @Override
    public void hideLoadingDialog() {
        hideLoading();
    }

    @Override
    public void showLoadingError(String errorMsg) {
        // "402" opens the error dialog. Other messages are cast so the CharSequence showToast
        // overload shows them.
        if(errorMsg.equals("402")){
            showErrorDialog();
        }else{
            showToast((CharSequence) errorMsg);
        }
    }

    public String getInputAmount(){
        return binding.etWithdraw.getText().toString();
    }

    @Override
    public void showAddressError(String error) {
        showToast(error);
    }

    @Override
    public void showAddressEmpty() {
        // Hides the WeChat binding section; showLoadingView below shows it again.
        binding.bindWxLayout.setVisibility(View.GONE);
    }

    public void showLoadingView() {
        binding.bindWxLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wxApi.unregisterApp();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}

/*
 * Drives the login and invitation-code screens by switching two layouts inside one view. onResume
 * reads the stored customer_id and invite_type to pick the starting layout or go straight to
 * MainActivity. Button listeners read the text fields and hand them to RegisterPresenter, which
 * calls back through the AddressEditView methods. A result of "1" marks the user logged in, and
 * any other result swaps to the invitation-code layout. The back key returns from that layout to
 * login; otherwise it needs a second press within two seconds before every tracked activity is
 * finished.
 */
package com.garrarex.app.ui.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.garrarex.app.BaseApp;
import com.garrarex.app.R;
import com.garrarex.app.callback.AddressEditView;
import com.garrarex.app.databinding.ActivityLoginBinding;
import com.garrarex.app.presenter.RegisterPresenter;
import com.garrarex.app.util.PreferenceUtil;

public class LoginActivity extends BaseActivity implements AddressEditView {
    private ActivityLoginBinding binding;
    private RegisterPresenter presenter;
    private long lastBackPressTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        setupViews();
        presenter = new RegisterPresenter(this, this);
    }

    void setupViews() {
        bindClickListeners();

    }

    void bindClickListeners() {
        binding.setRegisterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invitation field is read here for sendCode, and the login button below reads
                // the same field as its code.
                String message = binding.invitationEt.getText().toString();
                presenter.sendCode(message);
            }
        });
        binding.setLoginClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = binding.invitationEt.getText().toString();
                String phone = binding.phoneEt.getText().toString();
                presenter.register(code,phone);
            }
        });
        binding.setForgetClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend reads codeEt, a different field from the one the other two buttons use.
                String invitationCode = binding.codeEt.getText().toString();
                presenter.resendCode(invitationCode);
            }
        });
        binding.setImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the login layout; onResume and onKeyDown make the same three
                // visibility changes.
                binding.loginLl.setVisibility(View.VISIBLE);
                binding.registerContainerLl.setVisibility(View.GONE);
                binding.logoIv.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void showAddressEditError(String error) {
         showToast((CharSequence) error);
    }

    @Override
    public void showAddressEditInfo(String info) {
        // Only the exact string "1" counts as success. It sets is_login in preferences, opens
        // MainActivity and finishes this screen so that back does not return here.
        if(info.equals("1")){
            PreferenceUtil.getInstance(this).putBoolean("is_login",true);
            openActivity(this,MainActivity.class);
            finish();
        }else {
            binding.loginLl.setVisibility(View.GONE);
            binding.registerContainerLl.setVisibility(View.VISIBLE);
            binding.logoIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAddressSaveResult(String text) {
        binding.titleTv.setText(text);
    }

    @Override
    public void setDefaultAddress(boolean isChecked) {
        binding.titleTv.setEnabled(isChecked);
    }

    @Override
    public void showErrorCode(int errorCode) {
        showLoading2();
    }

    @Override
    public void showLoading() {
        hideLoading();
    }

    @Override
    public void showToast(String message) {
        // The loading indicator is hidden before any message is shown. The cast to CharSequence
        // selects the inherited overload; without it this call would resolve to this String method
        // and recurse without end.
        hideLoading();
        if (message.equals("402")){
            showErrorDialog();
        }else {
            showToast((CharSequence) message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        String customer_id = PreferenceUtil.getInstance(this).getStringOrDefault("customer_id", "");
        String invite_type = PreferenceUtil.getInstance(this).getStringOrDefault("invite_type", "");
        // If either stored value is missing, the login layout is shown.
        if (customer_id.equals("") || invite_type.equals("")) {
            //跳验证码模式
            binding.loginLl.setVisibility(View.VISIBLE);
            binding.registerContainerLl.setVisibility(View.GONE);
            binding.logoIv.setVisibility(View.INVISIBLE);
        } else if(!customer_id.equals("")&& invite_type.equals("0")) {
            //跳输邀请码模式
            binding.loginLl.setVisibility(View.GONE);
            binding.registerContainerLl.setVisibility(View.VISIBLE);
            binding.logoIv.setVisibility(View.VISIBLE);
        } else {
            openActivity(this, MainActivity.class);
            finish();
             showToast((CharSequence) invite_type);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the invitation layout is up, any key returns to the login layout and the method
        // returns false, so the event is not consumed.
        if (binding.registerContainerLl.getVisibility() ==View.VISIBLE){
            binding.loginLl.setVisibility(View.VISIBLE);
            binding.registerContainerLl.setVisibility(View.GONE);
            binding.logoIv.setVisibility(View.INVISIBLE);
        }else {

            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                long t = System.currentTimeMillis();
                // lastBackPressTime starts at 0, so the first press always shows a toast. A second
                // press 1500 ms later is under 2000, which finishes every activity in
                // BaseApp.activities and then still passes the key to super.
                if (t - lastBackPressTime > 2000) {
                    showToast((CharSequence) getString(R.string.one_more_click_close_app));
                    lastBackPressTime = t;
                    return true;
                } else {
                    for (Activity activity : BaseApp.activities) {
                        activity.finish();
                    }
                }
            }
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
}

/*
 * Lets a user enter an invitation code after registration, skip that step or go back. The bind
 * button sends the typed code to the presenter as a "check" request. Confirming the inviter dialog
 * sends the same field's code as "bound", and onBindSuccess then records invite_type and leaves
 * the screen. The stored register_path decides navigation. When it equals "mine_jump", the skip
 * view is hidden and back or success just finish; otherwise back returns to LoginActivity and
 * success opens MainActivity.
 */
package com.garrarex.app.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.garrarex.app.R;
import com.garrarex.app.bean.RegisterBean;
import com.garrarex.app.databinding.InvitationCodeActivityBinding;
import com.garrarex.app.presenter.InvitationCodePresenter;
import com.garrarex.app.ui.widget.dialog.InvitationDialog;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.PreferenceUtil;
import com.garrarex.app.view.InvitationCodeView;

public class InvitationCodeActivity extends BaseActivity implements InvitationCodeView {

    private InvitationCodeActivityBinding binding;
    private InvitationCodePresenter       presenter;

    /**
     * Created on the first showInvitationDialog call and reused afterwards; only the inviter info
     * changes between shows.
     */
    InvitationDialog dialog = null;

    /*
    * (non-Javadoc)
    * @see android.app.Activity#onCreate(android.os.Bundle)
    */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_invitation_code);
        init();
        // The listeners read presenter only when clicked, and no click can arrive before onCreate
        // returns, so creating it after init is fine.
        presenter = new InvitationCodePresenter(this, InvitationCodeActivity.this);
    }

    void init() {
        bindClickListeners();
    }

    /**
     * 绑定点击事件
     */
    void bindClickListeners() {

        // 点击绑定
        binding.setBindClick(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String code = binding.codeEt.getText().toString();
                // The code is sent as typed, with no trimming or empty check here.
                presenter.submitCode("check", code);
            }
        });

        // 点击跳转主页
        binding.setSkipClick(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Skipping marks the user as logged in and the registration step as done before
                // opening the main screen.
                PreferenceUtil.getInstance(InvitationCodeActivity.this).putBoolean("is_login",true);
                PreferenceUtil.getInstance(InvitationCodeActivity.this).putBoolean("register_step",true);
                openActivity(InvitationCodeActivity.this, MainActivity.class);
                finish();
            }
        });

        binding.setBackClick(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String path =
                        PreferenceUtil.getInstance(InvitationCodeActivity.this).getStringOrDefault("register_path", "");
                // The login screen is reopened unless this screen was reached on the "mine_jump"
                // path; finish runs in both cases.
                if(!path.equals("mine_jump")){
                    openActivity(InvitationCodeActivity.this, LoginActivity.class);
                }
                finish();
            }
        });
    }

    /**
     * The passed argument is not used; it only shows the loading view.
     */
    @Override public void showProgress(int disableRegisterBtn) {
        showLoading();
    }

    @Override public void hideProgress() {
        hideLoading();
    }

    @Override public void showError(String error) {
        // Loading is hidden before branching, so an expired login also clears the spinner.
        hideLoading();
        if (error.equals("402")) {
            onLoginExpired();
        } else {
            showMessage(error);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        String path =
                PreferenceUtil.getInstance(InvitationCodeActivity.this).getStringOrDefault("register_path", "");
        // Re-read on every resume, so the skip view follows the latest stored register_path.
        if(path.equals("mine_jump")){
            binding.skipView.setVisibility(View.GONE);
        }else{
            binding.skipView.setVisibility(View.VISIBLE);
        }
    }

    @Override protected void onStop() {
        super.onStop();

        PreferenceUtil.getInstance(InvitationCodeActivity.this).getStringOrDefault("register_path", "");
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back button's navigation; super.onKeyDown still runs afterwards, so the
        // default key handling also applies.
        if(keyCode == event.KEYCODE_BACK && event.getAction() == event.ACTION_DOWN){

            String path =
                    PreferenceUtil.getInstance(InvitationCodeActivity.this).getStringOrDefault("register_path", "");
            if(!path.equals("mine_jump")){
                openActivity(InvitationCodeActivity.this, LoginActivity.class);
            }
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBindSuccess(String type) {
        // invite_type is set to "1" before navigating; the success message is shown on both paths.
        PreferenceUtil.getInstance(InvitationCodeActivity.this).putString("invite_type","1");

        String path =
                PreferenceUtil.getInstance(InvitationCodeActivity.this).getStringOrDefault("register_path", "");
        if(!path.equals("mine_jump")){
            openActivity(InvitationCodeActivity.this, MainActivity.class);
        }
        showMessage(getString(R.string.binding_success));
        finish();
    }

    @Override
    public void showInvitationDialog(RegisterBean data,String fileUrl) {
        if(dialog == null){
            dialog = DialogUtils.createInvitationDialog(InvitationCodeActivity.this, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    String code = binding.codeEt.getText().toString();
                    // The dialog's confirm button reads the code field again at click time and
                    // submits it as "bound".
                    presenter.submitCode("bound",code);
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // Portrait and name are refreshed on every call, even when the dialog is reused.
        dialog.setInviterInfo(data.getPortrait(),data.getName());
        dialog.show();

    }
}

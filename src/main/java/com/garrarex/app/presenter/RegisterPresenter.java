/*
 * Handles phone registration through AccountRequest: it checks the number, sends a verification
 * code, registers, and sends an invitation request. All three requests report to this presenter,
 * and showResult tells them apart by tag. A successful "postRegister" saves the login fields in
 * preferences. Sending a code also starts a 60-second CountDownTimer that updates the resend label
 * each second and re-enables it when time runs out.
 */
package com.garrarex.app.presenter;

import android.content.Context;
import android.os.CountDownTimer;

import com.garrarex.app.R;
import com.garrarex.app.api.AccountRequest;
import com.garrarex.app.bean.LoginBean;
import com.garrarex.app.callback.AddressEditView;
import com.garrarex.app.callback.ResultView;
import com.garrarex.app.util.PreferenceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterPresenter implements ResultView {
    private AddressEditView view;
    private AccountRequest model;
    private Context context;

    public RegisterPresenter(Context context, AddressEditView view) {
        this.context = context;
        this.view = view;
        model = new AccountRequest(context);
    }

    public void sendCode(String phone) {
        // Only a number that passes isValidPhone starts the countdown. The countdown starts before
        // the request, so it runs even if sending fails.
        if (!isValidPhone(phone)) {
            view.showToast(context.getString(R.string.phone_error));
        } else {
            view.showErrorCode(0);
            // setDefaultAddress(false) here is paired with setDefaultAddress(true) in the timer's
            // onFinish.
            view.setDefaultAddress(false);
            countDownTimer.start();
            model.sendMobileCode(phone, this);
        }
    }

    public void register(String phone, String code) {
        view.showErrorCode(0);
        // Any phone failing the pattern shows the code error message and sends no request.
        if (!isValidPhone(phone) || phone.equals("") || code.equals("")) {
            view.showToast(context.getString(R.string.code_error));
        } else {
            model.register(phone, code, this);
        }
    }

    public static boolean isValidPhone(String mobiles) {
        // Accepts exactly 11 digits starting with 1: "1", one more digit, then nine digits.
        // CASE_INSENSITIVE has no effect on a digit-only pattern.
        String telRegex = "^(1[0-9])\\d{9}$";
        Pattern p = Pattern.compile(telRegex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public void resendCode(String phone) {
        view.showErrorCode(0);
        // The phone is passed to model.putInvitation. Its result reaches showResult and, unless
        // its tag is "getCode" or "postRegister", lands in the fallback branch.
        model.putInvitation(phone, this);
    }

    @Override
    public void showResult(Object obj, String tag, String msg) {
        view.showLoading();
        // Tags are compared with equals on the tag, so the tag must not be null.
        if (tag.equals("getCode")) {
            view.showAddressEditError(context.getString(R.string.check_the_verification_code));
        } else if (tag.equals("postRegister")) {
            LoginBean loginBean = (LoginBean) obj;
            // Each login field is saved under its own preference key. wx_lock is stored as a
            // boolean that is true only when the server value is 1.
            PreferenceUtil.getInstance(context).putString("customer_id", loginBean.getId());
            PreferenceUtil.getInstance(context).putString("rank_id", loginBean.getRank_id());
            PreferenceUtil.getInstance(context).putString("telephone", loginBean.getTelephone());
            PreferenceUtil.getInstance(context).putString("password", loginBean.getPassword());
            PreferenceUtil.getInstance(context).putString("invite_type", loginBean.getInvite_type());
            PreferenceUtil.getInstance(context).putBoolean("wx_lock", loginBean.getWx_lock() == 1);
            PreferenceUtil.getInstance(context).putString("invite_code", loginBean.getInvite_code());
            view.showAddressEditInfo(loginBean.getInvite_type());
        } else {
            // Any other tag saves invite_type "1" and reports "1" to the view, without reading
            // obj.
            PreferenceUtil.getInstance(context).putString("invite_type", "1");
            view.showAddressEditInfo("1");
        }
    }

    @Override
    public void showLoadingError(String errorMsg) {
        view.showToast(errorMsg);
    }

    @Override
    public void showLoadingDialog() {
        view.showErrorCode(0);
    }

    @Override
    public void hideLoadingDialog() {
        view.showLoading();
    }

    /**
     * The total is 60000 ms with a tick every 1000 ms. The field is set before the constructor
     * body runs, but its callbacks read view and context only after start, when they are already
     * assigned.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds remaining: 59000 ms shows "59秒".
            String show = (millisUntilFinished / 1000) + "秒";
            view.showAddressSaveResult(show);
        }

        @Override
        public void onFinish() {
            String again = context.getString(R.string.reSend);
            view.showAddressSaveResult(again);
            view.setDefaultAddress(true);
        }
    };


}

/*
 * Sends the account calls (a code for a mobile number, registration with that code, and binding or
 * looking up an invitation code) and reports each outcome to a ResultView. Each method builds its
 * parameters and hands them to HttpUtil together with an OkGo AbsCallback. That callback parses
 * the body twice: once untyped into the shared response field and once into the typed bean. A
 * parsed success goes to showResult with a tag naming the call, a server failure or transport
 * error goes to showLoadingError, and onAfter hides the loading dialog last. The response field is
 * reset to null as each call starts, and onError falls back to a string resource while it is still
 * null.
 */
package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lzy.okgo.callback.AbsCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrarex.app.R;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.LoginBean;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.Md5Util;
import com.garrarex.app.util.StringUtil;
import com.garrarex.app.callback.ResultView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;

public class AccountRequest {
    private Context context;
    /**
     * Untyped parse of the latest response body, shared by every callback of this instance;
     * onError reads its errorCode and errorMsg from here because it receives no parsed bean.
     */
    BaseBean response;

    public AccountRequest(Context context) {
        this.context = context;
    }

    /**
     * Requests a code for the given mobile number through HttpUtil.getSigned; on success
     * showResult gets the callInfo with the tag "getCode".
     */
    public void sendMobileCode(String mobile, final ResultView callback) {
        // Cleared first so that onError does not report a message left over from an earlier call
        // on this instance.
        this.response = null;
        Map<String, String> params = new HashMap<>();
        // One timestamp feeds both t and the signature, so the server can recompute the digest
        // from the values sent; e.g. mobile "555" and t "42" make the digest input the fixed salt
        // followed by "55542".
        Long currenttime = System.currentTimeMillis();
        params.put("t", currenttime.toString());
        // request signature over the mobile number and timestamp
        params.put("k", Md5Util.md5("YOUR_SIGN_SALT" + mobile + currenttime));
        // Device label built from Build fields; e.g. brand B, model M and release 9 give
        // "Android:B-M(OS:9)".
        params.put("device", "Android:" + android.os.Build.BRAND + "-" + android.os.Build.MODEL + "(OS:" +android.os.Build.VERSION.RELEASE + ")");
        params.put("mobile", mobile);
        HttpUtil.getSigned(context, "http://rest.shop.example/SendMobileCode", params, new AbsCallback<BaseBean>() {
            @Override
            public BaseBean convertSuccess(Response response) throws IOException {
                return parseResponse(response);
            }

            @Override
            public void onSuccess(BaseBean data, Call call, Response response) {
                handleSendCodeResponse(data, call, response);
            }

            @Override
            public void onAfter(@Nullable BaseBean data, @Nullable Exception e) {
                handleSendCodeError(data, e);
            }

            public BaseBean parseResponse(Response response) throws IOException {

                // An OkHttp body can be read only once, so it is kept as a string and parsed twice
                // below.
                String json = response.body().string();
                try {
                    // Stored before the typed parse so that, if that parse throws, onError still
                    // has the server's errorCode and errorMsg; a failure here is ignored and
                    // leaves the field null.
                    AccountRequest.this.response = new Gson().fromJson(json, BaseBean.class);
                } catch (Exception e) {

                }
                // The anonymous TypeToken carries the generic type to Gson; this bean is the one
                // handed to onSuccess.
                return new Gson().fromJson(json, new TypeToken<BaseBean>() {
                }.getType());
            }

            // A null bean shows nothing. A success value of 1 goes to showResult. Otherwise an
            // errorCode of "402" is passed to showLoadingError as the code itself, and any other
            // failure passes errorMsg, or an empty string when there is none.
            public void handleSendCodeResponse(BaseBean response, Call call, Response response_) {
                if (response != null) {
                    if (response.getSuccess() == 1) {
                        callback.showResult(response.getCallInfo(),"getCode","");
                    } else {
                        if (StringUtil.isNotEmpty(response.getErrorCode()) && response.getErrorCode().equals("402")) {
                            callback.showLoadingError(response.getErrorCode());
                        } else {
                            callback.showLoadingError(StringUtil.isNotEmpty(response.getErrorMsg()) ? response.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // onError gets no parsed bean, so it uses the raw parse instead; unlike onSuccess,
                // a missing message here falls back to the no_more_data string, and so does a
                // request that never produced a body.
                if (AccountRequest.this.response != null) {
                    if (StringUtil.isNotEmpty(AccountRequest.this.response.getErrorCode()) && AccountRequest.this.response.getErrorCode().equals("402")) {
                        callback.showLoadingError(AccountRequest.this.response.getErrorCode());
                    } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(AccountRequest.this.response.getErrorMsg()) ?
                                AccountRequest.this.response.getErrorMsg() :
                                context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            // Reached from onAfter, which follows either success or error, so the loading dialog
            // is hidden in both cases.
            public void handleSendCodeError(@Nullable BaseBean data, @Nullable Exception e) {
                super.onAfter(data, e);
                callback.hideLoadingDialog();
            }
        });
    }

    /**
     * Registers a mobile number with the code it received. The signed fields go into the URL and
     * the mobile and code go into a POST body; success reaches showResult with the tag
     * "postRegister".
     */
    public void register(String mobile, String code, final ResultView callback) {
        this.response = null;
        Long currenttime = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("t", currenttime.toString());
        // Same signature scheme as sendMobileCode, over the mobile number and this call's
        // timestamp; the code itself is not part of the digest.
        params.put("k", Md5Util.md5("YOUR_SIGN_SALT" + mobile + currenttime));
        params.put("mobile", mobile);
        params.put("device", "Android:" + android.os.Build.BRAND + "-" + android.os.Build.MODEL + "(OS:" +android.os.Build.VERSION.RELEASE + ")");
        // The signed map is used only to build the address; the POST body below is a separate map.
        String url = HttpUtil.buildUrl("http://rest.shop.example/Register", params);
        Map<String, String> postParams = new HashMap<>();
        postParams.put("mobile", mobile);
        postParams.put("code", code);
        // encodeParams runs before payload is inserted, so payload covers only mobile and code,
        // while the body ends up carrying all three fields.
        postParams.put("payload", HttpUtil.encodeParams(postParams));
        HttpUtil.post(context, url, postParams, new AbsCallback<BaseBean<LoginBean>>() {
            @Override
            public BaseBean<LoginBean> convertSuccess(Response response) throws IOException {
                return parseRegister(response);
            }

            @Override
            public void onSuccess(BaseBean<LoginBean> data, Call call, Response response) {
                handleRegisterResponse(data, call, response);
            }

            @Override
            public void onAfter(@Nullable BaseBean<LoginBean> data, @Nullable Exception e) {
                handleRegisterError(data, e);
            }

            // Same two-step parse as in sendMobileCode, here typed as BaseBean<LoginBean> for
            // onSuccess.
            public BaseBean<LoginBean> parseRegister(Response response) throws IOException {
                String json = response.body().string();
                try {
                    AccountRequest.this.response = new Gson().fromJson(json, BaseBean.class);
                } catch (Exception e) {

                }
                return new Gson().fromJson(json, new TypeToken<BaseBean<LoginBean>>() {
                }.getType());
            }

            // Same outcome rules as the code request: null shows nothing, success 1 reaches
            // showResult, "402" is passed as the code, and any other failure passes errorMsg or an
            // empty string.
            public void handleRegisterResponse(BaseBean<LoginBean> data, Call call, Response response) {
                if (data != null) {
                    if (data.getSuccess() == 1) {
                        callback.showResult(data.getCallInfo(),"postRegister","");
                    } else {
                        if (StringUtil.isNotEmpty(data.getErrorCode()) && data.getErrorCode().equals("402")) {
                            callback.showLoadingError(data.getErrorCode());
                        } else {
                            callback.showLoadingError(StringUtil.isNotEmpty(data.getErrorMsg()) ? data.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (AccountRequest.this.response != null) {
                    if (StringUtil.isNotEmpty(AccountRequest.this.response.getErrorCode()) && AccountRequest.this.response.getErrorCode().equals("402")) {
                        callback.showLoadingError(AccountRequest.this.response.getErrorCode());
                    } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(AccountRequest.this.response.getErrorMsg()) ? AccountRequest.this.response.getErrorMsg() :
                                context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            // Runs after either outcome, so the dialog is hidden whether registration succeeded or
            // failed.
            public void handleRegisterError(@Nullable BaseBean<LoginBean> data, @Nullable Exception e) {
                super.onAfter(data, e);
                callback.hideLoadingDialog();
            }
        });
    }

    /**
     * Binds an invitation code with a PUT to the register endpoint; it shares invitationCallback
     * with checkInvitation and reports under the tag "putInvitation".
     */
    public void putInvitation(String inviteCode,final ResultView callback) {
        this.response = null;
        HashMap<String, String> headerParams = new HashMap<>();
        // The address comes from HttpUtil.appendCommonParams with an empty map, not from the
        // signed t and k used by register.
        String url = HttpUtil.appendCommonParams(context, "http://rest.shop.example/Register", headerParams);
        Map<String, String> params = new HashMap<>();
        params.put("invite_code", inviteCode);
        // As in register, payload encodes the map as it stood before this put, so it covers only
        // invite_code.
        params.put("payload",HttpUtil.encodeParams(params));
        HttpUtil.put(context, url, params, invitationCallback("putInvitation", callback));
    }

    /** Looks the invitation code up without binding it: the answer names the inviter (RegisterBean). */
    public void checkInvitation(String inviteCode, final ResultView callback) {
        // Sent as a GET with invite_code as the only parameter built here, and reported under the
        // tag "checkInvitation".
        this.response = null;
        Map<String, String> params = new HashMap<>();
        params.put("invite_code", inviteCode);
        HttpUtil.get(context, "http://rest.shop.example/Register", params, invitationCallback("checkInvitation", callback));
    }

    /**
     * Builds the callback shared by both invitation calls. The tag is passed to showResult so the
     * view can tell which call succeeded, and the error paths match those of the other account
     * calls.
     */
    private AbsCallback<BaseBean> invitationCallback(final String tag, final ResultView callback) {
        return new AbsCallback<BaseBean>() {

            @Override
            public BaseBean convertSuccess(Response response) throws IOException {
                return parseInvitation(response);
            }

            @Override
            public void onSuccess(BaseBean data, Call call, Response response) {
                handleInvitationResponse(data, call, response);
            }

            @Override
            public void onAfter(@Nullable BaseBean data, @Nullable Exception e) {
                handleInvitationError(data, e);
            }

            public BaseBean parseInvitation(Response response) throws IOException {
                String json = response.body().string();
                try {
                    // Kept for onError, with the same swallow-on-failure handling as the other
                    // account calls.
                    AccountRequest.this.response = new Gson().fromJson(json, BaseBean.class);
                } catch (Exception e) {

                }
                return new Gson().fromJson(json, new TypeToken<BaseBean>() {
                }.getType());
            }

            public void handleInvitationResponse(BaseBean data, Call call, Response response) {
                if (data != null) {
                    if (data.getSuccess() == 1) {
                        callback.showResult(data.getCallInfo(),tag,"");
                    } else {
                        if (StringUtil.isNotEmpty(data.getErrorCode()) && data.getErrorCode().equals("402")) {
                            callback.showLoadingError(data.getErrorCode());
                        } else {
                            callback.showLoadingError(StringUtil.isNotEmpty(data.getErrorMsg()) ? data.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (AccountRequest.this.response != null) {
                    if (StringUtil.isNotEmpty(AccountRequest.this.response.getErrorCode()) && AccountRequest.this.response.getErrorCode().equals("402")) {
                        callback.showLoadingError(AccountRequest.this.response.getErrorCode());
                    } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(AccountRequest.this.response.getErrorMsg()) ? AccountRequest.this.response.getErrorMsg() :
                                context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            // Runs after either outcome; neither invitation method shows the dialog itself, yet it
            // is hidden here.
            public void handleInvitationError(@Nullable BaseBean data, @Nullable Exception e) {
                super.onAfter(data, e);
                callback.hideLoadingDialog();
            }
        };
    }
}

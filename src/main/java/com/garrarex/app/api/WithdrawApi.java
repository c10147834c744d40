/*
 * Sends two one-shot requests: a withdrawal of a given amount, and bindWx, which sends a code with
 * an app id. Each packs its parameters into one encoded payload field and sends it through
 * HttpUtil. It then reports the reply's call info through showItem or an error through
 * showLoadingError, and hides the loading dialog in onAfter. withdraw posts to a URL built by
 * buildDefaultUrl and clears lastResponse before sending. bindWx puts to a URL with common
 * parameters appended and clears it in onBefore.
 */
package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrarex.app.R;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.BindWxBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;

/**
 * One lastResponse is shared by every request on this instance, and each request clears it before
 * sending, so it holds the raw parse of the latest request, or null.
 */
public class WithdrawApi {
    // Last parsed response, used to report the server's error when the request fails
    BaseBean lastResponse;

    /**
     * amount is sent as given, with no parsing or check here; the callback is a raw ItemView, so
     * showItem receives whatever call info the reply holds.
     */
    public void withdraw(String amount, Context context, ItemView callback) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", amount);
        String url = HttpUtil.buildDefaultUrl(context, "https://api.shop.example/Withdraw");
        Map<String, String> body = new HashMap<>();
        // Parameters travel encoded inside a single payload field rather than as separate form
        // fields.
        body.put("payload", HttpUtil.encodeParams(params));
        // Cleared before the post starts rather than in onBefore, so an onError that arrives
        // before any body is parsed finds null and shows the generic string.
        lastResponse = null;
        HttpUtil.post(context, url, body, new AbsCallback<BaseBean>() {
            @Override
            public BaseBean convertSuccess(Response response) throws IOException {
                String tmp = response.body().string();
                try {
                    // Parse failures are swallowed here so the typed parse below still runs;
                    // lastResponse then stays null.
                    lastResponse = new Gson().fromJson(tmp, BaseBean.class);
                } catch (Exception ignored) {
                }
                // A TypeToken of the raw BaseBean gives the same type as BaseBean.class, so both
                // parses build equal objects.
                return new Gson().fromJson(tmp, new TypeToken<BaseBean>() {
                }.getType());
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                callback.showLoadingDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                super.onError(call, response, exception);
                // With a raw parse available, "402" is shown as the code itself, any other failure
                // as errorMsg or the no_more_data string.
                if (lastResponse != null) {
                    if (StringUtil.isNotEmpty(lastResponse.getErrorCode()) && lastResponse.getErrorCode().equals("402")) {
                        callback.showLoadingError(lastResponse.getErrorCode());
                    } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onSuccess(BaseBean result, Call call, Response response) {
                if (result != null) {
                    if (result.getSuccess() == 1) {
                        // The view gets the call info only when success is 1; a null result calls
                        // nothing.
                        callback.showItem(result.getCallInfo());
                    } else {
                        if (StringUtil.isNotEmpty(result.getErrorCode()) && result.getErrorCode().equals("402")) {
                            callback.showLoadingError(result.getErrorCode());
                        } else {
                            // An empty errorMsg here yields an empty string rather than the
                            // no_more_data text.
                            callback.showLoadingError(StringUtil.isNotEmpty(result.getErrorMsg()) ? result.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onAfter(@Nullable BaseBean result, @Nullable Exception e) {
                super.onAfter(result, e);
                // Hides the dialog that onBefore showed.
                callback.hideLoadingDialog();
            }
        });
    }

    public void bindWx(Context context, String code, ItemView<BindWxBean> callback) {
        Map<String, String> header = new HashMap<>();
        String url;
        url = "https://api.shop.example/WxUserInfo";
        // The same URL building as saveAddress: common parameters are appended to the URL, with an
        // empty header map passed along.
        url = HttpUtil.appendCommonParams(context, url, header);
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        // The app id is a fixed string sent with every bind, alongside the caller's code.
        params.put("app_id", "YOUR_WX_APP_ID");
        Map<String, String> body = new HashMap<>();
        // As in withdraw, the code and app id go inside one encoded payload field, here sent with
        // a put.
        body.put("payload", HttpUtil.encodeParams(params));
        HttpUtil.put(context, url, body, new AbsCallback<BaseBean<BindWxBean>>() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // Clearing here drops any parse left by an earlier withdraw or bind on this
                // instance, so onError only reports this request's reply.
                lastResponse = null;
                callback.showLoadingDialog();
            }

            @Override
            public BaseBean<BindWxBean> convertSuccess(Response response) throws IOException {
                String tmp = response.body().string();
                try {
                    lastResponse = new Gson().fromJson(tmp, BaseBean.class);
                } catch (Exception ignored) {
                }
                // The typed parse makes the call info a BindWxBean, which onSuccess hands to the
                // view.
                return new Gson().fromJson(tmp, new TypeToken<BaseBean<BindWxBean>>() {
                }.getType());
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                super.onError(call, response, exception);
                if (lastResponse != null) {
                    if (StringUtil.isNotEmpty(lastResponse.getErrorCode()) && lastResponse.getErrorCode().equals("402")) {
                        callback.showLoadingError(lastResponse.getErrorCode());
                    } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onSuccess(BaseBean<BindWxBean> result, Call call, Response response) {
                if (result != null) {
                    if (result.getSuccess() == 1) {
                        // showItem receives the BindWxBean only when success is 1.
                        callback.showItem(result.getCallInfo());
                    } else {
                        if (StringUtil.isNotEmpty(result.getErrorCode()) && result.getErrorCode().equals("402")) {
                            callback.showLoadingError(result.getErrorCode());
                        } else {
                            // A non-success reply with no errorMsg shows an empty string.
                            callback.showLoadingError(StringUtil.isNotEmpty(result.getErrorMsg()) ? result.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onAfter(@Nullable BaseBean<BindWxBean> result, @Nullable Exception e) {
                super.onAfter(result, e);
                // Hides the dialog shown in onBefore.
                callback.hideLoadingDialog();
            }
        });
    }

}

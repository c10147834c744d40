/*
 * Fetches a single receive record and a paged receive list from the REST service, and delivers
 * each result or error message to an ItemView callback. Each request follows the same steps.
 * onBefore clears the shared response field and shows the loading dialog. convertSuccess parses
 * the body twice, once untyped and once typed. onSuccess or onError then reports to the view, and
 * onAfter hides the dialog. The record from a successful loadReceive is kept in receive, which
 * getBalance and getReceive read later.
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
import com.garrarex.app.bean.receive.ReceiveBean;
import com.garrarex.app.bean.receive.ReceiveListBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;

public class ReceiveRequest{
    private Context context;
    /**
     * Untyped parse of the most recent body, used only to pull errorCode and errorMsg in onError;
     * both load methods write to this one field, so overlapping calls overwrite each other's error
     * data.
     */
    BaseBean response;
    /**
     * Stays null until loadReceive succeeds; loadReceiveList never sets it.
     */
    private ReceiveBean receive;

    public ReceiveRequest(Context context) {
        this.context = context;
    }

    public void loadReceive(final ItemView<ReceiveBean> callback) {
        Map<String, String> params = new HashMap<>();
        HttpUtil.get(context, "http://rest.shop.example/Receive", params, new AbsCallback<BaseBean<ReceiveBean>>() {
            @Override
            public BaseBean<ReceiveBean> convertSuccess(Response response) throws IOException {
                // The body is read into a string once, because an OkHttp body can be consumed only
                // once, and both parses below reuse it.
                String source = response.body().string();
                // Untyped copy keeps the server's error fields for the error callback
                try
                {
                    // A parse failure is swallowed here, so the field keeps the null set in
                    // onBefore and onError falls back to the generic message.
                    ReceiveRequest.this.response = new Gson().fromJson(source, BaseBean.class);
                } catch (Exception e) {
                }
                return new Gson().fromJson(source, new TypeToken<BaseBean<ReceiveBean>>(){}.getType());
            }

            @Override
            public void onSuccess(BaseBean<ReceiveBean> result, Call call, Response response) {
                if (result != null) {
                    // A success flag of exactly 1 counts as success; any other value goes to the
                    // error branch, and a null result reports nothing at all.
                    if (result.getSuccess() == 1) {
                        receive = result.getCallInfo();
                        callback.showItem(result.getCallInfo());
                    } else {
                        // For code "402" the view receives the code itself rather than a message,
                        // so it can tell this case apart from other errors.
                        if (StringUtil.isNotEmpty(result.getErrorCode()) && result.getErrorCode().equals("402")){
                            callback.showLoadingError(result.getErrorCode());
                    } else {
                            // With no server message the view gets an empty string, not the
                            // no_more_data text used in onError.
                            callback.showLoadingError(StringUtil.isNotEmpty(result.getErrorMsg()) ? result.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onAfter(@Nullable BaseBean<ReceiveBean> result, @Nullable Exception e) {
                super.onAfter(result, e);
                // Closes the dialog opened in onBefore, so every request that shows it also hides
                // it.
                callback.hideLoadingDialog();
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // onError has no typed result, so the error text comes from the untyped copy saved
                // in convertSuccess.
                if (ReceiveRequest.this.response != null) {
                    if (StringUtil.isNotEmpty(ReceiveRequest.this.response.getErrorCode()) && ReceiveRequest.this.response.getErrorCode().equals("402")){
                        callback.showLoadingError(ReceiveRequest.this.response.getErrorCode());
                } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(ReceiveRequest.this.response.getErrorMsg()) ? ReceiveRequest.this.response.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // Clearing before the call stops a failed request from reporting a previous
                // response's error fields.
                ReceiveRequest.this.response = null;
                callback.showLoadingDialog();
                }
            });
    }

    public void loadReceiveList(int categoryId, String period, final ItemView<ReceiveListBean> callback) {
        Map<String, String> params = new HashMap<>();
        // The offset is page size times categoryId, so categoryId works as a zero-based page
        // index; for example, categoryId 2 sends o=40 with l=20.
        params.put("o", String.valueOf(Integer.valueOf("20") * categoryId));
        params.put("l", "20");
        params.put("type", period);
        HttpUtil.get(context, "http://rest.shop.example/ReceiveList", params, new AbsCallback<BaseBean<ReceiveListBean>>() {
            @Override
            public BaseBean<ReceiveListBean> convertSuccess(Response response) throws IOException {
                String source = response.body().string();
                try
                {
                    ReceiveRequest.this.response = new Gson().fromJson(source, BaseBean.class);
                } catch (Exception e) {
                }
                return new Gson().fromJson(source, new TypeToken<BaseBean<ReceiveListBean>>(){}.getType());
            }

            @Override
            public void onSuccess(BaseBean<ReceiveListBean> result, Call call, Response response) {
                if (result != null) {
                    if (result.getSuccess() == 1) {
                        // The list result is handed straight to the view and is not kept on this
                        // object.
                        callback.showItem(result.getCallInfo());
                    } else {
                        if (StringUtil.isNotEmpty(result.getErrorCode()) && result.getErrorCode().equals("402")){
                            callback.showLoadingError(result.getErrorCode());
                    } else {
                            callback.showLoadingError(StringUtil.isNotEmpty(result.getErrorMsg()) ? result.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onAfter(@Nullable BaseBean<ReceiveListBean> result, @Nullable Exception e) {
                super.onAfter(result, e);
                callback.hideLoadingDialog();
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (ReceiveRequest.this.response != null) {
                    if (StringUtil.isNotEmpty(ReceiveRequest.this.response.getErrorCode()) && ReceiveRequest.this.response.getErrorCode().equals("402")){
                        callback.showLoadingError(ReceiveRequest.this.response.getErrorCode());
                } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(ReceiveRequest.this.response.getErrorMsg()) ? ReceiveRequest.this.response.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                ReceiveRequest.this.response = null;
                callback.showLoadingDialog();
                }
            });
    }

    public String getBalance() {
        // Reads the record saved by a successful loadReceive and falls back to "0" when the
        // balance is empty.
        return StringUtil.isNotEmpty(receive.getBalance())?receive.getBalance():"0";
    }

    public ReceiveBean getReceive() {
        return receive;
    }
}

/*
 * Fetches a list of MessageMainBean entries with one GET that has no extra parameters and hands it
 * to a ListDataView, showing the loading dialog before the request and hiding it after. A success
 * value of 1 sends the list to showListData. Any other value goes to showLoadingError, with code
 * "402" passed as-is and other failures passing the server message or an empty string. When the
 * request errors, the untyped parse stored in lastResponse supplies the error text if it exists;
 * otherwise the generic no_more_data string is used.
 */
package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lzy.okgo.callback.AbsCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrarex.app.R;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.MessageMainBean;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class MessageConfigApi {

    /**
     * Untyped parse of the latest body, reset in onBefore; only onError reads it.
     */
    BaseBean lastResponse;

    public void loadMessageConfig(final Context context, final ListDataView<MessageMainBean> callback) {
        String url = "http://rest.shop.example/MessageConfig";
        Map<String, String> params = new HashMap<>();
        HttpUtil.get(context, url, params, new AbsCallback<BaseBean<List<MessageMainBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MessageMainBean>> response, okhttp3.Call call, Response response1) {
                if (response != null) {
                    // The server's list goes straight to showListData, with no caching here.
                    if (response.getSuccess() == 1) {
                        callback.showListData(response.getCallInfo());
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
            public void onError(okhttp3.Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // When the typed list parse fails but the body itself was valid JSON, the server's
                // error code or message still reaches the view through this field.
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
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);
                lastResponse = null;
                callback.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean<List<MessageMainBean>> response, @Nullable Exception e) {
                super.onAfter(response, e);
                callback.hideLoadingDialog();
            }

            @Override
            public BaseBean<List<MessageMainBean>> convertSuccess(Response response) throws IOException {
                String resp = response.body().string();
                // A body that is not valid JSON leaves lastResponse null and the exception
                // swallowed; the parse below then fails too, and onError shows the generic
                // message.
                try {
                    lastResponse = new Gson().fromJson(resp, BaseBean.class);
                } catch (Exception e) {
                }
                return new Gson().fromJson(resp, new TypeToken<BaseBean<List<MessageMainBean>>>() {
                }.getType());
            }
        });
    }
}

/*
 * Sends an authorization code to the REST service to get the linked user's details for account
 * binding, and reports the result to an ItemView. Common parameters go into the URL. The code and
 * app id are encoded together into one payload form field and sent by POST. The callback parses
 * twice, reports success or error text, and pairs the loading dialog's show and hide.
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

public class WxBindRequest{
    private Context context;
    /**
     * Untyped copy of the last body, read by onError for errorCode and errorMsg.
     */
    BaseBean response;

    public WxBindRequest(Context context) {
        this.context = context;
    }

    public void fetchWxUserInfo(String code, final ItemView<BindWxBean> callback) {
        // Cleared in the method itself rather than in onBefore, so a stale body is never reported
        // for this call.
        this.response = null;
        Map<String, String> params = new HashMap<>();
        // The empty map means the URL carries only what appendCommonParams adds.
        String url = HttpUtil.appendCommonParams(context, "http://rest.shop.example/WxUserInfo", params);
        Map<String, String> param = new HashMap<>();
        param.put("code", code);
        param.put("app_id", "YOUR_WECHAT_APP_ID");
        Map<String, String> map = new HashMap<>();
        // The server receives one form field, payload, that holds both values in encoded form.
        map.put("payload", HttpUtil.encodeParams(param));
        HttpUtil.post(context, url, map, new AbsCallback<BaseBean<BindWxBean>>() {
            @Override
            public BaseBean<BindWxBean> convertSuccess(Response response) throws IOException {
                String source = response.body().string();
                // Untyped copy keeps the server's error fields for the error callback
                try
                {
                    WxBindRequest.this.response = new Gson().fromJson(source, BaseBean.class);
                } catch (Exception e) {
                }
                return new Gson().fromJson(source, new TypeToken<BaseBean<BindWxBean>>(){}.getType());
            }

            @Override
            public void onSuccess(BaseBean<BindWxBean> result, Call call, Response response) {
                if (result != null) {
                    if (result.getSuccess() == 1) {
                        // The bind details go to the view without being stored on this object.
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
            public void onAfter(@Nullable BaseBean<BindWxBean> result, @Nullable Exception e) {
                super.onAfter(result, e);
                callback.hideLoadingDialog();
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (WxBindRequest.this.response != null) {
                    if (StringUtil.isNotEmpty(WxBindRequest.this.response.getErrorCode()) && WxBindRequest.this.response.getErrorCode().equals("402")){
                        callback.showLoadingError(WxBindRequest.this.response.getErrorCode());
                } else {
                        // Falls back to the no_more_data resource when no server message was
                        // parsed.
                        callback.showLoadingError(StringUtil.isNotEmpty(WxBindRequest.this.response.getErrorMsg()) ? WxBindRequest.this.response.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // Unlike the other classes, this onBefore does not clear response, because
                // fetchWxUserInfo has already done so.
                callback.showLoadingDialog();
                }
            });
    }
}

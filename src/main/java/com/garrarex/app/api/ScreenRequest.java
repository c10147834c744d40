/*
 * Requests category filter options from the REST service and passes the result or error text to an
 * ItemView. Only filters given as non-empty strings are sent as query parameters. The callback
 * follows the same order as the other request classes: reset and show the dialog, parse the body
 * twice, report, then hide the dialog. A successful result is kept in screen for getScreen.
 */
package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.ScreenBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;

public class ScreenRequest{
    private Context context;
    /**
     * Untyped copy of the last body, read by onError for errorCode and errorMsg.
     */
    BaseBean response;
    private ScreenBean screen;

    public ScreenRequest(Context context) {
        this.context = context;
    }

    /**
     * The request goes through the context parameter, which shadows the field; the field is used
     * nowhere in this class.
     */
    public void loadScreen(Context context, String brandId, String categoryId, String categoryDescendantId, final ItemView callback) {
        Map<String, String> params = new HashMap<>();
        // A null or empty id leaves its key out entirely; with all three empty, the request
        // carries no filter parameters.
        if (StringUtil.isNotEmpty(brandId)) {
            params.put("brand_id", brandId);
        }
        if (StringUtil.isNotEmpty(categoryId)) {
            params.put("category_id", categoryId);
        }
        if (StringUtil.isNotEmpty(categoryDescendantId)) {
            params.put("category_descendant_id", categoryDescendantId);
        }
        HttpUtil.get(context, "http://rest.shop.example/CategoryScreen", params, new AbsCallback<BaseBean<ScreenBean>>() {
            @Override
            public BaseBean<ScreenBean> convertSuccess(Response response) throws IOException {
                String source = response.body().string();
                // Untyped copy keeps the server's error fields for the error callback
                try
                {
                    ScreenRequest.this.response = new Gson().fromJson(source, BaseBean.class);
                } catch (Exception e) {
                }
                return new Gson().fromJson(source, new TypeToken<BaseBean<ScreenBean>>(){}.getType());
            }

            @Override
            public void onSuccess(BaseBean<ScreenBean> result, Call call, Response response) {
                if (result != null) {
                    if (result.getSuccess() == 1) {
                        // Kept so that getScreen can return the options after the callback
                        // returns.
                        screen = result.getCallInfo();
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
            public void onAfter(@Nullable BaseBean<ScreenBean> result, @Nullable Exception e) {
                super.onAfter(result, e);
                callback.hideLoadingDialog();
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (ScreenRequest.this.response != null) {
                    if (StringUtil.isNotEmpty(ScreenRequest.this.response.getErrorCode()) && ScreenRequest.this.response.getErrorCode().equals("402")){
                        callback.showLoadingError(ScreenRequest.this.response.getErrorCode());
                } else {
                        // Unlike the other request classes, this one falls back to an empty string
                        // rather than a string resource when no message is available.
                        callback.showLoadingError(StringUtil.isNotEmpty(ScreenRequest.this.response.getErrorMsg()) ? ScreenRequest.this.response.getErrorMsg() : "");
                    }
                } else {
                    callback.showLoadingError("");
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // Reset so that an earlier response's error fields are never reported for this
                // request.
                ScreenRequest.this.response = null;
                callback.showLoadingDialog();
                }
            });
    }

    /**
     * Returns null until a loadScreen call has succeeded.
     */
    public ScreenBean getScreen() {
        return screen;
    }
}

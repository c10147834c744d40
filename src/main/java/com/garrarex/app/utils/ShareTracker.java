package com.garrarex.app.utils;

import android.content.Context;

import com.garrarex.app.util.HttpUtil;
import com.lzy.okgo.callback.AbsCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 分享记录：商品分享交给微信之后，把这次分享报给服务器。
 */
public class ShareTracker {

    /**
     * POSTs payload{type="share"} to the product's ProductShare resource. The request is sent with
     * the application context, so the screen closing right after the share does not cancel it.
     * The answer is not used.
     */
    public static void recordShare(Context context, String productId) {
        Context appContext = context.getApplicationContext();
        String url = HttpUtil.appendCommonParams(appContext,
                "https://api.shop.example/ProductShare/" + productId, new HashMap<String, String>());
        Map<String, String> fields = new HashMap<>();
        fields.put("type", "share");
        Map<String, String> params = new HashMap<>();
        params.put("payload", HttpUtil.encodeParams(fields));
        HttpUtil.post(appContext, url, params, new AbsCallback<String>() {
            @Override
            public String convertSuccess(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onSuccess(String body, Call call, Response response) {
            }
        });
    }
}

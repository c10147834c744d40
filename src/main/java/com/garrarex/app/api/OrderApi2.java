/*
 * Wraps the mall REST order endpoint with three calls: fetch one order's detail, post or delete an
 * action on an order, and submit an identity number for an order. Each response body is parsed
 * twice, once untyped into the shared lastResult field and once into the typed bean that onSuccess
 * receives. The view callbacks drive the screen: the loading dialog opens in onBefore and closes
 * in onAfter, and then either a result or an error text is shown. Error code 402 is passed on as
 * the error text itself. Other failures show the server's message, or an empty string or a
 * resource string when there is none.
 */
package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrarex.app.R;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.OrderDetailBean;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.callback.ResultView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class OrderApi2 {
    private Context context;
    /**
     * Holds the detail from the last successful getOrderDetail; no other method in this class sets
     * it.
     */
    private OrderDetailBean orderDetail;
    // Untyped copy of the last response, used to report the server's error on failure
    BaseBean lastResult;

    public OrderApi2(Context context) {
        this.context = context;
    }

    /**
     * Sends a GET to /Order/{orderId} with an empty parameter map. A successful bean is stored in
     * orderDetail and handed to showItem.
     */
    public void getOrderDetail(String orderId, final ItemView<OrderDetailBean> callback) {
        Long timeStamp = System.currentTimeMillis();
        // Cleared when the call is made, not in onBefore as the other methods do. This keeps a
        // body left over from an earlier call on this instance from being reported as this
        // request's error.
        lastResult = null;
        HashMap<String, String> postParams = new HashMap<>();
        String url = "https://rest.mall.example/Order/" + orderId;

        HttpUtil.get(context, url, postParams, new com.lzy.okgo.callback.AbsCallback<BaseBean<OrderDetailBean>>() {
            @Override
            public BaseBean<OrderDetailBean> convertSuccess(okhttp3.Response response) throws IOException {
                String result = response.body().string();
                try {
                    // Kept in a try so that malformed JSON leaves lastResult null instead of
                    // stopping the conversion. onError then falls back to the no_more_data string.
                    lastResult = new Gson().fromJson(result,BaseBean.class);
                } catch (Exception e) {
                }
                // This typed parse has no guard, so if it throws, the request fails. onError can
                // still report the code or message if the untyped parse above succeeded.
                return new Gson().fromJson(result, new TypeToken<BaseBean<OrderDetailBean>>() {
                }.getType());
            }

            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);
                callback.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean<OrderDetailBean> t, @Nullable Exception e) {
                super.onAfter(t, e);
                // onAfter runs after both success and error, so the dialog is closed on either
                // path.
                callback.hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseBean<OrderDetailBean> t, okhttp3.Call call, okhttp3.Response response) {
                // When Gson yields null, for example for an empty body, nothing is reported beyond
                // closing the dialog.
                if (t != null) {
                    if (t.getSuccess() == 1) {
                        orderDetail = t.getCallInfo();
                        callback.showItem(orderDetail);
                    } else if (StringUtil.isNotEmpty(t.getErrorCode()) && t.getErrorCode().equals("402")) {
                        callback.showLoadingError(t.getErrorCode());
                    } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(t.getErrorMsg()) ? t.getErrorMsg() : "");
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                // Uses the untyped body, if one was parsed, so server errors that make the request
                // fail still surface their code or message. With no body, it falls back to the
                // no_more_data resource.
                if(lastResult != null){
                    if (StringUtil.isNotEmpty(lastResult.getErrorCode()) && lastResult.getErrorCode().equals("402")){
                        callback.showLoadingError(lastResult.getErrorCode());
                    } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(lastResult.getErrorMsg()) ? lastResult.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }
        });
    }

    /**
     * Runs an action on an order. The type value is sent in the form, chooses between DELETE and
     * POST, and is echoed back to showResult.
     */
    public void sendOrderRequest(String orderId, final String type, final ResultView callback) {
        HashMap<String, String> getParams = new HashMap<>();
        String url = "https://rest.mall.example/Order/" + orderId;
        // The URL is signed with an empty query map, so the signature covers only the base URL and
        // what HttpUtil adds.
        String signedUrl = HttpUtil.signUrl(context, url, getParams);
        Map<String, String> postParams = new HashMap<>();
        postParams.put("type", type);
        // The payload is built while the map holds only "type", and is then added to the same map.
        // Any field put before this line would change the payload; a field put after it would be
        // sent without being covered.
        postParams.put("payload", HttpUtil.buildPayload(postParams));

        com.lzy.okgo.callback.AbsCallback callbackRequest = new com.lzy.okgo.callback.AbsCallback<BaseBean>() {
            @Override
            public BaseBean convertSuccess(okhttp3.Response response) throws IOException {
                String result = response.body().string();
                try {
                    lastResult = new Gson().fromJson(result,BaseBean.class);
                } catch (Exception e) {
                }
                return new Gson().fromJson(result, BaseBean.class);
            }

            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);
                // Cleared when the request starts, so onError only sees a body parsed for this
                // request.
                lastResult = null;
                callback.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean t, @Nullable Exception e) {
                super.onAfter(t, e);
                callback.hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseBean t, okhttp3.Call call, okhttp3.Response response) {
                if (t != null) {
                    if (t.getSuccess() == 1) {
                        // The view gets the returned data together with the action type it asked
                        // for.
                        callback.showResult(t.getCallInfo(), type, "");
                    } else if (StringUtil.isNotEmpty(t.getErrorCode()) && t.getErrorCode().equals("402")) {
                        callback.showLoadingError(t.getErrorCode());
                    } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(t.getErrorMsg()) ? t.getErrorMsg() : "");
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);

                if(lastResult != null){
                    if (StringUtil.isNotEmpty(lastResult.getErrorCode()) && lastResult.getErrorCode().equals("402")){
                        callback.showLoadingError(lastResult.getErrorCode());
                    } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(lastResult.getErrorMsg()) ? lastResult.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }
        };

        // The match is exact and case-sensitive: only "delete" goes as DELETE, and any other
        // value, including "Delete", is POSTed.
        if (type.equals("delete")) {
            HttpUtil.delete(context, signedUrl, postParams, callbackRequest);
        } else {
            HttpUtil.post(context, signedUrl, postParams, callbackRequest);
        }

    }

    /**
     * Posts the identity number for an order as a form with type "identity". It reports through
     * the same success and error rules as sendOrderRequest.
     */
    public void submitIdentity(String orderId, String identity_number, final ResultView callback) {
        HashMap<String, String> getParams = new HashMap<>();
        String url = "https://rest.mall.example/Order/" + orderId;
        String signedUrl = HttpUtil.signUrl(context, url, getParams);
        Map<String, String> postParams = new HashMap<>();
        postParams.put("type", "identity");
        postParams.put("identity_number", identity_number);
        // The payload is built after both "type" and "identity_number" are in the map, so it
        // covers both entries.
        postParams.put("payload", HttpUtil.buildPayload(postParams));

        com.lzy.okgo.callback.AbsCallback callbackRequest = new com.lzy.okgo.callback.AbsCallback<BaseBean>() {
            @Override
            public BaseBean convertSuccess(okhttp3.Response response) throws IOException {
                String result = response.body().string();
                try {
                    lastResult = new Gson().fromJson(result,BaseBean.class);
                } catch (Exception e) {
                }
                return new Gson().fromJson(result, BaseBean.class);
            }

            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);
                lastResult = null;
                callback.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean t, @Nullable Exception e) {
                super.onAfter(t, e);
                callback.hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseBean t, okhttp3.Call call, okhttp3.Response response) {
                if (t != null) {
                    if (t.getSuccess() == 1) {
                        // Unlike sendOrderRequest, no action type is passed back; the second
                        // argument is empty.
                        callback.showResult(t.getCallInfo(), "", "");
                    } else if (StringUtil.isNotEmpty(t.getErrorCode()) && t.getErrorCode().equals("402")) {
                        callback.showLoadingError(t.getErrorCode());
                    } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(t.getErrorMsg()) ? t.getErrorMsg() : "");
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);

                if(lastResult != null){
                    if (StringUtil.isNotEmpty(lastResult.getErrorCode()) && lastResult.getErrorCode().equals("402")){
                        callback.showLoadingError(lastResult.getErrorCode());
                    } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(lastResult.getErrorMsg()) ? lastResult.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }
        };

        // Always sent as POST, whatever the order's state.
        HttpUtil.post(context, signedUrl, postParams, callbackRequest);

    }
}

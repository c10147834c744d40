/*
 * Asks the Order endpoint for a pre-payment and hands the returned payment details to an ItemView.
 * requestPrePay joins six order values into one comma-separated data field, adds pre_type "2",
 * encodes both into a payload field and posts it with HttpUtil.postEncoded. The callback follows
 * the show, parse, route, hide sequence used by the other API classes, with mPrePayResulutBean
 * giving onError the server's code or message. On success it converts the loosely typed callInfo
 * into a PayResulutBean.
 */
package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.garrarex.app.R;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.PayResulutBean;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;
import com.garrarex.app.callback.ItemView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PrePayApi{

    // 最近一次解析出的响应，出错时用来取错误码和错误信息
    BaseBean mPrePayResulutBean;
    /**
     * The context is used for URL parameters, sending the request and loading the fallback error
     * string.
     */
    private Context mContext;

    public PrePayApi(Context mContext) {
        this.mContext = mContext;
    }

    // 请求预支付
    public void requestPrePay(String outTradeNo, String totalFee, String subject, String pid, String ip,
                              String imageFile, final ItemView<PayResulutBean> resultCallback) {

        // The common parameters are built from an empty map, and all order data goes in the POST
        // body.
        String url = HttpUtil.appendCommonParams(mContext, "https://rest.shop.example/Order", new HashMap<String, String>());
        Map<String, String> bizParams2 = new HashMap<>();
        StringBuilder bizParams = new StringBuilder();
        bizParams.append(outTradeNo).append(",");
        bizParams.append(totalFee).append(",");
        bizParams.append(subject).append(",");
        bizParams.append(pid).append(",");
        bizParams.append(ip).append(",");
        bizParams.append(imageFile);
        bizParams2.put("data", bizParams.toString());
        bizParams2.put("pre_type", "2");

        Map<String, String> bizParams1 = new HashMap<>();
        // Only payload is posted, and data and pre_type travel inside it.
        bizParams1.put("payload", HttpUtil.encodeParams(bizParams2));
        HttpUtil.postEncoded(mContext, url, bizParams1, new AbsCallback<BaseBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The field is reset so that a previous call on this instance cannot supply this
                // request's error text.
                mPrePayResulutBean = null;
                resultCallback.showLoadingDialog();
            }

            @Override
            public BaseBean convertSuccess(Response response) throws IOException {
                // OkHttp's body stream can be read once, so the text is kept for both parses.
                String bodyStr = response.body().string();

                try {
                    // This field is shared across calls on this instance; it is cleared in onBefore
                    // and stays null when this parse throws.
                    mPrePayResulutBean = new Gson().fromJson(bodyStr, BaseBean.class);
                } catch (Exception e) {
                }
                // A raw TypeToken is the same as BaseBean.class, so callInfo stays loosely typed
                // until onSuccess converts it.
                Type type = new TypeToken<BaseBean>(){}.getType();
                BaseBean resultBean = new Gson().fromJson(bodyStr, type);
                return resultBean;
            }

            @Override
            public void onSuccess(BaseBean resultChildBean, Call call, Response response) {
                if (resultChildBean != null) {
                    if (resultChildBean.getSuccess() == 1) {
                        // callInfo is serialized back to JSON and read as a PayResulutBean. This
                        // round trip turns the loosely typed value into the class the view
                        // expects.
                        Gson gson = new Gson();
                        String json = gson.toJson(resultChildBean.getCallInfo());
                        PayResulutBean prePayResulutBean = gson.fromJson(json, PayResulutBean.class);
                        resultCallback.showItem(prePayResulutBean);
                    } else {
                        // Code 402 is shown as the code text itself. Otherwise errorMsg is shown,
                        // or "" when it is empty.
                        if (StringUtil.isNotEmpty(resultChildBean.getErrorCode()) && resultChildBean.getErrorCode().equals("402")) {
                            resultCallback.showLoadingError(resultChildBean.getErrorCode());
                        } else {
                            resultCallback.showLoadingError(StringUtil.isNotEmpty(resultChildBean.getErrorMsg()) ? resultChildBean.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // When no raw bean was parsed, or its message is empty, the no_more_data string is
                // shown instead.
                if (mPrePayResulutBean != null) {
                    if (StringUtil.isNotEmpty(mPrePayResulutBean.getErrorCode()) && mPrePayResulutBean.getErrorCode().equals("402")) {
                        resultCallback.showLoadingError(mPrePayResulutBean.getErrorCode());
                    } else {
                        resultCallback.showLoadingError(StringUtil.isNotEmpty(mPrePayResulutBean.getErrorMsg()) ? mPrePayResulutBean.getErrorMsg() : mContext.getString(R.string.no_more_data));
                    }
                } else {
                    resultCallback.showLoadingError(mContext.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onAfter(@Nullable BaseBean resultChildBean, @Nullable Exception e) {
                super.onAfter(resultChildBean, e);
                // Closes the dialog that onBefore opened.
                resultCallback.hideLoadingDialog();
            }
        });
    }

}

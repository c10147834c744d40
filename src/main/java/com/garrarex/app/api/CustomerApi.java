/*
 * Fetches the customer-service settings and uploads a WeChat QR image, both against the same
 * Customer endpoint, and reports each outcome to an ItemView. Each method builds a URL with
 * HttpUtil's common parameters and sends the request through HttpUtil. It attaches an OkGo
 * callback that opens a loading dialog in onBefore, parses the body in convertSuccess, routes the
 * result to showItem or showLoadingError in onSuccess or onError, and hides the dialog in onAfter.
 * The two callbacks share mPrePayResulutBean. Each clears it before sending and fills it while
 * parsing, so onError can show the server's own error code or message.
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
import com.garrarex.app.bean.CustomerSettingBean;
import com.garrarex.app.util.ImageFileUtil;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;
import com.garrarex.app.callback.ItemView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CustomerApi{
    // 最近一次解析出的响应，出错时用来取错误码和错误信息
    BaseBean mPrePayResulutBean;
    private Context mContext;

    /**
     * The context is used to build the common URL parameters, issue requests, read the image file
     * and load the fallback error string.
     */
    public CustomerApi(Context mContext) {
        this.mContext = mContext;
    }

    // 获取客服设置
    public void loadCustomerSettings(final ItemView<CustomerSettingBean> resultCallback){

        // The GET carries only the common parameters built from an empty map, with no business
        // payload.
        String url = HttpUtil.appendCommonParams(mContext, "https://rest.shop.example/Customer", new HashMap<String, String>());
        HttpUtil.get(mContext, url, new AbsCallback<BaseBean<CustomerSettingBean>>() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // Clearing first stops a response left by an earlier call on this instance from
                // supplying onError's text for this request.
                mPrePayResulutBean = null;
                resultCallback.showLoadingDialog();
            }

            @Override
            public BaseBean<CustomerSettingBean> convertSuccess(Response response) throws IOException {
                // OkHttp's body stream can be consumed only once, so it is read into a string and
                // parsed twice from that.
                String bodyStr = response.body().string();
                try {
                    // This field is shared by both calls on this instance. If parsing throws, it
                    // stays as cleared in onBefore, and onError uses the default text.
                    mPrePayResulutBean = new Gson().fromJson(bodyStr, BaseBean.class);
                } catch (Exception e) {
                }
                // If this typed parse throws, the exception leaves convertSuccess, and the raw
                // bean parsed above may still carry the server's error code and message for
                // onError.
                Type type = new TypeToken<BaseBean<CustomerSettingBean>>(){}.getType();
                BaseBean<CustomerSettingBean> resultBean = new Gson().fromJson(bodyStr, type);
                return resultBean;
            }

            @Override
            public void onSuccess(BaseBean<CustomerSettingBean> resultChildBean, Call call, Response response) {
                if (resultChildBean != null) {
                    // Only a success value of 1 is treated as success. A null bean shows neither
                    // an item nor an error.
                    if (resultChildBean.getSuccess() == 1) {
                        CustomerSettingBean customerSettingBean = resultChildBean.getCallInfo();
                        resultCallback.showItem(customerSettingBean);
                    } else {
                        // Error code 402 is passed to the view as the message itself. For example,
                        // errorCode "402" with errorMsg "x" shows "402", and errorCode "500" with
                        // errorMsg "x" shows "x". An empty message shows "".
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
                // This uses the raw bean from convertSuccess. When it is null, because parsing was
                // never reached or the raw parse failed, the no_more_data string is shown. The 402
                // rule matches onSuccess, but an empty message here falls back to that string
                // instead of "".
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
            public void onAfter(@Nullable BaseBean<CustomerSettingBean> resultChildBean, @Nullable Exception e) {
                super.onAfter(resultChildBean, e);
                // Closes the dialog that onBefore opened.
                resultCallback.hideLoadingDialog();
            }
        });

    }

    // 上传微信二维码
    public void uploadWechatQr(String path, final ItemView<CustomerSettingBean> resultCallback) {
        // This is the endpoint loadCustomerSettings uses, but here the data travels in a POST
        // body.
        String url = HttpUtil.appendCommonParams(mContext, "https://rest.shop.example/Customer", new HashMap<String, String>());
        Map<String, String> bizParams = new HashMap<>();
        try {
            // If formatPathList throws, the error is reported to the view and no request is
            // sent.
            bizParams.put("wechat_qr", ImageFileUtil.formatPathList(mContext, new String[]{path}));
        } catch (IOException e) {
            e.printStackTrace();
            // The catch path calls show, error and hide in sequence, so the view gets the same
            // order of calls as from a real request.
            resultCallback.showLoadingDialog();
            resultCallback.showLoadingError(mContext.getString(R.string.no_more_data));
            resultCallback.hideLoadingDialog();
            return;
        }
        Map<String, String> bizParams1 = new HashMap<>();
        // Only the encoded payload field is sent. The raw wechat_qr value stays inside it and is
        // not posted alongside.
        bizParams1.put("payload", HttpUtil.encodeParams(bizParams));
        HttpUtil.post(mContext, url, bizParams1, new AbsCallback<BaseBean<CustomerSettingBean>>() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The field is shared with loadCustomerSettings's callback, so it is reset here
                // before this request fills it.
                mPrePayResulutBean = null;
                resultCallback.showLoadingDialog();
            }

            @Override
            public BaseBean<CustomerSettingBean> convertSuccess(Response response) throws IOException {
                String bodyStr = response.body().string();
                try {
                    // The raw parse keeps only the common fields, and any failure is swallowed so
                    // the typed parse below still runs.
                    mPrePayResulutBean = new Gson().fromJson(bodyStr, BaseBean.class);
                } catch (Exception e) {

                }
                Type type = new TypeToken<BaseBean<CustomerSettingBean>>(){}.getType();
                BaseBean<CustomerSettingBean> resultBean = new Gson().fromJson(bodyStr, type);
                return resultBean;
            }

            @Override
            public void onSuccess(BaseBean<CustomerSettingBean> resultChildBean, Call call, Response response) {
                if (resultChildBean != null) {
                    // A successful upload returns settings, which go to the same showItem a load
                    // uses.
                    if (resultChildBean.getSuccess() == 1) {
                        CustomerSettingBean customerSettingBean = resultChildBean.getCallInfo();
                        resultCallback.showItem(customerSettingBean);
                    } else {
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
                // As in loadCustomerSettings, a null raw bean or an empty message falls back to
                // no_more_data, and 402 is shown as the code.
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
            public void onAfter(@Nullable BaseBean<CustomerSettingBean> resultChildBean, @Nullable Exception e) {
                super.onAfter(resultChildBean, e);
                // Closes the dialog that onBefore opened.
                resultCallback.hideLoadingDialog();
            }
        });
    }

}

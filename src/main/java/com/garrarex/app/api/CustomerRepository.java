/*
 * Sends profile, WeChat-binding and push-unregistration requests for the current customer, and
 * provides a version label and a cache-size string. The constructor's context is kept and used for
 * every URL, request and resource string, and the version name is read once at construction.
 * updateCustomerInfo and bindWeChat share lastResponse and follow the same flow: onBefore clears
 * it and shows the dialog, convertSuccess parses the body twice, onSuccess routes the reply,
 * onError falls back on the saved envelope, and onAfter hides the dialog. unregisterPush parses
 * without touching lastResponse and reacts only to a successful reply.
 */
package com.garrarex.app.api;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrarex.app.R;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.BindWxBean;
import com.garrarex.app.bean.CustomerSettingBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.util.ApkUtils;
import com.garrarex.app.util.CacheUtils;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.ImageFileUtil;
import com.garrarex.app.util.PreferenceUtil;
import com.garrarex.app.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CustomerRepository {
    /**
     * Written by the untyped parse and cleared in onBefore for updateCustomerInfo and bindWeChat,
     * then read by their onError; one request on this instance can replace the value another one
     * is about to read.
     */
    BaseBean lastResponse;
    private String versionName;
    private Context context;

    public CustomerRepository(Context context) {
        this.context = context;
        // The version name is cached here, so getVersionLabel reports the version found when this
        // object was built.
        loadVersionName();
    }

    private void loadVersionName() {
        versionName = ApkUtils.getVersionName(context);
    }

    /**
     * Sends by PUT only the fields that are non-empty. With both arguments empty, the payload
     * encodes an empty map.
     */
    public void updateCustomerInfo(String name,String imgFilePath,final ItemView<CustomerSettingBean> callback) {
        HashMap<String,String> params = new HashMap<>();
        String url = HttpUtil.appendCommonParams(context,"https://api.shop.example/Customer",params);

        Map<String,String> fields = new HashMap<>();
        if(StringUtil.isNotEmpty(name)) {
            fields.put("name", name);
        }
        if(StringUtil.isNotEmpty(imgFilePath)) {
            // If converting the image path throws IOException, portrait is left out and the
            // request still goes out, with name only if one was given.
            try {
                // The single path is wrapped in a one-element array because formatPathList takes
                // an array of paths.
                fields.put("portrait", ImageFileUtil.formatPathList(context,new String[]{imgFilePath}));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Map<String,String> payload = new HashMap<>();
        payload.put("payload",HttpUtil.encodeParams(fields));
        HttpUtil.put(context,url,payload,new com.lzy.okgo.callback.AbsCallback<BaseBean<CustomerSettingBean>>() {
            @Override
            public BaseBean<CustomerSettingBean> convertSuccess(okhttp3.Response response) throws IOException {
                String s = response.body().string();
                try {
                    // Keeps the untyped envelope so onError can still show the server's errorCode
                    // or errorMsg when the typed parse below fails.
                    lastResponse = new Gson().fromJson(s, BaseBean.class);
                } catch (Exception e) {
                }
                return new Gson().fromJson(s, new TypeToken<BaseBean<CustomerSettingBean>>(){}.getType());
            }

            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);
                // Cleared before sending, so a failure before any body is parsed shows the
                // no_more_data message instead of a reply from another request.
                lastResponse = null;
                callback.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean<CustomerSettingBean> bean, @Nullable Exception e) {
                super.onAfter(bean, e);
                callback.hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseBean<CustomerSettingBean> t, okhttp3.Call call, okhttp3.Response response) {
                if (t != null) {
                    if (t.getSuccess() == 1) {
                        // Only callInfo, the updated CustomerSettingBean, is handed to the view.
                        callback.showItem(t.getCallInfo());
                    } else {
                        // Code "402" is passed on as the code; other failures pass errorMsg, or ""
                        // when it is empty.
                        if (StringUtil.isNotEmpty(t.getErrorCode()) && t.getErrorCode().equals("402")){
                            callback.showLoadingError(t.getErrorCode());
                        }else {
                            callback.showLoadingError(StringUtil.isNotEmpty(t.getErrorMsg())?t.getErrorMsg():"");
                        }
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                // Falls back from the 402 code to errorMsg, then to the no_more_data string; with
                // no parsed body it uses no_more_data directly.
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
        });
    }

    /**
     * Sends the WeChat authorization code together with an app id by PUT to WxUserInfo. On success
     * it hands the BindWxBean from callInfo to the view.
     */
    public void bindWeChat(String code, final ItemView<BindWxBean> callback) {
        HashMap<String,String> params = new HashMap<>();
        String url = HttpUtil.appendCommonParams(context,"https://api.shop.example/WxUserInfo",params);
        Map<String,String> wxparams = new HashMap<>();
        wxparams.put("code", code);
        wxparams.put("app_id", "YOUR_WECHAT_APP_ID");

        Map<String,String> payload = new HashMap<>();
        // Like the other requests, the fields travel as one encoded value under the form key
        // "payload".
        payload.put("payload",HttpUtil.encodeParams(wxparams));
        HttpUtil.put(context,url,payload,new com.lzy.okgo.callback.AbsCallback<BaseBean<BindWxBean>>() {
            @Override
            public BaseBean<BindWxBean> convertSuccess(okhttp3.Response response) throws IOException {
                String s = response.body().string();
                try {
                    lastResponse = new Gson().fromJson(s, BaseBean.class);
                } catch (Exception e) {
                }
                return new Gson().fromJson(s, new TypeToken<BaseBean<BindWxBean>>() {}.getType());
            }

            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);
                lastResponse = null;
                callback.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean<BindWxBean> bean, @Nullable Exception e) {
                super.onAfter(bean, e);
                callback.hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseBean<BindWxBean> t, okhttp3.Call call, okhttp3.Response response) {
                if (t != null) {
                    if (t.getSuccess() == 1) {
                        // The view receives callInfo, not the envelope.
                        callback.showItem(t.getCallInfo());
                    } else {
                        if (StringUtil.isNotEmpty(t.getErrorCode()) && t.getErrorCode().equals("402")) {
                            callback.showLoadingError(t.getErrorCode());
                        } else {
                            callback.showLoadingError(StringUtil.isNotEmpty(t.getErrorMsg()) ? t.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                // Same fallback chain as in updateCustomerInfo: the 402 code, then errorMsg, then
                // no_more_data.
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
        });
    }

    /**
     * Returns CacheUtils.getCacheSize for the stored context.
     */
    public String getChannel() {
        return CacheUtils.getCacheSize(context);

    }

    /**
     * Prefixes the cached version name with "V", so "1.2.0" becomes "V1.2.0"; a null name gives
     * "Vnull".
     */
    public String getVersionLabel() {
        return "V" + versionName;
    }

    /**
     * Posts the customer id from preferences, the JPush registration id, the platform, a device
     * description and delete="1" to RegPush.
     */
    public void unregisterPush(final ItemView<BaseBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        String url = HttpUtil.appendCommonParams(context,"https://api.shop.example/RegPush",params);
        Map<String,String> fields = new HashMap<>();
        fields.put("user_id", PreferenceUtil.getInstance(context).getString("customer_id"));
        fields.put("reg_id", JPushInterface.getRegistrationID(context));
        fields.put("platform","Android");
        // Example: brand X, model Y and release 10 give "Android:X-Y(OS:10)".
        fields.put("device","Android:"+Build.BRAND+"-"+Build.MODEL+"(OS:"+ Build.VERSION.RELEASE+")");
        fields.put("delete","1");
        Map<String,String> payload = new HashMap<>();
        payload.put("payload",HttpUtil.encodeParams(fields));

        // onBefore, onAfter and onError are not overridden, so no dialog is shown and no error
        // reaches the callback.
        HttpUtil.post(context, url, payload, new com.lzy.okgo.callback.AbsCallback<BaseBean>() {
            @Override
            public BaseBean convertSuccess(okhttp3.Response response) throws IOException {
                String s = response.body().string();
                return new Gson().fromJson(s, new TypeToken<BaseBean>(){}.getType());
            }

            @Override
            public void onSuccess(BaseBean t, okhttp3.Call call, okhttp3.Response response) {
                if (t != null) {
                    if (t.getSuccess() == 1) {
                        // Push is stopped locally only after the server reports success 1; with
                        // any other reply push stays on and the view is not told.
                        JPushInterface.stopPush(context);
                        callback.showItem(t);
                    }
                }
            }

        });
    }
}

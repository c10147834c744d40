/*
 * Wraps several app-level endpoints: customer rank, push registration, version check and the
 * advertisement image. Each method builds a parameter map and hands it to HttpUtil with an
 * anonymous okgo callback. That callback's convertSuccess parses the body with Gson, and its
 * onSuccess either passes the result to an ItemView or stores it. The rank and version requests
 * share lastResponse: convertSuccess fills it with an untyped parse, so onError can still report
 * the server's error code or message. The version result is cached in updateBean for
 * getUpdateBean, and the advertisement flow keeps its image URL and file path in preferences
 * across runs.
 */
package com.garrarex.app.api;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.FileCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrarex.app.R;
import com.garrarex.app.bean.AdBean;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.RankIdBean;
import com.garrarex.app.bean.UpdateBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.constants.DeviceInfo;
import com.garrarex.app.constants.StoragePaths;
import com.garrarex.app.util.ApkUtils;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.ImageFileUtil;
import com.garrarex.app.util.Md5Util;
import com.garrarex.app.util.PreferenceUtil;
import com.garrarex.app.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class AppApi {

    /**
     * Untyped copy of the most recent body parsed by loadCustomerRank or loadVersion; there is one
     * field per instance, so it holds whichever parse ran last.
     */
    BaseBean lastResponse;
    /**
     * Set only by a successful loadVersion and read through getUpdateBean.
     */
    private UpdateBean updateBean;

    /**
     * Fetches the customer rank and delivers it through callback.showItem, while failures go to
     * showLoadingError. The loading dialog is shown before the request and hidden after it
     * whatever the outcome.
     */
    public void loadCustomerRank(final Context context, final ItemView<RankIdBean> callback) {
        String url = "http://rest.shop.example/CustomerRank";
        // Cleared here so that an error from this request is never reported with a body left over
        // from an earlier one.
        lastResponse = null;
        Map<String, String> params = new HashMap<>();
        HttpUtil.get(context, url, params, new AbsCallback<BaseBean<RankIdBean>>() {
            @Override
            public void onSuccess(BaseBean<RankIdBean> response, okhttp3.Call call, Response response1) {
                // A null parsed response calls no callback method at all; only onAfter still hides
                // the dialog.
                if (response != null) {
                    // A success value of 1 marks a good response, and any other value is treated
                    // as a server-side error.
                    if (response.getSuccess() == 1) {
                        callback.showItem(response.getCallInfo());
                    } else {
                        // Code "402" is passed on as the error text itself so the view can
                        // recognise it; other errors pass the server message, or an empty string
                        // when there is none.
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
                // Reached on network failure or when parsing fails. If the untyped parse in
                // convertSuccess worked, its error fields are used; otherwise the generic
                // no_more_data string is shown.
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
                callback.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean<RankIdBean> response, @Nullable Exception e) {
                super.onAfter(response, e);
                callback.hideLoadingDialog();
            }

            @Override
            public BaseBean<RankIdBean> convertSuccess(Response response) throws IOException {
                String resp = response.body().string();
                // kept so the error handler can report the server's error
                try {
                    lastResponse = new Gson().fromJson(resp, BaseBean.class);
                } catch (Exception e) {
                }
                // This typed parse may throw even after the untyped one above succeeded, and that
                // is what lets onError fall back to lastResponse.
                return new Gson().fromJson(resp, new TypeToken<BaseBean<RankIdBean>>() {
                }.getType());
            }
        });
    }

    /**
     * Registers this device's push registration id with the server, together with the stored
     * customer id; the result is not reported to any caller.
     */
    public void registerPush(final Context context) {
        // Common parameters go into the query string, while the fields below travel in the POST
        // body.
        String url = HttpUtil.appendCommonParams(context, "http://rest.shop.example/RegPush", new HashMap<>());
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PreferenceUtil.getInstance(context).getString("customer_id"));
        params.put("reg_id", JPushInterface.getRegistrationID(context));
        params.put("platform", "Android");
        // Produces text such as "Android:acme-X1(OS:9)" for brand acme, model X1 and release 9.
        params.put("device", "Android:" + Build.BRAND + "-" + Build.MODEL + "(OS:" + Build.VERSION.RELEASE + ")");
        Map<String, String> bodyParams = new HashMap<>();
        // The whole field map is encoded into one "payload" body field rather than sent as
        // separate form fields.
        bodyParams.put("payload", HttpUtil.encodeParams(params));
        HttpUtil.post(context, url, bodyParams, new AbsCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response, okhttp3.Call call, Response response1) {
                if (response != null) {
                    if (response.getSuccess() == 1) {

                    }
                }
            }

            @Override
            public BaseBean convertSuccess(Response response) throws IOException {
                String resp = response.body().string();
                return new Gson().fromJson(resp, new TypeToken<BaseBean>() {
                }.getType());
            }
        });
    }

    /**
     * Checks the server for an app update, passing the timestamp, signature, device info, platform
     * and installed version code. A good result is cached and passed to callback.showItem.
     */
    public void loadVersion(final Context context, final ItemView<UpdateBean> callback) {
        String url = "http://rest.shop.example/Version";
        lastResponse = null;
        Map<String, String> params = new HashMap<>();
        // The same timestamp value must feed both "t" and the signature, so that the server can
        // recompute "k" from "t".
        Long t = System.currentTimeMillis();
        params.put("t", t.toString());
        // request signature: MD5 of the salt followed by the timestamp
        params.put("k", Md5Util.md5("SIGN_SALT_PLACEHOLDER" + t));
        params.put("device", DeviceInfo.DEVICE_INFO);
        params.put("platform", "Android");
        // The numeric version code, not the version name, is sent as app_v.
        params.put("app_v", String.valueOf(ApkUtils.getVersionCode(context)));
        HttpUtil.getWithSign(context, url, params, new AbsCallback<BaseBean<UpdateBean>>() {
            @Override
            public void onSuccess(BaseBean<UpdateBean> response, okhttp3.Call call, Response response1) {
                if (response != null) {
                    if (response.getSuccess() == 1) {
                        // Cached before the callback runs, so getUpdateBean already returns it
                        // while showItem executes.
                        updateBean = response.getCallInfo();
                        callback.showItem(updateBean);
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
            public BaseBean<UpdateBean> convertSuccess(Response response) throws IOException {
                String resp = response.body().string();
                try {
                    lastResponse = new Gson().fromJson(resp, BaseBean.class);
                } catch (Exception e) {
                }
                return new Gson().fromJson(resp, new TypeToken<BaseBean<UpdateBean>>() {
                }.getType());
            }
        });
    }

    /**
     * Asks the server for the current advertisement image and downloads it in the background when
     * the local copy is missing or out of date. Nothing is reported back to a caller.
     */
    public void loadAdvertisement(final Context context) {
        String url = "http://rest.shop.example/Advertisement";
        Map<String, String> params = new HashMap<>();
        Long t = System.currentTimeMillis();
        params.put("t", t.toString());
        params.put("k", Md5Util.md5("SIGN_SALT_PLACEHOLDER" + t));
        params.put("device", DeviceInfo.DEVICE_INFO);
        HttpUtil.getWithSign(context, url, params, new AbsCallback<BaseBean<AdBean>>() {
            @Override
            public void onSuccess(BaseBean<AdBean> response, okhttp3.Call call, Response response1) {
                // A missing body or a missing advertisement payload leaves the stored image
                // untouched.
                if (response == null || response.getCallInfo() == null) {
                    return;
                }
                String adImageUrl = PreferenceUtil.getInstance(context).getString("ad_img_url");
                String serverUrl = response.getCallInfo().img;
                // A changed image URL always triggers a fresh download.
                if (!adImageUrl.equals(serverUrl)) {
                    downloadAd(context, serverUrl);
                } else {
                    // same image as before: download again only if the saved file is gone
                    String adImageFile = PreferenceUtil.getInstance(context).getStringOrDefault("ad_img_path", "null");
                    // The "null" default means no download has ever been recorded, and in that
                    // case nothing is downloaded here even though the URL matches.
                    if (!adImageFile.equals("null") && !ImageFileUtil.fileExists(adImageFile)) {
                        downloadAd(context, serverUrl);
                    }
                }
            }

            @Override
            public BaseBean<AdBean> convertSuccess(Response response) throws IOException {
                String resp = response.body().string();
                return new Gson().fromJson(resp, new TypeToken<BaseBean<AdBean>>() {
                }.getType());
            }
        });
    }

    /**
     * Saves the image as ad.jpg in the pictures directory, replacing any earlier file of that
     * name.
     */
    private void downloadAd(final Context context, final String url) {
        HttpUtil.download(url, new FileCallback(StoragePaths.PICTURES_DIR, "ad.jpg") {
            @Override
            public void onSuccess(File response, okhttp3.Call call, Response response1) {
                // Preferences are updated only after a successful download, so a failed download
                // leaves the old URL stored and the next loadAdvertisement call tries again.
                PreferenceUtil.getInstance(context).putString("ad_img_path", StoragePaths.PICTURES_DIR + "ad.jpg");
                PreferenceUtil.getInstance(context).putString("ad_img_url", url);
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Never returns null: until a version check succeeds, each call returns a new empty
     * UpdateBean.
     */
    public UpdateBean getUpdateBean() {
        return updateBean != null ? updateBean : new UpdateBean();
    }
}

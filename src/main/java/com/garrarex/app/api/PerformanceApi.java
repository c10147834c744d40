/*
 * Loads the personal performance (income) listing page by page and keeps the accumulated rows in
 * performanceLists. It also posts or deletes order actions, as the order API does. Both requests
 * parse each body twice: untyped into the shared lastResult, which onError uses to show the
 * server's code or message, and typed for onSuccess. Callers pass type 2 to loadPerformance to
 * append a page, or any other type to start the list again, and read the rows through
 * getPerformanceLists.
 */
package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrarex.app.R;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.IncomeBean;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.StringUtil;
import com.garrarex.app.callback.ResultView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PerformanceApi {
    private Context context;

    /**
     * Created once in the constructor and only cleared or appended to afterwards. The reference
     * returned by getPerformanceLists therefore keeps showing the current rows.
     */
    private List<IncomeBean.PerformanceListsBean> performanceLists;
    // Untyped copy of the last response, used to report the server's error on failure
    BaseBean lastResult;

    public PerformanceApi(Context context) {
        this.context = context;
        this.performanceLists = new ArrayList<>();
    }

    /**
     * Sends a GET to PersonPerformance for the given date. The type argument decides whether the
     * page replaces the stored rows or is appended to them.
     */
    public void loadPerformance(final int type, String date, int offset, int limit, final ResultView callback) {
        Map<String, String> map = new HashMap<>();
        map.put("l",String.valueOf(offset));
        // The "o" value is 20 times limit, so limit 3 sends o=60.
        map.put("o", String.valueOf(Integer.valueOf("20") * limit));
        map.put("l", "20");
        map.put("date",date);
        HttpUtil.get(context, "https://rest.mall.example/PersonPerformance", map, new com.lzy.okgo.callback.AbsCallback<BaseBean<IncomeBean>>() {
            @Override
            public BaseBean<IncomeBean> convertSuccess(okhttp3.Response response) throws IOException {
                String result = response.body().string();
                try {
                    lastResult = new Gson().fromJson(result,BaseBean.class);
                } catch (Exception e) {
                }
                return new Gson().fromJson(result, new TypeToken<BaseBean<IncomeBean>>() {
                }.getType());
            }

            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);
                lastResult = null;
                callback.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean<IncomeBean> t, @Nullable Exception e) {
                super.onAfter(t, e);
                callback.hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseBean<IncomeBean> t, okhttp3.Call call, okhttp3.Response response) {
                if (t != null) {
                    if (t.getSuccess() == 1) {
                        // Type 2 appends the page to the rows already held; every other type
                        // empties the list first.
                        if(type != 2){
                            performanceLists.clear();
                        }
                        // A page that is null or empty adds nothing. With a type other than 2, the
                        // list is then left empty.
                        if(CollectionUtil.isNotEmpty(t.getCallInfo().getPerformance_lists())){
                            performanceLists.addAll(t.getCallInfo().getPerformance_lists());
                        }
                        // The view gets the whole IncomeBean, not just the rows, so it can read
                        // totals and other fields alongside the rows.
                        callback.showResult(t.getCallInfo(), "", "");
                    } else if (StringUtil.isNotEmpty(t.getErrorCode()) && t.getErrorCode().equals("402")){
                        callback.showLoadingError(t.getErrorCode());
                    } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(t.getErrorMsg()) ? t.getErrorMsg() : "");
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);

                // Same fallback as the order API: the parsed code 402 or message if the body could
                // be read, otherwise the no_more_data resource.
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
     * Same request as the order API's sendOrderRequest: the payload is built from the type alone,
     * and "delete" chooses DELETE while anything else is POSTed. Here the type is not echoed to
     * showResult.
     */
    public void sendOrderRequest(String orderId, String type, final ResultView callback) {
        HashMap<String, String> getParams = new HashMap<>();
        String url = "https://rest.mall.example/Order/" + orderId;
        String signedUrl = HttpUtil.signUrl(context, url, getParams);
        Map<String, String> postParams = new HashMap<>();
        postParams.put("type", type);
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
                // Reset before sending, so the error path cannot report a body from an earlier
                // request on this instance.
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
                        callback.showResult(t.getCallInfo(), "", "");
                    } else if (StringUtil.isNotEmpty(t.getErrorCode()) && t.getErrorCode().equals("402")){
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

        if (type.equals("delete")) {
            HttpUtil.delete(context, signedUrl, postParams, callbackRequest);
        } else {
            HttpUtil.post(context, signedUrl, postParams, callbackRequest);
        }

    }

    /**
     * Returns the list itself, not a copy, so a holder sees later pages and clears without
     * fetching it again.
     */
    public List<IncomeBean.PerformanceListsBean> getPerformanceLists() {
        return performanceLists;
    }
}

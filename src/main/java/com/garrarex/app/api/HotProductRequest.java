/*
 * Fetches the hot product list and passes it to a ListDataView, following the same callback
 * sequence as the home loads. onBefore clears the response field and shows the loading dialog, and
 * the body is parsed untyped into that field and typed into BaseBean<HomeHotBean>. A success hands
 * callInfo.lists to showListData, failures go to showLoadingError, and onAfter hides the dialog.
 * The Context is passed on each call rather than stored, so an instance holds only the last raw
 * parse.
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
import com.garrarex.app.bean.HomeHotBean;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;
import com.garrarex.app.callback.ListDataView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;
import okhttp3.Call;

public class HotProductRequest {
    /**
     * Raw parse of the latest body, kept for onError since that callback gets no bean; null until
     * a body parses.
     */
    BaseBean response;

    /**
     * context is final so the anonymous callback can use it for the fallback no_more_data string.
     */
    public void loadHotProducts(final Context context, final ListDataView<ProductListBean> callback) {
        HttpUtil.get(context, "http://rest.shop.example/HotProductList", new HashMap<String, String>(), new AbsCallback<BaseBean<HomeHotBean>>() {
            @Override
            public BaseBean<HomeHotBean> convertSuccess(Response response) throws IOException {
                return parseHotProducts(response);
            }

            @Override
            public void onSuccess(BaseBean<HomeHotBean> data, Call call, Response response) {
                handleHotProductsResponse(data, call, response);
            }

            @Override
            public void onAfter(@Nullable BaseBean<HomeHotBean> data, @Nullable Exception e) {
                handleHotProductsError(data, e);
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                HotProductRequest.this.response = null;
                callback.showLoadingDialog();
            }

            public BaseBean<HomeHotBean> parseHotProducts(Response response) throws IOException {
                String json = response.body().string();
                try {
                    // Parse errors are swallowed and leave the field null, in which case onError
                    // shows no_more_data.
                    HotProductRequest.this.response = new Gson().fromJson(json, BaseBean.class);
                } catch (Exception e) {
                }
                return new Gson().fromJson(json, new TypeToken<BaseBean<HomeHotBean>>() {
                }.getType());
            }

            public void handleHotProductsResponse(BaseBean<HomeHotBean> data, Call call, Response response) {
                if (data != null) {
                    if (data.getSuccess() == 1) {
                        // lists is passed to the view as it is, with no empty check, unlike the
                        // guess-like load, which reports no_more_data.
                        List<ProductListBean> lists = data.getCallInfo().lists;
                        callback.showListData(lists);
                    } else {
                        if (StringUtil.isNotEmpty(data.getErrorCode()) && data.getErrorCode().equals("402")) {
                            callback.showLoadingError(data.getErrorCode());
                        } else {
                            // A failure without errorMsg shows an empty string here, while onError
                            // falls back to no_more_data.
                            callback.showLoadingError(StringUtil.isNotEmpty(data.getErrorMsg()) ? data.getErrorMsg() : "");
                        }
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (HotProductRequest.this.response != null) {
                    if (StringUtil.isNotEmpty(HotProductRequest.this.response.getErrorCode()) && HotProductRequest.this.response.getErrorCode().equals("402")) {
                        callback.showLoadingError(HotProductRequest.this.response.getErrorCode());
                    } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(HotProductRequest.this.response.getErrorMsg()) ?
                                HotProductRequest.this.response.getErrorMsg() :
                                context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            // Runs after either outcome and hides the dialog opened in onBefore.
            public void handleHotProductsError(@Nullable BaseBean<HomeHotBean> data, @Nullable Exception e) {
                super.onAfter(data, e);
                callback.hideLoadingDialog();
            }
        });
    }

}

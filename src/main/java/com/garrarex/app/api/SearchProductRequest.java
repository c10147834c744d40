/*
 * Runs paged keyword searches for products against the REST service and gathers the pages into one
 * list that the ListDataView shows. Type 1 starts a new result set and any other type appends the
 * next page. The callback order matches the other request classes: reset and show the dialog,
 * parse twice, report or show the error, then hide the dialog.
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
import com.garrarex.app.bean.BaseBody;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;

public class SearchProductRequest{
    private Context context;
    /**
     * Untyped copy of the last body, which onError reads for the server's error fields.
     */
    BaseBean response;
    /**
     * Created empty in the constructor and grows across calls until a type 1 request clears it.
     */
    private List<ProductListBean> products;

    public SearchProductRequest(Context context) {
        this.context = context;
        this.products = new ArrayList<>();
    }

    public void loadSearchResults(final int type, int categoryId, String keyword, final ListDataView<ProductListBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("search", keyword);
        // categoryId acts as the page index, with 20 items per page; for example, 0 sends o=0 and
        // 3 sends o=60.
        params.put("o", String.valueOf(Integer.valueOf("20") * categoryId));
        params.put("l", "20");
        HttpUtil.get(context, "http://rest.shop.example/SearchProductList", params, new AbsCallback<BaseBean<BaseBody<ProductListBean>>>() {
            @Override
            public BaseBean<BaseBody<ProductListBean>> convertSuccess(Response response) throws IOException {
                String source = response.body().string();
                // Untyped copy keeps the server's error fields for the error callback
                try
                {
                    SearchProductRequest.this.response = new Gson().fromJson(source, BaseBean.class);
                } catch (Exception e) {
                }
                return new Gson().fromJson(source, new TypeToken<BaseBean<BaseBody<ProductListBean>>>(){}.getType());
            }

            @Override
            public void onSuccess(BaseBean<BaseBody<ProductListBean>> result, Call call, Response response) {
                if (result != null) {
                    if (result.getSuccess() == 1) {
                        // type 1 starts a fresh result list
                        if (type == 1) {
                            products.clear();
                        }
                        // A null list in a successful response would throw here, because addAll
                        // needs a collection.
                        products.addAll(result.getCallInfo().list);
                        // The same list object goes to the view on every page, so it always holds
                        // all the pages gathered so far.
                        callback.showListData(products);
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
            public void onAfter(@Nullable BaseBean<BaseBody<ProductListBean>> result, @Nullable Exception e) {
                super.onAfter(result, e);
                callback.hideLoadingDialog();
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (SearchProductRequest.this.response != null) {
                    if (StringUtil.isNotEmpty(SearchProductRequest.this.response.getErrorCode()) && SearchProductRequest.this.response.getErrorCode().equals("402")){
                        callback.showLoadingError(SearchProductRequest.this.response.getErrorCode());
                } else {
                        // Falls back to the no_more_data resource when the saved body has no
                        // message.
                        callback.showLoadingError(StringUtil.isNotEmpty(SearchProductRequest.this.response.getErrorMsg()) ? SearchProductRequest.this.response.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // Reset on each call, so an error never shows the text of an earlier page's
                // response.
                SearchProductRequest.this.response = null;
                callback.showLoadingDialog();
                }
            });
    }

    /**
     * Returns the live list, so changes made through it alter what later pages append to.
     */
    public List<ProductListBean> getProducts() {
        return products;
    }
}

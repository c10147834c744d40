package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.a.a.b.a_2;
import com.a.a.g.b_2;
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

import b.ab;
import b.e;

public class HotProductRequest {
    BaseBean response;

    public void loadHotProducts(final Context context, final ListDataView<ProductListBean> callback) {
        HttpUtil.get(context, "http://rest.shop.example/HotProductList", new HashMap<String, String>(), new a_2<BaseBean<HomeHotBean>>() {
            @Override
            public BaseBean<HomeHotBean> a(ab response) throws IOException {
                return parseHotProducts(response);
            }

            @Override
            public void a(BaseBean<HomeHotBean> data, e call, ab response) {
                handleHotProductsResponse(data, call, response);
            }

            @Override
            public void a(@Nullable BaseBean<HomeHotBean> data, @Nullable Exception e) {
                handleHotProductsError(data, e);
            }

            @Override
            public void a(b_2 request) {
                super.a(request);
                callback.showLoadingDialog();
            }

            public BaseBean<HomeHotBean> parseHotProducts(ab response) throws IOException {
                String json = response.e().f();
                try {
                    HotProductRequest.this.response = new Gson().fromJson(json, BaseBean.class);
                } catch (Exception e) {
                }
                return new Gson().fromJson(json, new TypeToken<BaseBean<HomeHotBean>>() {
                }.getType());
            }

            public void handleHotProductsResponse(BaseBean<HomeHotBean> data, e call, ab response) {
                if (data != null) {
                    if (data.getSuccess() == 1) {
                        List<ProductListBean> lists = data.getCallInfo().lists;
                        callback.showListData(lists);
                    } else {
                        if (StringUtil.isNotEmpty(data.getErrorCode()) && data.getErrorCode().equals("402")) {
                            callback.showError(data.getErrorCode());
                        } else {
                            callback.showError(StringUtil.isNotEmpty(data.getErrorMsg()) ? data.getErrorMsg() : "");
                        }
                    }
                }

            }

            @Override
            public void a(e call, ab response, Exception e) {
                super.a(call, response, e);
                if (HotProductRequest.this.response != null) {
                    if (StringUtil.isNotEmpty(HotProductRequest.this.response.getErrorCode()) && HotProductRequest.this.response.getErrorCode().equals("402")) {
                        callback.showError(HotProductRequest.this.response.getErrorCode());
                    } else {
                        callback.showError(StringUtil.isNotEmpty(HotProductRequest.this.response.getErrorMsg()) ?
                                HotProductRequest.this.response.getErrorMsg() :
                                context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showError(context.getString(R.string.no_more_data));
                }
            }

            public void handleHotProductsError(@Nullable BaseBean<HomeHotBean> data, @Nullable Exception e) {
                super.a(data, e);
                callback.hideLoadingDialog();
            }
        });
    }

}

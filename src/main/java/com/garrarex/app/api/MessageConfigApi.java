package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.a.a.b.a_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrarex.app.R;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.MessageMainBean;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import b.ab;

public class MessageConfigApi {

    BaseBean lastResponse;

    public void loadMessageConfig(final Context context, final ListDataView<MessageMainBean> callback) {
        String url = "http://rest.shop.example/MessageConfig";
        Map<String, String> params = new HashMap<>();
        HttpUtil.get(context, url, params, new a_2<BaseBean<List<MessageMainBean>>>() {
            @Override
            public void a(BaseBean<List<MessageMainBean>> response, b.e call, ab response1) {
                if (response != null) {
                    if (response.getSuccess() == 1) {
                        callback.showListData(response.getCallInfo());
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
            public void a(b.e call, ab response, Exception e) {
                super.a(call, response, e);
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
            public void a(com.a.a.g.b_2 request) {
                super.a(request);
                callback.showLoadingDialog();
            }

            @Override
            public void a(@Nullable BaseBean<List<MessageMainBean>> response, @Nullable Exception e) {
                super.a(response, e);
                callback.hideLoadingDialog();
            }

            @Override
            public BaseBean<List<MessageMainBean>> a(ab response) throws IOException {
                String resp = response.e().f();
                try {
                    lastResponse = new Gson().fromJson(resp, BaseBean.class);
                } catch (Exception e) {
                }
                return new Gson().fromJson(resp, new TypeToken<BaseBean<List<MessageMainBean>>>() {
                }.getType());
            }
        });
    }
}

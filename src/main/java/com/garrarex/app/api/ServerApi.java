/*
 * Fetches a list of ServerBean entries from the Serve endpoint with no query parameters and passes
 * it to a ListDataView. The Context comes in with each call rather than being stored. The callback
 * order is: onBefore clears lastResult and shows loading, and convertSuccess reads the body once
 * and parses it loosely into lastResult, then as a typed list. onSuccess or onError then reports,
 * and onAfter hides loading.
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
import com.garrarex.app.bean.ServerBean;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ServerApi {

    /**
     * Latest untyped parse of a body, used by onError to show the server's own error. This one
     * field is shared by every loadServers call on the instance.
     */
    BaseBean lastResult;

    public void loadServers(final Context context, final ListDataView<ServerBean> view) {
        HashMap<String, String> queryParams = new HashMap<>();
        HttpUtil.request(context, "https://rest.shop.example/Serve", queryParams, new AbsCallback<BaseBean<List<ServerBean>>>() {
            @Override
            public BaseBean<List<ServerBean>> convertSuccess(Response response) throws IOException {
                String ret = response.body().string();
                try {
                    // A parse failure is ignored and leaves lastResult null. The body is read
                    // once into ret.
                    lastResult = new Gson().fromJson(ret, BaseBean.class);
                } catch (Exception ignored) {
                }
                return new Gson().fromJson(ret, new TypeToken<BaseBean<List<ServerBean>>>() {
                }.getType());
            }

            @Override
            public void onSuccess(BaseBean<List<ServerBean>> response, Call call, Response response1) {
                // A null parse skips reporting entirely. A success flag of 1 passes the list on,
                // code "402" is shown as the message itself, and other failures show the server
                // message or an empty string.
                if (response != null) {
                    if (response.getSuccess() == 1) {
                        view.showListData(response.getCallInfo());

                    } else if (StringUtil.isNotEmpty(response.getErrorCode()) && response.getErrorCode().equals("402")) {
                        view.showLoadingError(response.getErrorCode());
                    } else {
                        view.showLoadingError(StringUtil.isNotEmpty(response.getErrorMsg()) ? response.getErrorMsg() : "");
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, final Exception error) {
                super.onError(call, response, error);
                // If this request has no loose parse, or the server message is empty, the
                // no_more_data string from the passed-in Context is shown.
                if (lastResult != null) {
                    if (StringUtil.isNotEmpty(lastResult.getErrorCode()) && lastResult.getErrorCode().equals("402")) {
                        view.showLoadingError(lastResult.getErrorCode());
                    } else {
                        view.showLoadingError(StringUtil.isNotEmpty(lastResult.getErrorMsg()) ? lastResult.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    view.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onAfter(@Nullable BaseBean<List<ServerBean>> response, @Nullable Exception error) {
                super.onAfter(response, error);
                view.hideLoadingDialog();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                lastResult = null;
                view.showLoadingDialog();
            }

        });
    }

}

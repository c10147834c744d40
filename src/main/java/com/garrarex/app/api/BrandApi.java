/*
 * Fetches brand data from the CategoryList endpoint with no query parameters and hands the result
 * to an ItemView. Each request runs through the callback in order. onBefore clears lastResult and
 * shows the loading dialog, and convertSuccess reads the body once and parses it twice: loosely
 * into lastResult, then into the typed BaseBean. onSuccess or onError then reports to the view,
 * and onAfter hides the dialog. lastResult is the only state shared between these steps, and one
 * field serves every call on the instance.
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
import com.garrarex.app.bean.brand.BrandBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class BrandApi {
    private Context context;


    /**
     * Untyped parse of the latest response body. It is kept so that onError can still show the
     * server's own error code or message when the request or the typed parse fails.
     */
    BaseBean lastResult;

    public BrandApi(Context mFragment) {
        this.context = mFragment;
    }


    public void loadBrands(final ItemView<BrandBean> view) {
        HashMap<String, String> queryParams = new HashMap<>();
        HttpUtil.request(context, "https://rest.shop.example/CategoryList", queryParams, new AbsCallback<BaseBean<BrandBean>>() {
            @Override
            public BaseBean<BrandBean> convertSuccess(Response response) throws IOException {
                String ret = response.body().string();
                try {
                    // The body was read once into ret. A failed parse leaves lastResult as onBefore
                    // cleared it.
                    lastResult = new Gson().fromJson(ret, BaseBean.class);
                } catch (Exception ignored) {
                }
                return new Gson().fromJson(ret, new TypeToken<BaseBean<BrandBean>>() {
                }.getType());
            }

            @Override
            public void onSuccess(BaseBean<BrandBean> response, Call call, Response response1) {
                // A success flag of 1 passes the payload to the view. Otherwise an error code
                // equal to "402" is itself shown as the message, and any other failure shows the
                // server message or an empty string.
                if (response.getSuccess() == 1) {
                    view.showItem(response.getCallInfo());
                } else if (StringUtil.isNotEmpty(response.getErrorCode()) && response.getErrorCode().equals("402")) {
                    view.showLoadingError(response.getErrorCode());
                } else {
                    view.showLoadingError(StringUtil.isNotEmpty(response.getErrorMsg()) ? response.getErrorMsg() : "");
                }
            }

            @Override
            public void onError(Call call, Response response, final Exception error) {
                super.onError(call, response, error);
                // If no loose parse was made for this request, the no_more_data string is shown.
                // The same string also stands in for an empty server message.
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
            public void onAfter(@Nullable BaseBean<BrandBean> response, @Nullable Exception error) {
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

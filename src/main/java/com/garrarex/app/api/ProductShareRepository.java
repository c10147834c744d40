/*
 * Loads a product's share preview and keeps the last product loaded successfully, which getProduct
 * returns later. The request follows the same dialog, double-parse, success and error flow as the
 * other repositories, with lastResponse holding the untyped envelope for onError. product is
 * written only on a reply with success 1, so it is null before the first success and keeps the
 * earlier product when a later load fails.
 */
package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrarex.app.R;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.ShareProductBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ProductShareRepository {
    BaseBean lastResponse;
    private ShareProductBean product;

    private Context context;

    public ProductShareRepository(Context context) {
        this.context = context;
    }

    public void loadSharePreview(String productId, final ItemView callback) {
        // Cleared when the call is made rather than in onBefore, so a failure before any body is
        // parsed for this request shows no_more_data.
        lastResponse = null;
        Map<String, String> params = new HashMap<>();
        // The product id goes into the path and type=share-preview into the query; a null id makes
        // the path end in "/null".
        String url = "https://api.shop.example/ProductShare/"+productId;
        params.put("type","share-preview");
        HttpUtil.get(context, url, params, new com.lzy.okgo.callback.AbsCallback<BaseBean<ShareProductBean>>() {
            @Override
            public BaseBean<ShareProductBean> convertSuccess(okhttp3.Response response) throws IOException {
                String s = response.body().string();
                try {
                    // Saves the envelope so onError can show the server's code or message if the
                    // typed parse below throws.
                    lastResponse = new Gson().fromJson(s, BaseBean.class);
                } catch (Exception e) {
                }
                return new Gson().fromJson(s, new TypeToken<BaseBean<ShareProductBean>>() {
                }.getType());
            }

            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);
                callback.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean<ShareProductBean> bean, @Nullable Exception e) {
                super.onAfter(bean, e);
                callback.hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseBean<ShareProductBean> t, okhttp3.Call call, okhttp3.Response response) {
                if (t != null) {
                    if (t.getSuccess() == 1) {
                        // Stored before the view is notified, so getProduct already returns the
                        // new product while showItem runs.
                        product = t.getCallInfo();
                        callback.showItem(product);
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
                // Same fallback as elsewhere: the 402 code, then errorMsg, then the no_more_data
                // string.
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

    public ShareProductBean getProduct() {
        return product;
    }
}

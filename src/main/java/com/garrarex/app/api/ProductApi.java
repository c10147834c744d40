/*
 * Sends four product requests: loading a product, removing it from the collection, saving
 * collection data and creating an order for one SKU. Each method builds its own parameters, sends
 * them through HttpUtil and routes the parsed BaseBean to a view callback: ItemView for the
 * product and the order, LoadingView for the removal, ResultView for the save. Only loadProduct
 * uses lastResponse, and only it keeps a result, in product. The save and order requests parse
 * with a raw BaseBean, which leaves the call info in Gson's generic form; createOrder converts it
 * back into a PayResulutBean itself.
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
import com.garrarex.app.bean.CollectionResultBean;
import com.garrarex.app.bean.PayResulutBean;
import com.garrarex.app.bean.ProductBean;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.callback.LoadingView;
import com.garrarex.app.callback.ResultView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;

public class ProductApi {
    BaseBean lastResponse;
    private Context context;
    /**
     * Last product loaded successfully; null before that, and replaced on each later success.
     */
    private ProductBean product;

    public ProductApi(Context context) {
        this.context = context;
    }

    public ProductBean getProduct() {
        return product;
    }

    public void loadProduct(String productId, final ItemView callback, String action) {
        Map<String, String> bizParams = new HashMap<>();
        String url = "https://rest.mall.example/Product/" + productId;
        lastResponse = null;
        // Any non-empty action adds the fixed value sku_info; the action text itself is not sent.
        if (StringUtil.isNotEmpty(action)) {
            bizParams.put("action", "sku_info");
        }
        HttpUtil.get(context, url, bizParams, new AbsCallback<BaseBean<ProductBean>>() {
            @Override
            public BaseBean<ProductBean> convertSuccess(Response response) throws IOException {
                String json = response.body().string();
                // keep the untyped response for the error callback
                try {
                    lastResponse = new Gson().fromJson(json, BaseBean.class);
                } catch (Exception e) {
                }
                Gson gson = new Gson();
                BaseBean<ProductBean> respBean = gson.fromJson(json, new TypeToken<BaseBean<ProductBean>>() {
                }.getType());
                return respBean;
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                callback.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean<ProductBean> resultBean, @Nullable Exception e) {
                super.onAfter(resultBean, e);
                callback.hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseBean<ProductBean> resultBean, Call call, Response response) {
                if (resultBean != null) {
                    if (resultBean.getSuccess() == 1) {
                        product = resultBean.getCallInfo();
                        callback.showItem(product);
                    } else {
                        if (StringUtil.isNotEmpty(resultBean.getErrorCode()) && resultBean.getErrorCode().equals("402")) {
                            callback.showLoadingError(resultBean.getErrorCode());
                        } else {
                            callback.showLoadingError(StringUtil.isNotEmpty(resultBean.getErrorMsg()) ? resultBean.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // With no untyped body the view gets an empty message; loadProduct uses no
                // resource string as a fallback.
                if (lastResponse == null) {
                    callback.showLoadingError("");
                } else if (StringUtil.isNotEmpty(lastResponse.getErrorCode()) && lastResponse.getErrorCode().equals("402")) {
                    callback.showLoadingError(lastResponse.getErrorCode());
                } else {
                    callback.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : "");
                }
            }
        });
    }

    /**
     * Sends a DELETE to the Collection path for productId, with the common parameters on the URL
     * and an empty parameter map.
     */
    public void loadCollection(String productId, final LoadingView callback) {
        HashMap<String, String> bizParams = new HashMap<>();
        String url = "https://rest.mall.example/Collection/" + productId;
        url = HttpUtil.appendCommonParams(context, url, bizParams);
        HashMap<String, String> urlParams = new HashMap<>();
        HttpUtil.delete(context, url, urlParams, new AbsCallback<BaseBean>() {
            @Override
            public BaseBean convertSuccess(Response response) throws IOException {
                String json = response.body().string();
                Gson gson = new Gson();
                // Parsed only as a raw BaseBean, since only the success flag and message are read.
                return gson.fromJson(json, BaseBean.class);
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                callback.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean resultBean, @Nullable Exception e) {
                super.onAfter(resultBean, e);
            }

            @Override
            public void onSuccess(BaseBean resultBean, Call call, Response response) {
                // The dialog is hidden only on success; a failed response or an error shows an
                // error instead, and onAfter adds nothing.
                if (resultBean != null) {
                    if (resultBean.getSuccess() == 1) {
                        callback.hideLoadingDialog();
                    } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(resultBean.getErrorMsg()) ? resultBean.getErrorMsg() : "");
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                callback.showLoadingError(context.getString(R.string.server_error));
            }
        });
    }

    /**
     * data is sent as given, plus a payload encoded from it; a success reaches showResult with an
     * empty tag and the action post.
     */
    public void saveCollection(String data, final ResultView callback) {
        String url = "https://rest.mall.example/Collection";
        HashMap<String, String> urlParams = new HashMap<>();
        url = HttpUtil.appendCommonParams(context, url, urlParams);
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("data", data);
        bizParams.put("payload", HttpUtil.encodeParams(bizParams));
        HttpUtil.post(context, url, bizParams, new AbsCallback<BaseBean<CollectionResultBean>>() {
            @Override
            public BaseBean convertSuccess(Response response) throws IOException {
                String json = response.body().string();
                Gson gson = new Gson();
                // The raw BaseBean type makes Gson fill callInfo with its generic map or list
                // form, not a CollectionResultBean, so showResult receives that form.
                BaseBean<CollectionResultBean> respBean = gson.fromJson(json, new TypeToken<BaseBean>() {
                }.getType());
                return respBean;
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                callback.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean resultBean, @Nullable Exception e) {
                super.onAfter(resultBean, e);
            }

            @Override
            public void onSuccess(BaseBean resultBean, Call call, Response response) {
                if (resultBean != null) {
                    if (resultBean.getSuccess() == 1) {
                        callback.hideLoadingDialog();
                        callback.showResult(resultBean.getCallInfo(), "", "post");
                    } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(resultBean.getErrorMsg()) ? resultBean.getErrorMsg() : "");
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Here the exception's own text is shown, not a resource string.
                callback.showLoadingError(e.toString());
            }
        });
    }

    /**
     * The six values are joined with commas in a fixed order. For example, cart 1, sku 9, count 2,
     * image a.png, name Cup and product 7 give 1,9,2,a.png,Cup,7. A null value is written as the
     * text null.
     */
    public void createOrder(String cartIds, String skuId, String skuNum, String image, String prodcutName, String productId, final ItemView<PayResulutBean> callback) {
        String url = "https://rest.mall.example/Order";
        HashMap<String, String> urlParams = new HashMap<>();
        url = HttpUtil.appendCommonParams(context, url, urlParams);
        Map<String, String> orderParams = new HashMap<>();
        StringBuilder data = new StringBuilder();
        data.append(cartIds).append(",");
        data.append(skuId).append(",");
        data.append(skuNum).append(",");
        data.append(image).append(",");
        data.append(prodcutName).append(",");
        data.append(productId);
        orderParams.put("data", data.toString());
        orderParams.put("pre_type", "2");
        // Only payload, encoded from data and pre_type, is posted; those two are not sent as plain
        // fields.
        Map<String, String> params = new HashMap<>();
        params.put("payload", HttpUtil.encodeParams(orderParams));
        HttpUtil.post(context, url, params, new AbsCallback<BaseBean>() {
            @Override
            public BaseBean convertSuccess(Response response) throws IOException {
                String json = response.body().string();
                Gson gson = new Gson();
                BaseBean<PayResulutBean> respBean = gson.fromJson(json, new TypeToken<BaseBean>() {
                }.getType());
                return respBean;
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                callback.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean resultBean, @Nullable Exception e) {
                super.onAfter(resultBean, e);
                callback.hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseBean resultBean, Call call, Response response) {
                if (resultBean != null) {
                    if (resultBean.getSuccess() == 1) {
                        // callInfo arrived untyped because of the raw parse, so it is written back
                        // to JSON and read again as a PayResulutBean; a missing field keeps its
                        // Java default.
                        Gson gson = new Gson();
                        String ss = gson.toJson(resultBean.getCallInfo());
                        PayResulutBean productBean = gson.fromJson(ss, PayResulutBean.class);
                        callback.showItem(productBean);
                    } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(resultBean.getErrorMsg()) ? resultBean.getErrorMsg() : "");
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Any transport or parse failure shows the server_error string without reading the
                // body.
                callback.showLoadingError(context.getString(R.string.server_error));
            }
        });
    }
}

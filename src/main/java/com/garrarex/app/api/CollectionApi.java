/*
 * Pages through collection entries and deletes single entries from the collection. loadCollection
 * keeps the products list across pages, clears it only for action 1, and passes that same list to
 * the view; getProducts returns that list object. deleteCollection builds its URL from the id,
 * runs it through HttpUtil.appendCommonParams and sends the result with HttpUtil.sendRequest. Both
 * calls reset lastResult before the request and fill it in convertSuccess from a loose parse of
 * the body. onError reads it to surface the server's error code or message.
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
import com.garrarex.app.bean.BaseBody;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CollectionApi {
    private Context context;

    /**
     * Untyped parse of the most recent response. This one field is shared by both kinds of request
     * on the instance.
     */
    BaseBean lastResult;

    /**
     * Products gathered across loaded pages. The list handed to the view and the one returned by
     * getProducts are this same object.
     */
    private List<ProductListBean> products;

    public CollectionApi(final Context mFragment) {
        this.context = mFragment;
        products = new ArrayList<>();
    }

    public void loadCollection(final int action, final int page, final ListDataView<ProductListBean> view) {
        HashMap<String, String> queryParams = new HashMap<>();
        // offset and limit for paging, 20 items per page
        queryParams.put("o", String.valueOf(Integer.valueOf("20") * page));
        queryParams.put("l", "20");
        // Cleared here, before the request is handed to HttpUtil, rather than in onBefore.
        lastResult = null;
        HttpUtil.request(context, "https://rest.shop.example/CollectionList", queryParams, new AbsCallback<BaseBean<BaseBody<ProductListBean>>>() {

            @Override
            public BaseBean<BaseBody<ProductListBean>> convertSuccess(Response response) throws IOException {
                String ret = response.body().string();
                try {
                    lastResult = new Gson().fromJson(ret, BaseBean.class);
                } catch (Exception ignored) {
                }
                return new Gson().fromJson(ret, new TypeToken<BaseBean<BaseBody<ProductListBean>>>() {
                }.getType());
            }

            @Override
            public void onSuccess(BaseBean<BaseBody<ProductListBean>> response, Call call, Response response1) {
                if (response != null) {
                    if (response.getSuccess() == 1) {
                        // Action 1 starts the list over, and any other action appends the new
                        // page. Loading page 0 with action 1 and then page 1 leaves 40 products
                        // when both pages are full.
                        if (action == 1) {
                            products.clear();
                        }
                        products.addAll(response.getCallInfo().list);

                        view.showListData(products);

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
                // Shows the server's error from this request's loose parse when there is one, and
                // no_more_data otherwise or when the message is empty.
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
            public void onAfter(@Nullable BaseBean<BaseBody<ProductListBean>> response, @Nullable Exception error) {
                super.onAfter(response, error);
                view.hideLoadingDialog();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                view.showLoadingDialog();
            }

        });
    }

    public void deleteCollection(final String id, final ItemView view) {
        final HashMap<String, String> queryParams = new HashMap<>();
        // The id is appended as a path segment and no query values are added. The string
        // appendCommonParams returns is what sendRequest is given.
        String url = "https://rest.shop.example/Collection/" + id;
        String domain = HttpUtil.appendCommonParams(context, url, queryParams);
        lastResult = null;
        HttpUtil.sendRequest(context, domain, new AbsCallback<BaseBean>() {
            @Override
            public BaseBean convertSuccess(Response response) throws IOException {
                String ret = response.body().string();
                try {
                    lastResult = new Gson().fromJson(ret, BaseBean.class);
                } catch (Exception ignored) {
                }
                // The body is parsed into BaseBean a second time, and that result goes to
                // onSuccess.
                return new Gson().fromJson(ret, BaseBean.class);
            }

            @Override
            public void onSuccess(BaseBean response, Call call, Response response1) {
                if (response != null) {
                    // Only a success flag of 1 reaches showItem, which receives the whole BaseBean
                    // rather than a payload. Code "402" is shown as the message itself, and other
                    // failures show the server message or an empty string.
                    if (response.getSuccess() == 1) {
                        view.showItem(response);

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
            public void onAfter(@Nullable BaseBean response, @Nullable Exception error) {
                super.onAfter(response, error);
                view.hideLoadingDialog();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                view.showLoadingDialog();
            }

        });
    }

    /**
     * Returns the same list that later loads clear and refill, so a caller's reference sees those
     * changes.
     */
    public List<ProductListBean> getProducts() {
        return products;
    }
}

/*
 * Runs paged, filtered product searches against the Category endpoint and gathers the items of
 * successive pages into one list. searchCategory builds the query map and sends it through
 * HttpUtil.get. Its callback parses the body twice: once untyped into lastResponse, then into the
 * typed result. A successful result feeds productList and the ItemView. Failures go to
 * showLoadingError, using the typed result or, when only the untyped parse worked, lastResponse.
 * productList is shared by every search on one instance, so its item order follows the order in
 * which responses arrive.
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
import com.garrarex.app.bean.CategoryBean;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;
import com.garrarex.app.callback.ItemView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;

public class CategoryApi2 {
    /**
     * Untyped copy of the latest parsed body, cleared when a request starts and read by onError;
     * one field serves every search on this instance.
     */
    BaseBean lastResponse;
    private Context context;
    /**
     * Accumulates items across pages; getProductList returns this same list, so callers see later
     * clears and appends.
     */
    private List<ProductListBean> productList;

    public CategoryApi2(Context context) {
        this.context = context;
        productList = new ArrayList<>();
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    /**
     * preType 1 marks a fresh load; any other value appends to productList. Filters that
     * StringUtil.isNotEmpty rejects are left out of the query entirely.
     */
    public void searchCategory(final int preType, int page, String keyword, String type, String brandId, String categoryId, String categoryDescendantId, String minPrice, String maxPrice, final ItemView callback) {
        Map<String, String> bizParams = new HashMap<>();
        // The offset is 20 times page, so page 0 starts at item 0 and page 3 at item 60; both this
        // and the limit below use 20 items per page.
        bizParams.put("o", String.valueOf(Integer.valueOf("20") * page));
        bizParams.put("l", "20");
        if (StringUtil.isNotEmpty(keyword)) {
            bizParams.put("keyword", keyword);
        }
        if (StringUtil.isNotEmpty(type)) {
            bizParams.put("type", type);
        }
        if (StringUtil.isNotEmpty(brandId)) {
            bizParams.put("brand_id", brandId);
        }
        if (StringUtil.isNotEmpty(categoryId)) {
            bizParams.put("category_id", categoryId);
        }
        if (StringUtil.isNotEmpty(categoryDescendantId)) {
            bizParams.put("category_descendant_id", categoryDescendantId);
        }
        if (StringUtil.isNotEmpty(minPrice)) {
            bizParams.put("bottom_price", minPrice);
        }
        if (StringUtil.isNotEmpty(maxPrice)) {
            bizParams.put("top_price", maxPrice);
        }
        HttpUtil.get(context, "https://rest.mall.example/Category", bizParams, new AbsCallback<BaseBean<CategoryBean>>() {
            @Override
            public BaseBean<CategoryBean> convertSuccess(Response response) throws IOException {
                String json = response.body().string();
                // keep the untyped response for the error callback
                try {
                    // A failed parse here leaves lastResponse null for the failure handler.
                    lastResponse = new Gson().fromJson(json, BaseBean.class);
                } catch (Exception e) {
                }
                Gson gson = new Gson();
                BaseBean<CategoryBean> respBean = gson.fromJson(json, new TypeToken<BaseBean<CategoryBean>>() {
                }.getType());
                return respBean;
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // Cleared when the request starts, so in sequential use a failed parse leaves null
                // rather than an earlier search's body.
                lastResponse = null;
                callback.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean<CategoryBean> resultBean, @Nullable Exception e) {
                super.onAfter(resultBean, e);
                callback.hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseBean<CategoryBean> resultBean, Call call, Response response) {
                // A null result reaches no view method here; only onAfter still hides the dialog.
                if (resultBean != null) {
                    if (resultBean.getSuccess() == 1) {
                        // a fresh load replaces the list, later pages are appended
                        if (preType == 1) {
                            productList.clear();
                        }
                        productList.addAll(resultBean.getCallInfo().getList());
                        callback.showItem(resultBean.getCallInfo());
                    } else {
                        // Error code 402 is passed on as the message text itself, so the view can
                        // tell that case apart; other failures show the server message or an empty
                        // string.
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
                if (lastResponse != null) {
                    if (StringUtil.isNotEmpty(lastResponse.getErrorCode()) && lastResponse.getErrorCode().equals("402")) {
                        callback.showLoadingError(lastResponse.getErrorCode());
                    } else {
                        // When the body parsed untyped but not typed, its 402 code or message is
                        // reused; with neither, the no_more_data string is shown.
                        callback.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }
        });
    }
}

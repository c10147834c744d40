/*
 * Loads the home screen data and flattens it into one list of typed rows for a ListDataView, and
 * separately records whether any message is unread. The items list persists across calls.
 * loadActivity either appends image, hot, header and product rows or swaps out only the product
 * rows, loadGuessLikeProducts appends paired product rows, and clear empties the list; each
 * success passes that same list to showListData. Both list loads reset the shared response field
 * and show the loading dialog in onBefore, parse the body untyped and typed, report failures
 * through showLoadingError and hide the dialog in onAfter. loadMessageStatus only sets
 * BaseApp.allMessagesRead.
 */
package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrarex.app.BaseApp;
import com.garrarex.app.R;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.BaseBody;
import com.garrarex.app.bean.HomeBean;
import com.garrarex.app.bean.HomeRvBean;
import com.garrarex.app.bean.MessageMainBean;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.callback.LoadingView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;

public class HomeRequest {
    private Context context;
    /**
     * Rows handed to the view, by the type numbers set in this class: 1 holds callInfo.img, 2
     * holds hot_product, 3 holds header, 4 holds a single product, 5 holds no data, and 6 holds a
     * list of one or two products.
     */
    private List<HomeRvBean> items;
    /**
     * Untyped parse of the latest body, read by onError; reset to null in each onBefore.
     */
    BaseBean response;

    public HomeRequest(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * The type argument only steers how the rows are rebuilt below; keyNumber is what the request
     * carries, as key_number.
     */
    public void loadActivity(final int type, String keyNumber, final ListDataView<HomeRvBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("key_number", keyNumber);
        params.put("type", "");
        HttpUtil.get(context, "http://rest.shop.example/Activity", params, new AbsCallback<BaseBean<HomeBean>>() {
            @Override
            public BaseBean<HomeBean> convertSuccess(Response response) throws IOException {
                return parseHome(response);
            }

            @Override
            public void onSuccess(BaseBean<HomeBean> data, Call call, Response response) {
                handleHomeResponse(data, call, response);
            }

            @Override
            public void onAfter(@Nullable BaseBean<HomeBean> data, @Nullable Exception e) {
                handleHomeError(data, e);
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // Reset before the request goes out, so that a load yielding no body does not
                // report an earlier load's error.
                HomeRequest.this.response = null;
                callback.showLoadingDialog();
            }

            public BaseBean<HomeBean> parseHome(Response response) throws IOException {
                String json = response.body().string();
                // Stored for onError before the typed parse; unlike the other loads this parse has
                // no try, so a body Gson cannot read makes convertSuccess throw here.
                HomeRequest.this.response = new Gson().fromJson(json, BaseBean.class);
                return new Gson().fromJson(json, new TypeToken<BaseBean<HomeBean>>() {
                }.getType());
            }

            public void handleHomeResponse(BaseBean<HomeBean> data, Call call, Response response) {
                if (data != null) {
                    if (data.getSuccess() == 1) {
                        HomeBean callInfo = data.getCallInfo();
                        // Refresh case: type 4 rows are removed wherever they sit and the new
                        // products are appended at the end; e.g. rows [1,2,3,4,4,5,6] with three
                        // new products become [1,2,3,5,6,4,4,4].
                        if (type == 3) {
                            // only the product rows are replaced
                            Iterator<HomeRvBean> iterator = items.iterator();
                            while (iterator.hasNext()) {
                                HomeRvBean item = iterator.next();
                                if (item.getType() == 4) {
                                    iterator.remove();
                                }
                            }
                            // Each product gets is_market set to 1 before it is wrapped, in both
                            // branches.
                            if (CollectionUtil.isNotEmpty(callInfo.product)) {
                                for (ProductListBean product : callInfo.product) {
                                    product.is_market = 1;
                                    addItem(4, product);
                                }
                            }
                        } else {
                            // This branch appends to whatever items already holds, so without
                            // clear() a second full load repeats every row. Image and hot rows are
                            // skipped when empty, but the header row is added even when header is
                            // null.
                            if (CollectionUtil.isNotEmpty(callInfo.img)) {
                                addItem(1, callInfo.img);
                            }
                            if (callInfo.hot_product != null && CollectionUtil.isNotEmpty(callInfo.hot_product.lists)) {
                                addItem(2, callInfo.hot_product);
                            }
                            addItem(3, callInfo.header);
                            if (CollectionUtil.isNotEmpty(callInfo.product)) {
                                for (ProductListBean product : callInfo.product) {
                                    product.is_market = 1;
                                    addItem(4, product);
                                }
                            }
                        }
                        // The whole accumulated list, not just the new rows, goes to the view.
                        callback.showListData(items);
                    } else {
                        if (StringUtil.isNotEmpty(data.getErrorCode()) && data.getErrorCode().equals("402")) {
                            callback.showLoadingError(data.getErrorCode());
                        } else {
                            // A failure without errorMsg shows no_more_data here, not the empty
                            // string used by the account calls.
                            callback.showLoadingError(StringUtil.isNotEmpty(data.getErrorMsg()) ? data.getErrorMsg() :
                                    context.getString(R.string.no_more_data));
                        }
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // onError gets no bean, so it reads the raw parse, falling back to no_more_data
                // when no body was parsed.
                if (HomeRequest.this.response != null) {
                    if (StringUtil.isNotEmpty(HomeRequest.this.response.getErrorCode()) && HomeRequest.this.response.getErrorCode().equals("402")) {
                        callback.showLoadingError(HomeRequest.this.response.getErrorCode());
                    } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(HomeRequest.this.response.getErrorMsg()) ?
                                HomeRequest.this.response.getErrorMsg() :
                                context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            // Called last after either outcome, so the dialog shown in onBefore is hidden in both
            // cases.
            public void handleHomeError(@Nullable BaseBean<HomeBean> data, @Nullable Exception e) {
                super.onAfter(data, e);
                callback.hideLoadingDialog();
            }
        });
    }

    /**
     * Pages through guess-like products 20 at a time, appending paired rows to items.
     */
    public void loadGuessLikeProducts(final int isOld, int page, final ListDataView<HomeRvBean> callback) {
        Map<String, String> params = new HashMap<>();
        // The offset is 20 times the page; e.g. page 0 gives o=0 and page 2 gives o=40, with l
        // fixed at the same page size of 20.
        int offset = Integer.valueOf("20") * page;
        params.put("o", String.valueOf(offset));
        params.put("l", "20");
        HttpUtil.get(context, "http://rest.shop.example/GuessLikeProductList", params, new AbsCallback<BaseBean<BaseBody<ProductListBean>>>() {
            @Override
            public BaseBean<BaseBody<ProductListBean>> convertSuccess(Response response) throws IOException {
                return parseProducts(response);
            }

            @Override
            public void onSuccess(BaseBean<BaseBody<ProductListBean>> data, Call call, Response response) {
                handleProductsResponse(data, call, response);
            }

            @Override
            public void onAfter(@Nullable BaseBean<BaseBody<ProductListBean>> data, @Nullable Exception e) {
                handleProductsError(data, e);
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                HomeRequest.this.response = null;
                callback.showLoadingDialog();
            }

            public BaseBean<BaseBody<ProductListBean>> parseProducts(Response response) throws IOException {
                String json = response.body().string();
                try {
                    // A raw parse failure is only printed and leaves the field null; the typed
                    // parse below may still throw.
                    HomeRequest.this.response = new Gson().fromJson(json, BaseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new Gson().fromJson(json, new TypeToken<BaseBean<BaseBody<ProductListBean>>>() {
                }.getType());
            }

            public void handleProductsResponse(BaseBean<BaseBody<ProductListBean>> data, Call call, Response response) {
                if (data != null) {
                    if (data.getSuccess() == 1) {
                        List<ProductListBean> productListBeans = data.getCallInfo().list;
                        // An empty or missing list reports no_more_data and leaves items
                        // untouched, which is how the end of paging shows.
                        if (!CollectionUtil.isNotEmpty(productListBeans)) {
                            callback.showLoadingError(context.getString(R.string.no_more_data));
                        } else {
                            // An isOld of 0 or 1 adds a type 5 row before the products on every
                            // such call, later pages included; any other value adds none.
                            if (isOld == 0 || isOld == 1) {
                                items.add(new HomeRvBean(5, null));
                            }
                            // products are shown two per row
                            for (int index = 0; index < productListBeans.size(); index = index + 2) {
                                List<ProductListBean> subList = new ArrayList<>();
                                subList.add(productListBeans.get(index));
                                if (index < (productListBeans.size() - 1)) {
                                    subList.add(productListBeans.get(index + 1));
                                }
                                items.add(new HomeRvBean(6, subList));
                            }
                            callback.showListData(items);
                        }
                    } else {
                        if (StringUtil.isNotEmpty(data.getErrorCode()) && data.getErrorCode().equals("402")) {
                            callback.showLoadingError(data.getErrorCode());
                        } else {
                            callback.showLoadingError(StringUtil.isNotEmpty(data.getErrorMsg()) ? data.getErrorMsg() :
                                    context.getString(R.string.no_more_data));
                        }
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (HomeRequest.this.response != null) {
                    if (StringUtil.isNotEmpty(HomeRequest.this.response.getErrorCode()) && HomeRequest.this.response.getErrorCode().equals("402")) {
                        callback.showLoadingError(HomeRequest.this.response.getErrorCode());
                    } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(HomeRequest.this.response.getErrorMsg()) ?
                                HomeRequest.this.response.getErrorMsg() :
                                context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            public void handleProductsError(@Nullable BaseBean<BaseBody<ProductListBean>> data, @Nullable Exception e) {
                super.onAfter(data, e);
                callback.hideLoadingDialog();
            }
        });
    }

    /**
     * Empties the rows kept across loads, so the next load starts a fresh list.
     */
    public void clear() {
        items.clear();
    }

    /**
     * Uses the context passed in here rather than the constructor's. Only success is handled, with
     * no onError or onAfter, so hideLoadingDialog runs only when success is 1.
     */
    public void loadMessageStatus(Context context, final LoadingView callback) {
        HttpUtil.get(context, "http://rest.shop.example/MessageConfig", new HashMap<String, String>(), new AbsCallback<BaseBean<List<MessageMainBean>>>() {
            @Override
            public BaseBean<List<MessageMainBean>> convertSuccess(Response response) throws IOException {
                return parseMessages(response);
            }

            @Override
            public void onSuccess(BaseBean<List<MessageMainBean>> data, Call call, Response response) {
                handleMessages(data, call, response);
            }

            public BaseBean<List<MessageMainBean>> parseMessages(Response response) throws IOException {
                String json = response.body().string();
                return new Gson().fromJson(json, new TypeToken<BaseBean<List<MessageMainBean>>>() {
                }.getType());
            }

            public void handleMessages(BaseBean<List<MessageMainBean>> data, Call call, Response response) {
                if (data != null) {
                    if (data.getSuccess() == 1) {
                        List<MessageMainBean> callInfo = data.getCallInfo();
                        // Stops at the first entry with nums above 0 and marks messages unread; if
                        // no entry has nums above 0, including an empty list, the flag is set to
                        // true.
                        for (MessageMainBean bean : callInfo) {
                            if (bean.nums > 0) {
                                BaseApp.allMessagesRead = false;
                                callback.hideLoadingDialog();
                                return;
                            }
                        }
                        BaseApp.allMessagesRead = true;
                        callback.hideLoadingDialog();
                    }
                }
            }

        });
    }

    /**
     * Wraps data in a row of the given type and appends it to items.
     */
    private void addItem(int type, Object data) {
        items.add(new HomeRvBean(type, data));
    }
}

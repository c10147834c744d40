package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.a.a.b.a_2;
import com.a.a.g.b_2;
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

import b.ab;
import b.e;

public class HomeRequest {
    private Context context;
    private List<HomeRvBean> items;
    BaseBean response;

    public HomeRequest(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void loadActivity(final int type, String keyNumber, final ListDataView<HomeRvBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("key_number", keyNumber);
        params.put("type", "");
        HttpUtil.get(context, "http://rest.shop.example/Activity", params, new a_2<BaseBean<HomeBean>>() {
            @Override
            public BaseBean<HomeBean> a(ab response) throws IOException {
                return parseHome(response);
            }

            @Override
            public void a(BaseBean<HomeBean> data, e call, ab response) {
                handleHomeResponse(data, call, response);
            }

            @Override
            public void a(@Nullable BaseBean<HomeBean> data, @Nullable Exception e) {
                handleHomeError(data, e);
            }

            @Override
            public void a(b_2 request) {
                super.a(request);
                callback.showLoadingDialog();
            }

            public BaseBean<HomeBean> parseHome(ab response) throws IOException {
                String json = response.e().f();
                HomeRequest.this.response = new Gson().fromJson(json, BaseBean.class);
                return new Gson().fromJson(json, new TypeToken<BaseBean<HomeBean>>() {
                }.getType());
            }

            public void handleHomeResponse(BaseBean<HomeBean> data, e call, ab response) {
                if (data != null) {
                    if (data.getSuccess() == 1) {
                        HomeBean callInfo = data.getCallInfo();
                        if (type == 3) {
                            // only the product rows are replaced
                            Iterator<HomeRvBean> iterator = items.iterator();
                            while (iterator.hasNext()) {
                                HomeRvBean item = iterator.next();
                                if (item.getType() == 4) {
                                    iterator.remove();
                                }
                            }
                            if (CollectionUtil.isNotEmpty(callInfo.product)) {
                                for (ProductListBean product : callInfo.product) {
                                    product.is_market = 1;
                                    addItem(4, product);
                                }
                            }
                        } else {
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
                        callback.showListData(items);
                    } else {
                        if (StringUtil.isNotEmpty(data.getErrorCode()) && data.getErrorCode().equals("402")) {
                            callback.showError(data.getErrorCode());
                        } else {
                            callback.showError(StringUtil.isNotEmpty(data.getErrorMsg()) ? data.getErrorMsg() :
                                    context.getString(R.string.no_more_data));
                        }
                    }
                }

            }

            @Override
            public void a(e call, ab response, Exception e) {
                super.a(call, response, e);
                if (HomeRequest.this.response != null) {
                    if (StringUtil.isNotEmpty(HomeRequest.this.response.getErrorCode()) && HomeRequest.this.response.getErrorCode().equals("402")) {
                        callback.showError(HomeRequest.this.response.getErrorCode());
                    } else {
                        callback.showError(StringUtil.isNotEmpty(HomeRequest.this.response.getErrorMsg()) ?
                                HomeRequest.this.response.getErrorMsg() :
                                context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showError(context.getString(R.string.no_more_data));
                }
            }

            public void handleHomeError(@Nullable BaseBean<HomeBean> data, @Nullable Exception e) {
                super.a(data, e);
                callback.hideLoadingDialog();
            }
        });
    }

    public void loadGuessLikeProducts(final int isOld, int page, final ListDataView<HomeRvBean> callback) {
        Map<String, String> params = new HashMap<>();
        int offset = Integer.valueOf("20") * page;
        params.put("o", String.valueOf(offset));
        params.put("l", "20");
        HttpUtil.get(context, "http://rest.shop.example/GuessLikeProductList", params, new a_2<BaseBean<BaseBody<ProductListBean>>>() {
            @Override
            public BaseBean<BaseBody<ProductListBean>> a(ab response) throws IOException {
                return parseProducts(response);
            }

            @Override
            public void a(BaseBean<BaseBody<ProductListBean>> data, e call, ab response) {
                handleProductsResponse(data, call, response);
            }

            @Override
            public void a(@Nullable BaseBean<BaseBody<ProductListBean>> data, @Nullable Exception e) {
                handleProductsError(data, e);
            }

            @Override
            public void a(b_2 request) {
                super.a(request);
                callback.showLoadingDialog();
            }

            public BaseBean<BaseBody<ProductListBean>> parseProducts(ab response) throws IOException {
                String json = response.e().f();
                try {
                    HomeRequest.this.response = new Gson().fromJson(json, BaseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new Gson().fromJson(json, new TypeToken<BaseBean<BaseBody<ProductListBean>>>() {
                }.getType());
            }

            public void handleProductsResponse(BaseBean<BaseBody<ProductListBean>> data, e call, ab response) {
                if (data != null) {
                    if (data.getSuccess() == 1) {
                        List<ProductListBean> productListBeans = data.getCallInfo().list;
                        if (!CollectionUtil.isNotEmpty(productListBeans)) {
                            callback.showError(context.getString(R.string.no_more_data));
                        } else {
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
                            callback.showError(data.getErrorCode());
                        } else {
                            callback.showError(StringUtil.isNotEmpty(data.getErrorMsg()) ? data.getErrorMsg() :
                                    context.getString(R.string.no_more_data));
                        }
                    }
                }

            }

            @Override
            public void a(e call, ab response, Exception e) {
                super.a(call, response, e);
                if (HomeRequest.this.response != null) {
                    if (StringUtil.isNotEmpty(HomeRequest.this.response.getErrorCode()) && HomeRequest.this.response.getErrorCode().equals("402")) {
                        callback.showError(HomeRequest.this.response.getErrorCode());
                    } else {
                        callback.showError(StringUtil.isNotEmpty(HomeRequest.this.response.getErrorMsg()) ?
                                HomeRequest.this.response.getErrorMsg() :
                                context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showError(context.getString(R.string.no_more_data));
                }
            }

            public void handleProductsError(@Nullable BaseBean<BaseBody<ProductListBean>> data, @Nullable Exception e) {
                super.a(data, e);
                callback.hideLoadingDialog();
            }
        });
    }

    public void clear() {
        items.clear();
    }

    public void loadMessageStatus(Context context, final LoadingView callback) {
        HttpUtil.get(context, "http://rest.shop.example/MessageConfig", new HashMap<String, String>(), new a_2<BaseBean<List<MessageMainBean>>>() {
            @Override
            public BaseBean<List<MessageMainBean>> a(ab response) throws IOException {
                return parseMessages(response);
            }

            @Override
            public void a(BaseBean<List<MessageMainBean>> data, e call, ab response) {
                handleMessages(data, call, response);
            }

            public BaseBean<List<MessageMainBean>> parseMessages(ab response) throws IOException {
                String json = response.e().f();
                return new Gson().fromJson(json, new TypeToken<BaseBean<List<MessageMainBean>>>() {
                }.getType());
            }

            public void handleMessages(BaseBean<List<MessageMainBean>> data, e call, ab response) {
                if (data != null) {
                    if (data.getSuccess() == 1) {
                        List<MessageMainBean> callInfo = data.getCallInfo();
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

    private void addItem(int type, Object data) {
        items.add(new HomeRvBean(type, data));
    }
}

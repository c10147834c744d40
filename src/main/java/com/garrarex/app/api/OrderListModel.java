/*
 * Sends order and product requests to a REST service and passes the parsed results to view
 * callbacks. Each public method builds its parameters and then hands HttpUtil an anonymous
 * AbsCallback. That callback shows a loading dialog in onBefore, parses the body with Gson in
 * convertSuccess, routes the result to onSuccess or onError, and hides the dialog in onAfter.
 * Success means getSuccess() equals 1; otherwise the server's error code or message goes to
 * showLoadingError, and every method except identityVerify passes code "402" on as the code
 * itself. Order pages collect in list fields that persist across calls, and loadOrders and
 * loadOrdersByMonth fill the same one.
 */
package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lzy.okgo.callback.AbsCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrarex.app.R;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.BaseBody;
import com.garrarex.app.bean.OrderBean;
import com.garrarex.app.bean.OrderListBean;
import com.garrarex.app.bean.OrderStatusBean;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.callback.ResultView;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;

public class OrderListModel {
    /**
     * Passed to every HttpUtil call and read again inside the callbacks to fetch the fallback
     * error strings.
     */
    private Context context;

    /**
     * Rows from loadOrders and loadOrdersByMonth build up here across pages; both methods clear
     * and refill this one instance.
     */
    private List<OrderListBean> orders;
    /**
     * Search results are kept apart from orders, so a search leaves the plain order list as it
     * was.
     */
    private List<OrderListBean> searchedOrders;
    private List<OrderBean.ListBean> orderItems;
    private List<OrderStatusBean> orderStatuses;

    /**
     * Each list is created once here and is later only cleared or appended to, never reassigned,
     * so a list already handed to a view stays the one this model updates.
     */
    public OrderListModel(Context context) {
        this.context = context;
        this.orders = new ArrayList<>();
        this.searchedOrders = new ArrayList<>();
        this.orderItems = new ArrayList<>();
        this.orderStatuses = new ArrayList<>();
    }


    /**
     * Fetches one page of orders filtered by the given status string. A type of 2 appends the page
     * to orders, and any other value replaces what was there.
     */
    public void loadOrders(final int type, String status, int supplierId, int pageNo, final ListDataView<OrderListBean> view) {
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        // Paging is by offset with 20 rows a page, so pageNo counts from zero: pageNo 0 sends o=0,
        // and pageNo 3 sends o=60 with l=20, which asks for rows 60 to 79.
        params.put("o", String.valueOf(Integer.valueOf("20") * pageNo));
        params.put("l", "20");
        HttpUtil.get(context, "https://rest.shop.example/OrderList", params, new AbsCallback<BaseBean<BaseBody<OrderListBean>>>() {
            // A new callback is built for every request, so this holds only the current request's
            // raw parse, and it is null until convertSuccess gets that far.
            BaseBean lastResponse;
            // The body is read into a string once, because an OkHttp response body can be consumed
            // only once and both parses below need it.
            @Override
            public BaseBean<BaseBody<OrderListBean>> convertSuccess(Response response) throws IOException {
                String result = response.body().string();
                try {
                    // The raw parse keeps the server's error code and message so the failure
                    // override below can show them even when the typed parse fails. If this parse
                    // throws, lastResponse stays null for this request.
                    lastResponse = new Gson().fromJson(result, BaseBean.class);
                } catch (Exception e) {
                }
                // The anonymous TypeToken subclass keeps the generic arguments at runtime, so Gson
                // fills BaseBody's list with OrderListBean objects rather than untyped maps.
                Type dataBeanType = new TypeToken<BaseBean<BaseBody<OrderListBean>>>() {
                }.getType();
                return new Gson().fromJson(result, dataBeanType);
            }

            // When the response is null nothing is shown here, and onAfter still hides the dialog.
            // When success is not 1, the fallback text is an empty string, unlike onError, which
            // falls back to the no_more_data string.
            @Override
            public void onSuccess(BaseBean<BaseBody<OrderListBean>> response, Call call, Response res) {
                if (response != null) {
                    // Only a getSuccess() of exactly 1 counts as success; 0 or any other value
                    // takes the error branch.
                    if (response.getSuccess() == 1) {
                        // type 2 appends the page to the current list
                        if (type != 2) {
                            orders.clear();
                        }
                        // A missing or empty page adds nothing but still calls showListData. With
                        // type 2 the earlier rows stay on screen; with any other type the view
                        // gets an empty list.
                        if (CollectionUtil.isNotEmpty(response.getCallInfo().list)) {
                            orders.addAll(response.getCallInfo().list);
                        }
                        // The field itself is passed, not a copy, so the view holds the list that
                        // the next load clears or extends.
                        view.showListData(orders);
                    } else {
                        if (StringUtil.isNotEmpty(response.getErrorCode())) {
                            // For code 402 the view receives the string "402" itself rather than
                            // the server's message; every other code falls through to the message.
                            if (response.getErrorCode().equals("402")) {
                                view.showLoadingError(response.getErrorCode());
                            } else {
                                view.showLoadingError(StringUtil.isNotEmpty(response.getErrorMsg()) ? response.getErrorMsg() : "");
                            }
                        } else {
                            view.showLoadingError(StringUtil.isNotEmpty(response.getErrorMsg()) ? response.getErrorMsg() : "");
                        }

                    }
                }
            }

            // Runs after either onSuccess or onError, which pairs it with the showLoadingDialog
            // call in onBefore.
            @Override
            public void onAfter(@Nullable BaseBean<BaseBody<OrderListBean>> data, @Nullable Exception error) {
                super.onAfter(data, error);
                view.hideLoadingDialog();
            }

            // Runs before the request is sent, so the dialog appears even for a request that later
            // fails.
            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);
                view.showLoadingDialog();
            }

            // Runs on network failures and also when convertSuccess throws. The raw parse decides
            // which text is shown: a 402 code, then the server message, then the no_more_data
            // string.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (lastResponse != null) {
                    if (StringUtil.isNotEmpty(lastResponse.getErrorCode())) {
                        if (lastResponse.getErrorCode().equals("402")) {
                            view.showLoadingError(lastResponse.getErrorCode());
                        } else {
                            view.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : context.getString(R.string.no_more_data));
                        }
                    } else {
                        view.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : context.getString(R.string.no_more_data));
                    }

                } else {
                    // Reached when the body was never parsed, for example after a network failure
                    // or when the body is not valid JSON.
                    view.showLoadingError(context.getString(R.string.no_more_data));
                }
            }


        });
    }

    /**
     * Sends one action on a single order to that order's URL. A type of "delete" goes out as an
     * HTTP DELETE and any other type as a POST. type must not be null, because the closing branch
     * calls equals on it.
     */
    public void updateOrder(String orderId, final String type, final ResultView view) {
        HashMap<String, String> params = new HashMap();
        String path = "https://rest.shop.example/Order/" + orderId;
        // The map passed here is empty, so any query string on the URL comes only from what
        // appendCommonParams adds.
        String url = HttpUtil.appendCommonParams(context, path, params);

        Map<String, String> payloads = new HashMap<>();
        payloads.put("type", type);
        // The encoded payload is computed while the map holds only "type" and is stored under
        // "payload" afterwards. If these two steps were swapped, the encoding would include its
        // own key. The request body ends up carrying both the plain type and its encoded form.
        String payload = HttpUtil.encodeParams(payloads);
        payloads.put("payload", payload);
        // One callback serves both the DELETE and the POST below; it parses a plain BaseBean
        // because this response has no list to type.
        AbsCallback<BaseBean> callback = new AbsCallback<BaseBean>() {
            BaseBean lastResponse;
            @Override
            public BaseBean convertSuccess(Response response) throws IOException {
                String result = response.body().string();
                try {
                    lastResponse = new Gson().fromJson(result, BaseBean.class);
                } catch (Exception e) {
                }
                // The body is parsed a second time instead of returning lastResponse. If the first
                // parse threw, this one throws as well, and onError then runs with lastResponse
                // null.
                return new Gson().fromJson(result, BaseBean.class);
            }

            @Override
            public void onSuccess(BaseBean response, Call call, Response res) {
                if (response != null) {
                    if (response.getSuccess() == 1) {
                        // getCallInfo() is passed on untyped, together with two empty strings for
                        // the view's remaining arguments.
                        view.showResult(response.getCallInfo(), "", "");
                    } else {
                        if (StringUtil.isNotEmpty(response.getErrorCode())) {
                            if (response.getErrorCode().equals("402")) {
                                view.showLoadingError(response.getErrorCode());
                            } else {
                                view.showLoadingError(StringUtil.isNotEmpty(response.getErrorMsg()) ? response.getErrorMsg() : "");
                            }
                        } else {
                            view.showLoadingError(StringUtil.isNotEmpty(response.getErrorMsg()) ? response.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onAfter(@Nullable BaseBean data, @Nullable Exception error) {
                super.onAfter(data, error);
                view.hideLoadingDialog();
            }

            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);
                view.showLoadingDialog();
            }

            // Uses the same fallback chain as the list methods: code 402 first, then the server
            // message, then the no_more_data string.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (lastResponse != null) {
                    if (StringUtil.isNotEmpty(lastResponse.getErrorCode())) {
                        if (lastResponse.getErrorCode().equals("402")) {
                            view.showLoadingError(lastResponse.getErrorCode());
                        } else {
                            view.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : context.getString(R.string.no_more_data));
                        }
                    } else {
                        view.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : context.getString(R.string.no_more_data));
                    }

                } else {
                    view.showLoadingError(context.getString(R.string.no_more_data));
                }
            }
        };

        if (type.equals("delete")) {
            HttpUtil.delete(context, url, payloads, callback);
        } else {
            HttpUtil.post(context, url, payloads, callback);
        }
    }

    /**
     * Uses the same offset paging as loadOrders but filters by keyword with no status parameter,
     * and fills searchedOrders. A type 2 call appends to earlier search pages, so a new keyword
     * should be sent with another type, or its rows land after the previous search's rows.
     */
    public void searchOrders(int type, final int supplierId, final int pageNo, final String keyword, final ListDataView<OrderListBean> view) {
        Map<String, String> params = new HashMap<>();
        params.put("o", String.valueOf(Integer.valueOf("20") * pageNo));
        params.put("l", "20");
        params.put("search", keyword);

        HttpUtil.get(context, "https://rest.shop.example/OrderList", params, new AbsCallback<BaseBean<BaseBody<OrderListBean>>>() {
            BaseBean lastResponse;
            @Override
            public BaseBean<BaseBody<OrderListBean>> convertSuccess(Response response) throws IOException {
                String result = response.body().string();
                try {
                    lastResponse = new Gson().fromJson(result, BaseBean.class);
                } catch (Exception e) {
                }
                // The same typed parse as in loadOrders, so search rows are OrderListBean objects.
                Type dataBeanType = new TypeToken<BaseBean<BaseBody<OrderListBean>>>() {
                }.getType();
                return new Gson().fromJson(result, dataBeanType);
            }

            @Override
            public void onSuccess(BaseBean<BaseBody<OrderListBean>> response, Call call, Response res) {
                if (response != null) {
                    if (response.getSuccess() == 1) {
                        // type 2 appends the page to the current list
                        if (type != 2) {
                            searchedOrders.clear();
                        }
                        if (CollectionUtil.isNotEmpty(response.getCallInfo().list)) {
                            searchedOrders.addAll(response.getCallInfo().list);
                        }
                        view.showListData(searchedOrders);
                    } else {
                        if (StringUtil.isNotEmpty(response.getErrorCode())) {
                            if (response.getErrorCode().equals("402")) {
                                view.showLoadingError(response.getErrorCode());
                            } else {
                                view.showLoadingError(StringUtil.isNotEmpty(response.getErrorMsg()) ? response.getErrorMsg() : "");
                            }
                        } else {
                            view.showLoadingError(StringUtil.isNotEmpty(response.getErrorMsg()) ? response.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onAfter(@Nullable BaseBean<BaseBody<OrderListBean>> data, @Nullable Exception error) {
                super.onAfter(data, error);
                view.hideLoadingDialog();
            }

            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);
                view.showLoadingDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // lastResponse is non-null here only when the raw parse worked but the typed parse
                // or a later step failed.
                if (lastResponse != null) {
                    if (StringUtil.isNotEmpty(lastResponse.getErrorCode())) {
                        if (lastResponse.getErrorCode().equals("402")) {
                            view.showLoadingError(lastResponse.getErrorCode());
                        } else {
                            view.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : context.getString(R.string.no_more_data));
                        }
                    } else {
                        view.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : context.getString(R.string.no_more_data));
                    }

                } else {
                    view.showLoadingError(context.getString(R.string.no_more_data));
                }
            }


        });
    }

    /**
     * Fetches one page of frequently bought products with the same 20-row offset paging. Nothing
     * is kept between pages: no field accumulates the rows, and the type argument that the order
     * methods use to append does not exist here.
     */
    public void loadOftenBuyProducts(final int pageNo, final ListDataView<ProductListBean> view) {
        Map<String, String> params = new HashMap<>();
        params.put("o", String.valueOf(Integer.valueOf("20") * pageNo));
        params.put("l", "20");
        HttpUtil.get(context, "https://rest.shop.example/OftenBuyProductList", params, new AbsCallback<BaseBean<BaseBody<ProductListBean>>>() {
            BaseBean lastResponse;
            @Override
            public BaseBean<BaseBody<ProductListBean>> convertSuccess(Response response) throws IOException {
                String result = response.body().string();
                try {
                    lastResponse = new Gson().fromJson(result, BaseBean.class);
                } catch (Exception e) {
                }
                // Typed for ProductListBean, so the list entries become product beans instead of
                // order rows.
                Type dataBeanType = new TypeToken<BaseBean<BaseBody<ProductListBean>>>() {
                }.getType();
                return new Gson().fromJson(result, dataBeanType);
            }

            @Override
            public void onSuccess(BaseBean<BaseBody<ProductListBean>> response, Call call, Response res) {
                if (response != null) {
                    if (response.getSuccess() == 1) {
                        // The page's list goes to the view exactly as parsed, without the
                        // emptiness check the order methods apply.
                        view.showListData(response.getCallInfo().list);
                    } else {
                        if (StringUtil.isNotEmpty(response.getErrorCode())) {
                            if (response.getErrorCode().equals("402")) {
                                view.showLoadingError(response.getErrorCode());
                            } else {
                                view.showLoadingError(StringUtil.isNotEmpty(response.getErrorMsg()) ? response.getErrorMsg() : "");
                            }
                        } else {
                            view.showLoadingError(StringUtil.isNotEmpty(response.getErrorMsg()) ? response.getErrorMsg() : "");
                        }

                    }
                }
            }

            @Override
            public void onAfter(@Nullable BaseBean<BaseBody<ProductListBean>> data, @Nullable Exception error) {
                super.onAfter(data, error);
                view.hideLoadingDialog();
            }

            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);
                view.showLoadingDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failure handling matches the order lists: code 402 first, then the server
                // message, then the no_more_data string.
                super.onError(call, response, e);
                if (lastResponse != null) {
                    if (StringUtil.isNotEmpty(lastResponse.getErrorCode())) {
                        if (lastResponse.getErrorCode().equals("402")) {
                            view.showLoadingError(lastResponse.getErrorCode());
                        } else {
                            view.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : context.getString(R.string.no_more_data));
                        }
                    } else {
                        view.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : context.getString(R.string.no_more_data));
                    }

                } else {
                    view.showLoadingError(context.getString(R.string.no_more_data));
                }
            }
        });
    }

    /**
     * Fetches one page of orders for the given month and always restricts it to status values 2, 3
     * and 5. It fills the same orders list as loadOrders, so a type 2 call here appends to rows
     * loaded by either method; pass another type when switching between the two.
     */
    public void loadOrdersByMonth(final int type, String month, final int supplierId, final int pageNo, final ListDataView<OrderListBean> view) {
        Map<String, String> params = new HashMap<>();
        params.put("month", month);
        // The status filter is fixed here rather than taken from the caller, unlike in loadOrders.
        params.put("status", "2,3,5");
        params.put("o", String.valueOf(Integer.valueOf("20") * pageNo));
        params.put("l", "20");

        HttpUtil.get(context, "https://rest.shop.example/OrderList", params, new AbsCallback<BaseBean<BaseBody<OrderListBean>>>() {
            BaseBean lastResponse;
            @Override
            public BaseBean<BaseBody<OrderListBean>> convertSuccess(Response response) throws IOException {

                String result = response.body().string();
                try {
                    lastResponse = new Gson().fromJson(result, BaseBean.class);
                } catch (Exception e) {
                }
                Type dataBeanType = new TypeToken<BaseBean<BaseBody<OrderListBean>>>() {
                }.getType();
                return new Gson().fromJson(result, dataBeanType);
            }

            @Override
            public void onSuccess(BaseBean<BaseBody<OrderListBean>> response, Call call, Response res) {
                if (response != null) {
                    if (response.getSuccess() == 1) {
                        // type 2 appends the page to the current list
                        if (type != 2) {
                            orders.clear();
                        }
                        // An empty month page still refreshes the view with whatever orders holds
                        // after the optional clear.
                        if (CollectionUtil.isNotEmpty(response.getCallInfo().list)) {
                            orders.addAll(response.getCallInfo().list);
                        }
                        view.showListData(orders);
                    } else {
                        if (StringUtil.isNotEmpty(response.getErrorCode())) {
                            if (response.getErrorCode().equals("402")) {
                                view.showLoadingError(response.getErrorCode());
                            } else {
                                view.showLoadingError(StringUtil.isNotEmpty(response.getErrorMsg()) ? response.getErrorMsg() : "");
                            }
                        } else {
                            view.showLoadingError(StringUtil.isNotEmpty(response.getErrorMsg()) ? response.getErrorMsg() : "");
                        }

                    }
                }
            }

            @Override
            public void onAfter(@Nullable BaseBean<BaseBody<OrderListBean>> data, @Nullable Exception error) {
                super.onAfter(data, error);
                view.hideLoadingDialog();
            }

            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);
                view.showLoadingDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (lastResponse != null) {
                    if (StringUtil.isNotEmpty(lastResponse.getErrorCode())) {
                        if (lastResponse.getErrorCode().equals("402")) {
                            view.showLoadingError(lastResponse.getErrorCode());
                        } else {
                            view.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : context.getString(R.string.no_more_data));
                        }
                    } else {
                        view.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : context.getString(R.string.no_more_data));
                    }

                } else {
                    view.showLoadingError(context.getString(R.string.no_more_data));
                }
            }
        });
    }

    /**
     * Posts an identity number for one order to the same per-order URL that updateOrder uses. Its
     * error handling is simpler: it has no 402 case and shows a fixed server_error text for every
     * onError.
     */
    public void identityVerify(String orderId, String identityNumber, final ResultView view) {
        HashMap<String, String> params = new HashMap();
        String path = "https://rest.shop.example/Order/" + orderId;
        String url = HttpUtil.appendCommonParams(context, path, params);

        Map<String, String> payloads = new HashMap<>();
        payloads.put("type", "identity");
        payloads.put("identity_number", identityNumber);
        // As in updateOrder, the encoding runs before "payload" is added, so it covers only type
        // and identity_number.
        String payload = HttpUtil.encodeParams(payloads);
        payloads.put("payload", payload);
        AbsCallback<BaseBean> callback = new AbsCallback<BaseBean>() {
            @Override
            public BaseBean convertSuccess(Response response) throws IOException {
                String result = response.body().string();
                // This callback keeps no lastResponse of its own.
                return new Gson().fromJson(result, BaseBean.class);
            }

            @Override
            public void onSuccess(BaseBean response, Call call, Response res) {
                if (response != null) {
                    if (response.getSuccess() == 1) {
                        view.showResult(response.getCallInfo(), "", "");
                    } else {
                        // On failure only the server message is shown, or an empty string when
                        // there is none; the error code, including 402, is not checked.
                        view.showLoadingError(StringUtil.isNotEmpty(response.getErrorMsg()) ? response.getErrorMsg() : "");
                    }
                }
            }

            @Override
            public void onAfter(@Nullable BaseBean data, @Nullable Exception error) {
                super.onAfter(data, error);
                view.hideLoadingDialog();
            }

            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);
                view.showLoadingDialog();
            }

            // Every transport or parse failure shows the same server_error string, because no raw
            // parse is available to supply a server message.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                view.showLoadingError(context.getString(R.string.server_error));
            }


        };

        // Always sent as a POST; unlike updateOrder, this method has no DELETE branch.
        HttpUtil.post(context, url, payloads, callback);
    }
}

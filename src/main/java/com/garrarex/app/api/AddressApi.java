/*
 * Loads the customer's saved addresses page by page into a list the instance keeps, and sends a
 * delete or put for one address. Each request goes through HttpUtil with an OkGo callback. Its
 * onBefore clears lastResponse and shows loading, and its convertSuccess reads the body once and
 * parses it twice. Its onError and onSuccess turn a failed call or a non-success reply into one
 * showLoadingError message. The list grows across loads until a load with reset 1 clears it, and
 * getAddresses hands out that same list.
 */
package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrarex.app.R;
import com.garrarex.app.bean.AddressBean;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.BaseBody;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.callback.LoadingView;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;

public class AddressApi {
    // Last parsed response, used to report the server's error when the request fails
    BaseBean lastResponse;
    /**
     * Holds every address loaded since the last reset. The view and getAddresses see this same
     * instance, so later loads change what they already hold.
     */
    private List<AddressBean> addresses = new ArrayList<>();

    public void loadAddresses(Context context, int reset, int page, ListDataView<AddressBean> callback) {
        Map<String, String> params =  new HashMap<>();
        // The offset is page times the page size of 20, so page 0 asks from row 0 and page 2 from
        // row 40; page numbering therefore starts at 0.
        params.put("o", String.valueOf(Integer.valueOf("20") * page));
        params.put("l", "20");
        HttpUtil.get(context, "https://api.shop.example/CustomerAddressList", params, new AbsCallback<BaseBean<BaseBody<AddressBean>>>() {
            @Override
            public BaseBean<BaseBody<AddressBean>> convertSuccess(Response response) throws IOException {
                // The body is read once into a string because both parses below need it, and a
                // response body can be consumed only once.
                String tmp = response.body().string();
                try {
                    lastResponse = new Gson().fromJson(tmp, BaseBean.class);
                } catch (Exception ignored) {}
                return new Gson().fromJson(tmp, new TypeToken<BaseBean<BaseBody<AddressBean>>>() {}.getType());
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                lastResponse = null;
                callback.showLoadingDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                super.onError(call, response, exception);
                if (lastResponse != null) {
                    // A "402" error code is passed on as the message itself, so the view receives
                    // the code rather than text; any other failure shows errorMsg, or the
                    // no_more_data string when that is empty.
                    if (StringUtil.isNotEmpty(lastResponse.getErrorCode()) && lastResponse.getErrorCode().equals("402")) {
                        callback.showLoadingError(lastResponse.getErrorCode());
                    } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    // With no raw parse on hand, for example when no body was read, only the
                    // generic string can be shown.
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onSuccess(BaseBean<BaseBody<AddressBean>> result, Call call, Response response) {
                // A null result calls nothing on the view here.
                if (result != null) {
                    if (result.getSuccess() == 1) {
                        // reset 1 empties the list before this page is added, so a refresh
                        // replaces the list rather than appending to it; any other value appends.
                        if (reset == 1) {
                            addresses.clear();
                        }
                        // showListData runs when the page has items, or when a reset returns an
                        // empty page, so the view is told that addresses was cleared.
                        if (CollectionUtil.isNotEmpty(result.getCallInfo().list)) {
                            addresses.addAll(result.getCallInfo().list);
                            callback.showListData(addresses);
                        } else if (reset == 1) {
                            callback.showListData(addresses);
                        }
                    } else {
                        if (StringUtil.isNotEmpty(result.getErrorCode()) && result.getErrorCode().equals("402")) {
                            callback.showLoadingError(result.getErrorCode());
                        } else {
                            // Unlike onError, an empty errorMsg here yields an empty string rather
                            // than the no_more_data text.
                            callback.showLoadingError(StringUtil.isNotEmpty(result.getErrorMsg()) ? result.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onAfter(@Nullable BaseBean<BaseBody<AddressBean>> result, @Nullable Exception e) {
                super.onAfter(result, e);
                // Hides the dialog that onBefore showed.
                callback.hideLoadingDialog();
            }
        });
    }

    /**
     * Only modes 3 and 4 send a request: mode 3 deletes and mode 4 puts. Any other mode builds the
     * body, leaves is_default out and sends nothing.
     */
    public void saveAddress(Context context, int mode, AddressBean address, LoadingView callback) {
        String url;
        Map<String, String> header = new HashMap<>();
        // The address id is the last path segment for both delete and put.
        url = "https://api.shop.example/MyAddRess/" + address.id;
        url = HttpUtil.appendCommonParams(context, url, header);
        Map body = new HashMap<>();
        body.put("contact_name", address.customer_name);
        body.put("contact_telephone", address.telephone);
        // The three region ids are joined with commas in province, city, area order, so ids 1, 2
        // and 3 give "1,2,3".
        body.put("adds_str", address.provice_id + "," + address.city_id + "," + address.area_id);
        // A null or empty address line is sent as an empty string.
        body.put("address", StringUtil.isNotEmpty(address.address) ? address.address : "");
        // mode 3 (delete) sends it as a regular one, mode 4 saves it as the default one
        if (mode == 3) {
            body.put("is_default", "0");
        } else if (mode == 4) {
            body.put("is_default", "1");
        }
        Map<String, String> params = new HashMap<>();
        // The whole body map is encoded into one payload parameter, the same shape the other write
        // requests in this package send.
        params.put("payload", HttpUtil.encodeParams(body));
        AbsCallback<BaseBean> cb = new AbsCallback<BaseBean>() {
            @Override
            public BaseBean convertSuccess(Response response) throws IOException {
                String tmp = response.body().string();
                try {
                    lastResponse = new Gson().fromJson(tmp, BaseBean.class);
                } catch (Exception ignored) {}
                // The same string is parsed again as the result; the earlier parse only differs in
                // being kept on the instance for onError.
                return new Gson().fromJson(tmp, BaseBean.class);
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                lastResponse = null;
                callback.showLoadingDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                super.onError(call, response, exception);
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
            public void onSuccess(BaseBean result, Call call, Response response) {
                if (result != null) {
                    if (result.getSuccess() == 1) {
                        // Only a success hides the dialog here; this callback has no onAfter, and
                        // the failure branches only show an error.
                        callback.hideLoadingDialog();
                    } else {
                        if (StringUtil.isNotEmpty(result.getErrorCode()) && result.getErrorCode().equals("402")) {
                            callback.showLoadingError(result.getErrorCode());
                        } else {
                            callback.showLoadingError(StringUtil.isNotEmpty(result.getErrorMsg()) ? result.getErrorMsg() : "");
                        }
                    }
                }
            }
        };
        // mode picks the HTTP verb, and both verbs send the same url and params.
        if (mode == 3) {
            HttpUtil.delete(context, url, params, cb);
        } else if (mode == 4) {
            HttpUtil.put(context, url, params, cb);
        }
    }

    public List<AddressBean> getAddresses() {
        // Returns the live list, not a copy.
        return addresses;
    }
}

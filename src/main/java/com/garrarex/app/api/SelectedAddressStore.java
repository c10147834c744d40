/*
 * Loads the customer's address list in pages of 20 into a list it keeps, and separately holds one
 * address chosen elsewhere. The load follows the same callback sequence as the other list
 * requests: onBefore clears lastResponse and shows loading, and convertSuccess keeps a raw parse
 * for onError. After that, onSuccess appends to the list or resets it, and onAfter hides loading.
 * The selected address is set and read only through its accessor pair and is not tied to the
 * loaded list.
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

public class SelectedAddressStore {
    // Last parsed response, used to report the server's error when the request fails
    BaseBean lastResponse;

    /**
     * Grows with each successful non-empty page and is emptied only by a reset load; showListData
     * receives this same instance.
     */
    private List<AddressBean> addresses = new ArrayList<>();
    /**
     * Null until setSelectedAddress is called; nothing here checks that it is one of the loaded
     * addresses.
     */
    private AddressBean selectedAddress;

    /**
     * Takes reset before context, unlike AddressApi's loader with the same body; page 1 requests
     * offset 20 with limit 20.
     */
    public void loadAddresses(int reset, Context context, int page, ListDataView<AddressBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("o", String.valueOf(Integer.valueOf("20") * page));
        params.put("l", "20");
        HttpUtil.get(context, "https://api.shop.example/CustomerAddressList", params, new AbsCallback<BaseBean<BaseBody<AddressBean>>>() {
            @Override
            public BaseBean<BaseBody<AddressBean>> convertSuccess(Response response) throws IOException {
                String tmp = response.body().string();
                try {
                    lastResponse = new Gson().fromJson(tmp, BaseBean.class);
                } catch (Exception ignored) {
                }
                return new Gson().fromJson(tmp, new TypeToken<BaseBean<BaseBody<AddressBean>>>() {
                }.getType());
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
                // lastResponse is non-null only if convertSuccess ran and its raw parse succeeded
                // for this request, since onBefore cleared it.
                if (lastResponse != null) {
                    if (StringUtil.isNotEmpty(lastResponse.getErrorCode()) && lastResponse.getErrorCode().equals("402")) {
                        callback.showLoadingError(lastResponse.getErrorCode());
                    } else {
                        // For a non-402 failure the server's errorMsg wins, and the no_more_data
                        // string covers an empty one.
                        callback.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onSuccess(BaseBean<BaseBody<AddressBean>> result, Call call, Response response) {
                if (result != null) {
                    if (result.getSuccess() == 1) {
                        // The clear happens before the emptiness check, so a reset whose reply is
                        // empty leaves the list empty and the view is shown that empty list.
                        if (reset == 1) {
                            addresses.clear();
                        }
                        // An empty page calls nothing on the view, unless a reset has cleared the
                        // list.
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
                            // A non-success reply with no errorMsg shows an empty string, not the
                            // no_more_data text used in onError.
                            callback.showLoadingError(StringUtil.isNotEmpty(result.getErrorMsg()) ? result.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onAfter(@Nullable BaseBean<BaseBody<AddressBean>> result, @Nullable Exception e) {
                super.onAfter(result, e);
                // Hides the dialog shown in onBefore.
                callback.hideLoadingDialog();
            }
        });
    }

    public AddressBean getSelectedAddress() {
        return selectedAddress;
    }

    public void setSelectedAddress(AddressBean address) {
        // Stores the reference as given, null included.
        this.selectedAddress = address;
    }
}

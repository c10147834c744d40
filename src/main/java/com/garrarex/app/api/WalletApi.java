/*
 * Loads the wallet in pages of 20 and merges each page into one BalanceBean held by the instance.
 * The balance and total are overwritten by every successful reply, while the detail rows are
 * appended until a reset load clears them. Requests follow the same callback sequence as the other
 * loaders: onBefore clears lastResponse and shows loading, convertSuccess keeps a raw parse for
 * onError, and onAfter hides loading. getBalanceText reads the merged balance with "0" as a
 * fallback.
 */
package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrarex.app.R;
import com.garrarex.app.bean.BalanceBean;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;

public class WalletApi {
    // Last parsed response, used to report the server's error when the request fails
    BaseBean lastResponse;

    /**
     * Kept from the constructor and used both for the request and for the error strings in
     * onError.
     */
    private Context context;
    private BalanceBean balance;

    public WalletApi(Context context) {
        this.context = context;
        balance = new BalanceBean();
        // Starting with an empty list lets the first load call clear and addAll without a null
        // check.
        balance.finace_detail_list = new ArrayList<>();
    }

    public void loadWallet(int reset, int page, ItemView<BalanceBean> callback) {
        Map<String, String> params = new HashMap<>();
        // The offset is page times 20, so page 1 starts at row 20.
        params.put("o", String.valueOf(Integer.valueOf("20") * page));
        params.put("l", "20");
        HttpUtil.get(context, "https://api.shop.example/CustomerWallet", params, new AbsCallback<BaseBean<BalanceBean>>() {
            @Override
            public BaseBean<BalanceBean> convertSuccess(Response response) throws IOException {
                String tmp = response.body().string();
                try {
                    lastResponse = new Gson().fromJson(tmp, BaseBean.class);
                } catch (Exception ignored) {
                }
                return new Gson().fromJson(tmp, new TypeToken<BaseBean<BalanceBean>>() {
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
                if (lastResponse != null) {
                    // A "402" code is passed to the view as the message; otherwise errorMsg, or
                    // the no_more_data string when errorMsg is empty.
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
            public void onSuccess(BaseBean<BalanceBean> result, Call call, Response response) {
                if (result != null) {
                    if (result.getSuccess() == 1) {
                        if (reset == 1) {
                            balance.finace_detail_list.clear();
                        }
                        // Total and balance come from the latest reply only, while rows
                        // accumulate: after loading page 0 then page 1, the list holds up to 40
                        // rows and the total is the page 1 value.
                        balance.finace_detail_total = result.getCallInfo().finace_detail_total;
                        balance.balance = result.getCallInfo().balance;
                        // An empty or missing page list adds nothing, but showItem below still
                        // runs, unlike the address loaders.
                        if (CollectionUtil.isNotEmpty(result.getCallInfo().finace_detail_list)) {
                            balance.finace_detail_list.addAll(result.getCallInfo().finace_detail_list);
                        }
                        // The view gets the rows of every page loaded so far.
                        callback.showItem(balance);
                    } else {
                        if (StringUtil.isNotEmpty(result.getErrorCode()) && result.getErrorCode().equals("402")) {
                            callback.showLoadingError(result.getErrorCode());
                        } else {
                            callback.showLoadingError(StringUtil.isNotEmpty(result.getErrorMsg()) ? result.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onAfter(@Nullable BaseBean<BalanceBean> result, @Nullable Exception e) {
                super.onAfter(result, e);
                // Hides the dialog that onBefore showed.
                callback.hideLoadingDialog();
            }
        });
    }

    public String getBalanceText() {
        // Returns "0" whenever StringUtil.isNotEmpty rejects the stored balance.
        return StringUtil.isNotEmpty(balance.balance) ? balance.balance : "0";
    }
}

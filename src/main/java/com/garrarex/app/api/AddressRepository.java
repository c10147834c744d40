/*
 * Sends address requests through HttpUtil and turns each JSON reply into calls on a view callback.
 * Every request runs the same sequence of steps. onBefore clears lastResponse and shows the
 * loading dialog. convertSuccess reads the body and parses it twice, first as an untyped BaseBean
 * into lastResponse and then as the typed result. onSuccess routes success or error codes, onError
 * falls back on lastResponse, and onAfter hides the dialog. Both requests write the one
 * lastResponse field, so a second request started on the same instance clears or replaces it
 * before the first one's onError reads it.
 */
package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrarex.app.R;
import com.garrarex.app.bean.AddressBean;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.city.Province;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressRepository {
    /**
     * Every parse in this class sets this field and the error handlers read it. It holds the most
     * recently parsed body and is cleared when a request starts.
     */
    BaseBean lastResponse;

    /**
     * Fetches the province list with an empty parameter map, and without passing the URL through
     * HttpUtil.appendCommonParams as saveAddress does.
     */
    public void loadRegions(Context context, final ListDataView<Province> callback) {
        String url = "https://api.shop.example/RegionList";
        Map<String, String> params = new HashMap<>();

        HttpUtil.get(context, url, params, new com.lzy.okgo.callback.AbsCallback<BaseBean<List<Province>>>() {
            @Override
            public BaseBean<List<Province>> convertSuccess(okhttp3.Response response) throws IOException {
                // The response body can only be read once, so it is kept as a string and both
                // parses below work from that string.
                String s = response.body().string();
                try {
                    // If the typed parse below throws, for example when callInfo does not fit
                    // List<Province>, the envelope stored here is what onError reads to show the
                    // server's errorCode or errorMsg.
                    lastResponse = new Gson().fromJson(s, BaseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new Gson().fromJson(s, new TypeToken<BaseBean<List<Province>>>() {
                }.getType());
            }

            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);
                // Cleared before sending, so a failure before any body is parsed shows the
                // no_more_data message instead of an earlier reply.
                lastResponse = null;
                callback.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean<List<Province>> bean, @Nullable Exception e) {
                super.onAfter(bean, e);
                // onAfter follows both the success and the error path, so the dialog is hidden
                // either way.
                callback.hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseBean<List<Province>> t, okhttp3.Call call, okhttp3.Response response) {
                // A null result produces no callback other than hiding the dialog; a success value
                // of 1 means success and any other value is a server-side failure.
                if (t != null) {
                    if (t.getSuccess() == 1) {
                        // An empty or missing province list calls neither showListData nor
                        // showLoadingError.
                        if (CollectionUtil.isNotEmpty(t.getCallInfo())) {
                            callback.showListData(t.getCallInfo());
                        }
                    } else {
                        // Error code "402" is passed on as the code itself; other failures pass
                        // errorMsg, or "" when it is empty. Example: code "402" with message "x"
                        // gives showLoadingError("402"), and code "500" with message "x" gives
                        // showLoadingError("x").
                        if (StringUtil.isNotEmpty(t.getErrorCode()) && t.getErrorCode().equals("402")) {
                            callback.showLoadingError(t.getErrorCode());
                        } else {
                            callback.showLoadingError(StringUtil.isNotEmpty(t.getErrorMsg()) ? t.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                // Uses the same 402 rule on the saved envelope, but falls back to the no_more_data
                // string instead of "". With no parsed body, as on a network failure, it shows
                // no_more_data directly.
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

    /**
     * Creates the address with POST when isNew is true and updates it with PUT otherwise. Both
     * verbs go to the same URL and use the same callback object, so reply handling is identical
     * for create and update.
     */
    public void saveAddress(Context context,boolean isNew, final AddressBean address, final ItemView<BaseBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        // The id is appended to the path when present. Without an id the path ends in
        // "MyAddRess/", and with id "12" it ends in "MyAddRess/12".
        String url = HttpUtil.appendCommonParams(context,"https://api.shop.example/MyAddRess/"+ (StringUtil.isNotEmpty(address.id)?address.id:""),params);

        Map<String, String> payload = new HashMap<>();
        Map<String,String> payloadfields = new HashMap<>();
        // address_id is sent only for updates.
        if (!isNew){
            payloadfields.put("address_id",address.id);
        }
        payloadfields.put("contact_name",address.customer_name);
        payloadfields.put("contact_telephone",address.telephone);
        // Region ids are joined in province, city, area order, so 3, 45 and 678 give "3,45,678". A
        // null id turns into the text "null" through string concatenation.
        payloadfields.put("adds_str",address.provice_id+","+address.city_id+","+address.area_id);
        // A null or empty street address is sent as ""; the other fields are put in as they are,
        // nulls included.
        payloadfields.put("address",StringUtil.isNotEmpty(address.address)?address.address:"");
        payloadfields.put("is_default",String.valueOf(address.is_default));
        payloadfields.put("identity_number",address.identity_number);
        // All fields travel as one encoded value under the single form key "payload".
        payload.put("payload", HttpUtil.encodeParams(payloadfields));

        com.lzy.okgo.callback.AbsCallback<BaseBean> mCallBack = new com.lzy.okgo.callback.AbsCallback<BaseBean>() {
            @Override
            public BaseBean convertSuccess(okhttp3.Response response) throws IOException {
                String s = response.body().string();
                try {
                    // Same untyped envelope as in loadRegions, here with the parse exception
                    // silently dropped.
                    lastResponse = new Gson().fromJson(s, BaseBean.class);
                } catch (Exception e) {
                }
                return new Gson().fromJson(s, BaseBean.class);
            }

            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);
                lastResponse = null;
                callback.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean bean, @Nullable Exception e) {
                super.onAfter(bean, e);
                callback.hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseBean t, okhttp3.Call call, okhttp3.Response response) {
                if (t != null) {
                    if (t.getSuccess() == 1) {
                        // On success the whole envelope, not its callInfo, goes to showItem.
                        callback.showItem(t);
                    } else {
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
                // Same fallback chain as the regions request: the 402 code, then errorMsg, then
                // no_more_data.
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
        };
        if (isNew) {
            HttpUtil.post(context, url, payload, mCallBack);
        }else{
            HttpUtil.put(context,url,payload,mCallBack);
        }
    }
}

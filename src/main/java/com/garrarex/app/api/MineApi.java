/*
 * Builds a fixed list of action entries once from paired string and icon resources, and loads a
 * MineBean for an ItemView. The actions are created in the constructor, so getMineActions is ready
 * before any network call. loadMine resets lastResponse and shows the dialog before the request,
 * then parses the body twice in convertSuccess. A success value of 1 goes to showItem, other
 * results go to showLoadingError, and the dialog is hidden afterwards.
 */
package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lzy.okgo.callback.AbsCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrarex.app.R;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.MineActionBean;
import com.garrarex.app.bean.MineBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class MineApi {

    /**
     * Paired by index with iconResIds: entry i of both arrays forms one action, so the two arrays
     * must keep the same length and order.
     */
    private static final int[] titleResIds = {
            R.string.balance,
            R.string.shipping_address,
            R.string.my_collection,
            R.string.upload_business_card,
            R.string.promotion_code,
            R.string.contact_customer_service
    };

    /**
     * Must have at least as many entries as titleResIds, or initActions throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] iconResIds = {
            R.mipmap.ic_balance,
            R.mipmap.ic_shipping_address,
            R.mipmap.ic_my_collection,
            R.mipmap.ic_upload_business_card,
            R.mipmap.ic_promotion_code,
            R.mipmap.ic_contact_customer_service
    };

    private List<MineActionBean> mineActions;
    BaseBean lastResponse;

    public MineApi() {
        initActions();
    }

    /**
     * Builds one MineActionBean per title, in array order; any icons beyond the number of titles
     * are ignored.
     */
    private void initActions() {
        mineActions = new ArrayList<>();
        for (int i = 0; i < titleResIds.length; i++) {
            MineActionBean action = new MineActionBean(titleResIds[i], iconResIds[i]);
            mineActions.add(action);
        }
    }

    /**
     * Returns the same list instance on every call; it is built once per MineApi.
     */
    public List<MineActionBean> getMineActions() {
        return mineActions;
    }

    /**
     * Loads a MineBean with a GET that has no extra parameters and reports it through callback.
     */
    public void loadMine(final Context context, final ItemView<MineBean> callback) {
        String url = "http://rest.shop.example/My";
        Map<String, String> params = new HashMap<>();
        HttpUtil.get(context, url, params, new AbsCallback<BaseBean<MineBean>>() {
            @Override
            public void onSuccess(BaseBean<MineBean> response, okhttp3.Call call, Response response1) {
                if (response != null) {
                    if (response.getSuccess() == 1) {
                        callback.showItem(response.getCallInfo());
                    } else {
                        // "402" is forwarded as the error text so the view can tell it apart from
                        // ordinary messages; other failures pass the server message or an empty
                        // string.
                        if (StringUtil.isNotEmpty(response.getErrorCode()) && response.getErrorCode().equals("402")) {
                            callback.showLoadingError(response.getErrorCode());
                        } else {
                            callback.showLoadingError(StringUtil.isNotEmpty(response.getErrorMsg()) ? response.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (lastResponse != null) {
                    if (StringUtil.isNotEmpty(lastResponse.getErrorCode()) && lastResponse.getErrorCode().equals("402")) {
                        callback.showLoadingError(lastResponse.getErrorCode());
                    } else {
                        // Falls back to the generic no_more_data string when the server gave no
                        // message.
                        callback.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);
                lastResponse = null;
                callback.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean<MineBean> response, @Nullable Exception e) {
                super.onAfter(response, e);
                callback.hideLoadingDialog();
            }

            @Override
            public BaseBean<MineBean> convertSuccess(Response response) throws IOException {
                String resp = response.body().string();
                try {
                    lastResponse = new Gson().fromJson(resp, BaseBean.class);
                } catch (Exception e) {
                    // Unlike the silent catches elsewhere, a failed untyped parse is printed here;
                    // lastResponse then stays null from onBefore.
                    e.printStackTrace();
                }
                return new Gson().fromJson(resp, new TypeToken<BaseBean<MineBean>>() {
                }.getType());
            }
        });
    }
}

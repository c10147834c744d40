/*
 * Uploads three identity-card images to the Customer endpoint in one POST and reports the outcome
 * to an ItemView. ImageFileUtil.formatPathList turns each path into a value, and the three values
 * are encoded together into a single payload field. The OkGo callback opens a dialog, parses the
 * body into a BaseBean of CustomerSettingBean, routes it to showItem or showLoadingError, and
 * hides the dialog. No parsed response is kept for onError, so onError shows the server_error
 * string whatever the cause.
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
import com.garrarex.app.bean.CustomerSettingBean;
import com.garrarex.app.util.ImageFileUtil;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;
import com.garrarex.app.callback.ItemView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//用户修改资料
public class IdCardUploader {

    /**
     * The context is used to build URL parameters, read the image files, send the request and load
     * the server_error string.
     */
    private Context mContext;

    public IdCardUploader(Context mContext) {
        this.mContext = mContext;
    }

    // 修改用户资料
    public void uploadIdCards(String handCardPath, String frontPath, String verfyPath, final ItemView<CustomerSettingBean> resultCallback) {
        // The common parameters come from an empty map, and all card data goes in the POST body.
        String url = HttpUtil.appendCommonParams(mContext, "https://rest.shop.example/Customer", new HashMap<String, String>());
        Map<String, String> bizParams = new HashMap<>();
        // The three puts share one try, so the first IOException skips the rest. If any image
        // fails, the error is shown and no request is sent.
        try {
            bizParams.put("hand_id_card", ImageFileUtil.formatPathList(mContext, new String[]{handCardPath}));
            bizParams.put("id_card_front", ImageFileUtil.formatPathList(mContext, new String[]{frontPath}));
            bizParams.put("id_card_back", ImageFileUtil.formatPathList(mContext, new String[]{verfyPath}));
        } catch (IOException e) {
            e.printStackTrace();
            // This path reports server_error without opening or closing the loading dialog,
            // because no request is made.
            resultCallback.showLoadingError(mContext.getString(R.string.server_error));
            return;
        }
        Map<String, String> bizParams1 = new HashMap<>();
        // The three image fields are encoded into the one payload field, which is the only body
        // parameter posted.
        bizParams1.put("payload", HttpUtil.encodeParams(bizParams));
        HttpUtil.post(mContext, url, bizParams1, new AbsCallback<BaseBean<CustomerSettingBean>>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                resultCallback.showLoadingDialog();
            }

            @Override
            public BaseBean<CustomerSettingBean> convertSuccess(Response response) throws IOException {
                // OkHttp's body can be read once, so it is held as a string for the parse.
                String bodyStr = response.body().string();
                BaseBean<CustomerSettingBean> resultBean = new Gson().fromJson(bodyStr,
                        new TypeToken<BaseBean<CustomerSettingBean>>(){}.getType());
                return resultBean;
            }

            @Override
            public void onSuccess(BaseBean<CustomerSettingBean> resultChildBean, Call call, Response response) {
                if (resultChildBean != null) {
                    // Only a success value of 1 counts as success. Any other value shows errorMsg,
                    // or "" when it is empty, with no special case for an error code. A null bean
                    // shows nothing.
                    if (resultChildBean.getSuccess() == 1) {
                        CustomerSettingBean customerSettingBean = resultChildBean.getCallInfo();
                        resultCallback.showItem(customerSettingBean);
                    } else {
                        resultCallback.showLoadingError(StringUtil.isNotEmpty(resultChildBean.getErrorMsg()) ? resultChildBean.getErrorMsg() : "");
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The response body is not inspected here, so a request that failed in transport
                // and one whose parse failed both show the same server_error text.
                resultCallback.showLoadingError(mContext.getString(R.string.server_error));
            }

            @Override
            public void onAfter(@Nullable BaseBean<CustomerSettingBean> resultChildBean, @Nullable Exception e) {
                super.onAfter(resultChildBean, e);
                // Closes the dialog that onBefore opened.
                resultCallback.hideLoadingDialog();
            }
        });

    }
}

/*
 * Sends group-order requests (submit an order, join a group, load group details) and reports
 * results to a ResultView or an ItemView. Each method builds a parameter map and sends it through
 * HttpUtil with an OkGo callback. The callback opens a dialog, parses the body, passes a success
 * value of 1 to the view and anything else to showLoadingError, then hides the dialog. All three
 * callbacks write the shared mPrePayResulutBean so onError can show the server's error code or
 * message. loadGroupOrder also stores the loaded details in submitOrder, which getSubmitOrder
 * returns.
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
import com.garrarex.app.bean.SubmitOrderBean;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.callback.ResultView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OrderApi{

    // 最近一次解析出的响应，出错时用来取错误码和错误信息
    BaseBean mPrePayResulutBean;
    private Context mContext;
    /**
     * Holds the details from the most recent successful loadGroupOrder. It is null before that and
     * is not cleared when a later load fails.
     */
    private SubmitOrderBean submitOrder;

    /**
     * The context is used for URL parameters, sending requests and loading the fallback error
     * string.
     */
    public OrderApi(Context mContext) {
        this.mContext = mContext;
    }

    // 提交拼团订单
    public void submitOrder(String groupNumber, String identityNumber, String data,
                            final ResultView resultCallback) {
        // The common parameters are built from an empty map, and the order fields go in the POST
        // body.
        String url = HttpUtil.appendCommonParams(mContext, "https://rest.shop.example/Order", new HashMap<String, String>());
        Map<String, String> bizParams1 = new HashMap<>();
        bizParams1.put("type", "submit");
        bizParams1.put("data", data);
        bizParams1.put("identity_number", identityNumber);
        bizParams1.put("group_number", groupNumber);
        // The payload is encoded after the four puts, so it holds type, data, identity_number and
        // group_number. Those four plain fields are also posted alongside it in the same map.
        bizParams1.put("payload", HttpUtil.encodeParams(bizParams1));
        // 发送请求
        HttpUtil.post(mContext, url, bizParams1, new AbsCallback<BaseBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // Every callback in this class writes the same field, so it is reset before this
                // request fills it.
                mPrePayResulutBean = null;
                resultCallback.showLoadingDialog();
            }

            @Override
            public BaseBean convertSuccess(Response response) throws IOException {
                String bodyStr = response.body().string();
                try {
                    // This raw parse feeds onError, and a failure here is swallowed so the
                    // return-value parse still runs.
                    mPrePayResulutBean = new Gson().fromJson(bodyStr, BaseBean.class);
                } catch (Exception e) {
                }
                // A TypeToken of the raw BaseBean gives the same type as BaseBean.class, so
                // callInfo is not bound to any specific class.
                Type type = new TypeToken<BaseBean>(){}.getType();
                BaseBean resultBean = new Gson().fromJson(bodyStr, type);
                return resultBean;
            }

            @Override
            public void onSuccess(BaseBean resultChildBean, Call call, Response response) {
                if (resultChildBean != null) {
                    if (resultChildBean.getSuccess() == 1) {
                        // On success, callInfo goes to the view as is, together with the status
                        // "1" and an empty message.
                        resultCallback.showResult(resultChildBean.getCallInfo(), "1", "");
                    } else {
                        // Code 402 is shown as the code text itself. Otherwise errorMsg is shown,
                        // or "" when it is empty.
                        if (StringUtil.isNotEmpty(resultChildBean.getErrorCode()) && resultChildBean.getErrorCode().equals("402")) {
                            resultCallback.showLoadingError(resultChildBean.getErrorCode());
                        } else {
                            resultCallback.showLoadingError(StringUtil.isNotEmpty(resultChildBean.getErrorMsg()) ? resultChildBean.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // When no raw bean was parsed, or its message is empty, the no_more_data string is
                // shown. A 402 code is shown as the code.
                if (mPrePayResulutBean != null) {
                    if (StringUtil.isNotEmpty(mPrePayResulutBean.getErrorCode()) && mPrePayResulutBean.getErrorCode().equals("402")) {
                        resultCallback.showLoadingError(mPrePayResulutBean.getErrorCode());
                    } else {
                        resultCallback.showLoadingError(StringUtil.isNotEmpty(mPrePayResulutBean.getErrorMsg()) ? mPrePayResulutBean.getErrorMsg() : mContext.getString(R.string.no_more_data));
                    }
                } else {
                    resultCallback.showLoadingError(mContext.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onAfter(@Nullable BaseBean resultChildBean, @Nullable Exception e) {
                super.onAfter(resultChildBean, e);
                // Closes the dialog that onBefore opened.
                resultCallback.hideLoadingDialog();
            }
        });

    }

    // 加入拼团
    public void joinGroup(String activeId, String groupNumber,
                            final ResultView resultCallback) {
        // activeId becomes part of the path, so activeId "15" gives .../GroupOrder/15 before the
        // common parameters are appended. groupNumber goes in the body.
        String url = HttpUtil.appendCommonParams(mContext, "https://rest.shop.example/GroupOrder/" + activeId, new HashMap<String, String>());
        Map<String, String> bizParams1 = new HashMap<>();
        bizParams1.put("group_number", groupNumber);
        // As in submitOrder, the payload encodes group_number, and the plain group_number is also
        // posted in the same map.
        bizParams1.put("payload", HttpUtil.encodeParams(bizParams1));
        // 发送请求
        HttpUtil.post(mContext, url, bizParams1, new AbsCallback<BaseBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                mPrePayResulutBean = null;
                resultCallback.showLoadingDialog();
            }

            @Override
            public BaseBean convertSuccess(Response response) throws IOException {
                String bodyStr = response.body().string();
                try {
                    mPrePayResulutBean = new Gson().fromJson(bodyStr, BaseBean.class);
                } catch (Exception e) {
                }
                Type type = new TypeToken<BaseBean>(){}.getType();
                BaseBean resultBean = new Gson().fromJson(bodyStr, type);
                return resultBean;
            }

            @Override
            public void onSuccess(BaseBean resultChildBean, Call call, Response response) {
                // A null bean returns early with no view call. This behaves the same as the nested
                // check in submitOrder.
                if (resultChildBean == null) {
                    return;
                }
                if (resultChildBean.getSuccess() == 1) {
                    resultCallback.showResult(resultChildBean.getCallInfo(), "1", "");
                } else {
                    if (StringUtil.isNotEmpty(resultChildBean.getErrorCode()) && resultChildBean.getErrorCode().equals("402")) {
                        resultCallback.showLoadingError(resultChildBean.getErrorCode());
                    } else {
                        resultCallback.showLoadingError(StringUtil.isNotEmpty(resultChildBean.getErrorMsg()) ? resultChildBean.getErrorMsg() : "");
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (mPrePayResulutBean != null) {
                    if (StringUtil.isNotEmpty(mPrePayResulutBean.getErrorCode()) && mPrePayResulutBean.getErrorCode().equals("402")) {
                        resultCallback.showLoadingError(mPrePayResulutBean.getErrorCode());
                    } else {
                        resultCallback.showLoadingError(StringUtil.isNotEmpty(mPrePayResulutBean.getErrorMsg()) ? mPrePayResulutBean.getErrorMsg() : mContext.getString(R.string.no_more_data));
                    }
                } else {
                    resultCallback.showLoadingError(mContext.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onAfter(@Nullable BaseBean resultChildBean, @Nullable Exception e) {
                super.onAfter(resultChildBean, e);
                resultCallback.hideLoadingDialog();
            }
        });

    }

    // 查询拼团详情
    public void loadGroupOrder(String actionId, final ItemView resultCallback) {

        // This method neither appends common parameters nor encodes a payload. actionId is handed
        // to HttpUtil.request as a plain group_number parameter on the base GroupOrder URL.
        Map<String, String> bizParams1 = new HashMap<>();
        bizParams1.put("group_number", actionId);
        // 发送请求
        HttpUtil.request(mContext, "https://rest.shop.example/GroupOrder", bizParams1, new AbsCallback<BaseBean<SubmitOrderBean>>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The field is cleared so that only this response can supply onError's text.
                mPrePayResulutBean = null;
                resultCallback.showLoadingDialog();
            }

            @Override
            public BaseBean<SubmitOrderBean> convertSuccess(Response response) throws IOException {
                String bodyStr = response.body().string();
                try {
                    mPrePayResulutBean = new Gson().fromJson(bodyStr, BaseBean.class);
                } catch (Exception e) {
                }
                // The typed parse binds callInfo to SubmitOrderBean, unlike the raw BaseBean used
                // by the other two methods.
                Type type = new TypeToken<BaseBean<SubmitOrderBean>>(){}.getType();
                BaseBean<SubmitOrderBean> resultBean = new Gson().fromJson(bodyStr, type);
                return resultBean;
            }

            @Override
            public void onSuccess(BaseBean<SubmitOrderBean> resultChildBean, Call call, Response response) {
                if (resultChildBean != null) {
                    if (resultChildBean.getSuccess() == 1) {
                        // The result is cached before the view sees it, so getSubmitOrder returns
                        // the same bean that showItem received.
                        submitOrder = resultChildBean.getCallInfo();
                        resultCallback.showItem(submitOrder);
                    } else {
                        if (StringUtil.isNotEmpty(resultChildBean.getErrorCode()) && resultChildBean.getErrorCode().equals("402")) {
                            resultCallback.showLoadingError(resultChildBean.getErrorCode());
                        } else {
                            resultCallback.showLoadingError(StringUtil.isNotEmpty(resultChildBean.getErrorMsg()) ? resultChildBean.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The error text follows the same rules as the other methods: 402 is shown as the
                // code, otherwise the message, or no_more_data when no message is available.
                if (mPrePayResulutBean != null) {
                    if (StringUtil.isNotEmpty(mPrePayResulutBean.getErrorCode()) && mPrePayResulutBean.getErrorCode().equals("402")) {
                        resultCallback.showLoadingError(mPrePayResulutBean.getErrorCode());
                    } else {
                        resultCallback.showLoadingError(StringUtil.isNotEmpty(mPrePayResulutBean.getErrorMsg()) ? mPrePayResulutBean.getErrorMsg() : mContext.getString(R.string.no_more_data));
                    }
                } else {
                    resultCallback.showLoadingError(mContext.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onAfter(@Nullable BaseBean<SubmitOrderBean> resultChildBean, @Nullable Exception e) {
                super.onAfter(resultChildBean, e);
                // Closes the dialog that onBefore opened.
                resultCallback.hideLoadingDialog();
            }
        });

    }

    /**
     * Returns null until a loadGroupOrder succeeds, and after that the most recent successful
     * result.
     */
    public SubmitOrderBean getSubmitOrder() {
        return submitOrder;
    }
}

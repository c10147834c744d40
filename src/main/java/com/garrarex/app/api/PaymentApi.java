/*
 * Loads the payment options for an order and then requests a prepay result for one chosen option.
 * loadPayment fetches a PaymentBean by GET, stores it in payment and hands it to an ItemView.
 * submitPayment posts the order, group and option id. It then picks one of three response parsers
 * by the option's tag, WX, ACCOUNT or ALIPAY, and each passes its own result type to
 * ResultView.showResult. submitPayment takes a PaymentBean.PaymentListBean, the nested option type
 * of the result that loadPayment stores.
 */
package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrarex.app.R;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.PaymentBean;
import com.garrarex.app.bean.payment.WXBean;
import com.garrarex.app.bean.payment.ZFBBean;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.callback.ResultView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;

/**
 * Client for the Payment and Prepay endpoints. lastResponse is one field shared by every request
 * made through this instance: each request clears it when it starts, its body handler overwrites
 * it, and its failure handler reads it.
 */
public class PaymentApi {
    BaseBean lastResponse;
    private Context context;
    /**
     * Last successfully loaded payment info; null until a loadPayment call succeeds, and replaced
     * by each later success.
     */
    private PaymentBean payment;

    public PaymentApi(Context context) {
        this.context = context;
    }

    public PaymentBean getPayment() {
        return payment;
    }

    /**
     * preType becomes the last path segment of the URL and orderNumber is sent as pay_group; for
     * example, preType "1" requests the Payment/1 path.
     */
    public void loadPayment(String preType, String orderNumber, final ItemView callback) {
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("pay_group", orderNumber);
        // Cleared before the request is sent rather than in onBefore, so the handlers below start
        // from null in sequential use.
        lastResponse = null;
        String url = "https://rest.mall.example/Payment/" + preType;
        HttpUtil.get(context, url, bizParams, new AbsCallback<BaseBean<PaymentBean>>() {
            @Override
            public BaseBean<PaymentBean> convertSuccess(Response response) throws IOException {
                String json = response.body().string();
                // keep the untyped response for the error callback
                try {
                    lastResponse = new Gson().fromJson(json, BaseBean.class);
                } catch (Exception e) {
                }
                // The parse above is guarded, so its failure leaves lastResponse null. This
                // typed parse is not guarded, so malformed JSON throws out of this method.
                Gson gson = new Gson();
                BaseBean<PaymentBean> respBean = gson.fromJson(json, new TypeToken<BaseBean<PaymentBean>>() {
                }.getType());
                return respBean;
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                callback.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean<PaymentBean> resultBean, @Nullable Exception e) {
                super.onAfter(resultBean, e);
                callback.hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseBean<PaymentBean> resultBean, Call call, Response response) {
                // A null typed result calls neither showItem nor showLoadingError; onAfter still
                // hides the dialog.
                if (resultBean != null) {
                    if (resultBean.getSuccess() == 1) {
                        payment = resultBean.getCallInfo();
                        callback.showItem(payment);
                    } else {
                        // A 402 goes to the view as the raw code so it can act on that case; other
                        // failures pass the server message or an empty string.
                        if (StringUtil.isNotEmpty(resultBean.getErrorCode()) && resultBean.getErrorCode().equals("402")) {
                            callback.showLoadingError(resultBean.getErrorCode());
                        } else {
                            callback.showLoadingError(StringUtil.isNotEmpty(resultBean.getErrorMsg()) ? resultBean.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // lastResponse is non-null only if the untyped parse succeeded, so a body that
                // parsed untyped but failed the typed parse still yields its code or message;
                // otherwise the no_more_data string is shown.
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
     * orderNumber is sent as order_number and preType as pay_group. The bean's id selects the
     * payment option, and its tag decides which type the response is parsed into and handed to
     * showResult.
     */
    public void submitPayment(String orderNumber, final PaymentBean.PaymentListBean bean, String preType, final ResultView callback) {
        String url = "https://rest.mall.example/Prepay";
        HashMap<String, String> urlParams = new HashMap<>();
        // Common parameters are added to the URL from an empty map, while the business parameters
        // travel in the POST body.
        url = HttpUtil.appendCommonParams(context, url, urlParams);
        Map<String, String> bizParams = new HashMap<>();
        lastResponse = null;
        bizParams.put("order_number", orderNumber);
        bizParams.put("pay_group", preType);
        bizParams.put("app_id", "YOUR_WECHAT_APP_ID");
        bizParams.put("payment_id", String.valueOf(bean.getId()));
        // payload is encoded from the four entries put so far and then added beside them, so the
        // body carries the plain fields and their encoded form together.
        bizParams.put("payload", HttpUtil.encodeParams(bizParams));
        AbsCallback callback2 = null;
        // Tags are matched exactly and case-sensitively with equals.
        if (bean.getTag().equals("WX")) {
            callback2 = new AbsCallback<BaseBean<WXBean>>() {
                @Override
                public BaseBean<WXBean> convertSuccess(Response response) throws IOException {
                    String json = response.body().string();
                    // keep the untyped response for the error callback
                    try {
                        // Each branch repeats this untyped parse, and each writes the shared
                        // lastResponse that its own onError reads.
                        lastResponse = new Gson().fromJson(json, BaseBean.class);
                    } catch (Exception e) {
                    }
                    Gson gson = new Gson();
                    BaseBean<WXBean> respBean = gson.fromJson(json, new TypeToken<BaseBean<WXBean>>() {
                    }.getType());
                    return respBean;
                }

                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    callback.showLoadingDialog();
                }

                @Override
                public void onSuccess(BaseBean<WXBean> resultBean, Call call, Response response) {
                    // On success, the call info and the tag, passed twice, go to showResult. On
                    // failure, only the message is shown; this branch and the ALIPAY one make no
                    // 402 check.
                    if (resultBean != null) {
                        if (resultBean.getSuccess() == 1) {
                            callback.showResult(resultBean.getCallInfo(), bean.getTag(), bean.getTag());
                        } else {
                            callback.showLoadingError(StringUtil.isNotEmpty(resultBean.getErrorMsg()) ? resultBean.getErrorMsg() : "");
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (lastResponse != null) {
                        // Same order of fallbacks as loadPayment, but ending in the server_error
                        // string.
                        if (StringUtil.isNotEmpty(lastResponse.getErrorCode()) && lastResponse.getErrorCode().equals("402")) {
                            callback.showLoadingError(lastResponse.getErrorCode());
                        } else {
                            callback.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : context.getString(R.string.server_error));
                        }
                    } else {
                        callback.showLoadingError(context.getString(R.string.server_error));
                    }
                }
            };
        } else if (bean.getTag().equals("ACCOUNT")) {
            // Only this branch checks for 402 in onSuccess as well as in onError.
            callback2 = new AbsCallback<BaseBean<PaymentBean.PaymentResultBean>>() {
                @Override
                public BaseBean<PaymentBean.PaymentResultBean> convertSuccess(Response response) throws IOException {
                    String json = response.body().string();
                    // keep the untyped response for the error callback
                    try {
                        lastResponse = new Gson().fromJson(json, BaseBean.class);
                    } catch (Exception e) {
                    }
                    Gson gson = new Gson();
                    BaseBean<PaymentBean.PaymentResultBean> respBean = gson.fromJson(json, new TypeToken<BaseBean<PaymentBean.PaymentResultBean>>() {
                    }.getType());
                    return respBean;
                }

                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    callback.showLoadingDialog();
                }

                @Override
                public void onSuccess(BaseBean<PaymentBean.PaymentResultBean> resultBean, Call call, Response response) {
                    if (resultBean != null) {
                        if (resultBean.getSuccess() == 1) {
                            callback.showResult(resultBean.getCallInfo(), bean.getTag(), bean.getTag());
                        } else {
                            if (StringUtil.isNotEmpty(resultBean.getErrorCode()) && resultBean.getErrorCode().equals("402")) {
                                callback.showLoadingError(resultBean.getErrorCode());
                            } else {
                                callback.showLoadingError(StringUtil.isNotEmpty(resultBean.getErrorMsg()) ? resultBean.getErrorMsg() : "");
                            }
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // With a parsed body but no message the fallback is no_more_data; with no
                    // parsed body at all it is server_error.
                    if (lastResponse != null) {
                        if (StringUtil.isNotEmpty(lastResponse.getErrorCode()) && lastResponse.getErrorCode().equals("402")) {
                            callback.showLoadingError(lastResponse.getErrorCode());
                        } else {
                            callback.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : context.getString(R.string.no_more_data));
                        }
                    } else {
                        callback.showLoadingError(context.getString(R.string.server_error));
                    }
                }
            };
        } else if (bean.getTag().equals("ALIPAY")) {
            callback2 = new AbsCallback<BaseBean<ZFBBean>>() {
                @Override
                public BaseBean<ZFBBean> convertSuccess(Response response) throws IOException {
                    String json = response.body().string();
                    // keep the untyped response for the error callback
                    try {
                        lastResponse = new Gson().fromJson(json, BaseBean.class);
                    } catch (Exception e) {
                    }
                    Gson gson = new Gson();
                    BaseBean<ZFBBean> respBean = gson.fromJson(json, new TypeToken<BaseBean<ZFBBean>>() {
                    }.getType());
                    return respBean;
                }

                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    callback.showLoadingDialog();
                }

                @Override
                public void onSuccess(BaseBean<ZFBBean> resultBean, Call call, Response response) {
                    if (resultBean != null) {
                        if (resultBean.getSuccess() == 1) {
                            callback.showResult(resultBean.getCallInfo(), bean.getTag(), bean.getTag());
                        } else {
                            callback.showLoadingError(StringUtil.isNotEmpty(resultBean.getErrorMsg()) ? resultBean.getErrorMsg() : "");
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Both fallbacks in this branch use the server_error string.
                    if (lastResponse != null) {
                        if (StringUtil.isNotEmpty(lastResponse.getErrorCode()) && lastResponse.getErrorCode().equals("402")) {
                            callback.showLoadingError(lastResponse.getErrorCode());
                        } else {
                            callback.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : context.getString(R.string.server_error));
                        }
                    } else {
                        callback.showLoadingError(context.getString(R.string.server_error));
                    }
                }
            };
        }
        // One POST serves all three branches; callback2 carries whichever parser the tag selected.
        HttpUtil.post(context, url, bizParams, callback2);
    }
}

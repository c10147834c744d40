/*
 * Runs an Alipay payment on a separate thread and reports the outcome through a PayCallback. pay2
 * saves the callback in a field and starts a thread that calls PayTask.pay with the order string.
 * That thread posts the returned result string to the handler as message 1. The handler parses it
 * with PayResult and calls either onSuccess or onFailure, with a localized tip chosen by the
 * status code. Because the callback is a single field, each result goes to the callback from the
 * latest pay2 call.
 */
package com.garrarex.app.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.garrarex.app.R;

public class PayHelper {
    /**
     * Must be an Activity for pay2, which casts it for PayTask; it also supplies the resources for
     * the failure tips.
     */
    private Context context;
    private PayCallback callback;


    public PayHelper(Context context) {
        this.context = context;
    }

    public void pay2(final String orderInfo, PayCallback callback) {
        this.callback = callback;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                //开始支付
                String result = alipay.pay(orderInfo,true);
                // PayTask.pay returns its result string directly, so this thread waits for it and
                // then passes the string to the handler; the callbacks therefore run on the
                // handler's thread, not this worker.
                Message msg=new Message();
                msg.what=1;
                msg.obj=result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates PayHelper, so the
     * helper must be built on a thread with a Looper, usually the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();

                    Log.i("rrcc", "resultStatus==" + resultStatus);
                    String tip = "";
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Returning here means a successful payment never reaches the onFailure
                        // call below.
                        callback.onSuccess();
                        return;
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            tip = context.getResources().getString(R.string.confirmation_of_payment_results);
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            //该笔订单取消
                            tip = context.getResources().getString(R.string.cancellation_of_payment);
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            //网络连接出错
                            tip = context.getResources().getString(R.string.network_error);
                        } else if (TextUtils.equals(resultStatus, "6004")) {
                            tip = context.getResources().getString(R.string.unknown_payment_results);
                        } else {
                            // Any status not listed above, including a null one, ends with the
                            // generic pay_fault tip.
                            tip = context.getResources().getString(R.string.pay_fault);
                        }
                    }
                    callback.onFailure(tip);
                    break;
            }
        }
    };

    public interface PayCallback {
        void onSuccess();

        void onFailure(String msg);
    }
}

/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service that is not
 * rebuilt. Every payment answers unpaid, as a payment the user cancelled (status 6001); only a
 * test's own call to setResultStatusForTest may make it answer otherwise.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next payments answer with ("9000" is paid). */
    public static void setResultStatusForTest(String status) {
        resultStatus = status;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        String memo = "9000".equals(resultStatus) ? "" : "用户中途取消";
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={}";
    }
}

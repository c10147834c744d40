/*
 * Splits the raw payment answer on semicolons, keeps the value of the part whose key is
 * resultStatus, and leaves it null when the input is empty or holds no such part.
 */
package com.garrarex.app.pay;

import android.text.TextUtils;

/**
 * Reads the status out of the answer of PayTask.pay, "key={value};key={value};...".
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // For "resultStatus={abc};memo={}", the first part has "={" at 12, so its key is
        // resultStatus and its value is "abc"; parts without braces are skipped.
        for (String part : rawResult.split(";")) {
            int brace = part.indexOf("={");
            if (brace < 0 || !part.endsWith("}")) {
                continue;
            }
            if ("resultStatus".equals(part.substring(0, brace))) {
                resultStatus = part.substring(brace + 2, part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

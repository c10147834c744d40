package com.garrarex.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 支付宝工具。只判断能否打开支付宝，不涉及支付结果。
 */
public class AlipayUtils {

    /**
     * True when some installed app handles the "alipays://" links that the VIP page opens.
     */
    public static boolean isAlipayInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}

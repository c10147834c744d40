/*
 * Shows a toast through Toast.makeText. The two-argument form uses the short duration.
 */
package com.garrarex.app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public class ToastUtil {

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * duration 为 Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG。
     */
    public static void showToast(Context context, CharSequence text, int duration) {
        // Must be called on a thread with a Looper, normally the main thread.
        Toast.makeText(context, text, duration).show();
    }
}

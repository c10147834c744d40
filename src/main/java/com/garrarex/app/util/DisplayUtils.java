/*
 * Converts dp, sp, pt, inch and mm values into pixels from a DisplayMetrics, and reports the
 * screen width and height in pixels.
 */
package com.garrarex.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 屏幕工具类
 */
public class DisplayUtils {

    public static int dipToPx(Context context, float value) {
        // The cast truncates: 10 dp at density 1.5 gives 15 px, and 3 dp gives 4.5, which becomes
        // 4.
        return (int) applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getDisplayMetrics2(context));
    }

    public static float applyDimension(int unit, float value,
                                       final DisplayMetrics metrics) {
        // pt is 1/72 inch and mm is 1/25.4 inch, both scaled by xdpi, so 72 pt at an xdpi of 320
        // gives 320 px. Any other unit gives 0.
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                return value;
            case TypedValue.COMPLEX_UNIT_DIP:
                return value * metrics.density;
            case TypedValue.COMPLEX_UNIT_SP:
                return value * metrics.scaledDensity;
            case TypedValue.COMPLEX_UNIT_PT:
                return value * metrics.xdpi * (1.0f / 72);
            case TypedValue.COMPLEX_UNIT_IN:
                return value * metrics.xdpi;
            case TypedValue.COMPLEX_UNIT_MM:
                return value * metrics.xdpi * (1.0f / 25.4f);
        }
        return 0;
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        Resources res = null;
        // Without a context, the system resources supply the metrics.
        if (context == null) {
            res = Resources.getSystem();
        } else {
            res = context.getResources();
        }
        return res.getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics2(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics2(context).heightPixels;
    }
}

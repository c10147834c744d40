package com.garrarex.app.constants;

import android.os.Build;

/**
 * @描述: 设备信息
 */
public class DeviceInfo {


    /**
     * 返回值（例如）：Android:Xiaomi-MI 5(OS:6.0.1)
     */
    public static final String DEVICE_INFO = "Android:" + Build.BRAND + "-" + Build.MODEL + "(OS:" + Build.VERSION.RELEASE + ")";

}

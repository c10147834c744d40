/*
 * Wraps one private SharedPreferences file as a process-wide singleton tied to the application
 * context. getInstance creates or replaces the instance, and the typed getters and putters read
 * and write that file. Each put uses apply, so the file is written in the background while later
 * reads in the process already see the new value.
 */
package com.garrarex.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置：整个应用共用一个 SharedPreferences 文件。
 */
public class PreferenceUtil {

    private static final String FILE_NAME = "app_preferences";

    private static PreferenceUtil instance;

    private final Context appContext;
    private final SharedPreferences preferences;

    private PreferenceUtil(Context appContext) {
        this.appContext = appContext;
        this.preferences = appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The instance is tied to the application context and rebuilt when that changes, e.g. when a
     * new Application is created.
     */
    public static synchronized PreferenceUtil getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The contexts are compared by identity, so any other application context object replaces
        // the cached instance.
        if (instance == null || instance.appContext != appContext) {
            instance = new PreferenceUtil(appContext);
        }
        return instance;
    }

    /**
     * 未保存时返回 ""。
     */
    public String getString(String key) {
        // A stored empty string and a missing key both come back as "". Use getStringOrDefault to
        // tell them apart.
        return preferences.getString(key, "");
    }

    public String getStringOrDefault(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}

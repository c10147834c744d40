/*
 * Measures and clears the app's internal cache directory and, when external storage is mounted,
 * its external cache directory, and clears WebView cookies. getCacheSize sums both trees through
 * the recursive getDirSize and turns the byte count into a label with formatSize. clearCache
 * removes both trees through the recursive deleteDirectory.
 */
package com.garrarex.app.util;

import android.content.Context;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存工具
 */
public class CacheUtils {

    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context) {
        long dataSize = 0L;
        try {
            // getDirSize catches its own exceptions, so an unreadable subtree just adds less to
            // the total instead of reaching the catch here.
            dataSize = getDirSize(context.getCacheDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                dataSize += getDirSize(context.getExternalCacheDir());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatSize(dataSize);
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        deleteDirectory(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 循环删除目录及文件
     */
    public static boolean deleteDirectory(File fileDirectory) {
        boolean isFileNotExists = true;
        if (fileDirectory == null) {
            return false;
        }
        // Children are deleted depth first because File.delete only removes an empty directory;
        // the first child that fails stops the walk and returns false, leaving the remaining
        // entries in place.
        if (fileDirectory.isDirectory()) {
            String[] children = fileDirectory.list();
            for (int i = 0; i < children.length; i++) {
                isFileNotExists = deleteDirectory(new File(fileDirectory, children[i]));
                if (!isFileNotExists) {
                    return false;
                }
            }
        }

        // Reached for plain files and for emptied directories, so the cache directory itself is
        // removed as well, not just its contents.
        return fileDirectory.delete();

    }

    /**
     * 获取文件（文件夹）大小
     */
    public static long getDirSize(File dir) {
        long dataSize = 0;
        try {
            // listFiles returns null when dir is not a directory or cannot be read; the resulting
            // exception is caught and the sum gathered so far is returned, which is 0 in that
            // case.
            for (File f : dir.listFiles()) {
                if (f.isDirectory()) {
                    dataSize += getDirSize(f);
                } else {
                    dataSize += f.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataSize;
    }

    /**
     * 格式化大小
     *
     * @param size Byte
     */
    public static String formatSize(double size) {
        String unitStr;
        BigDecimal finalSize;
        double kiloByte = size / 1024.0;
        double megaByte = kiloByte / 1024.0;
        double gigaByte = megaByte / 1024.0;
        double teraBytes = gigaByte / 1024.0;
        // Each step divides by 1024, and the first unit whose value is at least 1 but whose next
        // unit is under 1 wins, rounded half up to two places: 1536 bytes gives "1.50KB" and
        // 5242880 bytes gives "5.00MB". Anything under 1024 bytes gives "0.00KB".
        if (kiloByte < 1) {
            unitStr = "0.00KB";
        } else if (megaByte < 1) {
            finalSize = new BigDecimal(Double.toString(kiloByte));
            finalSize = finalSize.setScale(2, BigDecimal.ROUND_HALF_UP);
            unitStr = finalSize.toPlainString() + "KB";
        } else if (gigaByte < 1) {
            finalSize = new BigDecimal(Double.toString(megaByte));
            finalSize = finalSize.setScale(2, BigDecimal.ROUND_HALF_UP);
            unitStr = finalSize.toPlainString() + "MB";
        } else if (teraBytes < 1) {
            finalSize = new BigDecimal(Double.toString(gigaByte));
            finalSize = finalSize.setScale(2, BigDecimal.ROUND_HALF_UP);
            unitStr = finalSize.toPlainString() + "GB";
        } else {
            finalSize = new BigDecimal(teraBytes);
            finalSize = finalSize.setScale(2, BigDecimal.ROUND_HALF_UP);
            unitStr = finalSize.toPlainString() + "TB";
        }

        return unitStr;

    }

    public static void clearCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Session cookies are removed first, then all remaining cookies; cookie acceptance is left
        // switched on.
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }
}

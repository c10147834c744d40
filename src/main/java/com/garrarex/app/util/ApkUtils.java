/*
 * Locates downloaded update packages by version, starts the system installer for them, and reads
 * this app's own version code and name. getApkFile builds the package path, and getApkUri and
 * installApk(File) wrap that path as a file uri. The Uri overload of installApk turns a file uri
 * into a FileProvider content uri on Android N and above before it opens the install screen. Both
 * version getters use getPackageInfo, which yields null when the lookup fails.
 */
package com.garrarex.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.garrarex.app.constants.StoragePaths;

import java.io.File;

/**
 * 安装包工具：版本信息和更新包的安装
 */
public class ApkUtils {

    /**
     * 更新包保存为 UPDATE_APK_DIR + 版本号 + ".apk"。
     */
    public static File getApkFile(String version) {
        // For example, version "2.1.0" gives UPDATE_APK_DIR + "2.1.0.apk". The directory text must
        // end with a separator, or the file lands beside the folder instead of inside it.
        return new File(StoragePaths.UPDATE_APK_DIR + version + ".apk");
    }

    public static Uri getApkUri(String version) {
        return Uri.fromFile(getApkFile(version));
    }

    public static void installApk(Context context, File apkFile) {
        installApk(context, Uri.fromFile(apkFile));
    }

    /**
     * From Android N a file uri may not leave the app, so it is handed over through the
     * FileProvider declared in the manifest.
     */
    public static void installApk(Context context, Uri apkUri) {
        Uri uri = apkUri;
        // Only file-scheme uris are converted. A content uri passed in is used as it is, and
        // before N the file uri is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && ContentResolver.SCHEME_FILE.equals(apkUri.getScheme())) {
            //getUriForFile要和manifest中provider标签的authorities属性值相同
            uri = FileProvider.getUriForFile(context, "com.garrarex.app.FileProvider",
                    new File(apkUri.getPath()));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 读取失败时返回 0。
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A failed lookup yields 0, which callers cannot tell apart from a real version code of 0.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 读取失败时返回 ""。
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 request no extra package data. The catch turns a failed lookup into null for
            // both getters.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}

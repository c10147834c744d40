package com.garrarex.app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.garrarex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用工具：已安装应用的判断、图片分享到微信、转发图片的下载
 */
public class AppUtils {

    private static final String WX_PACKAGE = "com.tencent.mm";

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands local pictures to WeChat's own share screens: scene 1 sends them to a chat, scene 2
     * to the timeline. Without WeChat installed only a toast is shown.
     */
    public static void shareImagesToWx(Context context, int scene, List<String> paths) {
        if (!isAppInstalled(context, WX_PACKAGE)) {
            ToastUtil.showToast(context, context.getString(R.string.please_install_wx));
            return;
        }
        ArrayList<Uri> uris = FileUris.toUriList(context, new ArrayList<>(paths));
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        if (scene == 2) {
            intent.setComponent(new ComponentName(WX_PACKAGE, "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        } else {
            intent.setComponent(new ComponentName(WX_PACKAGE, "com.tencent.mm.ui.tools.ShareImgUI"));
        }
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Downloads each picture url to a local file and returns the local paths, in order. Must run
     * off the main thread. A picture that fails is left out, so the list may be shorter or empty;
     * it is an ArrayList, so callers can pass it on as Serializable.
     */
    public static List<String> resolvePaths(Context context, List<String> urls) {
        ArrayList<String> paths = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(urls)) {
            for (String url : urls) {
                try {
                    String path = ImageFileUtil.saveImageFromUrl(context, url);
                    if (StringUtil.isNotEmpty(path)) {
                        paths.add(path);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return paths;
    }
}

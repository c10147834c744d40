/*
 * Turns file paths into Uris that other apps can open. On Android N and later it uses FileProvider
 * content Uris, and on older versions it uses plain file Uris. createPictureUri makes a fresh path
 * for a .jpg named by the current time in the app's pic directory, and toUriList converts a list
 * of existing paths.
 */
package com.garrarex.app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.garrarex.app.constants.StoragePaths;

import java.io.File;
import java.util.ArrayList;

public class FileUris {

    /**
     * Creates the pic directory if it is missing, then names the file by the current millisecond
     * time, so two calls in the same millisecond return the same Uri. Only the Uri is built; the
     * file itself is not created here.
     */
    public static Uri createPictureUri(Context context) {
        String dir = StoragePaths.APP_DIR + "pic/";
        File file = new File(dir);
        if (file.exists() == false) {
            file.mkdirs();
        }

        String name = System.currentTimeMillis() + ".jpg";
        String filePath = dir + "/" + name;

        Uri uri;
        // From N onward a file Uri passed to another app is rejected, so a FileProvider content
        // Uri is needed there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //getUriForFile要和manifest中provider标签的authorities属性值相同
            uri = FileProvider.getUriForFile(context,
                    "com.garrarex.app.FileProvider",
                    new File(filePath));
        } else {
            uri = Uri.fromFile(new File(filePath));
        }

        return uri;
    }

    /**
     * Null paths are skipped, so the result can be shorter than the input, but order is kept. A
     * null list throws NullPointerException in the loop.
     */
    public static ArrayList<Uri> toUriList(Context context, ArrayList<String> selectPicPaths) {
        Uri uri;
        ArrayList<Uri> uriList = new ArrayList<>();
        for (String path : selectPicPaths) {
            if (path != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //getUriForFile要和manifest中provider标签的authorities属性值相同
                    uri = FileProvider.getUriForFile(context,
                            "com.garrarex.app.FileProvider",
                            new File(path));
                } else {
                    uri = Uri.fromFile(new File(path));
                }

                uriList.add(uri);
            }
        }

        return uriList;
    }
}

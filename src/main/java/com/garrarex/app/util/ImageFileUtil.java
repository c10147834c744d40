package com.garrarex.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.garrarex.app.constants.StoragePaths;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 图片文件工具
 */
public class ImageFileUtil {

    private static final String FILE_PROVIDER = "com.garrarex.app.FileProvider";

    /**
     * Turns the camera output uri back into a file path. A FileProvider uri maps through the
     * "external" root of res/xml/file_paths.xml, i.e. the external storage directory.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (FILE_PROVIDER.equals(uri.getAuthority())) {
            List<String> segments = uri.getPathSegments();
            StringBuilder path = new StringBuilder(Environment.getExternalStorageDirectory().getPath());
            // The first segment is the root name, the rest is the path under that root.
            for (int i = 1; i < segments.size(); i++) {
                path.append('/').append(segments.get(i));
            }
            return path.toString();
        }
        return null;
    }

    public static boolean fileExists(String path) {
        return StringUtil.isNotEmpty(path) && new File(path).exists();
    }

    /**
     * The uri is only shown inside the app (ImageView.setImageURI), so a plain file uri serves.
     */
    public static Uri getFileUri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * Writes the bitmap as JPEG to filePath, creating its folder. Returns null when there is no
     * bitmap or the file can't be written.
     */
    public static File saveBitmap(String filePath, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Downloads the picture through Glide and copies it to PICTURES_DIR, named by the url's MD5 so
     * the same picture keeps one file. Blocks, so it must run off the main thread. A failed
     * download throws; a failed copy returns "".
     */
    public static String saveImageFromUrl(Context context, String url) throws InterruptedException, ExecutionException {
        File source = Glide.with(context).load(url)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        File dir = new File(StoragePaths.PICTURES_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File target = new File(dir, Md5Util.md5(url) + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();
            return target.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * 上传用：每个文件的内容做 Base64（NO_WRAP），组成 JSON 数组文本，例如 ["/9j/4AAQ..."]。
     * A path may also be a file or FileProvider uri's text (VerifyIdentityActivity passes those).
     */
    public static String formatPathList(Context context, String[] paths) throws IOException {
        List<String> list = new ArrayList<>();
        for (String path : paths) {
            String file = path != null && path.contains("://") ? getFilePathFromUri(context, Uri.parse(path)) : path;
            list.add(Base64.encodeToString(readFile(file), Base64.NO_WRAP));
        }
        return new Gson().toJson(list);
    }

    public static boolean deleteDirectory(String path) {
        return CacheUtils.deleteDirectory(new File(path));
    }

    private static byte[] readFile(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Encodes a bitmap losslessly as PNG into a new byte array, optionally recycling the bitmap
 * afterwards.
 */
package com.garrarex.app.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * 把Bitmap转换成bytes数组
     */
    public static byte[] bitmapToPng(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baops = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baops);
        // Recycling waits until compress has read the pixels; with recycle true the caller must
        // not use the bitmap again.
        if (recycle) {
            bitmap.recycle();
        }
        byte[] bytes = baops.toByteArray();
        try {
            baops.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }
}

/*
 * Builds fixed file locations on external storage, with the picture files and the update-package
 * directory nested under one app directory, and groups runtime permission names into arrays so
 * each feature can request them together.
 */
package com.garrarex.app.constants;

import android.Manifest;
import android.os.Environment;

/**
 * describe:系统储存使用路径和权限
 */
public class StoragePaths {

    /**
     * Resolved once, when the class is first loaded. It ends with a slash, so the paths below can
     * append a sub-directory or file name directly.
     */
    public static final String APP_DIR = Environment.getExternalStorageDirectory() + "/com.garrarex.app/";

    /**
     * Sub-directory of APP_DIR that holds both picture files below.
     */
    public static final String PICTURES_DIR = APP_DIR + "Pictures/";

    /**
     * A fixed file name, so this constant names one file rather than a directory.
     */
    public static final String PROMOTION_PIC_PATH = PICTURES_DIR + "promotion_pic.jpg";

    public static final String MATERIAL_PIC_PATH = PICTURES_DIR + "material_pic.jpg";

    /**
     * Trailing slash kept so a file name can be appended.
     */
    public static final String UPDATE_APK_DIR = APP_DIR + "updateApk/";

    //存储权限
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    //位置权限
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    //拨打电话权限
    public static final String[] CALL_PHONE_PERMISSIONS = {
            Manifest.permission.CALL_PHONE
    };

    //相机权限
    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    //相机权限,存储权限
    public static final String[] CAMERA_STORAGE_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    //通讯录权限
    public static final String[] CONTACTS_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS
    };
}

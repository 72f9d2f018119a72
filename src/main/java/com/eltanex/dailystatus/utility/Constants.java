package com.eltanex.dailystatus.utility;

import android.Manifest;
import android.os.Environment;

/**
 * Shared settings, and the item a screen hands to the next one.
 */
public class Constants {

    public static final String USER_PREFS = "user_prefs";

    public static final int REQ_CODE_ACTI_BACK = 101;
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 102;
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    // An item is popular from popularMin shares or views on; its count restarts past popularMax.
    public static final int popularMin = 5;
    public static final int popularMax = 10;

    // DownloadManager takes only a standard public directory, and IMG_DIR is that same folder.
    public static final String IMG_DIR_PART = Environment.DIRECTORY_PICTURES;
    public static final String IMG_DIR =
            Environment.getExternalStoragePublicDirectory(IMG_DIR_PART).getPath() + "/";

    // "Text" or "Image", set by the tabs of MainActivity.
    public static String CURRENT_CATE_ID = "Text";
    public static String CURRENT_TEXT_SUB_CATE_ID;
    public static String CURRENT_IMG_SUB_CATE_ID;

    public static String CURRENT_IMG_VITIDP;
    public static String CURRENT_IMG_URL;
    public static String CURRENT_IMG_TITLE;
    public static long CURRENT_IMG_VIEWS;
    public static String CURRENT_IMG_DOWNLOADS;

    public static String CURRENT_DOWNLOADED_IMG_TITLE;
    public static String CURRENT_DOWNLOADED_IMG_URL;
}

package com.valdadex.shopassandroid.util;

import android.os.Environment;

import com.lib.config.Constant;

import java.io.File;

/**
 * The app's folders on the shared storage, under its root dir (Constant.SP_ROOT_DIR_NAME, which
 * HomeActivity makes).
 */
public class FileSDCardUtil {
    private static final FileSDCardUtil INSTANCE = new FileSDCardUtil();

    public static FileSDCardUtil getInstance() {
        return INSTANCE;
    }

    /** The app's pictures folder on the shared storage, made when missing. */
    public String getPublickDiskImagePicDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), Constant.SP_ROOT_DIR_NAME + "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}

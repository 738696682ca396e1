/*
 * Lazily creates one shared instance that wraps a private SharedPreferences file and holds four
 * storage paths, which are fixed when that instance is built. Callers get the instance through
 * get(). They may call initFileDir to create the folders, then read and write typed values by key.
 * Each setter comes in two forms: apply, which returns at once, and commit, which returns whether
 * the write succeeded. Parcelable objects are stored as fastjson strings, and getObject reads them
 * back, treating an empty string as no object.
 */
package com.lib.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lib.utils.FileUtils;
import com.lib.utils.ApplicationHolder;
import com.yanzhenjie.kalle.util.IOUtils;

import java.io.File;

public class AppConfig {

    /**
     * volatile lets the double-checked locking in get() hand other threads a fully built instance
     * rather than a partly constructed one.
     */
    private static volatile AppConfig sInstance = null;
    private SharedPreferences mPreferences;

    public final String PATH_APP_ROOT;
    public final String PATH_APP_DOWNLOAD;
    public final String PATH_APP_IMAGE;
    public final String PATH_APP_CACHE;

    private AppConfig() {
        mPreferences = ApplicationHolder.getContext().getSharedPreferences("patient_kalle", Context.MODE_PRIVATE);

        // The root is a "hzcy_http" folder under the directory FileUtils.getAppRootPath returns,
        // and the other three paths sit directly under it, e.g. root + "/Download".
        PATH_APP_ROOT = FileUtils.getAppRootPath(ApplicationHolder.getContext()).getAbsolutePath() + File.separator + "hzcy_http";

        PATH_APP_DOWNLOAD = PATH_APP_ROOT + File.separator + "Download";

        PATH_APP_IMAGE = PATH_APP_ROOT + File.separator + "Images";

        PATH_APP_CACHE = PATH_APP_ROOT + File.separator + "Cache";
    }

    public static AppConfig get() {
        // The outer check avoids locking once the instance exists, and the inner check stops two
        // threads that both saw null from each building one.
        if(sInstance == null) {
            synchronized (AppConfig.class) {
                if(sInstance == null) {
                    sInstance = new AppConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * These static fields do not depend on the instance, so they can be read without calling
     * get().
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Buggly id
     */
    public static String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    /**
     * 七牛云 appid
     */
    public static String QINIU_ID = "";

    /**
     * 版本
     */
    public static String VERSION = "v2.0.0";


    /**
     * The root is created before its three subfolders, and all four paths already exist as strings
     * once get() has run.
     */
    public void initFileDir() {
        IOUtils.createFolder(PATH_APP_ROOT);
        IOUtils.createFolder(PATH_APP_DOWNLOAD);
        IOUtils.createFolder(PATH_APP_IMAGE);
        IOUtils.createFolder(PATH_APP_CACHE);
    }


    public void setStringApply(String key, String value) {
        // apply queues the write and returns right away, so a caller that needs to know the write
        // happened should use the commit variant.
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean setStringCommit(String key, String value) {
        return mPreferences.edit().putString(key, value).commit();
    }

    public void setBooleanApply(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean setBooleanCommit(String key, boolean value) {
        return mPreferences.edit().putBoolean(key, value).commit();
    }

    public void setFloatApply(String key, float value) {
        mPreferences.edit().putFloat(key, value).apply();
    }

    public boolean setFloatCommit(String key, float value) {
        return mPreferences.edit().putFloat(key, value).commit();
    }

    public void setIntApply(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public boolean setIntCommit(String key, int value) {
        return mPreferences.edit().putInt(key, value).commit();
    }

    public void setLongApply(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public boolean setLongCommit(String key, long value) {
        return mPreferences.edit().putLong(key, value).commit();
    }

    /**
     * A null value stores an empty string, which getObject reads back as null, so passing null
     * clears the stored object.
     */
    public <P extends Parcelable> void setObjectApply(String key, P value) {
        if(value != null) {
            mPreferences.edit().putString(key, JSON.toJSONString(value)).apply();
        } else {
            mPreferences.edit().putString(key, "").apply();
        }
    }

    public <P extends Parcelable> boolean setObjectCommit(String key, P value) {
        if(value != null) {
            return mPreferences.edit().putString(key, JSON.toJSONString(value)).commit();
        } else {
            return mPreferences.edit().putString(key, "").commit();
        }
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    /**
     * The primitive result is boxed, so this Boolean is never null.
     */
    public Boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return mPreferences.getFloat(key, defValue);
    }

    /**
     * As with each getter here, SharedPreferences throws ClassCastException if the key was stored
     * with a different type.
     */
    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    /**
     * Returns null both when the key is missing or empty and when fastjson cannot parse the stored
     * text into clazz, so a caller cannot tell these cases apart.
     */
    public <P extends Parcelable> P getObject(String key, Class<P> clazz) {
        String json = getString(key, "");
        if(!TextUtils.isEmpty(json)) {
            try {
                return JSON.parseObject(json, clazz);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

}

/*
 * LiveData whose value is the object itself: each setter stores its field and then calls
 * postValue(this), so observers are notified on the main thread, and when several posts arrive
 * before dispatch only the latest is delivered.
 */
package com.valdadex.shopassandroid.model;

import androidx.lifecycle.LiveData;

public class QnLiveData extends LiveData<QnLiveData> {


    /**
     * 上传成功后的七牛路径
     */
    private String upSucPath;

    /**
     * 本地路径
     */
    private String orginUriPath;



    public String getUpSucPath() {
        return upSucPath;
    }

    public void setUpSucPath(String upSucPath) {
        this.upSucPath = upSucPath;
        postValue(this);
    }

    public String getOrginUriPath() {
        return orginUriPath;
    }

    public void setOrginUriPath(String orginUriPath) {
        this.orginUriPath = orginUriPath;
        postValue(this);
    }

}

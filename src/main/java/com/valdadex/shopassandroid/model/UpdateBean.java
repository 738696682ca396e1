/*
 * Holds the server's newest-version reply as plain data: the version string, its update log, its
 * download address and a forced-update flag. Nothing here compares versions.
 */
package com.valdadex.shopassandroid.model;

/**
 * The newest app version: its log, where to download it, and whether the update is forced.
 */
public class UpdateBean {
    /**
     * The version as text; comparing it with the running version is left to the caller.
     */
    private String newVersion;
    private String updateLog;
    private String downloadUrl;
    /**
     * A primitive boolean, so an unset value reads false, which means the update is not forced.
     */
    private boolean forceUpdate;

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}

package com.valdadex.shopassandroid.model;

/**
 * The poster with the shop's QR code.
 */
public class DownloadUrl {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

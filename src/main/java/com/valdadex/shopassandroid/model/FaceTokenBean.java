package com.valdadex.shopassandroid.model;

/**
 * The token of the face check service.
 */
public class FaceTokenBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

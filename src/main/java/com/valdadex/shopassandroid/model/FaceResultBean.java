package com.valdadex.shopassandroid.model;

/**
 * The face check's result: the captured face as Base64.
 */
public class FaceResultBean {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

package com.garvorix.max_library.carverify;

import java.io.Serializable;

/**
 * Final OCR result of a vehicle certificate: res holds the recognised fields (null when recognition failed), code
 * and msg the state; imgPath is the local picture, set before the result goes to the caller.
 */
public class Data implements Serializable {
    public Object res;
    public String code = "";
    public String msg;
    public String imgPath = "";

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}

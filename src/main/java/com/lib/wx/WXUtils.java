/*
 * Helpers for WeChat sharing. bmpToByteArray encodes a bitmap as full-quality PNG bytes, and
 * buildTransaction builds a request tag from the given type plus the current time in milliseconds.
 */
package com.lib.wx;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXUtils {
    /**
     * 把bitmap转换成byte用于微信分享
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has written every byte, and the caller must not
        // use bmp afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //唯一标识，可以作为区分不同类型的请求的标志
    public static String buildTransaction(final String type) {
        // A null type yields the millisecond count alone; "img" yields "img" followed by it.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}

package jmvp.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    /** A short toast; nothing without a context or a message. */
    public static void Toast(Context context, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}

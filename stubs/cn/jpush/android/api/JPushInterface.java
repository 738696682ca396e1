package cn.jpush.android.api;

// Stand-in for the JPush SDK's JPushInterface (push SDK, not rebuilt here): only the
// registration id, which this install makes once and keeps.

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The push registration of this install.
 */
public class JPushInterface {

    private static final String PREFS = "jpush";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    /**
     * This install's registration id: made on the first call and kept in the app's
     * SharedPreferences, so it stays the same until the app's data is cleared.
     */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY_REGISTRATION_ID, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        return id;
    }
}

/*
 * Serialises any object to JSON with one shared Gson instance.
 */
package com.lib.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }
}

package com.valdadex.shopassandroid.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON of beans kept in preferences and bundles, with fastjson like the HTTP replies.
 */
public class JsonUtils {

    public static <T> T deserialize(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static String serialize(Object object) {
        return JSON.toJSONString(object);
    }
}

package com.lib.utils;

import java.util.List;

public class DataUtil {

    /** True when the list holds at least one item. */
    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}

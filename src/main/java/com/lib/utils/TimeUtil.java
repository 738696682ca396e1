/*
 * Formats epoch milliseconds with the given pattern in the default time zone, using Locale.CHINA
 * for month and day names.
 */
package com.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static String timeStamp2Date(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}

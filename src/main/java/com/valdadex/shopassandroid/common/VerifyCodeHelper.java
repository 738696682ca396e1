/*
 * Keeps, per code type such as the four constants, the time a verification code was sent and its
 * ticket in static maps, and derives a 60-second resend countdown from the send time. canGetCode
 * allows a new request whenever getCodeLeftTime returns an empty string.
 */
package com.valdadex.shopassandroid.common;

import android.text.TextUtils;

import java.util.HashMap;

public class VerifyCodeHelper {
    public static final String CODE_LOGIN = "login";
    public static final String CODE_MODIFY_TELEPHONE = "modify_telephone";
    public static final String CODE_MODIFY_PASSWORD = "modify_password";
    public static final String CODE_FORGET_PASSWORD = "forget_password";

    public static final HashMap<String, Long> timeMap = new HashMap<>();
    public static final HashMap<String, String> codeTicketMap = new HashMap<>();

    public static void setCodeTime(String type, long codeTime) {
        timeMap.put(type, codeTime);
    }

    public static void setCodeTicket(String type, String codeTicket) {
        codeTicketMap.put(type, codeTicket);
    }

    public static String getCodeTicket(String type) {
        return codeTicketMap.get(type);
    }

    public static long getCodeTime(String type) {
        Long time = timeMap.get(type);
        // An unset type reads as 0, which getCodeLeftTime treats as never sent.
        return time != null ? time : 0;
    }

    //获取短信验证码倒计时
    public static String getCodeLeftTime(String type) {
        long sendTime = getCodeTime(type);
        if (sendTime == 0) {
            return "";
        }
        long space = 60 * 1000;//60秒
        long nowTime = System.currentTimeMillis();
        if (nowTime >= sendTime) {
            long diffTime = nowTime - sendTime;
            if (diffTime > space) {
                return "";
            }
            // Whole seconds left, e.g. sent at 1000 and now 16500 gives 15500 ms elapsed and
            // "45S"; exactly 60000 ms gives "0S", which still blocks a new code.
            return (space / 1000 - diffTime / 1000) + "S";
        } else {
            // A send time later than the clock also counts as expired.
            return "";
        }
    }

    //判断短信验证码能不能获取
    public static boolean canGetCode(String type) {
        String tickTime = getCodeLeftTime(type);
        return TextUtils.isEmpty(tickTime);
    }

    public static class CodeBean {
        public String sms_ticket;
        public String test_code;
    }
}

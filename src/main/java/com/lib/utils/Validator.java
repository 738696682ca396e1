/*
 * Boolean checks for form input, including phone and code lengths, non-blank fields, positive
 * numbers, equality, ordering and length ranges. Most named checks delegate to isNotNull or to
 * isLengthInRange. isLengthInRange first rejects null or blank strings through isNotNull and then
 * compares the length.
 */
package com.lib.utils;

import android.text.TextUtils;

public class Validator {
    
    public static boolean isPhoneLength(String phone){
        if(phone == null){
            return false;
        }
        return phone.length() == 11;
    }
    
    public static boolean isPhone(String phone) {
        return isLength(phone, 11, "请输入手机号", "请输入11位手机号");
    }

    public static boolean isUserName(String username) {
        return isNotNull(username, "请输入用户名");
    }

    public static boolean isNickName(String nickName) {
        return isNotNull(nickName, "请输入昵称");
    }

    public static boolean isVerifyCode(String verifyCode) {
        return isNotNull(verifyCode, "请输入验证码");
    }

    public static boolean isVerifyCodeLength(String verifyCode){
        if(verifyCode == null){
            return false;
        }
        return verifyCode.length() == 6;
    }
    public static boolean isSmsTicket(String smsTicket) {
        return isNotNull(smsTicket, "请先获取验证码");
    }

    public static boolean isPassword(String password) {
        return isNotNull(password, "请输入密码");
    }

    public static boolean isAboveZero(String input, String isNullMsg, String aboveZeroMsg) {
        if (!isNotNull(input, isNullMsg)) return false;

        try {
            // Example: "1e2" parses to 100 and passes. "0" and "-3" fail the num <= 0 check, and
            // "abc" fails through NumberFormatException.
            double num = Double.parseDouble(input);
            return isAboveZero(num, aboveZeroMsg);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isAboveZero(double num, String msg) {
        if (num <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Any object that is not null passes unless it is a String. A String must keep at least one
     * character after trimming, so "  " fails.
     */
    public static boolean isNotNull(Object input, String msg) {
        if (input == null) {
            return false;
        } else {
            if (!(input instanceof String)) {
                return true;
            }
            String str = (String) input;
            if (str.trim().length() == 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSame(String str1, String str2, String msg) {
        // TextUtils.equals counts two nulls as equal.
        if (!TextUtils.equals(str1, str2)) {
            return false;
        }
        return true;
    }

    public static boolean isNotSame(String str1, String str2, String msg) {
        if (TextUtils.equals(str1, str2)) {
            return false;
        }
        return true;
    }

    public static <T> boolean isSmallerThan(Comparable<T> a, Comparable<T> b, String msg) {
        // The check is strict, so equal values fail here but pass isNoLargerThan.
        if (a.compareTo((T) b) >= 0) {
            return false;
        }
        return true;
    }

    public static <T> boolean isNoLargerThan(Comparable<T> a, Comparable<T> b, String msg) {
        if (a.compareTo((T) b) > 0) {
            return false;
        }
        return true;
    }

    public static boolean isLength(String str, int length, String nullMsg, String lengthMsg) {
        // An exact length is a range with min equal to max. Example: isPhone fails for a
        // 10-character string and passes for 11.
        return isLengthInRange(str, length, length, nullMsg, lengthMsg);
    }

    public static boolean isLengthInRange(String str, int min, int max, String nullMsg, String lengthMsg) {
        if (!isNotNull(str, nullMsg)) {
            return false;
        } else {
            // The untrimmed length is measured, so " abc " counts as 5. A 17-character child name
            // fails isChildName's 16 limit.
            if (str.length() < min || str.length() > max) {
                return false;
            }
        }
        return true;
    }

    public static boolean isChildName(String nickName) {
        return isLengthInRange(nickName, 1, 16, "宝宝昵称不能为空", "宝宝昵称最长不能超过16个文字");
    }
}

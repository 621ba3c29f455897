/*
 * Masks sensitive text for logs. mask returns eight characters of asterisks that keep a few of the
 * input's edge characters, and getMaskedStackTrace turns every digit of an exception's stack trace
 * into an asterisk.
 */
package com.huawei.digitalpower.loglibrary;

import android.text.TextUtils;
import android.util.Log;

public class LogMasker {
    private static String maskString(String src) {
        if (TextUtils.isEmpty(src)) {
            return src;
        }

        // Any non-empty input yields exactly eight characters, so the input length does not show
        // in the output.
        String maskPassword = "********";
        StringBuffer destBuffer = new StringBuffer(maskPassword);
        int passwordLength = src.length();
        //待掩码密码字串长度
        if (passwordLength <= 0) {
            src = "";
            return src;
        } else if (passwordLength == 1 || passwordLength == 2) {
            destBuffer.setCharAt(0, src.charAt(0));
        } else if (passwordLength == 3) {
            destBuffer.setCharAt(0, src.charAt(0));
            destBuffer.setCharAt(7, src.charAt(2));
        } else if (passwordLength == 4) {
            destBuffer.setCharAt(0, src.charAt(0));
            destBuffer.setCharAt(6, src.charAt(passwordLength - 2));
            destBuffer.setCharAt(7, src.charAt(passwordLength - 1));
        } else {
            destBuffer.setCharAt(0, src.charAt(0));
            destBuffer.setCharAt(1, src.charAt(1));
            destBuffer.setCharAt(6, src.charAt(passwordLength - 2));
            destBuffer.setCharAt(7, src.charAt(passwordLength - 1));
        }
        return destBuffer.toString();
    }


    /**
     * 函数功能说明 获取StackTraceString并且脱敏处理
     *
     * @param e 异常类型
     * @return StackTraceString 脱敏后的StackTraceString
     */
    public static String getMaskedStackTrace(Exception e) {
        if (e == null) {
            return "";
        }
        //待脱敏StackTraceString
        String toBeMaskStackTraceString = Log.getStackTraceString(e);
        //空判断
        if (TextUtils.isEmpty(toBeMaskStackTraceString)) {
            return "";
        }
        //正则脱敏
        String maskedTraceString = toBeMaskStackTraceString.replaceAll("\\d", "*");
        if (TextUtils.isEmpty(maskedTraceString)) {
            return "";
        }
        return maskedTraceString;
    }

    /**
     * 函数功能说明 脱敏key值
     *
     * @param password key值
     * @return key值
     */
    public static String mask(String password) {
        // Null or empty input is returned unchanged.
        return maskString(password);
    }
}

/*
 * Validates longitude and latitude strings. The value must pass a numeric regex, its absolute
 * value must fall in range, and it may have at most ten digits after the dot.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数字类型校验工具类
 */
public class NumberValidator {
    /**
     * 匹配数字
     */
    private static final String NUMERIC_REGEX = "^[-\\+]?\\d+(\\.\\d*)?|\\.\\d+$";

    /**
     * 计算小数的长度
     */
    private static int countDecimalPlaces(String value) {
        // Counts the digits after the first dot; a string with no dot, or one that starts with a
        // dot, counts as 0. Example: "12.345" has its dot at index 2 and length 6, giving 3.
        int dotPosition = value.indexOf(".");
        return dotPosition > 0 ? (value.length() - 1 - dotPosition) : 0;
    }

    /**
     * 匹配数字
     */
    public static boolean isNumeric(String str) {
        // With matches(), the whole string must fit one alternative: an optional sign with digits
        // and an optional fraction, or a dot followed by digits. So "12." and ".5" pass, but "-.5"
        // fails.
        Pattern pattern = Pattern.compile(NUMERIC_REGEX);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    private static boolean isDecimalPlacesValid(String value) {
        int decimalPlaces = countDecimalPlaces(value);
        return decimalPlaces <= 10;
    }

    /**
     * 校验经纬度
     */
    public static boolean isValidCoordinate(String value, String type) {
        if (!isNumeric(value)) {
            return false;
        }

        // Every minus sign is stripped, so ranges are checked on the absolute value. "-120.5" as
        // longitude becomes 120.5 and passes, while "-91" as latitude becomes 91 and fails; any
        // type other than longitude or latitude returns false.
        if (value.contains("-")) {
            value = value.replace("-", "");
        }
        if (StringUtils.isNullOrEmpty(value)) {
            return true;
        }
        double val = Double.parseDouble(value);
        if ("longitude".equals(type)) {
            if (val <= 180.0 && val >= 0.0) {
                return isDecimalPlacesValid(value);
            }
        } else if ("latitude".equals(type)) {
            if (val <= 90.0 && val >= 0.0) {
                return isDecimalPlacesValid(value);
            }
        }
        return false;
    }
}

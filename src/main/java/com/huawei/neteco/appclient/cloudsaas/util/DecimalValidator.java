/*
 * Checks whether a string is a plain signed decimal: an optional sign, at least one digit, an
 * optional dot and further digits. So "12." passes but ".5" does not.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 小数类型校验工具类
 */
public class DecimalValidator {

    /**
     * 匹配小数
     */
    private static final String DECIMAL_REGEX = "^[\\+-]?[0-9]+\\.?[0-9]*$";

    /**
     * 匹配小数
     */
    public static boolean isDecimal(String str) {
        Pattern pattern = Pattern.compile(DECIMAL_REGEX);
        Matcher match = pattern.matcher(str);
        return match.matches();
    }


}

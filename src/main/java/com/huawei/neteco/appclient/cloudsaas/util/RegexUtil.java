package com.huawei.neteco.appclient.cloudsaas.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class RegexUtil {

    public static boolean matches(String content, String matcher) {
        // A null or empty pattern, or null content, counts as a match; otherwise the whole content
        // must match the pattern.
        return !TextUtils.isEmpty(matcher) && content != null ? Pattern.compile(matcher).matcher(content).matches() : true;
    }
}

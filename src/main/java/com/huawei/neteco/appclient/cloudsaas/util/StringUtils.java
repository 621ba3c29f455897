/*
 * String helpers: Unicode normalization with placeholder unwrapping, URL host extraction, resource
 * lookup by name, null-tolerant emptiness checks, a literal-separator split, long parsing with a
 * fallback and decoding of numeric HTML character references. The methods are independent, but
 * several treat null, and in isNullOrEmpty the text "null", as empty.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.content.res.Resources;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {
    public static String normalizeString(String source) {
        if (source == null) {
            return null;
        }
        // 转换特殊字符
        String newString = Normalizer.normalize(source, Normalizer.Form.NFKC);
        // Only one placeholder kind is handled per call: if "{ifos}" is present, every "{ifos}" is
        // unwrapped and any "{infos}" stays as is.
        if (newString.contains("{ifos}")) {
            newString = newString.replace("{ifos}", "ifos");
        } else if (newString.contains("{infos}")) {
            newString = newString.replace("{infos}", "infos");
        }
        return newString;
    }

    /**
     * @param domainUrl url
     * @return String
     */
    public static String extractDomain(String domainUrl) {
        if (domainUrl == null) {
            return null;
        }
        String ipPattern = "((http|ftp|https)://)(([a-zA-Z0-9._-]+)|([0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}))(([a-zA-Z]{2,6})|(:[0-9]{1,4})?)";

        Pattern reg = Pattern.compile(ipPattern);
        Matcher matcher = reg.matcher(domainUrl);
        if (matcher.matches()) {
            return domainUrl.substring(domainUrl.lastIndexOf("//") + 2);
        } else {
            return null;
        }
    }

    /**
     * @param key key
     * @return String
     */
    public static String getStringResource(String key) {
        // Returns "" when there is no activity or the key is null, empty or "null". Returns the
        // key itself when the looked-up id has no string resource.
        if (null == AppState.getCurrentActivity() || isNullOrEmpty(key)) {
            return "";
        }
        try {
            return AppState.getCurrentActivity().getResources()
                    .getString(ResourceUtils.getResourceId(AppState.getCurrentActivity(), key));
        } catch (Resources.NotFoundException e) {
            return key;
        }
    }

    /**
     * <p> 判断字符串是否为空 </p>
     *
     * @param str str
     * @return true if str is null or empty
     */
    public static boolean isEmpty(String str) {
        return null == str || "".equals(str);
    }

    public static boolean isNullOrEmpty(String str) {
        // Unlike isEmpty, this also treats the literal text "null" as empty.
        return null == str || "".equals(str) || "null".equals(str);
    }

    public static String trimOrEmpty(String str) {
        return null == str ? "" : str.trim();
    }

    /**
     * @param expr String
     * @param sep String
     * @return String[]
     */
    public static String[] split(String expr, String sep) {
        // sep is matched literally, not as a regex. Example: "a,b," gives ["a","b",""], but input
        // with no separator, such as "abc", gives an empty array rather than ["abc"].
        String realExp = trimOrEmpty(expr);
        int len = sep.length();
        ArrayList<String> list = new ArrayList<String>();
        int start = 0;
        int end;
        while ((end = realExp.indexOf(sep, start)) != -1) {
            list.add(realExp.substring(start, end));
            start = end + len;
        }
        if (list.size() > 0) {
            list.add(realExp.substring(realExp.lastIndexOf(sep) + sep.length()));
        }
        String[] val = new String[list.size()];
        list.toArray(val);
        return val;
    }

    /**
     * @param numStr String
     * @param dft long
     * @return long
     */
    public static long parseLong(String numStr, long dft) {
        // Returns dft for null or for any text Long.parseLong rejects, e.g. "12a" or " 5".
        if (null == numStr) {
            return dft;
        }
        try {
            return Long.parseLong(numStr);
        } catch (NumberFormatException e) {
            return dft;
        }
    }

    /**
     * 将html标签字符串转换
     *
     * @param input input
     * @return String
     */
    public static String decodeHtmlEntities(String input) {
        // Decodes numeric references, e.g. "&#65;" or "&#x41;" gives 'A'. Named entities such as
        // "&amp;" are copied unchanged.
        if (StringUtils.isNullOrEmpty(input)) {
            return input;
        }
        StringBuilder utf16 = new StringBuilder();
        int len = input.length();
        /*
         * 遍历
         */
        int pos = 0;
        while (pos < len) {
            char start = input.charAt(pos);
            if (start == '&' && pos + 1 < len && input.charAt(pos + 1) == '#') {
                int begin = pos;
                pos = pos + 2;

                int code;

                // Only a lowercase 'x' selects hex, so "&#X41;" is read as decimal, fails to parse
                // and keeps the '&'.
                int radix = pos < len && input.charAt(pos) == 'x' ? 16 : 10;
                if (radix == 16) {
                    pos = pos + 1;
                }

                int index = -1;
                // The first ';' anywhere after the prefix ends the reference, so "&#65 x;" is
                // parsed as "65 x" and fails.
                for (int i = pos; i < len; ++i) {
                    if (input.charAt(i) == ';') {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    try {
                        code = Integer.parseInt(input.substring(pos, index), radix);
                    } catch (NumberFormatException e) {
                        // No number before the ';': the '&' is kept as is, as below.
                        utf16.append(start);
                        pos = begin + 1;
                        continue;
                    }
                    // Leaves pos on the ';' so the pos++ below steps past it; the code is cast to
                    // char, keeping its low 16 bits. Example: "&#x41;b" yields "Ab".
                    pos = index;
                } else {
                    // 未找到结束符时原样保留 '&'，从下一个字符继续
                    utf16.append(start);
                    pos = begin + 1;
                    continue;
                }
                utf16.append((char) code);
            } else {
                utf16.append(input.charAt(pos));
            }
            pos++;
        }
        return utf16.toString();

    }
}

/*
 * Turns a path string into a File only after three checks: a blacklist regex for dot segments, a
 * character whitelist, and a requirement that the canonical path equals the given string. Every
 * failure, including a null path or an IOException during canonicalisation, surfaces as
 * FileNotFoundException.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.Normalizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 安全路径检查
 */
public class SafePathUtil {
    /**
     * Matches strings containing a separator followed by a dot, a dot followed by a separator, or
     * two dots, as well as the lone string ".". So "/sdcard/a.txt" is allowed, while
     * "/sdcard/.cache" and "a/../b" are rejected.
     */
    private static final Pattern unsafePathPattern = Pattern.compile("(.*([/\\\\]{1}[\\.\\.]{1,2}|[\\.\\.]{1,2}[/\\\\]{1}|\\.\\.).*|\\.)");

    public static File getSafeFile(String filePath) throws FileNotFoundException {
        if (filePath == null) {
            throw new FileNotFoundException("FileNotFoundException: File path is null!");
        }

        try {
            if (!isSafePath(filePath)) {
                throw new FileNotFoundException("FileNotFoundException: File path has problem!");
            }
            String safePath = sanitizeText(filePath);
            if (safePath == null) {
                throw new FileNotFoundException("FileNotFoundException: File path has problem!");
            }
            File file = new File(safePath);

            // The comparison is against the original input, so relative paths, trailing separators
            // and links that resolve elsewhere all fail.
            if (file.getCanonicalPath().equals(filePath)) {
                return file;
            } else {
                throw new FileNotFoundException("FileNotFoundException: File path has problem!");
            }
        } catch (IOException e) {
            throw new FileNotFoundException("FileNotFoundException: File path has problem!");
        }
    }

    public static boolean isSafePath(String filePath) {
        filePath = Normalizer.normalize(filePath, Normalizer.Form.NFKC);
        Matcher matcher = unsafePathPattern.matcher(filePath);

        return !matcher.matches();
    }

    public static String sanitizeText(String filePath) {
        filePath = Normalizer.normalize(filePath, Normalizer.Form.NFKC);
        // After NFKC normalisation, the string must be non-empty and contain only ASCII letters,
        // digits, the listed punctuation, spaces and characters from U+4E00 to U+9FA5; anything
        // else returns null.
        Pattern pattern = Pattern.compile("^[-=\\[\\];\\',./ ~!@#$%^&*()_+\"{}|:<>?0-9A-Za-z\\u4e00-\\u9fa5]+$");

        Matcher matcher = pattern.matcher(filePath);
        if (!matcher.matches()) {
            return null;
        } else {
            return filePath;
        }
    }
}

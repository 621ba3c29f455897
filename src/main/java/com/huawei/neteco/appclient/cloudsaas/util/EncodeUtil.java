/*
 * Hashes text with SHA-256 over its UTF-8 bytes and writes the digest as hex, so the same input
 * always yields the same 64-character string.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns text into a fixed-length identifier.
 */
public final class EncodeUtil {
    private EncodeUtil() {
    }

    /**
     * Returns the SHA-256 digest of the text as lowercase hex.
     */
    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // "%02x" prints a byte unsigned with two digits, so 0x0A gives "0a" and -1 gives
                // "ff"; the 32 digest bytes give 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must offer SHA-256, so this checked exception is wrapped
            // unchecked instead of declared.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Drains an input stream into a UTF-8 string.
 */
package com.huawei.neteco.appclient.cloudsaas.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads response bodies.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String readStreamToString(InputStream in) throws IOException {
        // Listing in among the resources closes it on every path, including when read throws.
        try (InputStream input = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decoding once at the end keeps multi-byte UTF-8 characters intact when they straddle
            // two 4096-byte reads.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}

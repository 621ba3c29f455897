/*
 * Re-encodes a bitmap as JPEG at falling quality until the bytes fit in 70 KB, then decodes that
 * result; an image whose first encode at 100 already fits is returned as the same object.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩工具类
 */
public class BitmapCompressor {
    /**
     * 图片大小上限
     */
    private static final int MAX_SIZE = 70 * 1024;

    /**
     * 压缩bitmap
     *
     * @param bitmap bitmap对象
     * @return 压缩后的bitmap
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        // 质量不能小于0
        while (baos.toByteArray().length > MAX_SIZE && quality >= 0) {
            // Each pass encodes at the current quality before lowering it, so the first retry
            // repeats 100 and the last try is at 0; an image that first fits at 90 tries 100, 95
            // and 90 and leaves quality at 85.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 5;
        }
        if (quality == 100) {
            return bitmap;
        }
        byte[] data = baos.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}

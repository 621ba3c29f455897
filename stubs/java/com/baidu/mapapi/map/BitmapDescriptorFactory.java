/*
 * Stand-in for the Baidu Map SDK's BitmapDescriptorFactory (the SDK is not served by any Maven
 * registry and its renderer needs Android-only native libraries). Resources are decoded through the
 * context recorded by SDKInitializer.initialize.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /**
     * Decodes a bitmap resource; null if it cannot be decoded.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        Context context = SDKInitializer.getContext();
        if (context == null) {
            throw new IllegalStateException("SDKInitializer.initialize has not been called");
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        return fromBitmap(bitmap);
    }

    /**
     * Holds the given bitmap; null gives null.
     */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDescriptor(bitmap);
    }
}

/*
 * Adds the file-descriptor entry point to Robolectric's ImageDecoder shadow. The descriptor is
 * wrapped in a FileInputStream and handed to ShadowImageDecoder's stream-based nCreate, so a file
 * image is decoded like a stream. minSdk 28 on the class matches the API level where ImageDecoder
 * first appeared.
 */
package com.huawei.standin.host;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Host fix, not app code: Robolectric's legacy ImageDecoder shadow has no nCreate(FileDescriptor,
 * long, ...) for SDK 35, so ImageView.setImageURI on a file (the camera list's thumbnails) got a
 * null decoder. This decodes such a file through the shadow's stream path. Registered for every
 * test in robolectric.properties, so all tests keep one sandbox configuration.
 */
@Implements(value = ImageDecoder.class, minSdk = 28)
public class FileImageDecoderShadow extends ShadowImageDecoder {
    @Implementation(minSdk = 31)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
        ImageDecoder.Source src) throws IOException {
        return nCreate(new FileInputStream(fd), new byte[4096], preferAnimation, src);
    }
}

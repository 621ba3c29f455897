/*
 * Stand-in for the Baidu Map SDK's SDKInitializer. The Baidu Map, Location and Search SDKs are not
 * served by any Maven registry and their renderer runs on Android-only native libraries, so the app
 * builds and runs against these small stand-ins, which hold only the members the app calls.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    private SDKInitializer() {
    }

    /**
     * Records the context; BitmapDescriptorFactory.fromResource reads resources through it.
     */
    public static void initialize(Context appContext) {
        // Unlike the SDK's initialize, no key check or native setup happens here.
        context = appContext;
    }

    /**
     * The context given to initialize, or null before that.
     */
    public static Context getContext() {
        return context;
    }
}

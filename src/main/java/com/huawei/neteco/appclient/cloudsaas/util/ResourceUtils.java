/*
 * Maps a string resource name to its numeric id through a run-time lookup in the app's own
 * package.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.content.Context;

/**
 * Looks up the app's string resources by name.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * Returns the id of the string resource with this name, or 0 when there is none.
     */
    public static int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}

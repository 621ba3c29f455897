/*
 * Tells whether the device has a usable network by asking the system ConnectivityManager; it keeps
 * no state.
 */
package com.huawei.neteco.appclient.cloudsaas.d;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * True when the device has an active network that is connected or connecting. No request is
     * made, so a connected network without internet access still counts as available.
     *
     * @param context context
     * @return whether a network is available
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context gives false instead of throwing.
        if (context == null) {
            return false;
        }
        Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The instanceof test also rejects a null service, so the cast below cannot fail.
        if (!(service instanceof ConnectivityManager)) {
            return false;
        }
        NetworkInfo networkInfo = ((ConnectivityManager) service).getActiveNetworkInfo();
        // With no active network the call returns null, which counts as unavailable.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}

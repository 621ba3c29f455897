/*
 * Reads the saved server address and reports whether requests to it should go direct instead of
 * through a proxy.
 */
package com.huawei.neteco.appclient.cloudsaas.d;

import android.content.Context;

import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;

import java.net.InetAddress;

/**
 * Decides whether requests skip the system proxy.
 */
public final class ProxyConfigUtil {
    private ProxyConfigUtil() {
    }

    /**
     * A server on this machine or the local network is reached directly: a proxy can't reach it.
     */
    public static boolean isProxyBypassed(Context context) {
        String ip = PreferenceHelper.getInstance().getString("ip_address", "");
        try {
            // For a host name this resolves the name over DNS, which blocks the calling thread.
            InetAddress address = InetAddress.getByName(ip);
            return address.isLoopbackAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress();
        } catch (Exception e) {
            // Text that cannot be resolved or parsed counts as not bypassed.
            return false;
        }
    }
}

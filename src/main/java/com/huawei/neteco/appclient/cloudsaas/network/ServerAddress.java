/*
 * Keeps the server host and port in static fields and formats them into the HTTPS base URL that
 * the network code uses.
 */
package com.huawei.neteco.appclient.cloudsaas.network;

public final class ServerAddress {
    private static String host;

    private static String port;

    public static String getHost() {
        return host;
    }

    /**
     * Rebuilt on every call, so setAddress takes effect at once; an unset field appears as the
     * text null.
     */
    public static String getBaseUrl() {
        return "https://" + host + ":" + port;
    }

    public static void setHost(String host) {
        ServerAddress.host = host;
    }

    public static void setPort(String port) {
        ServerAddress.port = port;
    }

    public static void setAddress(String host, String port) {
        ServerAddress.host = host;
        ServerAddress.port = port;
    }
}

/*
 * Static relay to one UpsCallback. pushUpsData and refreshUps forward to the latest callback set
 * and throw NullPointerException if none is set. getUpsCallback may return null.
 */
package com.huawei.neteco.appclient.cloudsaas.common;

import com.huawei.neteco.appclient.cloudsaas.listener.UpsCallback;

import java.util.List;
import java.util.Map;

public class UpsBridge {
    private static UpsCallback upsCallback;

    public static void pushUpsData(Map<String, List<String>> data) {
        upsCallback.setUpsData(data);
    }

    public static UpsCallback getUpsCallback() {
        return upsCallback;
    }

    public static void refreshUps() {
        upsCallback.onUpsRefresh();
    }

    public static void setUpsCallback(UpsCallback upsCallback2) {
        upsCallback = upsCallback2;
    }
}

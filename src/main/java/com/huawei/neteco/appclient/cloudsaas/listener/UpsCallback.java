/*
 * Callbacks that UpsBridge forwards: a refresh signal and a map of string lists.
 */
package com.huawei.neteco.appclient.cloudsaas.listener;

import java.util.List;
import java.util.Map;

public interface UpsCallback {
    void onUpsRefresh();

    void setUpsData(Map<String, List<String>> map);
}

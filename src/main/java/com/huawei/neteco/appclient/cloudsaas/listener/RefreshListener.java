package com.huawei.neteco.appclient.cloudsaas.listener;

/**
 * Single no-argument callback that signals a refresh.
 */
public interface RefreshListener {
    void onRefresh();
}

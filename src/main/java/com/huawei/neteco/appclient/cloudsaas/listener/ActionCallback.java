/*
 * Two-method callback contract for start and stop events.
 */
package com.huawei.neteco.appclient.cloudsaas.listener;

public interface ActionCallback {
    void onStart();

    void onStop();
}

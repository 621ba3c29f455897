/*
 * Single callback that delivers a new integer index.
 */
package com.huawei.neteco.appclient.cloudsaas.listener;

public interface IndexListener {
    void onIndexChanged(int i);
}

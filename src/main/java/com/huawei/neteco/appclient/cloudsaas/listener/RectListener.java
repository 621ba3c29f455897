/*
 * Single callback that carries four int values.
 */
package com.huawei.neteco.appclient.cloudsaas.listener;

public interface RectListener {
    void onRectChanged(int i, int i2, int i3, int i4);
}

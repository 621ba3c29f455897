/*
 * Generic item callbacks for delete, edit and open, each given the item and an int.
 */
package com.huawei.neteco.appclient.cloudsaas.listener;

public interface ItemListener<T> {
    void onItemDelete(T t, int i);

    void onItemEdit(T t, int i);

    void onItemOpen(T t, int i);
}

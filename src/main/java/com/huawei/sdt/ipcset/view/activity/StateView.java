/*
 * Shows a numeric state and a message string.
 */
package com.huawei.sdt.ipcset.view.activity;

public interface StateView {

    void setState(int state);

    void showMessage(String msg);
}

/*
 * Empty interface that declares no methods.
 */
package com.huawei.sdt.ipcset.view.activity;

public interface BaseView {
}

/*
 * Single callback that receives a percent value to display.
 */
package com.huawei.sdt.ipcset.view.activity;

public interface PercentView {

    void setPercent(int percent);
}

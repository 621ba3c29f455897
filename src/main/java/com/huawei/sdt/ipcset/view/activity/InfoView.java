/*
 * Setters that show one record's name, time, address, type, level and status, plus its index, an
 * empty state and detail visibility.
 */
package com.huawei.sdt.ipcset.view.activity;

public interface InfoView {

    void showName(String name);

    void showTime(String time);

    void setIndex(int i);

    void showAddress(String address);

    void showEmpty();

    void showType(String type);

    void hideDetail();

    void showLevel(String level);

    void showStatus(String status);

    void setDetailVisible(boolean visible);
}

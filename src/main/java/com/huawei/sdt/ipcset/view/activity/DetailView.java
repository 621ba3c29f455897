package com.huawei.sdt.ipcset.view.activity;

/**
 * Setters that fill a detail screen's title, status, summary and text.
 */
public interface DetailView {

    void showTitle(String title);

    void setStatusCode(int statusCode);

    void showSummary(String summary);

    void showDetail(String detail);
}

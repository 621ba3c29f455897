package com.huawei.sdt.ipcset.view.activity;

/**
 * Setters that fill a detail screen's IP text, status, summary and detail text.
 */
public interface DetailView {

    void setIpText(String ip);

    void setStatusCode(int statusCode);

    void showSummary(String summary);

    void showDetail(String detail);
}

package com.huawei.sdt.ipcset.view.activity;

/**
 * Callbacks a presenter uses for an export's result, refresh, reset and progress.
 */
public interface LoadingView {

    void onExportSuccess();

    void onExportFailure();

    void onRefresh();

    void onReset();

    void onExportProgress(int percent);
}

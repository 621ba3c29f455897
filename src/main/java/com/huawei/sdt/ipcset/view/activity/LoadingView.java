package com.huawei.sdt.ipcset.view.activity;

/**
 * Callbacks a presenter uses for loading, refresh, reset and selection.
 */
public interface LoadingView {

    void showLoading();

    void hideLoading();

    void onRefresh();

    void onReset();

    void onSelectItem(int position);
}

/*
 * Callbacks for error text, clearing and refreshing a list, format success, load completion and
 * result codes.
 */
package com.huawei.sdt.ipcset.view.activity;

public interface ResultView {

    void showErrorMessage(String message);

    void clearData();

    void refreshList();

    void onFormatSuccess();

    void onLoadComplete();

    void onResultReceived(int resultCode, String message);
}

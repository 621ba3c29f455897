/*
 * Controls editability, switch and check states, a status code, progress visibility and navigation
 * to login.
 */
package com.huawei.sdt.ipcset.view.activity;

public interface ToggleView {
    void setEditable(boolean editable);

    void setSwitchEnabled(boolean enabled);

    void setChecked(boolean isChecked);

    void setGenChecked(boolean checked);

    void showStatusCode(int code);

    void goToLogin();

    void showProgress();

    void hideProgress();
}

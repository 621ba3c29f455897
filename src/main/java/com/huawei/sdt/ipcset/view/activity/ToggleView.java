package com.huawei.sdt.ipcset.view.activity;

/**
 * Drives a switch, its editability, content visibility and progress through a toggle.
 */
public interface ToggleView {
    void setEditable(boolean editable);

    void setSwitchEnabled(boolean enabled);

    void setChecked(boolean isChecked);

    void setContentVisible(boolean visible);

    void updateProgress(int progress);

    void onToggleStart();

    void onFinish();

    void onToggleStop();
}

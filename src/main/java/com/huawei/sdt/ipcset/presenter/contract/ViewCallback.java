package com.huawei.sdt.ipcset.presenter.contract;

/**
 * ViewCallback function
 */
public interface ViewCallback {
    /**
     * on show
     */
    void onShow();

    /**
     * on hide
     */
    void onHide();
}

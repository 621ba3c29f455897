package com.huawei.sdt.ipcset.presenter.contract;

/**
 * Presenter tag
 */
public interface PresenterTag {
}

package com.huawei.sdt.ipcset.log.query;

import com.huawei.sdt.ipcset.presenter.contract.PresenterTag;

/**
 * NoOpPresenter
 */
public class NoOpPresenter implements PresenterTag {
}

package com.huawei.sdt.ipcset.presenter.contract;

/**
 * onDestroy drops the view, so a later loadInfo skips view updates.
 */
public interface Presenter {

    /**
     * on destroy
     */
    void onDestroy();

    /**
     * format disk
     */
    void formatDisk();

    /**
     * load information
     */
    void loadInfo();
}

package com.huawei.sdt.ipcset.presenter.contract;

import com.huawei.sdt.ipcset.model.bean.CheckableItem;

import java.util.List;

/**
 * Log Provider
 */
public interface LogProvider {
    /**
     * number of log
     * @param key
     * @return number of item
     */
    int countLogs(String key);

    /**
     * Query logs
     *
     * @param key
     * @return
     */
    List<CheckableItem> queryLogs(String key);
}

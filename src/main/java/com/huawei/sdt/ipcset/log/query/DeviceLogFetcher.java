/*
 * Fetches one page of device logs from the SDK for the current session and turns each line
 * containing NOTICE or ERR into a LogEntry. Returns a map holding "logList" and "totalNum", or
 * null when the SDK call fails or reports a negative begin index.
 */
package com.huawei.sdt.ipcset.log.query;

import com.huawei.sdk.HWPuSDK;
import com.huawei.sdk.PU_LOG_INFO;
import com.huawei.sdk.PU_LOG_REQ_PARA;
import com.huawei.sdt.ipcset.model.bean.LogEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceLogFetcher {
    /**
     * Download log
     *
     * @param nType
     * @param para
     * @return
     */
    public Map<String, Object> fetchLogs(int nType, PU_LOG_REQ_PARA para) {
        Map<String, Object> result = new HashMap<>(10);
        // The requested page size is used only as the initial capacity.
        List<LogEntry> logList = new ArrayList<>(para.ulPrePageNum);
        HWPuSDK sdk = HWPuSDK.getInstance();
        int ulIdentifyID = sdk.ulIdentifyID;
        // Entries are numbered from the page's start index: a start of 20 gives "20", "21" and so
        // on. Lines without either marker use no number.
        int count = para.ulStartIndex;
        PU_LOG_INFO info = new PU_LOG_INFO();
        if (!sdk.IVS_PU_GetDeviceLogInfo(ulIdentifyID, nType, para, info)
                || info.ulBeginIndex < 0) {
            return null;
        }
        String[] list;
        String[] logInfoList = info.szLogInfoList;
        if (logInfoList.length > 0) {
            for (String s : logInfoList) {
                if (s.contains("NOTICE") || s.contains("ERR")) {
                    // list[0] is the text before the first marker and list[1] the text up to the
                    // next marker or the end. The limit of -1 keeps trailing empty strings, so
                    // list[1] exists even when the line ends with the marker; "12:00 ERR disk
                    // full" gives "12:00" and "disk full".
                    list = s.split("NOTICE|ERR", -1);
                    LogEntry entry = new LogEntry(String.valueOf(count++), list[0].trim(), list[1].trim());
                    logList.add(entry);
                }
            }
        }
        result.put("logList", logList);
        result.put("totalNum", info.ulTotalNum);
        return result;
    }
}

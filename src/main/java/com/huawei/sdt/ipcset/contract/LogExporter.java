/*
 * Declares a listener-based log export that takes a source and a destination directory and reports
 * progress percentages, success or failure.
 */
package com.huawei.sdt.ipcset.contract;

import android.content.Context;

/**
 * 导出日志
 */
public interface LogExporter
{

    void startExport(ExportListener exportListener, String deviceInfoPath, String path, Context context);

    /**
     * 导出监听器
     */
    interface ExportListener
    {
        /**
         * 导出成功回调
         */
        void onSuccess();
        
        /**
         * 导出失败回调
         */
        void onFailure();
        
        /**
         * 导出进度回调
         * @param percent—— 进度值
         */
        void onProgress(int percent);
    }
}

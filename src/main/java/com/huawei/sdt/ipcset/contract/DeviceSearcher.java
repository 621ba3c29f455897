/*
 * Declares a device search that takes credentials and delivers found devices, status values and
 * error codes through SearchListener callbacks.
 */
package com.huawei.sdt.ipcset.contract;

import com.huawei.sdt.ipcset.model.bean.DeviceInfo;

/**
 * 设备搜索
 */
public interface DeviceSearcher
{
    
    /**
     * Credentials are passed up front, and results arrive only through the listener.
     */
    void search(String username, String password, SearchListener listener);
    
    /**
     * 搜索监听器
     */
    interface SearchListener
    {
        /**
         * 搜到设备
         * @param device——设备信息
         */
        void onFound(DeviceInfo device);
        
        /**
         * 搜索状态
         * @param status——搜索状态
         */
        void onStatus(int status);
        
        /**
         * 错误
         * @param errorCode——错误码
         */
        void onError(int errorCode);
    }
}

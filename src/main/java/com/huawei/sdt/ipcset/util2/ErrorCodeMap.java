/*
 * Translates numeric error codes from camera operations into Android string resource ids for user
 * messages. A lazily created singleton fills a HashMap once in its constructor. getMessageRes
 * looks a code up and falls back to a generic message for any code that is not listed.
 */
package com.huawei.sdt.ipcset.util2;

import com.huawei.sdt.ipcset.R;

import java.util.HashMap;

/**
 *
 * 错误码对应意义值
 */
public final class ErrorCodeMap {

    private static ErrorCodeMap inst = null;

    private HashMap<Integer, Integer> codeMap = new HashMap<Integer, Integer>(40);

    private ErrorCodeMap() {
        initMap();
    }

    public static ErrorCodeMap getInstance() {
        if (null == inst) {
            inst = new ErrorCodeMap();
        }

        return inst;
    }

    private HashMap<Integer, Integer> initMap() {
        // Several codes share one message: 2, 103 and 10112 all map to camera_login_failed2, and
        // 10003 and 10114 share camera_login_failed10114. The resource name therefore does not
        // always match the code.
        codeMap.put(2, R.string.camera_login_failed2);
        codeMap.put(103, R.string.camera_login_failed2);
        codeMap.put(10112, R.string.camera_login_failed2);
        codeMap.put(10108, R.string.camera_login_failed108);
        codeMap.put(4, R.string.camera_login_failed4);
        codeMap.put(5, R.string.camera_login_failed5);
        codeMap.put(6, R.string.camera_login_failed6);
        codeMap.put(7, R.string.camera_login_failed7);
        codeMap.put(9, R.string.camera_login_failed9);
        codeMap.put(10, R.string.camera_login_failed10);
        codeMap.put(11, R.string.camera_login_failed11);
        // 操作超时
        codeMap.put(12, R.string.ipc_operation_timeout);
        codeMap.put(101, R.string.camera_login_failed101);
        codeMap.put(102, R.string.camera_login_failed102);
        codeMap.put(106, R.string.camera_login_failed106);
        codeMap.put(122, R.string.ipc_unsupport_ptz_cmd);
        codeMap.put(123, R.string.camera_login_failed123);
        // 参数设置错误
        codeMap.put(133, R.string.ptz_param_error);
        // 输入参数错误
        codeMap.put(136, R.string.param_error);
        // 输入参数错误
        codeMap.put(10004, R.string.param_error);
        codeMap.put(10006, R.string.camera_login_failed123);
        codeMap.put(10003, R.string.camera_login_failed10114);
        codeMap.put(10114, R.string.camera_login_failed10114);
        codeMap.put(10115, R.string.preset_in_guard_position);
        codeMap.put(10116, R.string.preset_in_cruise_track);
        codeMap.put(10122, R.string.camera_login_failed10122);
        codeMap.put(10157, R.string.device_enabled);
        // 设备无预置位
        codeMap.put(11011, R.string.device_no_preset);

        // 一键配置失败原因
        codeMap.put(21, R.string.config_fail_name);
        codeMap.put(22, R.string.config_fail_ip);
        codeMap.put(23, R.string.config_fail_time);
        codeMap.put(24, R.string.config_fail_protocol);
        // Both callers ignore this return value. The method works by filling codeMap in place, and
        // a second call only overwrites the same keys with the same values.
        return codeMap;
    }

    public int getMessageRes(int code) {
        if (codeMap.isEmpty()) {
            initMap();
        }

        // Unknown codes fall back to camera_login_failed1. For example, code 8 is not listed and
        // gets that string, while 12 gets ipc_operation_timeout.
        return codeMap.containsKey(code) ? codeMap.get(code) : R.string.camera_login_failed1;
    }

}

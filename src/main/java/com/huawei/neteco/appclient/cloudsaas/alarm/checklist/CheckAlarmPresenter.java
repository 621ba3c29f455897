/*
 * Builds the string parameter map for an alarm-list request from an AlarmGetInput. It also relays
 * load and refresh notifications to a CheckAlarmListView through a handler that holds the view
 * only weakly. The notify methods post only an empty message code. CheckAlarmHandler later handles
 * it on the handler's thread, looks the view up again and drops the message if the view is gone.
 * buildQueryParams does not touch the handler; besides the input, it reads only the ackState
 * field.
 */
package com.huawei.neteco.appclient.cloudsaas.alarm.checklist;

import android.os.Handler;
import android.os.Message;

import com.huawei.neteco.appclient.cloudsaas.domain.AlarmGetInput;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.WeakHandler;
import com.huawei.neteco.appclient.cloudsaas.ui.view.CheckAlarmListView;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 告警列表查询参数构建及结果消息分发
 */
public class CheckAlarmPresenter {

    /**
     * Created once in the constructor and bound to the given view for the presenter's lifetime.
     */
    private Handler handler;
    /**
     * Read by buildQueryParams for the isAck entry; a null or empty value sends an empty string.
     */
    private String ackState;

    public CheckAlarmPresenter(CheckAlarmListView listView) {

        handler = new CheckAlarmHandler(listView);
    }

    /**
     * Posts message code 1006; handleMessage dispatches that code to the view's onAlarmFailed.
     */
    public void notifyAlarmListLoaded() {
        handler.sendEmptyMessage(1006);
    }

    /**
     * Posts message code 1005; handleMessage dispatches that code to the view's onAlarmSuccess.
     */
    public void notifyAlarmListRefreshed() {
        handler.sendEmptyMessage(1005);
    }

    /**
     * pageCount, pageNum, requestType, flag, fdn, cleared and isAck are always present; severity
     * and siteName are added only when non-empty. Example: empty flag, severity "1" and null
     * siteName give flag "true", severity "1", no siteName key and fdn "".
     */
    public Map<String, String> buildQueryParams(AlarmGetInput input) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageCount", String.valueOf(input.getPageCount()));
        params.put("pageNum", String.valueOf(input.getPageNum()));
        params.put("requestType", String.valueOf(input.getRequestType()));
        String value = input.getFlag();
        // A missing or empty flag defaults to the string "true".
        params.put("flag", StringUtils.isNullOrEmpty(value) ? "true" : value);
        value = input.getSeverity();
        if (!StringUtils.isNullOrEmpty(value)) {
            params.put("severity", value);
        }
        value = input.getSiteName();
        if (!StringUtils.isNullOrEmpty(value)) {
            params.put("siteName", value);
        }
        value = input.getFdn();
        params.put("fdn", StringUtils.isNullOrEmpty(value) ? "" : value);
        value = input.getIsCleared();
        if (!StringUtils.isNullOrEmpty(value)) {
            params.put("cleared", value);
        } else {
            params.put("cleared", "");
        }
        if (!StringUtils.isNullOrEmpty(ackState)) {
            params.put("isAck", ackState);
        } else {
            params.put("isAck", "");
        }

        return params;
    }

    private static class CheckAlarmHandler extends WeakHandler<CheckAlarmListView> {
        public CheckAlarmHandler(CheckAlarmListView referObj) {
            super(referObj);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // get() returns the weakly held view, which is null once it has been collected, so
            // late messages are ignored.
            CheckAlarmListView listView = get();
            if (listView == null) {
                return;
            }
            switch (msg.what) {
                case 1005:
                    listView.onAlarmSuccess(msg);
                    break;

                case 1006:
                    listView.onAlarmFailed(msg);
                    break;
                default:
                    break;
            }
        }
    }
}

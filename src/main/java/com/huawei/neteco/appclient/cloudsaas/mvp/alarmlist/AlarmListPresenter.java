/*
 * Drives the alarm list screen: requestAlarmList queries alarms and hands the raw reply to
 * parseAlarmList, which unwraps its "data" member into an AlarmArrybean, while confirmOrClearAlarm
 * sends a confirm or clear operation for one alarm. Results and failures go only to the attached
 * view, and every callback returns early when no view is attached. Failures reach showError tagged
 * "reqAlarmList" or "reqOperateAlarm" with code -1, so the view can tell which request failed.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp.alarmlist;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmArrybean;
import com.huawei.neteco.appclient.cloudsaas.mvp.BasePresenter;
import com.huawei.neteco.appclient.cloudsaas.callback.ResultCallback;
import com.huawei.neteco.appclient.cloudsaas.observer.RawResponseObserver;
import com.huawei.neteco.appclient.cloudsaas.observer.SmartResponseObserver;
import com.huawei.neteco.appclient.cloudsaas.network.request.AlarmRequests;
import com.huawei.neteco.appclient.cloudsaas.util.JsonUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmListPresenter extends BasePresenter<AlarmListView> {
    /**
     * A reply that is null, lacks a "data" member or is not valid JSON ends as
     * showAlarmList(null), so the view must treat null as a failed or empty list rather than
     * expect an exception.
     */
    private void parseAlarmList(String res) {
        if (view == null) {
            return;
        }
        if (res == null) {
            view.showAlarmList(null);
            return;
        }

        try {
            JSONObject data = new JSONObject(res);
            if (!data.has("data") || data.get("data") == null) {
                view.showAlarmList(null);
                return;
            }
            AlarmArrybean arrybean = JsonUtil.jsonToObject(AlarmArrybean.class, data.get("data").toString());

            view.showAlarmList(arrybean);
        } catch (JSONException e) {
            view.showAlarmList(null);
        }
    }

    /**
     * 申请确认或者清除告警
     *
     * @param alarmId 告警ID
     * @param isConfirm 操作标识 true-确定 false-清除
     */
    public void confirmOrClearAlarm(final String alarmId, final boolean isConfirm) {
        final int operateWay = isConfirm ? 1 : 2; // clearAlarm接口中1代表confirm
        AlarmRequests.clearAlarm(new SmartResponseObserver<Boolean>(true) {
            @Override
            protected void onDataReceived(Boolean result) {
                if (view == null) {
                    LogManager.info("AlarmListPresenter", "requestAlarmConfirmOrClear onNext mView is null");
                    return;
                }

                // A false reply is routed through showError with an empty message, so the view
                // gets the same "reqOperateAlarm" error callback as a request failure, while true
                // reports the alarm ID and which operation succeeded.
                if (!result) {
                    showError("");
                } else {
                    view.onAlarmOperated(alarmId, isConfirm);
                }
            }

            @Override
            protected void showError(String failMsg) {
                if (view == null) {
                    LogManager.info("AlarmListPresenter", "requestAlarmConfirmOrClear onError mView is null");
                    return;
                }

                view.showError("reqOperateAlarm", -1, failMsg);
            }
        }, alarmId, operateWay);
    }

    /**
     * 请求告警列表
     *
     * @param param 查询参数
     */
    public void requestAlarmList(Map<String, String> param) {
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                parseAlarmList(result);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (view == null) {
                    return;
                }
                // The error text may be a JSON object whose "description" replaces the raw text;
                // if parsing fails or the key is missing, getString throws and the raw errorMsg is
                // shown unchanged.
                String failMsg = errorMsg;
                try {
                    JSONObject dataJson = new JSONObject(errorMsg);
                    failMsg = dataJson.getString("description");
                } catch (JSONException e) {
                    LogManager.error("AlarmListPresenter", "requestData onFailed JSONException:" + e.getMessage());
                }

                view.showError("reqAlarmList", -1, failMsg);
            }
        };

        AlarmRequests.queryAlarms(new RawResponseObserver(resultCallback, true), param);
    }
}

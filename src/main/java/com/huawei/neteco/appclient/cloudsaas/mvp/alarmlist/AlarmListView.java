/*
 * Callbacks an alarm list screen implements to receive the parsed list, tagged request errors and
 * the outcome of confirm or clear operations.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp.alarmlist;

import com.huawei.neteco.appclient.cloudsaas.domain.AlarmArrybean;
import com.huawei.neteco.appclient.cloudsaas.mvp.MvpView;

public interface AlarmListView extends MvpView {
    void showAlarmList(AlarmArrybean arrybean);

    void showError(String method, int retCode, String failMsg);

    void onAlarmOperated(String alarmId, boolean isConfirmSuccess);
}

package com.huawei.neteco.appclient.cloudsaas.mvp.alarm;

import com.huawei.neteco.appclient.cloudsaas.domain.AlarmDetail;
import com.huawei.neteco.appclient.cloudsaas.mvp.MvpView;

/**
 * 告警视图
 *
 */
public interface AlarmView extends MvpView {
    /**
     * 显示确认或清除失败结果
     *
     * @param code code
     * @param msg msg
     */
    void showConfirmError(int code, String msg);

    /**
     * 显示确认或清除完成状态
     *
     * @param isConfirmCall isConfirmCall
     */
    void showConfirmState(boolean isConfirmCall);

    /**
     * 显示告警详情
     *
     * @param alarmDetail alarmDetail
     */
    void showAlarmDetail(AlarmDetail alarmDetail);

    /**
     * 显示告警详情查询失败
     *
     * @param message message
     */
    void showDetailError(String message);
}

package com.huawei.neteco.appclient.cloudsaas.network.request;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmClearResBean;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmDetail;
import com.huawei.neteco.appclient.cloudsaas.domain.SmartResponse;
import com.huawei.neteco.appclient.cloudsaas.network.RetrofitServiceManager;
import com.huawei.neteco.appclient.cloudsaas.api.CloudSaasApi;
import com.huawei.neteco.appclient.cloudsaas.observer.SmartResponseObserver;

import e.a.a.b.o;
import e.a.a.b.t;
import e.a.a.e.n;
import e.a.a.h.c_2;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

/**
 * Alarm calls; every method builds its API from the shared RetrofitServiceManager.
 */
public class AlarmRequests {
    /**
     * queryAlarmDetail
     *
     * @param observer [type]:c_2<SmartResponse<AlarmDetail>>
     * @param params [type]:Map<String,String>
     */
    public static void getAlarmDetail(c_2<SmartResponse<AlarmDetail>> observer, Map<String, String> params) {
        o<SmartResponse<AlarmDetail>> publisherQueryAlarmDetail = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).queryAlarmDetail(params);
        RetrofitServiceManager.getInstance().subscribe(publisherQueryAlarmDetail, observer);
    }

    /**
     * clearAlarm
     *
     * @param observer [type]:SmartResponseObserver<Boolean>
     * @param id [type]:String
     * @param ruleName [type]:int
     */
    public static void clearAlarm(SmartResponseObserver<Boolean> observer, String id, int ruleName) {
        // Callers get one Boolean result, true only when the clear finished with zero failures.
        clearAlarmAndPoll(id, ruleName)
                .observeOn(e.a.a.a.b.b.b())
                .subscribe(observer);
    }

    /**
     * queryAlarms
     *
     * @param observer [type]:c_2<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void queryAlarms(c_2<ResponseBody> observer, Map<String, String> params) {
        // A fresh value is fetched on every call and sent with the query.
        String signature = AppState.getRoaRand();
        o<ResponseBody> publisherQueryAlarms = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).queryAlarmList(signature, params);
        RetrofitServiceManager.getInstance().subscribe(publisherQueryAlarms, observer);
    }

    /**
     * Sends the clear request, polls its progress, and emits a single result.
     */
    private static o<SmartResponse<Boolean>> clearAlarmAndPoll(String id, int clearType) {
        CloudSaasApi cloudSaasApi = RetrofitServiceManager.getInstance().create(CloudSaasApi.class);

        return cloudSaasApi.setCurrentAlarmStatus(id, clearType, true)
                .subscribeOn(e.a.a.j.a.b())
                .flatMap(resp -> {
                    String operationProgressId = resp.getData().getData();
                    // The server returns this marker instead of a progress id when the user lacks
                    // permission; it becomes an error rather than a poll.
                    if ("no.premission".equals(operationProgressId)) {
                        return o.error(new Throwable("no.premission"));
                    } else {
                        return pollClearResult(operationProgressId, cloudSaasApi);
                    }
                })
                .filter(new e.a.a.e.o<SmartResponse<AlarmClearResBean>>() {
                    int matchCount;

                    @Override
                    public boolean test(SmartResponse<AlarmClearResBean> resp) throws Exception {
                        // Every response is counted, including null ones, so the count drives the
                        // timeout. A response still marked continue passes on the tenth count.
                        // With 10 polls at least 200 ms apart, that is about 2 s or more.
                        matchCount++;
                        if (resp != null) {
                            AlarmClearResBean alarmClearInfo = resp.getData();
                            if (alarmClearInfo != null) {
                                // 终止查询结果
                                if (!alarmClearInfo.isIsContinue()) {
                                    return true;
                                } else {
                                    // 超时限制
                                    return matchCount >= 10;
                                }
                            }
                        }
                        // Null responses or data never pass; if none of the polls passes,
                        // firstElement emits nothing.
                        return false;
                    }
                })
                .firstElement()
                .e()
                .flatMap(new n<SmartResponse<AlarmClearResBean>, t<SmartResponse<Boolean>>>() {
                    @Override
                    public t<SmartResponse<Boolean>> apply(SmartResponse<AlarmClearResBean> resp) throws Exception {
                        return o.just(toClearResult(resp));
                    }
                });
    }

    /**
     * Code 0 only when the operation has finished. A timed-out response still marked continue
     * gives code -1 and false.
     */
    private static SmartResponse<Boolean> toClearResult(SmartResponse<AlarmClearResBean> respBean) {
        SmartResponse<Boolean> result = new SmartResponse<>();
        if (respBean != null) {
            AlarmClearResBean alarmClearInfo = respBean.getData();
            if (alarmClearInfo != null && !alarmClearInfo.isIsContinue()) {
                // The nested data must be non-null here.
                int failCount = alarmClearInfo.getData().getFailNum();
                // 认为有不成功则为报错
                result.setData(failCount == 0);
                result.setCode(0);
                return result;
            }
        }
        result.setData(false);
        result.setCode(-1);
        return result;
    }

    /**
     * 轮询告警是否清除成功
     *
     * @param operationProgressId 操作进程ID
     * @param cloudSaasApi CloudSaasApi api接口
     */
    private static o<SmartResponse<AlarmClearResBean>> pollClearResult(String operationProgressId,
            CloudSaasApi cloudSaasApi) {
        // Each progress reply is delayed 200 ms, and the whole request is run up to 10 times.
        return cloudSaasApi.getAlarmOperationProgress(operationProgressId)
                .delay(200, TimeUnit.MILLISECONDS)
                .subscribeOn(e.a.a.j.a.b())
                .observeOn(e.a.a.a.b.b.b())
                .repeat(10);
    }

}

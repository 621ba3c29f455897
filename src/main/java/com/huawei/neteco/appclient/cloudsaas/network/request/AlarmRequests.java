/*
 * Sends alarm queries and alarm clearing through CloudSaasApi. Detail and list queries hand the
 * call and the observer to RetrofitServiceManager.subscribe. Clearing sends the clear request and
 * reads an operation id from the reply. It then polls that operation up to ten times and turns the
 * first finished reply, or the tenth reply, into a Boolean SmartResponse delivered on the Android
 * main thread.
 */
package com.huawei.neteco.appclient.cloudsaas.network.request;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmClearResBean;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmDetail;
import com.huawei.neteco.appclient.cloudsaas.domain.SmartResponse;
import com.huawei.neteco.appclient.cloudsaas.network.RetrofitServiceManager;
import com.huawei.neteco.appclient.cloudsaas.api.CloudSaasApi;
import com.huawei.neteco.appclient.cloudsaas.observer.SmartResponseObserver;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class AlarmRequests {
    /**
     * queryAlarmDetail
     *
     * @param observer [type]:DisposableObserver<SmartResponse<AlarmDetail>>
     * @param params [type]:Map<String,String>
     */
    public static void getAlarmDetail(DisposableObserver<SmartResponse<AlarmDetail>> observer, Map<String, String> params) {
        Observable<SmartResponse<AlarmDetail>> publisherQueryAlarmDetail = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).queryAlarmDetail(params);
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
        // The observer gets its result on the main thread, whatever thread the last poll ran on.
        clearAlarmAndPoll(id, ruleName)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * queryAlarms
     *
     * @param observer [type]:DisposableObserver<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void queryAlarms(DisposableObserver<ResponseBody> observer, Map<String, String> params) {
        // The value from AppState.getRoaRand goes as the first argument of queryAlarmList, ahead
        // of the params.
        String signature = AppState.getRoaRand();
        Observable<ResponseBody> publisherQueryAlarms = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).queryAlarmList(signature, params);
        RetrofitServiceManager.getInstance().subscribe(publisherQueryAlarms, observer);
    }

    public static Observable<SmartResponse<Boolean>> clearAlarmAndPoll(String id, int clearType) {
        CloudSaasApi cloudSaasApi = RetrofitServiceManager.getInstance().create(CloudSaasApi.class);

        // The clear request runs on the io scheduler, and flatMap then chains the polling onto its
        // reply.
        return cloudSaasApi.setCurrentAlarmStatus(id, clearType, true)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .flatMap(resp -> {
                    // The id sits two levels deep in the reply; a reply with null data throws
                    // here, and RxJava ends the stream with that error.
                    String operationProgressId = resp.getData().getData();
                    // When the reply holds the literal "no.premission" in place of an id, the
                    // stream ends with an error carrying that same message and no poll is sent.
                    if ("no.premission".equals(operationProgressId)) {
                        return Observable.<SmartResponse<AlarmClearResBean>>error(new Throwable("no.premission"));
                    } else {
                        return pollClearResult(operationProgressId, cloudSaasApi);
                    }
                })
                .filter(new io.reactivex.rxjava3.functions.Predicate<SmartResponse<AlarmClearResBean>>() {
                    // A new counter exists for each call of clearAlarmAndPoll, and it counts every
                    // poll reply, null ones included.
                    int matchCount;

                    @Override
                    public boolean test(SmartResponse<AlarmClearResBean> resp) throws Exception {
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
                        // A null reply or null data never passes. If all ten polls are like that,
                        // firstElement gets nothing and the observer sees only completion.
                        return false;
                    }
                })
                .firstElement()
                .toObservable()
                .flatMap(new Function<SmartResponse<AlarmClearResBean>, ObservableSource<SmartResponse<Boolean>>>() {
                    @Override
                    public ObservableSource<SmartResponse<Boolean>> apply(SmartResponse<AlarmClearResBean> resp) throws Exception {
                        return Observable.just(toClearResult(resp));
                    }
                });
    }

    /**
     * A finished reply becomes code 0, with data true only when failNum is 0, so one failed alarm
     * gives false. A reply that is still running, as in the tenth-poll case, becomes code -1 with
     * false.
     */
    private static SmartResponse<Boolean> toClearResult(SmartResponse<AlarmClearResBean> respBean) {
        SmartResponse<Boolean> result = new SmartResponse<>();
        if (respBean != null) {
            AlarmClearResBean alarmClearInfo = respBean.getData();
            if (alarmClearInfo != null && !alarmClearInfo.isIsContinue()) {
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
    private static Observable<SmartResponse<AlarmClearResBean>> pollClearResult(String operationProgressId,
            CloudSaasApi cloudSaasApi) {
        // Each reply and its completion are held for 200 ms, and repeat(10) subscribes again after
        // each completion. The result is at most ten requests, each starting about 200 ms after
        // the previous reply.
        return cloudSaasApi.getAlarmOperationProgress(operationProgressId)
                .delay(200, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .repeat(10);
    }

}

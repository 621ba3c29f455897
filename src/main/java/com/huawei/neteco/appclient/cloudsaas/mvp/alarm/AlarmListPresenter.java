/*
 * Drives the alarm list screen's server calls and reports the results to an AlarmView.
 * confirmOrClearAlarm sends a confirm or clear request. If the server answers true, it polls the
 * alarm detail once a second, up to six times, until the detail shows the wanted state.
 * requestAlarmDetail fetches a detail once. Callbacks run on the main thread and check the view
 * for null, because it may be detached before a response arrives.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp.alarm;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmDetail;
import com.huawei.neteco.appclient.cloudsaas.domain.SmartResponse;
import com.huawei.neteco.appclient.cloudsaas.network.RetrofitServiceManager;
import com.huawei.neteco.appclient.cloudsaas.mvp.BasePresenter;
import com.huawei.neteco.appclient.cloudsaas.api.CloudSaasApi;
import com.huawei.neteco.appclient.cloudsaas.observer.SmartResponseObserver;
import com.huawei.neteco.appclient.cloudsaas.network.request.AlarmRequests;
import com.huawei.neteco.appclient.cloudsaas.util.CommonUtils;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 用于告警列表界面
 *
 */
public class AlarmListPresenter extends BasePresenter<AlarmView> {
    /**
     * 确认或清除告警，并轮询告警详情直到状态变化
     *
     * @param paramMap 请求参数
     * @param isConfirmCall isConfirmCall
     */
    public void confirmOrClearAlarm(Map<String, String> paramMap, boolean isConfirmCall) {
        // The flag becomes the operation code sent with the request: true gives 1 for confirm,
        // false gives 2 for clear.
        int optType = isConfirmCall ? 1 : 2;
        // With an empty string as the default, an absent key and an empty value both take the
        // early return below, so the requested state is reported without any network call.
        String alarmSn = CommonUtils.getOrDefault(paramMap, "alarmSN", "");
        // alarmSn为空时直接回调状态
        if (StringUtils.isNullOrEmpty(alarmSn)) {
            if (view != null) {
                view.showConfirmState(isConfirmCall);
            }
            return;
        }
        // flatMap decides from the operation result whether polling starts; subscribeOn and
        // observeOn keep the network work off the main thread and deliver the results on it.
        AlarmRequests.clearAlarmAndPoll(alarmSn, optType)
            .flatMap(new Function<SmartResponse<Boolean>, ObservableSource<SmartResponse<AlarmDetail>>>() {
                @Override
                public ObservableSource<SmartResponse<AlarmDetail>> apply(
                    SmartResponse<Boolean> booleanSmartResponse) throws Exception {
                    // 操作未成功时发出错误事件
                    if (isNotConfirmed(booleanSmartResponse)) {
                        // This error is delivered to showError and stops the chain before any
                        // polling starts.
                        return Observable.error(new Throwable());
                    }
                    return pollAlarmDetail(paramMap);
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SmartResponseObserver<AlarmDetail>(true, false) {
                @Override
                protected void showError(String msg) {
                    if (view == null) {
                        LogManager.info("AlarmListPresenter", "requestAlarmConfirmOrClear onError mView is null");
                        return;
                    }
                    // A no.premission message maps to code 1000 and any other message to 10001,
                    // which lets the view tell a permission failure from other failures.
                    if ("no.premission".equals(msg)) {
                        view.showConfirmError(1000, msg);
                    } else {
                        view.showConfirmError(10001, msg);
                    }
                    hideLoading();
                }

                @Override
                protected void onDataReceived(AlarmDetail alarmDetail) {
                    // A detail that does not yet show the requested state is ignored, and the next
                    // tick polls again.
                    if (isStateReached(alarmDetail, isConfirmCall)) {
                        // Disposing stops the remaining ticks as soon as the state is reached; for
                        // example, a confirm seen on tick 2 cancels ticks 3 to 6.
                        dispose();
                        if (view == null) {
                            return;
                        }
                        view.showAlarmDetail(alarmDetail);
                        view.showConfirmState(isConfirmCall);
                        hideLoading();
                    }
                }

                @Override
                public void onComplete() {
                    // If no detail reached the state, this runs after the sixth tick, so the
                    // loading indicator is hidden even without success; in that case the view gets
                    // no state callback.
                    super.onComplete();
                    hideLoading();
                }
            });
    }

    /**
     * 获取告警详情
     *
     * @param paramMap 请求参数
     */
    public void requestAlarmDetail(Map<String, String> paramMap) {
        // A single fetch with no polling; the result goes straight to the view, or is logged when
        // the view has been detached.
        AlarmRequests.getAlarmDetail(new SmartResponseObserver<AlarmDetail>(true) {
            @Override
            protected void showError(String errorMsg) {
                if (view == null) {
                    LogManager.info("AlarmListPresenter", "requestAlarmDetail onFailed mView is null");
                    return;
                }
                view.showDetailError(errorMsg);
            }

            @Override
            protected void onDataReceived(AlarmDetail alarmDetail) {
                if (view == null) {
                    LogManager.info("AlarmListPresenter", "requestAlarmDetail onSuccess mView is null");
                    return;
                }
                view.showAlarmDetail(alarmDetail);
            }
        }, paramMap);
    }

    private Observable<SmartResponse<AlarmDetail>> pollAlarmDetail(final Map<String, String> paramMap) {
        // Emits the values 1 to 6, the first after one second and the rest one second apart, and
        // fetches the detail once per value; the tick value itself is unused.
        return Observable.intervalRange(1L, 6L, 1L, 1L, TimeUnit.SECONDS)
            .flatMap(new Function<Long, ObservableSource<SmartResponse<AlarmDetail>>>() {
                @Override
                public ObservableSource<SmartResponse<AlarmDetail>> apply(Long tick) throws Exception {
                    return RetrofitServiceManager.getInstance()
                        .create(CloudSaasApi.class)
                        .queryAlarmDetail(paramMap);
                }
            })
            .subscribeOn(Schedulers.io());
    }

    private boolean isNotConfirmed(SmartResponse<Boolean> booleanSmartResponse) {
        // A null response, or data that is null or false, counts as failure, so only an explicit
        // true lets polling start.
        if (booleanSmartResponse == null) {
            return true;
        }
        Boolean data = booleanSmartResponse.getData();
        // 返回值为true表示操作成功
        return data == null || !data;
    }

    private boolean isStateReached(AlarmDetail alarmDetail, boolean isConfirmCall) {
        // A confirm waits for the acknowledged flag and a clear waits for the cleared flag, and
        // the other flag is ignored; for example, a cleared alarm never ends a confirm poll.
        if (alarmDetail == null) {
            return false;
        }
        boolean isClearedFinish = !isConfirmCall && alarmDetail.isCleared();
        boolean isConfirmFinish = isConfirmCall && alarmDetail.isAcknowledgeStatus();
        return isConfirmFinish || isClearedFinish;
    }
}

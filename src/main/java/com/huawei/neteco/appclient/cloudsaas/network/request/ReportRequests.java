/*
 * Sends one call, getSamplingSignal, through a new CloudSaasApi proxy and passes it with the
 * observer to RetrofitServiceManager.subscribe.
 */
package com.huawei.neteco.appclient.cloudsaas.network.request;

import com.huawei.neteco.appclient.cloudsaas.network.RetrofitServiceManager;
import com.huawei.neteco.appclient.cloudsaas.api.CloudSaasApi;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class ReportRequests {
    /**
     * reportEvent
     *
     * @param observer [type]:DisposableObserver<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void reportEvent(DisposableObserver<ResponseBody> observer, Map<String, String> params) {
        // The params map is sent as given, and the observer receives the raw ResponseBody to parse
        // itself.
        Observable<ResponseBody> publisherReportEvent = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).getSamplingSignal(params);
        RetrofitServiceManager.getInstance().subscribe(publisherReportEvent, observer);
    }

}

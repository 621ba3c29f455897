/*
 * Offers two ways to call CloudSaasApi. buildExportRequest returns the getEnergyFlowStatus
 * Observable for the caller to subscribe to, while exportData sends querySaasNode at once through
 * RetrofitServiceManager.subscribe.
 */
package com.huawei.neteco.appclient.cloudsaas.network.request;

import com.huawei.neteco.appclient.cloudsaas.network.RetrofitServiceManager;
import com.huawei.neteco.appclient.cloudsaas.api.CloudSaasApi;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class ExportRequests {
    /**
     * buildExportRequest
     *
     * @param params [type]:Map<String,String>
     *
     * @return Observable<ResponseBody> [class_type]
     */
    public static Observable<ResponseBody> buildExportRequest(Map<String, String> params) {
        // Retrofit's RxJava Observables are cold, so no request goes out until the caller
        // subscribes.
        return RetrofitServiceManager.getInstance().create(CloudSaasApi.class).getEnergyFlowStatus(params);
    }

    /**
     * exportData
     *
     * @param observer [type]:DisposableObserver<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void exportData(DisposableObserver<ResponseBody> observer, Map<String, String> params) {
        // The params go through unchanged, and the observer gets the raw ResponseBody.
        Observable<ResponseBody> publisherExportData = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).querySaasNode(params);
        RetrofitServiceManager.getInstance().subscribe(publisherExportData, observer);
    }

}

/*
 * Each of the five static methods builds a CloudSaasApi proxy from RetrofitServiceManager and
 * makes one API call with the caller's params. It then hands that Observable and the caller's
 * observer to RetrofitServiceManager.subscribe. The API method each one calls is named on that
 * method.
 */
package com.huawei.neteco.appclient.cloudsaas.network.request;

import com.huawei.neteco.appclient.cloudsaas.network.RetrofitServiceManager;
import com.huawei.neteco.appclient.cloudsaas.api.CloudSaasApi;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class ConfigRequests {
    /**
     * updateConfig
     *
     * @param observer [type]:DisposableObserver<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void updateConfig(DisposableObserver<ResponseBody> observer, Map<String, String> params) {
        // Calls getEnvironmentData with the params unchanged; the observer receives the raw
        // ResponseBody and must parse it itself.
        Observable<ResponseBody> publisherUpdateConfig = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).getEnvironmentData(params);
        RetrofitServiceManager.getInstance().subscribe(publisherUpdateConfig, observer);
    }

    /**
     * queryConfig
     *
     * @param observer [type]:DisposableObserver<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void queryConfig(DisposableObserver<ResponseBody> observer, Map<String, String> params) {
        // Calls getCabinetLoadRate with the caller's params; the observer gets the raw body.
        Observable<ResponseBody> publisherQueryConfig = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).getCabinetLoadRate(params);
        RetrofitServiceManager.getInstance().subscribe(publisherQueryConfig, observer);
    }

    /**
     * setConfig
     *
     * @param observer [type]:DisposableObserver<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void setConfig(DisposableObserver<ResponseBody> observer, Map<String, String> params) {
        // Calls getTotalLoadRate; the params go through exactly as given, with nothing added here.
        Observable<ResponseBody> publisherSetConfig = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).getTotalLoadRate(params);
        RetrofitServiceManager.getInstance().subscribe(publisherSetConfig, observer);
    }

    /**
     * deleteConfig
     *
     * @param observer [type]:DisposableObserver<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void deleteConfig(DisposableObserver<ResponseBody> observer, Map<String, String> params) {
        // Calls getTotalCabinetLoadRate with the params unchanged.
        Observable<ResponseBody> publisherDeleteConfig = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).getTotalCabinetLoadRate(params);
        RetrofitServiceManager.getInstance().subscribe(publisherDeleteConfig, observer);
    }

    /**
     * listConfig
     *
     * @param observer [type]:DisposableObserver<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void listConfig(DisposableObserver<ResponseBody> observer, Map<String, String> params) {
        // Calls getInstantaneousPue with the params unchanged; a new proxy is created on every
        // call.
        Observable<ResponseBody> publisherListConfig = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).getInstantaneousPue(params);
        RetrofitServiceManager.getInstance().subscribe(publisherListConfig, observer);
    }

}

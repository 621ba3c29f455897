package com.huawei.neteco.appclient.cloudsaas.network.request;

import com.huawei.neteco.appclient.cloudsaas.network.RetrofitServiceManager;
import com.huawei.neteco.appclient.cloudsaas.api.CloudSaasApi;

import e.a.a.b.o;
import e.a.a.h.c_2;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Each method forwards the caller's params unchanged to one CloudSaasApi call and hands the
 * observer to RetrofitServiceManager.subscribe. No method here checks params or transforms the
 * ResponseBody.
 */
public class ConfigRequests {
    /**
     * updateConfig
     *
     * @param observer [type]:c_2<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void updateConfig(c_2<ResponseBody> observer, Map<String, String> params) {
        // The observer receives the raw body of getEnvironmentData.
        o<ResponseBody> publisherUpdateConfig = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).getEnvironmentData(params);
        RetrofitServiceManager.getInstance().subscribe(publisherUpdateConfig, observer);
    }

    /**
     * queryConfig
     *
     * @param observer [type]:c_2<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void queryConfig(c_2<ResponseBody> observer, Map<String, String> params) {
        // The observer receives the raw body of getCabinetLoadRate.
        o<ResponseBody> publisherQueryConfig = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).getCabinetLoadRate(params);
        RetrofitServiceManager.getInstance().subscribe(publisherQueryConfig, observer);
    }

    /**
     * setConfig
     *
     * @param observer [type]:c_2<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void setConfig(c_2<ResponseBody> observer, Map<String, String> params) {
        // The observer receives the raw body of getTotalLoadRate.
        o<ResponseBody> publisherSetConfig = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).getTotalLoadRate(params);
        RetrofitServiceManager.getInstance().subscribe(publisherSetConfig, observer);
    }

    /**
     * deleteConfig
     *
     * @param observer [type]:c_2<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void deleteConfig(c_2<ResponseBody> observer, Map<String, String> params) {
        // The observer receives the raw body of getTotalCabinetLoadRate.
        o<ResponseBody> publisherDeleteConfig = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).getTotalCabinetLoadRate(params);
        RetrofitServiceManager.getInstance().subscribe(publisherDeleteConfig, observer);
    }

    /**
     * listConfig
     *
     * @param observer [type]:c_2<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void listConfig(c_2<ResponseBody> observer, Map<String, String> params) {
        // The observer receives the raw body of getInstantaneousPue.
        o<ResponseBody> publisherListConfig = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).getInstantaneousPue(params);
        RetrofitServiceManager.getInstance().subscribe(publisherListConfig, observer);
    }

}

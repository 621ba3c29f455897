package com.huawei.neteco.appclient.cloudsaas.network.request;

import com.huawei.neteco.appclient.cloudsaas.network.RetrofitServiceManager;
import com.huawei.neteco.appclient.cloudsaas.api.CloudSaasApi;

import e.a.a.b.o;
import e.a.a.h.c_2;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * buildExportRequest returns the publisher without subscribing, so the caller owns subscription.
 * exportData subscribes immediately through RetrofitServiceManager.
 */
public class ExportRequests {
    /**
     * buildExportRequest
     *
     * @param params [type]:Map<String,String>
     *
     * @return o<ResponseBody> [class_type]
     */
    public static o<ResponseBody> buildExportRequest(Map<String, String> params) {
        return RetrofitServiceManager.getInstance().create(CloudSaasApi.class).getEnergyFlowStatus(params);
    }

    /**
     * exportData
     *
     * @param observer [type]:c_2<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void exportData(c_2<ResponseBody> observer, Map<String, String> params) {
        o<ResponseBody> publisherExportData = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).querySaasNode(params);
        RetrofitServiceManager.getInstance().subscribe(publisherExportData, observer);
    }

}

package com.huawei.neteco.appclient.cloudsaas.network.request;

import com.huawei.neteco.appclient.cloudsaas.network.RetrofitServiceManager;
import com.huawei.neteco.appclient.cloudsaas.api.CloudSaasApi;

import e.a.a.b.o;
import e.a.a.h.c_2;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Forwards params unchanged; the observer gets the raw getSamplingSignal body, which is left
 * unparsed here.
 */
public class ReportRequests {
    /**
     * reportEvent
     *
     * @param observer [type]:c_2<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void reportEvent(c_2<ResponseBody> observer, Map<String, String> params) {
        o<ResponseBody> publisherReportEvent = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).getSamplingSignal(params);
        RetrofitServiceManager.getInstance().subscribe(publisherReportEvent, observer);
    }

}

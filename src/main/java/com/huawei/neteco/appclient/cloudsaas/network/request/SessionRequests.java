package com.huawei.neteco.appclient.cloudsaas.network.request;

import com.huawei.neteco.appclient.cloudsaas.network.RetrofitServiceManager;
import com.huawei.neteco.appclient.cloudsaas.api.CloudSaasApi;

import e.a.a.b.o;
import e.a.a.h.c_2;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Forwards the caller's params unchanged; the observer gets the raw getGisData body, which is left
 * unparsed here.
 */
public class SessionRequests {
    /**
     * queryUserSession
     *
     * @param observer [type]:c_2<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void queryUserSession(c_2<ResponseBody> observer, Map<String, String> params) {
        o<ResponseBody> publisherQueryUserSession = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).getGisData(params);
        RetrofitServiceManager.getInstance().subscribe(publisherQueryUserSession, observer);
    }

}

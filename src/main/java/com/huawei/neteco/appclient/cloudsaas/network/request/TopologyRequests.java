package com.huawei.neteco.appclient.cloudsaas.network.request;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.network.RetrofitServiceManager;
import com.huawei.neteco.appclient.cloudsaas.api.CloudSaasApi;

import e.a.a.b.o;
import e.a.a.h.c_2;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Only queryTopologyByToken adds a freshly fetched AppState.getRoaRand value; queryTopology sends
 * params alone.
 */
public class TopologyRequests {
    /**
     * queryTopology
     *
     * @param observer [type]:c_2<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void queryTopology(c_2<ResponseBody> observer, Map<String, String> params) {
        o<ResponseBody> publisherQueryTopology = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).getSecurityData(params);
        RetrofitServiceManager.getInstance().subscribe(publisherQueryTopology, observer);
    }

    /**
     * queryTopologyByToken
     *
     * @param observer [type]:c_2<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void queryTopologyByToken(c_2<ResponseBody> observer, Map<String, String> params) {
        // The value is read at call time, so each request carries the current one.
        o<ResponseBody> publisherQueryTopologyByToken = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).updateCameraUserAttr(AppState.getRoaRand(), params);
        RetrofitServiceManager.getInstance().subscribe(publisherQueryTopologyByToken, observer);
    }

}

/*
 * Wraps four CloudSaasApi calls: a verify code image, logout, login and the check for whether a
 * verify code is needed. Two of them build their own params from AppHelper.getAppId and values in
 * AppState, and the others pass the caller's input or nothing. Every call goes through
 * RetrofitServiceManager.subscribe with the caller's observer.
 */
package com.huawei.neteco.appclient.cloudsaas.network.request;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.LoginResponse;
import com.huawei.neteco.appclient.cloudsaas.domain.SmartResponse;
import com.huawei.neteco.appclient.cloudsaas.network.RetrofitServiceManager;
import com.huawei.neteco.appclient.cloudsaas.api.CloudSaasApi;
import com.huawei.neteco.appclient.cloudsaas.util.AppHelper;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class LoginRequests {
    /**
     * queryVerifyCodeImage
     *
     * @param observer [type]:DisposableObserver<SmartResponse<String>>
     */
    public static void queryVerifyCodeImage(DisposableObserver<SmartResponse<String>> observer) {
        // Only appClientId goes into the params; the value from AppState.getRoaRand is passed as a
        // separate first argument.
        Map<String, String> params = new HashMap<>();
        params.put("appClientId", AppHelper.getAppId());
        Observable<SmartResponse<String>> publisherVerifyCodeImage = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).requestVerifyCode(AppState.getRoaRand(), params);
        RetrofitServiceManager.getInstance().subscribe(publisherVerifyCodeImage, observer);
    }

    /**
     * logout
     *
     * @param observer [type]:DisposableObserver<ResponseBody>
     */
    public static void logout(DisposableObserver<ResponseBody> observer) {
        Map<String, String> params = new HashMap<>();
        // The token is read from AppState at the moment logout is called, so if it was cleared
        // first, the request sends whatever AppState then returns.
        params.put("accessToken", AppState.getAccessToken());
        params.put("appClientId", AppHelper.getAppId());
        Observable<ResponseBody> publisherLogout = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).deleteToken(params);
        RetrofitServiceManager.getInstance().subscribe(publisherLogout, observer);
    }

    /**
     * login
     *
     * @param observer [type]:DisposableObserver<SmartResponse<LoginResponse>>
     * @param params [type]:Map<String,String>
     */
    public static void login(DisposableObserver<SmartResponse<LoginResponse>> observer, Map<String, String> params) {
        // The caller builds the whole params map, and nothing is added here.
        Observable<SmartResponse<LoginResponse>> publisherLogin = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).login(params);
        RetrofitServiceManager.getInstance().subscribe(publisherLogin, observer);
    }

    /**
     * queryVerifyCodeNeeded
     *
     * @param observer [type]:DisposableObserver<ResponseBody>
     */
    public static void queryVerifyCodeNeeded(DisposableObserver<ResponseBody> observer) {
        // Takes no input, and the raw ResponseBody goes to the observer.
        Observable<ResponseBody> publisherVerifyCodeNeeded = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).isVerifyCodeNeeded();
        RetrofitServiceManager.getInstance().subscribe(publisherVerifyCodeNeeded, observer);
    }

}

/*
 * Handles local push broadcasts. A token message stores the new push token in AppState and, if a
 * user is logged in, uploads it with the user name, tenant and app id, retrying through
 * RetryHandler with growing delays. An init message cancels any upload still running. The
 * disposable field tracks the upload in flight, and a new upload or an init message disposes it.
 */
package com.huawei.neteco.appclient.cloudsaas.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.network.RetrofitServiceManager;
import com.huawei.neteco.appclient.cloudsaas.api.CloudSaasApi;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.util.AppHelper;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送消息处理广播接收器
 *
 */
public class PushReceiver extends BroadcastReceiver {
    /**
     * Tracks only the most recent upload so that a newer upload or an init message can dispose it.
     */
    private volatile Disposable disposable;

    @NonNull
    private Map<String, String> buildPushTokenParams() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userName", AppState.getUserName());
        String appId = AppHelper.getAppId();
        // appClientId is left out entirely when no app id is available, rather than sent empty.
        if (!StringUtils.isNullOrEmpty(appId)) {
            paramMap.put("appClientId", appId);
        }

        // pushTokenId comes from AppState.getServerName, which onReceive has just set to the
        // received push token.
        paramMap.put("pushTokenId", AppState.getServerName());
        paramMap.put("tenantName", AppState.getOrgName());
        return paramMap;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogManager.info("PushReceiver", "onReceive");
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            LogManager.error("PushReceiver", "onReceive null");
            return;
        }

        String messageType = bundle.getString("push_msg_type");
        LogManager.info("PushReceiver", "msgType:" + messageType);
        // Any other message type, or a missing one, is only logged.
        if ("push_msg_type_push_token".equals(messageType)) {
            String pushToken = bundle.getString("push_token");
            // An empty or missing token leaves both the stored value and the server untouched.
            if (TextUtils.isEmpty(pushToken)) {
                return;
            }

            AppState.setServerName(pushToken);
            updatePushToken();
        } else if ("push_msg_type_init".equals(messageType)) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    private void updatePushToken() {
        if (!AppState.isLoggedIn()) {
            LogManager.info("PushReceiver", "updatePushToken not login.");
            return;
        }

        LogManager.info("PushReceiver", "updatePushToken.");
        // Disposing the earlier upload first stops its pending retries, so only the newest token
        // is sent.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Network errors, and server codes turned into errors below, both go through RetryHandler.
        // It waits longer after each failure and gives up after five retries or once the user logs
        // out, passing the last error to the error lambda.
        disposable = RetrofitServiceManager.getInstance().create(CloudSaasApi.class)
                .updatePushToken(AppState.getRoaRand(), buildPushTokenParams())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .flatMap(response -> {
                    // A nonzero code becomes an error so that retryWhen sees it. A zero code
                    // completes the stream without emitting an item.
                    if (response.getCode() != 0) {
                        LogManager.info("PushReceiver", "updatePushToken server err.");
                        return Observable.error(new Throwable());
                    }

                    return Observable.empty();
                })
                .retryWhen(new RetryHandler(this))
                .subscribe(responseBody -> LogManager.info("PushReceiver", "updatePushToken success"),
                        throwable ->
                                LogManager.error("PushReceiver",
                                        "updatePushToken last request:err=" + throwable.getMessage()));
    }
}

/*
 * Receives push messages and tokens from the HMS push service. onMessageReceived parses the data
 * payload as JSON; if its messageType is "1" and a user is logged in, it adds the alarm from
 * messageData to PushManager on a single background thread. onNewToken passes a non-empty token to
 * PushManager, which stores it and broadcasts it for upload.
 */
package com.huawei.neteco.appclient.cloudsaas.service;

import android.text.TextUtils;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.digitalpower.loglibrary.LogMasker;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.neteco.appclient.cloudsaas.domain.push.PushNotificationAlarmInfo;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.util.JsonUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息处理Service
 *
 */
public class PushService extends HmsMessageService {
    /**
     * Static and single-threaded, so alarms are added to PushManager one at a time, in arrival
     * order.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Returns null for empty input, malformed JSON, a missing or empty messageType, or any type
     * other than "1". For example, {"messageType":1,"messageData":{...}} still yields an alarm,
     * because the number is compared through toString.
     */
    private PushNotificationAlarmInfo parseMessage(String pushMsgJson) {
        LogManager.info("PushService", "pushMsgJson:" + LogMasker.mask(pushMsgJson));
        if (TextUtils.isEmpty(pushMsgJson)) {
            return null;
        }

        try {
            JSONObject jsonMessage = new JSONObject(pushMsgJson);
            String messageType = "";
            if (jsonMessage.has("messageType")) {
                messageType = jsonMessage.get("messageType").toString();
            }

            String messageInfo = "";
            if (jsonMessage.has("messageData")) {
                messageInfo = jsonMessage.get("messageData").toString();
            }

            if (TextUtils.isEmpty(messageType)) {
                return null;
            }

            // 消息类型"1"为告警
            if ("1".equals(messageType)) {
                // messageData is turned back into text with toString before mapping, so it may
                // arrive as a nested object or as a JSON string.
                return JsonUtil.jsonToObject(PushNotificationAlarmInfo.class, messageInfo);
            }
        } catch (JSONException e) {
            // 解析错误后，根据默认处理，不影响流程，不需处理
        }
        return null;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            LogManager.info("PushService", "onMessageReceived remoteMessage is null.");
            return;
        }

        PushNotificationAlarmInfo alarmInfo = parseMessage(remoteMessage.getData());
        // Alarms that arrive while no user is logged in are dropped.
        if (AppState.isLoggedIn() && alarmInfo != null) {
            executor.execute(() -> PushManager.getInstance().addAlarm(alarmInfo));
        }

        // The superclass is called for every non-null message, whether or not an alarm was found.
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String pushToken) {
        LogManager.info("PushService", "onNewToken get token.");
        if (TextUtils.isEmpty(pushToken)) {
            LogManager.info("PushService", "onNewToken get token is empty.");
            return;
        }

        PushManager.getInstance().sendPushTokenBroadcast(pushToken);
    }
}

/*
 * Entry point for tapped push notifications; it has no layout of its own. onCreate passes the
 * launch intent to handlePushIntent, which reads the "data" extra as JSON. For message type "1" it
 * builds an alarm bundle from messageData and hands it to startTargetOrLogin. That method opens
 * the target activity directly when logged in, and otherwise routes through LauncherActivity or
 * LoginActivity. Every exit except an empty data extra finishes this activity.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.push.PushNotificationAlarmInfo;
import com.huawei.neteco.appclient.cloudsaas.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理消息推送的类
 */
public class HandlePushMsgActivity extends Activity {
    /**
     * 处理推送消息
     *
     * @param intent intent
     */
    private void handlePushIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }
        String pushMsgJson = intent.getStringExtra("data");
        LogManager.info("HandlePushMsgActivity", "pushMsgJson:" + pushMsgJson);
        if (TextUtils.isEmpty(pushMsgJson)) {
            return;
        }
        String pushMsgType = "";
        String pushMsgDataJson = "";
        // A parse error is swallowed and leaves both values empty, and the type check below then
        // finishes the activity.
        try {
            JSONObject json = new JSONObject(pushMsgJson);
            // Missing keys also give empty strings. toString keeps a nested object as JSON text,
            // which buildAlarmBundle then converts.
            pushMsgType = json.has("messageType") ? json.get("messageType").toString() : "";
            pushMsgDataJson = json.has("messageData") ? json.get("messageData").toString() : "";
        } catch (JSONException e) {
            // ignore
        }

        LogManager.info("HandlePushMsgActivity", "pushMsgType:" + pushMsgType + ", pushMsgDataJson:" + pushMsgDataJson);
        if (TextUtils.isEmpty(pushMsgType)) {
            finish();
            return;
        }
        // Type "1" is the only type acted on; any other type just finishes.
        if ("1".equals(pushMsgType)) {
            Bundle bundle = buildAlarmBundle(pushMsgDataJson);
            startTargetOrLogin(bundle);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Returns an empty bundle when the JSON does not convert, so callers must handle a bundle with
     * no target class. Otherwise it copies the alarm serial, fdn and time, and stores
     * AlarmDetailActivity under target_activity_key. startTargetOrLogin and
     * LauncherActivity.launchIntent both read that key to open alarm detail.
     */
    private Bundle buildAlarmBundle(String msgDataJson) {
        Bundle bundle = new Bundle();
        PushNotificationAlarmInfo pushNotificationAlarmInfo = JsonUtil.jsonToObject(PushNotificationAlarmInfo.class, msgDataJson);
        if (pushNotificationAlarmInfo != null) {
            bundle.putString("alarm_sn", pushNotificationAlarmInfo.getAlarmSn());
            bundle.putString("fdn", pushNotificationAlarmInfo.getFdn());
            bundle.putString("occurred_time", pushNotificationAlarmInfo.getTime());
            bundle.putSerializable("target_activity_key", AlarmDetailActivity.class);
        }
        return bundle;
    }

    private void startTargetOrLogin(Bundle bundle) {
        boolean isLogin = AppState.isLoggedIn();
        if (isLogin) {
            LogManager.info("HandlePushMsgActivity", "HandleNotificationMsg isLogin");
            if (bundle == null) {
                return;
            }
            try {
                // A bundle from a failed parse has no target class, so nothing is started. A
                // non-Class value would throw ClassCastException, which is caught below.
                Class activity = (Class) bundle.getSerializable("target_activity_key");
                if (activity == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(HandlePushMsgActivity.this, activity);
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                LogManager.error("HandlePushMsgActivity", "startToTargetActivity ex.");
            } catch (ClassCastException e) {
                LogManager.error("HandlePushMsgActivity", "startToTargetActivity activity error.");
            }
        } else {
            Intent intent = new Intent();
            // LauncherActivity sets the page size to 1 in its onCreate, so 0 means it has not set
            // it yet. In that case the launcher carries the alarm bundle through login.
            int tag = AppState.getPageSize();
            // 如果是第一次进入的
            if (tag == 0) {
                bundle.putBoolean("is_push_msg_key", true);
                intent.putExtras(bundle);
                intent.setClass(HandlePushMsgActivity.this, LauncherActivity.class);
            } else {
                // This branch does not pass the alarm bundle on, so LoginActivity opens without
                // it.
                intent.setClass(HandlePushMsgActivity.this, LoginActivity.class);
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered as the current activity before the intent is handled, as LauncherActivity
        // also does.
        AppState.setCurrentActivity(this);
        handlePushIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

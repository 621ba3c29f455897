/*
 * Provides small activity and identity helpers: closing an activity with the fade/hold transition,
 * and returning an app id kept in preferences.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.neteco.appclient.cloudsaas.R;

import java.util.UUID;

/**
 * 通用助手
 */
public class AppHelper {
    public static void finishWithAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.fade, R.anim.hold);
        activity.finish();
    }

    @NonNull
    public static String getAppId() {
        // A stored id is reused. When the stored value is empty or missing, a random UUID passed
        // through EncodeUtil.encode is generated, and the value is written back in both cases so
        // later calls return it.
        String appId = PreferenceHelper.getInstance().getString("app_id.text", "");
        if (TextUtils.isEmpty(appId)) {
            appId = EncodeUtil.encode(UUID.randomUUID().toString());
        }
        PreferenceHelper.getInstance().putString("app_id.text", appId);
        return appId;
    }
}

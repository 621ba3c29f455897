// Stand-in for HMS Push's HmsMessageService (the maker's push SDK, not to be used here; see
// PLAN.md stand-in 7). A plain Android Service base class with the two callbacks the app's
// PushService overrides. Nothing here talks to a push server: a run or test delivers a message
// by calling onMessageReceived with a RemoteMessage it builds.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called with each message delivered to this service. The base class does nothing with it.
     *
     * @param message the message
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    /**
     * Called when a new push token is issued. The base class does nothing with it.
     *
     * @param token the token
     */
    public void onNewToken(String token) {
    }
}

package com.huawei.neteco.appclient.cloudsaas;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.network.RetrofitServiceManager;
import com.huawei.neteco.appclient.cloudsaas.standin.ManagementServer;
import com.huawei.neteco.appclient.cloudsaas.util.ActivityStack;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Robolectric gives each test a fresh application but keeps static fields: this drops the app's
 * process-wide state so each test starts like a new process.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static void newProcess() throws ReflectiveOperationException {
        Field instance = PreferenceHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppState.setLoggedIn(false);
        AppState.setCurrentActivity(null);
        AppState.setAccessToken(null);
        AppState.setSessionExpired(false);
        RetrofitServiceManager.reset();
        Field activities = ActivityStack.class.getDeclaredField("activities");
        activities.setAccessible(true);
        ((List<?>) activities.get(null)).clear();
    }

    /** Starts the management server stand-in the way the README does, once per test JVM. */
    public static void startServer() throws Exception {
        if (System.getProperty("standin.started") == null) {
            ManagementServer.main(new String[0]);
            System.setProperty("standin.started", "true");
        }
    }
}

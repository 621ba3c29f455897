package com.huawei.neteco.appclient.cloudsaas;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;

import java.lang.reflect.Field;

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
    }
}

/*
 * Answers the login question from AppState without making any request.
 */
package com.huawei.neteco.appclient.cloudsaas.login;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;

/**
 * Tells the launcher whether this process already holds a session.
 */
public final class LoginControl {
    /**
     * Receives the answer of {@link #login(LoginCallback)}.
     */
    public interface LoginCallback {
        void onResult(boolean isLogin);
    }

    private LoginControl() {
    }

    /**
     * Calls back at once on the calling thread; a null callback throws NullPointerException.
     */
    public static void login(LoginCallback callback) {
        callback.onResult(AppState.isLoggedIn());
    }
}

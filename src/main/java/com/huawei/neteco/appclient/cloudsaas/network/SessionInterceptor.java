/*
 * An OkHttp interceptor that watches responses for HTTP 401 and records an expired session in
 * AppState.
 */
package com.huawei.neteco.appclient.cloudsaas.network;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Marks the session expired when a request still ends in HTTP 401 after the automatic login.
 */
public class SessionInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Only sets the flag: the response passes on unchanged, and nothing here clears the flag.
        if (response.code() == 401) {
            AppState.setSessionExpired(true);
        }
        return response;
    }
}

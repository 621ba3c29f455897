/*
 * An OkHttp interceptor that adds a language header to every request it sees.
 */
package com.huawei.neteco.appclient.cloudsaas.network;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Tells the server the app's language, so its messages come back in it.
 */
public class RequestHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any earlier Accept-Language value; a Chinese locale sends a tag such
        // as "zh-CN".
        return chain.proceed(chain.request().newBuilder()
            .header("Accept-Language", Locale.getDefault().toLanguageTag())
            .build());
    }
}

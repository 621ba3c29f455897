/*
 * Decides, for each failed push-token upload, whether to retry and after how long. It increments
 * the retry count kept in the shared RetryHandler and stops after the fifth retry or once the user
 * is logged out. Otherwise it waits 10 << count seconds.
 */
package com.huawei.neteco.appclient.cloudsaas.receiver;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

class RetryDelayFunction implements Function<Throwable, ObservableSource<?>> {
    final RetryHandler retryHandler;

    RetryDelayFunction(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) throws Exception {
        retryHandler.retryCount++;
        // Returning the error instead of a timer ends retryWhen and sends this failure to the
        // subscriber's error handler.
        if (retryHandler.retryCount > 5 || !AppState.isLoggedIn()) {
            return Observable.error(throwable);
        }

        // The delay doubles with each retry: counts 1 to 5 give 20, 40, 80, 160 and 320 seconds.
        return Observable.timer(10 << retryHandler.retryCount, TimeUnit.SECONDS);
    }
}

package com.huawei.neteco.appclient.cloudsaas.receiver;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;

import e.a.a.b.o;
import e.a.a.b.t;
import e.a.a.e.n;

import java.util.concurrent.TimeUnit;

class RetryDelayFunction implements n<Throwable, t<?>> {
    final RetryHandler retryHandler;

    RetryDelayFunction(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public t<?> apply(Throwable throwable) throws Exception {
        retryHandler.retryCount++;
        // The count lives on RetryHandler and grows across attempts; the sixth failure, or a
        // logout, passes the error on.
        if (retryHandler.retryCount > 5 || !AppState.isLoggedIn()) {
            return o.error(throwable);
        }

        // 10 << count seconds: 20 after the first failure, then 40, 80, 160, 320.
        return o.timer(10 << retryHandler.retryCount, TimeUnit.SECONDS);
    }
}

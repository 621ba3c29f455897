/*
 * Supplies the retryWhen logic for one push-token upload by mapping each failure to a
 * RetryDelayFunction that increments this handler's retryCount.
 */
package com.huawei.neteco.appclient.cloudsaas.receiver;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

class RetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {
    /**
     * Starts at zero, and PushReceiver creates a new handler for each upload, so the limit counts
     * per upload.
     */
    int retryCount = 0;

    RetryHandler(PushReceiver receiver) {
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> iteratorObservable) throws Exception {
        return iteratorObservable.flatMap(new RetryDelayFunction(this));
    }
}

package com.huawei.neteco.appclient.cloudsaas.receiver;

import e.a.a.b.o;
import e.a.a.b.t;
import e.a.a.e.n;

/**
 * Every failure goes through RetryDelayFunction, which counts on this one instance.
 */
class RetryHandler implements n<o<Throwable>, t<?>> {
    int retryCount = 0;

    /**
     * The receiver argument is not kept.
     */
    RetryHandler(PushReceiver receiver) {
    }

    @Override
    public t<?> apply(o<Throwable> iteratorObservable) throws Exception {
        return iteratorObservable.flatMap(new RetryDelayFunction(this));
    }
}

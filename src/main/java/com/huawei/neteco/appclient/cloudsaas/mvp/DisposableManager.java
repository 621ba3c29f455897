/*
 * Lets callers register and drop RxJava subscriptions under string keys.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 按key管理订阅
 *
 */
public interface DisposableManager {
    void remove(String key);

    void add(String key, Disposable disposable);
}

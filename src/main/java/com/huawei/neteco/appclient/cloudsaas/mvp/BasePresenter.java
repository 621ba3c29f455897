/*
 * Holds the attached view and a map of RxJava subscriptions kept under string keys, so a screen
 * can cancel one request or all of them. attachView sets the view and detachView clears it, so
 * callbacks that arrive later must check it for null. disposeAll disposes every entry and empties
 * the map.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * BasePresenter
 *
 */
public class BasePresenter<V extends MvpView> implements DisposableManager {
    protected V view;

    /**
     * Adding a second subscription under an existing key replaces the earlier entry without
     * disposing it.
     */
    protected Map<String, Disposable> disposables = new HashMap<>();

    @Override
    public void remove(String key) {
        disposables.remove(key);
        disposeByKey(key);
    }

    @Override
    public void add(String key, Disposable disposable) {
        disposables.put(key, disposable);
    }

    @SuppressWarnings("unchecked")
    public void attachView(MvpView view) {
        this.view = (V) view;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * Only a subscription that is still live is disposed; an unknown key does nothing.
     */
    public void disposeByKey(String key) {
        Disposable disposable = disposables.get(key);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposables.remove(key);
    }

    /**
     * 停止所有的请求并清空记录。
     */
    public synchronized void disposeAll() {
        for (Map.Entry<String, Disposable> entry : disposables.entrySet()) {
            Disposable d = entry.getValue();
            if (d != null) {
                d.dispose();
            }
        }
        disposables.clear();
    }
}

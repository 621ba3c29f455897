/*
 * Minimal view contract: all a presenter needs from its view is a Context.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp;

import android.content.Context;

/**
 * mvp中view的父类
 *
 */
public interface MvpView {
    Context getContext();
}

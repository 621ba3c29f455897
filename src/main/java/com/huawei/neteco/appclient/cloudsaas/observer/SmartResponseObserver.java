/*
 * Observer for SmartResponse envelopes: when the code is 0 it hands the data to the subclass, and
 * otherwise it routes the server description to showError. A null envelope produces no callback.
 */
package com.huawei.neteco.appclient.cloudsaas.observer;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.domain.SmartResponse;
import com.huawei.neteco.appclient.cloudsaas.ui.base.MyApplication;

/**
 *
 * 智能业务处理器
 *
 */
public abstract class SmartResponseObserver<T> extends LoadingObserver<SmartResponse<T>> {
    /**
     * 构造一个默认不显示 Loading 对话框的观察器
     */
    public SmartResponseObserver() {
    }

    /**
     * 根据 showDialog 的值构造一个观察器
     *
     * @param showDialog 是否显示对话框
     */
    public SmartResponseObserver(boolean showDialog) {
        super(showDialog);
    }

    public SmartResponseObserver(boolean showDialog, boolean showLoading) {
        super(showDialog, showLoading);
    }

    @Override
    public void onNext(SmartResponse<T> t) {
        // Closes the dialog only when showLoading is set, so a caller that passed false must close
        // it itself.
        if (isShowLoading()) {
            hideLoading();
        }
        if (null != t) {
            if (0 == t.getCode()) {
                T data = t.getData();
                if (null != data) {
                    onDataReceived(t.getData());
                } else {
                    // A success code with null data is treated as a failure with a generic prompt.
                    showError(MyApplication.getAppContext().getString(R.string.request_fail_prompt));
                }
            } else {
                // 忽略特殊的错误
                if (t.getData() != null && interceptError(t.getData())) {
                    // This lets a subclass consume error responses that carry data; when the data
                    // is null, interceptError is never asked.
                    return;
                }
                // Without interception the server description goes to showError, which is empty
                // unless a subclass overrides it.
                showError(t.getDescription());
            }
        }
    }

    /**
     * SmartResponse 中的数据通过 Code 校验后，交由子类解析后台数据
     *
     * @param data data
     */
    protected abstract void onDataReceived(T data);

    /**
     * 拦截异常给自行处理
     *
     * @param data 错误响应中的数据
     * @return 是否拦截
     */
    protected boolean interceptError(T data) {
        // The default declines every error, so every non-zero code reaches showError.
        return false;
    }
}

/*
 * Base activity that creates its presenter in onCreate and attaches itself as the view. It also
 * builds a loading dialog whose cancel callback disposes all of the presenter's requests and shows
 * a toast. On destroy it detaches the view, so presenter callbacks after that point see a null
 * view, and it dismisses the dialog.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseActivity;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.dialog.KeepScreenDialog;
import com.huawei.neteco.appclient.cloudsaas.dialog.LoadingDialog;

/**
 * MVP 基础Activity类
 *
 */
public abstract class MVPBaseActivity<V extends MvpView, T extends BasePresenter<V>> extends BaseActivity
    implements MvpView, KeepScreenDialog.DismissCallback {
    protected T presenter;

    protected LoadingDialog loadingDialog;

    /**
     * 取消加载时停止所有请求并提示
     *
     */
    @Override
    public void onCancel() {
        // With no presenter, cancelling the dialog does nothing, not even the toast.
        if (presenter != null) {
            presenter.disposeAll();
            MessageUtils.showToastById(R.string.cancel_request_operation);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses may return null from createPresenter; onCancel and onDestroy both check for
        // that.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initLoadingDialog();
    }

    /**
     * Activity销毁的时候脱离View
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected abstract T createPresenter();

    /**
     * 初始化加载框
     */
    protected void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, true);
        loadingDialog.setCallback(this);
    }

    @Override
    public Context getContext() {
        return this;
    }
}

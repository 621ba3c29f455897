/*
 * A base FragmentActivity that owns a presenter and a loading dialog for its whole lifetime.
 * onCreate creates and attaches the presenter, then builds the dialog. Cancelling the dialog
 * reaches onCancel, which disposes all requests. onDestroy detaches the presenter, dismisses the
 * dialog and removes the activity from ActivityStack.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.dialog.KeepScreenDialog;
import com.huawei.neteco.appclient.cloudsaas.dialog.LoadingDialog;
import com.huawei.neteco.appclient.cloudsaas.util.ActivityStack;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;

/**
 * MVP 基础FragmentActivity类, for screens that host fragments. It does what MVPBaseActivity does
 * (presenter attach and detach, cancellable loading dialog) but leaves the layout, status bar and
 * ActivityStack push to the subclass, which sets them up in its own onCreate.
 */
public abstract class MVPBaseFragmentActivity<V extends MvpView, T extends BasePresenter<V>>
    extends FragmentActivity implements MvpView, KeepScreenDialog.DismissCallback {
    /**
     * Null when createPresenter returns null; every use below checks for that.
     */
    protected T presenter;

    protected LoadingDialog loadingDialog;

    /**
     * 取消加载时停止所有请求并提示
     */
    @Override
    public void onCancel() {
        // With no presenter, nothing is disposed and no toast is shown.
        if (presenter != null) {
            presenter.disposeAll();
            MessageUtils.showToastById(R.string.cancel_request_operation);
        }
    }

    /**
     * createPresenter runs inside super.onCreate, before the rest of a subclass's onCreate. It may
     * return null, in which case no presenter calls are made.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come first; the framework throws SuperNotCalledException if it is skipped.
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        // Built after the presenter, so the dialog exists before any subclass code can show it.
        initLoadingDialog();
    }

    /**
     * Detaches the view so that late results find a null view, and takes the activity off the
     * ActivityStack that the subclass pushed it on.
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
        ActivityStack.remove(this);
    }

    /**
     * Called once, from onCreate.
     */
    protected abstract T createPresenter();

    /**
     * 初始化加载框
     */
    protected void initLoadingDialog() {
        // The second argument lets the user cancel the dialog, and setCallback routes that cancel
        // to onCancel.
        loadingDialog = new LoadingDialog(this, true);
        loadingDialog.setCallback(this);
    }

    @Override
    public Context getContext() {
        return this;
    }
}

/*
 * Fragment counterpart of the activity base. onCreate creates and attaches the presenter and
 * builds a cancellable loading dialog on the host activity. onCancel disposes every tracked
 * request and shows a toast, and onDestroy detaches the view and hides the dialog. It also offers
 * show and dismiss helpers that first check whether the dialog is already showing.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseFragment;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.dialog.KeepScreenDialog;
import com.huawei.neteco.appclient.cloudsaas.dialog.LoadingDialog;

/**
 * MVP模式基础fragment类
 *
 */
public abstract class MVPBaseFragment<V extends MvpView, T extends BasePresenter<V>> extends BaseFragment
    implements MvpView, KeepScreenDialog.DismissCallback {
    /**
     * presenter
     */
    protected T presenter;

    protected LoadingDialog loadingDialog;

    /**
     * 获取对应的Presenter
     *
     * @return T Presenter实例
     */
    protected abstract T createPresenter();

    protected void initLoadingDialog() {
        loadingDialog = new LoadingDialog(activity, true);
        loadingDialog.setCallback(this);
    }

    protected void showLoadingDialog() {
        // The show is skipped when the dialog is absent or already on screen, so repeated calls
        // show it only once.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onCancel() {
        if (presenter != null) {
            presenter.disposeAll();
            MessageUtils.showToastById(R.string.cancel_request_operation);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initLoadingDialog();
    }

    /**
     * Destroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // Only a dialog that is still showing is dismissed.
        dismissLoadingDialog();
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}

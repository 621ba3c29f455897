/*
 * Base RxJava observer that can show a shared loading dialog when the subscription starts and
 * turns network failures into user-facing messages. Every constructor ends in the three-argument
 * one, which sets whether onStart shows the dialog, whether a back-press may cancel it, and its
 * text. showLoading is set separately and only decides whether onComplete and onError close the
 * dialog. Cancelling the dialog calls back into onCancel, which disposes this observer. Subclasses
 * get error text through the showError hook, which does nothing here.
 */
package com.huawei.neteco.appclient.cloudsaas.observer;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.digitalpower.loglibrary.LogMasker;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.dialog.KeepScreenDialog;
import com.huawei.neteco.appclient.cloudsaas.ui.base.MyApplication;
import com.huawei.neteco.appclient.cloudsaas.util.LoadingDialogManager;
import com.huawei.neteco.appclient.cloudsaas.util.LogoutHelper;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

/**
 *
 * 带加载对话框的请求观察器
 *
 */
public abstract class LoadingObserver<T> extends DisposableObserver<T> implements KeepScreenDialog.DismissCallback {
    /**
     * 加载文本
     */
    private String loadingMessage;

    /**
     * 是否可以通过返回按钮取消
     */
    private boolean cancelable;

    /**
     * 是否显示加载框
     */
    private boolean showLoading = true;

    /**
     * 是否显示对话框
     */
    private boolean showDialog;

    /**
     * 构造一个默认是否显示Loading对话框
     *
     * @param showDialog showDialog
     */
    public LoadingObserver(boolean showDialog) {
        // Uses the waiting text from app resources and, through the String constructor, makes the
        // dialog cancelable by back-press.
        this(showDialog, MyApplication.getInstance().getString(R.string.waiting_alert));
    }

    public LoadingObserver(boolean showDialog, boolean showLoading) {
        this(showDialog);
        // Set after chaining so it replaces the default true; with false, onComplete and most
        // onError branches leave the dialog open for the subclass to close.
        this.showLoading = showLoading;
    }

    public LoadingObserver() {
        // No dialog is shown at start, but showLoading stays true, so completion and errors still
        // dismiss the shared dialog.
        this(false);
    }

    public LoadingObserver(boolean showDialog, String loadingMessage) {
        this(showDialog, true, loadingMessage);
    }

    public LoadingObserver(boolean showDialog, boolean cancelable, String loadingMessage) {
        this.showDialog = showDialog;
        this.cancelable = cancelable;
        this.loadingMessage = loadingMessage;
    }

    /**
     * 订阅开始时按需显示加载对话框
     */
    @Override
    protected void onStart() {
        if (showDialog) {
            // Passes this as the dismiss callback so that cancelling the dialog reaches onCancel.
            LoadingDialogManager.showDialog(loadingMessage, cancelable, this);
        }
    }

    @Override
    public void onCancel() {
        // The check keeps a second cancel from disposing again or showing the toast twice.
        if (!isDisposed()) {
            // 取消该订阅后，后续的onComplete,onError,onNext事件都将不会接收
            dispose();
            MessageUtils.showToastById(R.string.cancel_request);
        }
    }

    /**
     * hide loading dialog
     */
    protected void hideLoading() {
        LoadingDialogManager.dismissDialog();
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    @Override
    public void onComplete() {
        if (showLoading) {
            hideLoading();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (showLoading) {
            hideLoading();
        }
        try {
            if (throwable instanceof SocketTimeoutException) {
                showError(MyApplication.getAppContext().getString(R.string.failed_connect_server));
            } else if (throwable instanceof ConnectException) {
                showError(MyApplication.getAppContext().getString(R.string.failed_connect_server));
            } else if (throwable instanceof SSLHandshakeException) {
                showError(MyApplication.getAppContext().getString(R.string.failed_access_SSLHandshakeException));
            } else if (throwable instanceof HttpException) {
                // A 401 takes its own path: the dialog is closed whatever showLoading is, and the
                // logout dialog is shown instead of calling showError, so subclasses get no error
                // text for it.
                int errCode = ((HttpException) throwable).code();
                if (errCode == 401) {
                    hideLoading();
                    LogoutHelper.showLogoutDialog(MyApplication.getAppContext().getString(R.string.token_out_of_time),
                        false, false);
                } else if (errCode == 504) {
                    showError(MyApplication.getAppContext().getString(R.string.bad_gateway));
                } else if (errCode == 404) {
                    showError(MyApplication.getAppContext().getString(R.string.network_404));
                } else {
                    // Any other HTTP status, for example 500 or 502, falls through to the generic
                    // network error.
                    showError(MyApplication.getAppContext().getString(R.string.network_error));
                }
            } else if (throwable instanceof UnknownHostException) {
                showError(MyApplication.getAppContext().getString(R.string.unknow_host));
            } else {
                // Unclassified errors pass their raw message, which Throwable.getMessage may
                // return as null.
                showError(throwable.getMessage());
            }
        } catch (Exception e) {
            // If building a message throws, the raw throwable message is used instead and the
            // masked stack trace is logged.
            showError(throwable.getMessage());
            LogManager.info("MyBaseObserver", "onError Exception:" + LogMasker.getMaskedStackTrace(e));
        }
    }

    /**
     * show error message
     *
     * @param error error message
     */
    protected void showError(String error) {
    }
}

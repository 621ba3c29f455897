/*
 * Observer for presenter requests that registers itself with a DisposableManager under a tag while
 * the request runs and turns results into onSuccess or onFailure calls. onStart adds the observer
 * to the view under the tag, and onComplete removes it and drops the view reference. onNext
 * handles only ResponseBody results, reading the body as JSON and choosing the callback from its
 * code field. onError translates transport and HTTP failures into resource strings and passes them
 * to onFailure.
 */
package com.huawei.neteco.appclient.cloudsaas.observer;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.digitalpower.loglibrary.LogMasker;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.io.StreamUtils;
import com.huawei.neteco.appclient.cloudsaas.mvp.DisposableManager;
import com.huawei.neteco.appclient.cloudsaas.ui.base.MyApplication;
import com.huawei.neteco.appclient.cloudsaas.util.LogoutHelper;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 *
 * 标准后台接口调用进度观察器
 *
 */
public abstract class PresenterObserver<D> extends DisposableObserver<D> {
    /**
     * Tag
     */
    private String requestTag;

    /**
     * 视图
     */
    private DisposableManager view;

    /**
     * 使用一个 View 登记本次请求
     */
    public PresenterObserver(String tag, DisposableManager view) {
        // The tag is the key used to add this observer to the view and remove it, and it is also
        // handed back to onSuccess.
        this.requestTag = tag;
        this.view = view;
    }

    @Override
    protected void onStart() {
        // Runs the parent start hook first, then registers, so the view holds this request while
        // it runs.
        super.onStart();
        if (view != null) {
            view.add(requestTag, this);
        }
    }

    @Override
    public void onComplete() {
        // 通知 View 解除请求标记
        if (view != null) {
            view.remove(requestTag);
        }
        // Dropping the reference means a repeated onComplete does nothing to the view.
        view = null;
    }

    @Override
    public void onError(Throwable throwable) {
        try {
            if (throwable instanceof SocketTimeoutException) {
                onFailure(MyApplication.getAppContext().getString(R.string.failed_connect_server));
            } else if (throwable instanceof ConnectException) {
                onFailure(MyApplication.getAppContext().getString(R.string.failed_connect_server));
            } else if (throwable instanceof SSLHandshakeException) {
                onFailure(MyApplication.getAppContext().getString(R.string.failed_access_SSLHandshakeException));
            } else if (throwable instanceof HttpException) {
                // On 401 both the logout dialog and onFailure run, so the subclass still learns
                // that the request failed, with the token-expired text.
                if ((((HttpException) throwable).code()) == 401) {
                    LogoutHelper.showLogoutDialog(MyApplication.getAppContext().getString(R.string.token_out_of_time),
                        false, false);
                    onFailure(MyApplication.getAppContext().getString(R.string.token_out_of_time));
                } else if (((HttpException) throwable).code() == 504) {
                    onFailure(MyApplication.getAppContext().getString(R.string.bad_gateway));
                } else if (((HttpException) throwable).code() == 404) {
                    onFailure(MyApplication.getAppContext().getString(R.string.network_404));
                } else {
                    // Other HTTP codes, for example 500, end in the generic network error.
                    onFailure(MyApplication.getAppContext().getString(R.string.network_error));
                }
            } else if (throwable instanceof UnknownHostException) {
                onFailure(MyApplication.getAppContext().getString(R.string.unknow_host));
            } else {
                // Unclassified errors pass their raw message, which may be null.
                onFailure(throwable.getMessage());
            }
        } catch (Exception e) {
            // If building a message throws, the raw message is used and the masked stack trace is
            // logged.
            onFailure(throwable.getMessage());
            LogManager.info("MyBaseObserver", "onError Exception:" + LogMasker.getMaskedStackTrace(e));
        }
    }

    @Override
    public void onNext(D result) {
        // Results that are not a ResponseBody, such as parsed beans, reach no callback unless a
        // subclass overrides onNext.
        if (result instanceof ResponseBody) {
            parseResponse((ResponseBody) result);
        }
    }

    /**
     * 解析成功结果
     *
     * @param tag 标记
     * @param response 响应数据
     */
    protected abstract void onSuccess(String tag, String response);

    /**
     * 执行失败动作
     *
     * @param response 响应数据
     */
    protected abstract void onFailure(String response);

    /**
     * 解析响应
     */
    private void parseResponse(ResponseBody result) {
        try {
            // Reads the whole body into a string, and the same text is both parsed and passed
            // unchanged to the callbacks.
            String json = StreamUtils.readStreamToString(result.byteStream());
            JSONObject obj = new JSONObject(json);

            // A missing code counts as success: {"data":1} goes to onSuccess, while {"code":3}
            // goes to onFailure with the full JSON text. onFailure therefore receives JSON here
            // and a plain message from onError.
            int res = 0;
            if (obj.has("code")) {
                res = obj.getInt("code");
            }

            if (res == 0) {
                onSuccess(requestTag, json);
            } else {
                onFailure(json);
            }
        } catch (Exception e) {
            LogManager.info("MyBaseObserver", "onNext error：" + LogMasker.getMaskedStackTrace(e));
            // A body that cannot be read or parsed as JSON, or a non-numeric code, ends here with
            // the bad-gateway text taken from the current activity.
            onFailure(AppState.getCurrentActivity().getString(R.string.bad_gateway));
        }
    }

}

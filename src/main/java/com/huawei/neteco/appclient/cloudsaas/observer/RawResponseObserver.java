/*
 * Observer that reads a raw response body as JSON and reports it to a ResultCallback based on its
 * code field: success when the code is 0 or missing, failure otherwise. Errors classified by
 * LoadingObserver.onError reach the same callback through the showError override.
 */
package com.huawei.neteco.appclient.cloudsaas.observer;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.digitalpower.loglibrary.LogMasker;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.callback.ResultCallback;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.io.StreamUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 *
 * 将原始响应体解析为 JSON，按 code 回调成功或失败
 *
 */
public class RawResponseObserver extends LoadingObserver<ResponseBody> {
    private ResultCallback callback;

    /**
     * RawResponseObserver
     *
     * @param callback 结果回调
     * @param showLoading 是否显示加载对话框
     */
    public RawResponseObserver(ResultCallback callback, boolean showLoading) {
        // The flag is passed on as showDialog, so it decides whether onStart opens the dialog,
        // while showLoading keeps its default of true.
        super(showLoading);
        this.callback = callback;
    }

    @Override
    protected void showError(String error) {
        // Closes the dialog whatever showLoading is, before forwarding the message.
        hideLoading();
        super.showError(error);
        if (null != callback) {
            callback.onFailure(error);
        }
    }

    @Override
    public void onNext(ResponseBody result) {
        // The dialog is closed before parsing, so it does not stay up on success, failure or a
        // parse exception.
        hideLoading();
        try {
            String json = StreamUtils.readStreamToString(result.byteStream());
            JSONObject obj = new JSONObject(json);

            int res = 0;
            if (obj.has("code")) {
                res = obj.getInt("code");
            }

            // With no callback the body is still read and parsed, but the result is discarded.
            if (null == callback) {
                hideLoading();
                return;
            }

            if (res == 0) {
                callback.onSuccess(json);
            } else {
                callback.onFailure(json);
            }
        } catch (Exception e) {
            LogManager.info("RequestSuccessAndFail", "onNext error：" + LogMasker.getMaskedStackTrace(e));
            if (null != callback) {
                hideLoading();
                // Parse errors reach the callback as the bad-gateway text rather than the body.
                callback.onFailure(AppState.getCurrentActivity().getString(R.string.bad_gateway));
            }
        }
    }
}

/*
 * Requests a camera play address through the token-based topology query and passes the parsed
 * CameraPlayInfo to the attached view. Results arrive later through the callback, when the view
 * may already be detached, so each callback path checks view first and drops the result if it is
 * null.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp.camera;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.digitalpower.loglibrary.LogMasker;
import com.huawei.neteco.appclient.cloudsaas.domain.CameraPlayInfo;
import com.huawei.neteco.appclient.cloudsaas.mvp.BasePresenter;
import com.huawei.neteco.appclient.cloudsaas.callback.ResultCallback;
import com.huawei.neteco.appclient.cloudsaas.observer.RawResponseObserver;
import com.huawei.neteco.appclient.cloudsaas.network.request.TopologyRequests;
import com.huawei.neteco.appclient.cloudsaas.util.JsonUtil;

import java.util.Map;

/**
 * CameraPlayPresenter
 */
public class CameraPlayPresenter extends BasePresenter<CameraPlayView> {
    /**
     * 获取摄像头播放地址
     *
     * @param params params
     */
    public void requestCameraPlayUrl(Map<String, String> params) {
        LogManager.debug("Constraints", "Current Method --requestCameraPlayUrl");
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(String msg) {
                LogManager.debug("Constraints", "Current Method --onSuccess:msg--" + LogMasker.mask(msg));
                if (view == null) {
                    return;
                }
                // The whole response body is mapped, not a nested data field as in the other
                // presenters.
                CameraPlayInfo cameraPlayInfo = JsonUtil.jsonToObject(CameraPlayInfo.class, msg);
                view.showCameraPlayInfo(cameraPlayInfo);
            }

            @Override
            public void onFailure(String msg) {
                LogManager.debug("Constraints", "Current Method --onFailed");
                if (view == null) {
                    return;
                }
                // The server message is discarded: the view always gets tag reqCameraPlayUrl, code
                // -1 and an empty message, so it cannot tell failure causes apart.
                view.onRequestFailed("reqCameraPlayUrl", -1, "");
            }
        };
        RawResponseObserver observer = new RawResponseObserver(callback, true);
        TopologyRequests.queryTopologyByToken(observer, params);
    }
}

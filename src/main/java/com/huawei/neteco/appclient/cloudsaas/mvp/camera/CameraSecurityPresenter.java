/*
 * Fetches security information through the general topology query, unwraps the response's data
 * object into a CameraAndRock, wraps it in a CameraAndRockData and hands it to the view. Parse
 * errors on success and request failures both reach the view through onRequestFailed with tag
 * reqSecurityInfo and code -1, differing only in the message text, and every view call is skipped
 * once the view is null.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp.camera;

import android.content.Context;

import com.huawei.neteco.appclient.cloudsaas.domain.CameraAndRock;
import com.huawei.neteco.appclient.cloudsaas.domain.CameraAndRockData;
import com.huawei.neteco.appclient.cloudsaas.mvp.BasePresenter;
import com.huawei.neteco.appclient.cloudsaas.callback.ResultCallback;
import com.huawei.neteco.appclient.cloudsaas.observer.RawResponseObserver;
import com.huawei.neteco.appclient.cloudsaas.network.request.TopologyRequests;
import com.huawei.neteco.appclient.cloudsaas.util.JsonUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CameraSecurityPresenter
 */
public class CameraSecurityPresenter extends BasePresenter<CameraSecurityView> {
    /**
     * 获得安防信息
     *
     * @param mContext context
     * @param params params
     */
    public void requestSecurityInfo(Context mContext, Map<String, String> params) {
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // getJSONObject throws JSONException when the data key is missing or is not an
                    // object, which sends control to the catch below so nothing is shown as
                    // security info.
                    JSONObject data = jsonObject.getJSONObject("data");
                    CameraAndRock cameraAndRock = JsonUtil.jsonToObject(CameraAndRock.class, data.toString());
                    CameraAndRockData cameraAndRockData = new CameraAndRockData();
                    cameraAndRockData.setData(cameraAndRock);
                    // Parsing runs even for a detached view; only the delivery of the result is
                    // dropped.
                    if (view != null) {
                        view.showSecurityInfo(cameraAndRockData);
                    }
                } catch (JSONException e) {
                    if (view != null) {
                        // Parse errors pass the exception text as the message.
                        view.onRequestFailed("reqSecurityInfo", -1, e.toString());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    // Request failures forward the raw failure message instead.
                    view.onRequestFailed("reqSecurityInfo", -1, msg);
                }
            }
        };
        RawResponseObserver observer = new RawResponseObserver(resultCallback, true);
        TopologyRequests.queryTopology(observer, params);
    }
}

/*
 * Loads the network node structure and the details of one device for a NetworkInformationView2.
 * requestNodeList goes through ExportRequests.exportData and hands the raw "data" JSONObject to
 * the view. requestDeviceInfo goes through ProfileRequests.queryProfile and first maps "data" to
 * DeviceInfoData. Both callbacks check the view for null before using it, and if it is null they
 * log and drop the response. When a body has no readable "data" object, both report it with an
 * empty error code.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp.networkinfo;

import android.content.Context;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.domain.DeviceInfoData;
import com.huawei.neteco.appclient.cloudsaas.mvp.BasePresenter;
import com.huawei.neteco.appclient.cloudsaas.callback.ResultCallback;
import com.huawei.neteco.appclient.cloudsaas.observer.RawResponseObserver;
import com.huawei.neteco.appclient.cloudsaas.network.request.ExportRequests;
import com.huawei.neteco.appclient.cloudsaas.network.request.ProfileRequests;
import com.huawei.neteco.appclient.cloudsaas.util.JsonUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkInformationPresenter extends BasePresenter<NetworkInformationView2> {


    /**
     * 获取网络节点列表信息
     *
     * @param context 上下文
     * @param params  请求参数
     */
    public void requestNodeList(Context context, Map<String, String> params) {
        ResultCallback mCallback = new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Checked first because the callback runs later than the request; with no view,
                // the result is logged and dropped.
                if (view == null) {
                    LogManager.info("NetworkInformationPresenter", "queryNodeList onSuccess: mView is null");
                    return;
                }
                JSONObject bodyData;
                try {
                    JSONObject json = new JSONObject(result);
                    // getJSONObject throws when "data" is missing or is not an object, so that
                    // case lands in the catch.
                    bodyData = json.getJSONObject("data");
                } catch (JSONException e) {
                    LogManager.error("NetworkInformationPresenter", "queryNodeList onSuccess JSONException:" + e.getMessage());
                    // The empty code marks a parse failure, as against the server code passed in
                    // onFailure.
                    view.showNodeListError("");
                    return;
                }
                // The view receives the unmapped JSONObject; no domain object is built here.
                view.showNodeList(bodyData);
            }

            @Override
            public void onFailure(String errorCode) {
                if (view == null) {
                    LogManager.info("NetworkInformationPresenter", "queryNodeList onFailed: mView is null");
                    return;
                }
                view.showNodeListError(errorCode);
            }
        };
        // Sent through ExportRequests.exportData, the same call that
        // LoadRatePresenter.requestUpsList makes.
        ExportRequests.exportData(new RawResponseObserver(mCallback, true), params);
    }

    /**
     * 查询设备信息
     *
     * @param context 上下文
     * @param params  请求参数
     */
    public void requestDeviceInfo(Context context, Map<String, String> params) {
        ResultCallback deviceInfoCallback = new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (view == null) {
                    LogManager.info("NetworkInformationPresenter", "requestDeviceInfoData onSuccess: mView is null");
                    return;
                }
                // Null doubles as the parse-failure flag checked just below, so the catch only
                // logs.
                JSONObject bodyData = null;
                try {
                    JSONObject json = new JSONObject(result);
                    bodyData = json.getJSONObject("data");
                } catch (JSONException e) {
                    LogManager.error("NetworkInformationPresenter", "requestDeviceInfoData onSuccess JSONException:" + e.getMessage());
                }
                if (bodyData == null) {
                    view.showDeviceInfoError("");
                    return;
                }
                // Maps "data" to DeviceInfoData, so, unlike in requestNodeList, the view receives
                // a typed object.
                DeviceInfoData deviceInfoBean =
                        JsonUtil.jsonToObject(DeviceInfoData.class, bodyData.toString());
                view.showDeviceInfo(deviceInfoBean);
            }

            @Override
            public void onFailure(String errorCode) {
                if (view == null) {
                    LogManager.info("NetworkInformationPresenter", "requestDeviceInfoData onFailed: mView is null");
                    return;
                }
                view.showDeviceInfoError(errorCode);
            }
        };
        // Sent through ProfileRequests.queryProfile with the params map.
        ProfileRequests.queryProfile(new RawResponseObserver(deviceInfoCallback, true), params);
    }

}

/*
 * Loads location data for the map screen. requestDeviceInfo queries one device's profile and
 * passes its "data" object to the view as a JSON string; when the server answers with code 1020 it
 * also starts requestGisList for the root node "/" with an empty query name, so the screen can
 * fall back to a list of locations. requestGisList reads the session reply as a map of dynamic
 * keys to location objects, converts each into an AppGisInfo with its alarm attached, and delivers
 * them as an AppNodeInfoList. Both methods only log and return when the context is null.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp.gis;

import android.content.Context;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmData;
import com.huawei.neteco.appclient.cloudsaas.domain.AppGisInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.AppNodeInfoList;
import com.huawei.neteco.appclient.cloudsaas.mvp.BasePresenter;
import com.huawei.neteco.appclient.cloudsaas.callback.ResultCallback;
import com.huawei.neteco.appclient.cloudsaas.observer.RawResponseObserver;
import com.huawei.neteco.appclient.cloudsaas.network.request.ProfileRequests;
import com.huawei.neteco.appclient.cloudsaas.network.request.SessionRequests;
import com.huawei.neteco.appclient.cloudsaas.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GisPresenter extends BasePresenter<GisView> {
    /**
     * 请求设备位置
     */
    public void requestDeviceInfo(final Context context, Map<String, String> paramMap) {
        if (context == null) {
            LogManager.error("GisPresenter", "requestDeviceInfoData context is null");
            return;
        }

        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // data stays null if the reply is not JSON or has no "data" object, and both cases
                // end in showDeviceInfoError with an empty message.
                JSONObject data = null;
                try {
                    JSONObject dataJson = new JSONObject(result);
                    data = dataJson.getJSONObject("data");
                } catch (JSONException e) {
                    LogManager.info("GisPresenter", e.getMessage());
                }

                if (data == null) {
                    LogManager.info("GisPresenter", "requestDeviceInfoData onSuccess data is null");
                    view.showDeviceInfoError("");
                    return;
                }
                view.showDeviceInfo(data.toString());
            }

            @Override
            public void onFailure(String errorMsg) {
                // These defaults cover a non-JSON error: the code stays -1 and the raw text is
                // shown. If "code" parses but "description" is missing, the code is kept while the
                // message stays raw, so the 1020 fallback still fires.
                int errorCode = -1;
                String failMsg = errorMsg;
                try {
                    JSONObject dataJson = new JSONObject(errorMsg);
                    errorCode = dataJson.getInt("code");
                    failMsg = dataJson.getString("description");
                } catch (JSONException e) {
                    LogManager.error("GisPresenter", e.toString());
                }

                // 如果没有gis信息，就返回gis列表
                if (errorCode == 1020) {
                    // The server description is replaced by a localized message, and the error is
                    // still shown after the list request starts, so the view also gets the list
                    // request's own result.
                    failMsg = context.getString(R.string.gis_can_not_find_error);
                    Map<String, String> paramMap = new HashMap<>();
                    paramMap.put("dn", "/");
                    paramMap.put("queryName", "");
                    requestGisList(context, paramMap);
                }

                view.showDeviceInfoError(failMsg);
            }
        };

        ProfileRequests.queryProfile(new RawResponseObserver(resultCallback, true), paramMap);
    }

    /**
     * 请求Gis列表
     */
    public void requestGisList(final Context context, Map<String, String> paramMap) {
        if (context == null) {
            LogManager.error("GisPresenter", "requestGisList context is null");
            return;
        }

        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject dataInfo = null;

                try {
                    dataInfo = new JSONObject(result);
                } catch (JSONException e) {
                    LogManager.error("GisPresenter", e.getMessage());
                }

                if (dataInfo == null) {
                    view.showGisListError("");
                    return;
                }

                AppNodeInfoList appNodeInfoList = new AppNodeInfoList();

                // 构建位置信息List
                List<AppGisInfo> gisInfoList = new ArrayList<>(10);
                // Each top-level key is a location entry whose name is not fixed, so the keys are
                // walked instead of mapped to a field.
                Iterator<String> iterable = dataInfo.keys();

                // 遍历位置信息JSON对象
                while (iterable.hasNext()) {
                    String dynamicKey = iterable.next();
                    // A JSONException here, such as a missing "alarm" member, skips only this
                    // entry; the rest of the list is still built.
                    try {
                        JSONObject gisObj = (JSONObject) dataInfo.get(dynamicKey);
                        AppGisInfo gisInfo = JsonUtil.jsonToObject(AppGisInfo.class, gisObj.toString());
                        // Entries the converter cannot turn into an AppGisInfo are left out.
                        if (gisInfo == null) {
                            continue;
                        }

                        // 构建告警对象
                        JSONObject alarmObj = (JSONObject) gisObj.get("alarm");
                        AlarmData alarmData = JsonUtil.jsonToObject(AlarmData.class, alarmObj.toString());
                        gisInfo.setAlarm(alarmData);
                        gisInfoList.add(gisInfo);
                    } catch (JSONException e) {
                        LogManager.info("GisPresenter", e.toString());
                    }

                }

                // The list is delivered even when empty; for a reply of {} the view gets an
                // AppNodeInfoList with no entries.
                appNodeInfoList.setData(gisInfoList);
                view.showGisList(appNodeInfoList);
            }

            @Override
            public void onFailure(String errorMsg) {
                view.showGisListError(errorMsg);
            }
        };

        SessionRequests.queryUserSession(new RawResponseObserver(resultCallback, true), paramMap);
    }
}

/*
 * Loads device lists and sampled signal data for display. requestDeviceData sends params through
 * the export request, and on success parseDeviceList takes the JSON array stored under the
 * caller-supplied key inside data. requestPduData sends params through the report-event request,
 * and parseSignalData maps data into a SamplingSignalBean. Both failure handlers follow one rule:
 * a JSON failure body with a non-empty description is shown as a message, while other bodies
 * become an error showing either generic no-data text or the raw body.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp.devicedata;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.digitalpower.loglibrary.LogMasker;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.DeviceBean;
import com.huawei.neteco.appclient.cloudsaas.domain.SamplingSignalBean;
import com.huawei.neteco.appclient.cloudsaas.mvp.BasePresenter;
import com.huawei.neteco.appclient.cloudsaas.observer.PresenterObserver;
import com.huawei.neteco.appclient.cloudsaas.network.request.ExportRequests;
import com.huawei.neteco.appclient.cloudsaas.network.request.ReportRequests;
import com.huawei.neteco.appclient.cloudsaas.util.JsonUtil;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DeviceDataPresenter
 */
public class DeviceDataPresenter extends BasePresenter<DeviceDataView> {
    private static final String TAG = "b";

    /**
     * Expects a body shaped like {"data": {key: [...]}}; with key devices, the array at
     * data.devices becomes the list. A missing data object, a missing key or a non-array value
     * throws JSONException, which logs the error and shows the generic no-data text from the
     * current activity instead of a list.
     */
    private void parseDeviceList(String data, String key) {
        List<DeviceBean> deviceList = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject data1 = jsonObject.getJSONObject("data");
            deviceList = JsonUtil.jsonToList(DeviceBean.class, data1.getJSONArray(key).toString());
            if (view != null) {
                view.showDeviceList(deviceList);
            }
        } catch (JSONException e) {
            LogManager.error(TAG, e.toString());
            if (view != null) {
                view.showError(AppState.getCurrentActivity().getString(R.string.string_error_not_data));
            }
        }
    }

    /**
     * 获得设备数据
     *
     * @param mContext context
     * @param params 请求参数
     * @param key 设备列表在data中的键
     */
    public void requestDeviceData(Context mContext, Map<String, String> params, String key) {
        // The request tag and this presenter go to PresenterObserver; key is captured by the
        // anonymous class and used only when the response arrives.
        PresenterObserver<ResponseBody> requestDeviceData = new PresenterObserver<ResponseBody>("requestDeviceData",
                this) {
            @Override
            public void onFailure(String msg) {
                if (view == null) {
                    LogManager.error(TAG, "mView is null");
                    return;
                }
                // Three outcomes: an empty msg shows the generic no-data error; JSON with a
                // non-empty description goes to showMessage; JSON lacking description (getString
                // throws) or text that is not JSON is shown raw through showError.
                if (!TextUtils.isEmpty(msg)) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        String description = jsonObject.getString("description");
                        if (!TextUtils.isEmpty(description)) {
                            view.showMessage(description);
                        } else {
                            // A description that is present but empty falls back to the generic
                            // no-data text.
                            view.showError(AppState.getCurrentActivity().getString(R.string.string_error_not_data));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.showError(msg);
                    }
                } else {
                    view.showError(AppState.getCurrentActivity().getString(R.string.string_error_not_data));
                }
            }

            @Override
            protected void onSuccess(String requestTag, String result) {
                parseDeviceList(result, key);
            }
        };
        ExportRequests.exportData(requestDeviceData, params);
    }

    /**
     * 解析数据
     *
     * @param result 后台传递的json数据
     */
    private void parseSignalData(String result) {
        // data stays null when parsing fails, and the view is still called below with that null,
        // so showSignalData must cope with a missing bean.
        SamplingSignalBean data = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data1 = jsonObject.getJSONObject("data");
            data = JsonUtil.jsonToObject(SamplingSignalBean.class, data1.toString());
        } catch (JSONException e) {
            LogManager.error(TAG, "onSuccess JSONException:" + LogMasker.getMaskedStackTrace(e));
        } catch (Exception e) {
            // This broader catch takes any other exception raised while mapping, so no parse
            // failure leaves this method.
            LogManager.error(TAG, "onSuccess Exception:" + LogMasker.getMaskedStackTrace(e));
        }
        if (view != null) {
            view.showSignalData(data);
        } else {
            LogManager.info(TAG, "onSuccess mView is null");
        }
    }

    /**
     * 获得Pdu数据
     *
     * @param mContext context
     * @param params 请求参数
     */
    public void requestPduData(Context mContext, Map<String, String> params) {
        LogManager.info(TAG, "requestPduData");
        // Unlike requestDeviceData, a null context stops here before anything is sent, and the
        // view gets no callback.
        if (mContext == null) {
            LogManager.info(TAG, "requestPduData context is null");
            return;
        }
        PresenterObserver<ResponseBody> requestSignalData = new PresenterObserver<ResponseBody>("requestSignalData",
                this) {
            @Override
            public void onFailure(String msg) {
                LogManager.info(TAG, "onFailed:" + msg);
                if (view == null) {
                    LogManager.error(TAG, "mView is null");
                    return;
                }
                if (!TextUtils.isEmpty(msg)) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        String description = jsonObject.getString("description");
                        if (!TextUtils.isEmpty(description)) {
                            view.showMessage(description);
                        } else {
                            view.showError(AppState.getCurrentActivity().getString(R.string.string_error_not_data));
                        }
                    } catch (JSONException e) {
                        // Same handling as the device-list failure path, except the JSON exception
                        // is not printed; non-JSON bodies are shown raw.
                        view.showError(msg);
                    }
                } else {
                    view.showError(AppState.getCurrentActivity().getString(R.string.string_error_not_data));
                }
            }

            @Override
            protected void onSuccess(String requestTag, String result) {
                LogManager.info(TAG, "onSuccess result:" + LogMasker.mask(result));
                parseSignalData(result);
            }
        };
        ReportRequests.reportEvent(requestSignalData, params);
    }
}

/*
 * Loads load-rate data for a LoadRateView: the UPS cabinet list, the IT load rates for a set of
 * ids, a single IT load rate and the total load rate. Each method pairs a ResultCallback with a
 * RawResponseObserver and passes it, with the header map, to an ExportRequests or ConfigRequests
 * call. On success, the callback maps part of the response's "data" member through JsonUtil and
 * calls the view. For the IT load rate list, the header map is both the request parameters and the
 * source of the ids used to pick entries out of the response.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp.environment;

import android.content.Context;

import com.huawei.digitalpower.loglibrary.LogMasker;
import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.domain.ITLoadRate;
import com.huawei.neteco.appclient.cloudsaas.domain.TotalLoadRate;
import com.huawei.neteco.appclient.cloudsaas.domain.UpsListBean;
import com.huawei.neteco.appclient.cloudsaas.mvp.BasePresenter;
import com.huawei.neteco.appclient.cloudsaas.callback.ResultCallback;
import com.huawei.neteco.appclient.cloudsaas.observer.RawResponseObserver;
import com.huawei.neteco.appclient.cloudsaas.network.request.ConfigRequests;
import com.huawei.neteco.appclient.cloudsaas.network.request.ExportRequests;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;
import com.huawei.neteco.appclient.cloudsaas.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadRatePresenter extends BasePresenter<LoadRateView> {


    /**
     * 查询UPS列表
     *
     * @param context 上下文对象
     * @param header  请求参数
     */
    public void requestUpsList(Context context, Map<String, String> header) {
        ResultCallback mResultCallback = new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The UPS list sits two levels down, at data.cabinet, as an array; if either
                    // level is missing, JSONException is thrown.
                    final List<UpsListBean> upsListBeans =
                            JsonUtil.jsonToList(UpsListBean.class, new JSONObject(result).getJSONObject("data").getJSONArray("cabinet").toString());
                    view.showUpsList(upsListBeans);
                } catch (JSONException e) {
                    LogManager.info("LoadRatePresenter", "requestDn JSONException:" + LogMasker.getMaskedStackTrace(e));
                    view.showUpsListError("");
                }
            }

            @Override
            public void onFailure(String errorCode) {
                view.showUpsListError(errorCode);
            }
        };
        // Sent through ExportRequests.exportData.
        ExportRequests.exportData(new RawResponseObserver(mResultCallback, true), header);
    }

    /**
     * 查询IT负载率列表
     *
     * @param context 上下文对象
     * @param header  请求参数
     */
    public void requestItLoadRateList(Context context, Map<String, String> header) {
        ResultCallback mResultCallback = new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Here "data" is an object keyed by id, not a list.
                    final JSONObject data = new JSONObject(result).getJSONObject("data");
                    // The ids come from the "dns" entry of the same header map sent with the
                    // request, which the callback captures. For "a,,b", split yields "a", "" and
                    // "b", and the empty id is skipped below. Trailing empty pieces, as in "a,b,",
                    // are already dropped by split. A missing "dns" entry throws
                    // NullPointerException, which the catch below takes.
                    final String[] itLoadRateIds = header.get("dns").split(",");
                    List<ITLoadRate> itLoadRates = new ArrayList<>();
                    // Results follow the order of ids in "dns", not the key order of the response,
                    // and a repeated id adds the same entry twice.
                    for (String id : itLoadRateIds) {
                        if (!StringUtils.isNullOrEmpty(id)) {
                            // An id that is absent from "data" makes getJSONObject throw, which
                            // drops the whole list rather than just that entry.
                            itLoadRates.add(JsonUtil.jsonToObject(ITLoadRate.class, data.getJSONObject(id).toString()));
                        }
                    }
                    view.showItLoadRateList(itLoadRates);
                } catch (Exception e) {
                    // Any exception stops here without a view call, so showDnError is reached only
                    // through onFailure.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorCode) {
                view.showDnError(errorCode);
            }
        };
        // Sent through ConfigRequests.queryConfig.
        ConfigRequests.queryConfig(new RawResponseObserver(mResultCallback, true), header);


    }

    /**
     * 查询单个IT负载率
     *
     * @param context 上下文对象
     * @param header  请求参数
     */
    public void requestItLoadRate(Context context, Map<String, String> header) {
        ResultCallback mResultCallback = new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    final ITLoadRate itLoadRate =
                            JsonUtil.jsonToObject(ITLoadRate.class, new JSONObject(result).getJSONObject("data").toString());
                    view.showItLoadRate(itLoadRate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorCode) {
                view.showItLoadRateError(errorCode);
            }
        };
        // Sent through ConfigRequests.deleteConfig.
        ConfigRequests.deleteConfig(new RawResponseObserver(mResultCallback, true), header);


    }

    /**
     * 查询总负载率
     *
     * @param context 上下文对象
     * @param header  请求参数
     */
    public void requestTotalLoadRate(Context context, Map<String, String> header) {
        ResultCallback mResultCallback = new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    final TotalLoadRate totalLoadRate =
                            JsonUtil.jsonToObject(TotalLoadRate.class, new JSONObject(result).getJSONObject("data").toString());
                    view.showTotalLoadRate(totalLoadRate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorCode) {
                view.showTotalLoadRateError(errorCode);
            }
        };
        // Parsing and error handling match EnvironmentPresenter.requestTotalLoadRate, also through
        // ConfigRequests.setConfig: a parse failure is printed and neither view method is called.
        ConfigRequests.setConfig(new RawResponseObserver(mResultCallback, true), header);


    }
}

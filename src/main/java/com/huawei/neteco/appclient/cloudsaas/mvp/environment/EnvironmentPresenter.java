/*
 * Fetches three environment readings for an EnvironmentView: instantaneous PUE, the environment
 * info list and the total load rate. Each request method builds a ResultCallback, wraps it in a
 * RawResponseObserver and hands it, with the header map, to a ConfigRequests call. When the
 * response arrives, the callback reads the response's "data" member, maps it to a domain object
 * with JsonUtil and passes it to the matching view method. A server failure goes to that request's
 * own error method on the view. A body that cannot be parsed is handled differently in each
 * method, as noted at each catch.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp.environment;

import android.content.Context;

import com.huawei.digitalpower.loglibrary.LogMasker;
import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.domain.InstantaneousPUE;
import com.huawei.neteco.appclient.cloudsaas.domain.SurroundingsInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.SurroundingsInfoList;
import com.huawei.neteco.appclient.cloudsaas.domain.TotalLoadRate;
import com.huawei.neteco.appclient.cloudsaas.mvp.BasePresenter;
import com.huawei.neteco.appclient.cloudsaas.callback.ResultCallback;
import com.huawei.neteco.appclient.cloudsaas.observer.RawResponseObserver;
import com.huawei.neteco.appclient.cloudsaas.network.request.ConfigRequests;
import com.huawei.neteco.appclient.cloudsaas.util.JsonUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnvironmentPresenter extends BasePresenter<EnvironmentView> {
    /**
     * 获取实时PUE
     *
     * @param context 上下文
     * @param header  请求参数
     */
    public void requestPue(Context context, Map<String, String> header) {
        // The callback reads the view field when the response arrives, not when the request is
        // made, so it uses whatever view the presenter holds at that moment; nothing here checks
        // it for null.
        ResultCallback mResultCallback = new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Takes the object under "data", turns it back into a string and maps that to
                    // InstantaneousPUE; a missing "data" member or a malformed body throws
                    // JSONException.
                    final InstantaneousPUE instantaneousPUE =
                            JsonUtil.jsonToObject(InstantaneousPUE.class, new JSONObject(result).getJSONObject("data").toString());
                    view.showPue(instantaneousPUE);
                } catch (Exception e) {
                    // Any exception, from parsing or from the view call, ends here, so a bad body
                    // leads to neither showPue nor showPueError.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorCode) {
                view.showPueError(errorCode);
            }
        };
        // The request goes out through ConfigRequests.listConfig with the header map as its
        // parameters, and the reply reaches the callback above.
        ConfigRequests.listConfig(new RawResponseObserver(mResultCallback, true), header);


    }

    /**
     * 查询环境信息列表
     *
     * @param context 上下文
     * @param header  请求参数
     */
    public void requestSurroundingsInfoList(Context context, Map<String, String> header) {
        ResultCallback mResultCallback = new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Starts as null so that one check below covers both a parse failure and the
                // normal path.
                JSONArray json = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    json = jsonObject.getJSONArray("data");
                } catch (JSONException e) {
                    LogManager.info("EnvironmentPresenter", "requestSurroundingsInfoList JSONException:" + LogMasker.getMaskedStackTrace(e));
                }
                // Null only when parsing failed; the view then gets an empty string as its error
                // code instead of a server code.
                if (json == null) {
                    view.showEnvironmentError("");
                    return;
                }
                // Unlike the other two requests, "data" here is an array: each element maps to one
                // SurroundingsInfo, and the list is wrapped in a SurroundingsInfoList before it is
                // shown.
                final List<SurroundingsInfo> surroundingsInfo =
                        JsonUtil.jsonToList(SurroundingsInfo.class, json.toString());
                SurroundingsInfoList surroundingsInfoList = new SurroundingsInfoList();
                surroundingsInfoList.setData(surroundingsInfo);
                view.showSurroundingsInfoList(surroundingsInfoList);

            }

            @Override
            public void onFailure(String errorCode) {
                view.showEnvironmentError(errorCode);
            }
        };
        // Sent through ConfigRequests.updateConfig.
        ConfigRequests.updateConfig(new RawResponseObserver(mResultCallback, true), header);


    }

    /**
     * 查询总负载率
     *
     * @param context 上下文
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
                    // As in requestPue, a parse failure is only printed, and the view receives
                    // neither of its two calls.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorCode) {
                view.showTotalLoadRateError(errorCode);
            }
        };
        // Sent through ConfigRequests.setConfig, the same call that
        // LoadRatePresenter.requestTotalLoadRate makes with a callback of the same shape.
        ConfigRequests.setConfig(new RawResponseObserver(mResultCallback, true), header);


    }
}

/*
 * Fetches UPS data and the UPS list and reports them to the inherited view. requestUpsData builds
 * one export request per attribute map and runs them one after another on a new thread. It parses
 * each JSON response into a map from key to string list, then hands all collected maps to the view
 * on the main thread once every request completes. requestUpsList sends one export request through
 * a callback and passes the parsed list, or an error, to the view. dataList is shared across
 * requestUpsData calls and cleared at the start of each.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp.ups;

import android.content.Context;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.digitalpower.loglibrary.LogMasker;
import com.huawei.neteco.appclient.cloudsaas.domain.UPSArryBean;
import com.huawei.neteco.appclient.cloudsaas.domain.UpsListBean;
import com.huawei.neteco.appclient.cloudsaas.mvp.BasePresenter;
import com.huawei.neteco.appclient.cloudsaas.callback.ResultCallback;
import com.huawei.neteco.appclient.cloudsaas.observer.RawResponseObserver;
import com.huawei.neteco.appclient.cloudsaas.network.request.ExportRequests;
import com.huawei.neteco.appclient.cloudsaas.io.StreamUtils;
import com.huawei.neteco.appclient.cloudsaas.util.JsonUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UPS Presenter类
 *
 */
public class UpsPresenter extends BasePresenter<UpsView> {
    /**
     * Holds one parsed map per response that parsed successfully, in request order, because
     * concatArray subscribes to each request only after the previous one completes. It is reused
     * across calls rather than replaced.
     */
    private List<Map<String, List<String>>> dataList = new LinkedList<>();

    /**
     * 获取UPS数据
     *
     * @param upsAttrSignals 设备的属性信息
     */
    public void requestUpsData(Context mContext, List<Map<String, String>> upsAttrSignals) {
        // Cleared first so maps from an earlier call do not carry into this call's UPSArryBean.
        dataList.clear();
        // With an empty input list the array is empty, concatArray completes at once, and
        // showUpsData receives an empty data list.
        Observable[] requests = new Observable[upsAttrSignals.size()];
        for (int i = 0; i < upsAttrSignals.size(); i++) {
            // 以SNs属性，构建请求数据
            requests[i] = ExportRequests.buildExportRequest(upsAttrSignals.get(i));
        }
        // 请求数据
        Observable.concatArray(requests)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        // A body that is not a JSON object makes the JSONObject constructor throw.
                        // The catch below handles it, so that response adds nothing to dataList
                        // while later requests still run.
                        try {
                            String result = StreamUtils.readStreamToString(value.byteStream());
                            JSONObject data = new JSONObject(result);
                            Iterator<String> iterator = data.keys();
                            // Each top-level key becomes a map entry; for example
                            // {"sn1":["a","b"]} gives sn1 → [a, b]. A key for which jsonToList
                            // returns null is left out.
                            Map<String, List<String>> map = new HashMap<>(10);
                            while (iterator.hasNext()) {
                                String mInfosId = iterator.next();
                                List<String> dataSignalsBeans =
                                        JsonUtil.jsonToList(String.class, data.get(mInfosId).toString());
                                if (dataSignalsBeans != null) {
                                    map.put(mInfosId, dataSignalsBeans);
                                }
                            }
                            // Added even when no key survived, so each parsed response keeps its
                            // slot in the order.
                            dataList.add(map);
                        } catch (Exception e) {
                            LogManager.info("UpsPresenter",
                                    "requestUpsData Exception:" + LogMasker.getMaskedStackTrace(e));
                            // The error is shown but the stream carries on, so onComplete still
                            // delivers whatever maps were collected.
                            view.showError(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs only when no request raised a stream error. A failed request goes
                        // to onError instead, so the view gets showError and not showUpsData.
                        UPSArryBean upsArryBean = new UPSArryBean();
                        upsArryBean.setData(dataList);
                        view.showUpsData(upsArryBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.toString());
                    }
                });
    }

    /**
     * 获取UPS清单
     */
    public void requestUpsList(Context mContext, Map<String, String> param) {
        // The response must be an object whose data.ups array becomes the UpsListBean list. A
        // missing data or ups key throws JSONException, and the view then gets an empty error
        // message.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    List<UpsListBean> upsListBeans = JsonUtil.jsonToList(UpsListBean.class,
                            data.getJSONObject("data").getJSONArray("ups").toString());
                    view.showUpsList(upsListBeans);
                } catch (JSONException e) {
                    LogManager.info("UpsPresenter",
                            "requestUpsList JSONException:" + LogMasker.getMaskedStackTrace(e));
                    view.showError("");
                }
            }

            @Override
            public void onFailure(String message) {
                view.showError(message);
            }
        };
        // The callback above runs when RawResponseObserver reports the result or a failure of this
        // request.
        ExportRequests.exportData(new RawResponseObserver(callback, true), param);
    }
}

/*
 * Loads smart refrigeration air-conditioner data and UPS-to-air links for RefrigerationView2.
 * requestRefrigeration sends params through the notify request, maps the whole body into
 * ReFrigerationBean, then rebuilds its data part by hand: each key under data becomes a list of
 * ReFrigerationItemBean, and an optional top-level model object becomes a ModelBean. requestUpsAir
 * sends params through the export request and shows the list found at data.air. Failures from
 * either request pass the raw message to showError.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp.refrigeration;

import android.content.Context;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.domain.ReFrigerationBean;
import com.huawei.neteco.appclient.cloudsaas.domain.ReFrigerationItemBean;
import com.huawei.neteco.appclient.cloudsaas.domain.UpsListBean;
import com.huawei.neteco.appclient.cloudsaas.mvp.BasePresenter;
import com.huawei.neteco.appclient.cloudsaas.callback.ResultCallback;
import com.huawei.neteco.appclient.cloudsaas.observer.RawResponseObserver;
import com.huawei.neteco.appclient.cloudsaas.network.request.ExportRequests;
import com.huawei.neteco.appclient.cloudsaas.network.request.NotifyRequests;
import com.huawei.neteco.appclient.cloudsaas.util.JsonUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * presenter
 **/
public class RefrigerationPresenter extends BasePresenter<RefrigerationView2> {

    /**
     * 请求制冷空调信息
     *
     * @param mContext context
     * @param params params
     */
    public void requestRefrigeration(Context mContext, Map<String, String> params) {
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(String msg) {
                // The whole body is mapped first so fields outside data are kept; its data field
                // is then replaced with the map built below.
                ReFrigerationBean refrigeration = JsonUtil.jsonToObject(ReFrigerationBean.class, msg);
                List<ReFrigerationItemBean> reFrigerationItemBeans = null;
                Map<String, List<ReFrigerationItemBean>> reFrigerationBeans = null;
                ReFrigerationBean.ModelBean modelBean = null;
                try {
                    JSONObject jo = new JSONObject(msg);
                    JSONObject data = jo.getJSONObject("data");
                    // model is optional; when absent, modelBean stays null and is later set as
                    // null on the data bean.
                    if (jo.has("model")) {
                        JSONObject modelJo = jo.getJSONObject("model");
                        modelBean = JsonUtil.jsonToObject(ReFrigerationBean.ModelBean.class, modelJo.toString());
                    }
                    // Each key of data must hold an array; for example {"data": {"a": [...], "b":
                    // [...]}} yields a map with keys a and b. If a value is not an array,
                    // getJSONArray throws and the loop stops, leaving only the keys read before
                    // it.
                    reFrigerationBeans = new HashMap<>(10);
                    Iterator<String> keys = data.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        reFrigerationItemBeans = JsonUtil
                                .jsonToList(ReFrigerationItemBean.class, data.getJSONArray(key).toString());
                        // Keys whose list comes back null are left out of the map.
                        if (reFrigerationItemBeans != null) {
                            reFrigerationBeans.put(key, reFrigerationItemBeans);
                        }
                    }
                } catch (JSONException e) {
                    LogManager.info("RefrigerationPresenter", e.toString());
                }
                // 解析失败时仍以已解析的部分数据填充
                ReFrigerationBean.DataBean dataBean = new ReFrigerationBean.DataBean(reFrigerationBeans);
                // The map goes both to the constructor and to setData; if data itself was missing,
                // the map is still null here and both receive null.
                dataBean.setData(reFrigerationBeans);
                dataBean.setModel(modelBean);
                refrigeration.setData(dataBean);
                // This is reached on every success response, including one whose body failed to
                // parse. There is no null check on view here.
                view.showRefrigeration(refrigeration);
            }

            @Override
            public void onFailure(String msg) {
                view.showError(msg);
            }
        };
        RawResponseObserver observer = new RawResponseObserver(resultCallback, true);
        NotifyRequests.sendNotify(observer, params);
    }

    /**
     * 获得ups和空调关联信息
     *
     * @param mContext context
     * @param params params
     */
    public void requestUpsAir(Context mContext, Map<String, String> params) {
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(String msg) {
                List<UpsListBean> ups = null;
                try {
                    // A missing data object or air array throws JSONException, and the view then
                    // gets showError with an empty string, unlike onFailure, which forwards the
                    // server message.
                    JSONObject data = (new JSONObject(msg)).getJSONObject("data");
                    ups = JsonUtil.jsonToList(UpsListBean.class, data.getJSONArray("air").toString());
                    // showUpsAirList sits inside the try, so it is called only after both lookups
                    // and the mapping have succeeded.
                    view.showUpsAirList(ups);
                } catch (JSONException e) {
                    LogManager.info("RefrigerationPresenter", e.toString());
                    view.showError("");
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showError(msg);
            }
        };
        RawResponseObserver observer = new RawResponseObserver(resultCallback, true);
        ExportRequests.exportData(observer, params);
    }
}

/*
 * Fetches a list of strings and shows it on a MeView as a CharacterBean. requestCharacter sends
 * the header map through DeviceRequests.queryDevice. On success, it reads the whole body as a
 * NewResponse whose data is a list of strings, copies that list into a CharacterBean and shows it.
 * On failure, it passes the error code to showError.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp.me;

import android.content.Context;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.domain.CharacterBean;
import com.huawei.neteco.appclient.cloudsaas.domain.NewResponse;
import com.huawei.neteco.appclient.cloudsaas.mvp.BasePresenter;
import com.huawei.neteco.appclient.cloudsaas.callback.ResultCallback;
import com.huawei.neteco.appclient.cloudsaas.observer.RawResponseObserver;
import com.huawei.neteco.appclient.cloudsaas.network.request.DeviceRequests;
import com.huawei.neteco.appclient.cloudsaas.util.JsonUtil;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.Map;

public class MePresenter extends BasePresenter<MeView> {
    /**
     * 请求CharacterBean数据
     *
     * @param context 上下文
     * @param header  请求参数
     */
    public void requestCharacter(Context context, Map<String, String> header) {
        ResultCallback mResultCallback = new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // 后台jsonString转成 ArrayList<String> 再转成CharacterBean
                CharacterBean characterBean = new CharacterBean();
                try {
                    // The TypeReference keeps the full generic type NewResponse<ArrayList<String>>
                    // for Jackson, which a plain class literal would lose through erasure.
                    NewResponse<ArrayList<String>> response = JsonUtil.jsonToTypeReference(new TypeReference<NewResponse<ArrayList<String>>>() {}, result);
                    if (response != null) {
                        characterBean.setData(response.getData());
                    }
                } catch (Exception e) {
                    // Only the exception message is logged, and display continues below.
                    LogManager.error("MePresenter", e.getMessage());
                }
                view.showCharacter(characterBean);
            }

            @Override
            public void onFailure(String errorCode) {
                view.showError(errorCode);
            }
        };

        // 开始请求后台
        DeviceRequests.queryDevice(new RawResponseObserver(mResultCallback, false), header);
    }


}

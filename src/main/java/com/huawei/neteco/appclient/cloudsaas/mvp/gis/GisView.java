/*
 * Callbacks a map screen implements to receive device profile JSON, the location list, and a
 * separate error for each request.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp.gis;

import com.huawei.neteco.appclient.cloudsaas.domain.AppNodeInfoList;
import com.huawei.neteco.appclient.cloudsaas.mvp.MvpView;

public interface GisView extends MvpView {
    void showDeviceInfo(String info);

    void showGisList(AppNodeInfoList appNodeInfoList);

    void showDeviceInfoError(String detail);

    void showGisListError(String detail);
}

/*
 * Receives Baidu map location data together with a LatLng.
 */
package com.huawei.neteco.appclient.cloudsaas.listener;

import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public interface LocationListener2 {
    void onLocationChanged(MyLocationData myLocationData, LatLng latLng);
}

/*
 * Obtains a location fix from the location SDK and hands it to a LocationListener2 as map data.
 * Callers must call registerListener before requestLocation. registerListener creates the
 * LocationClient on the application context when needed and attaches a LocationReceiver;
 * requestLocation builds the options once and starts the client. When a fix arrives, the receiver
 * stores it as lastLocation, converts it through updateMyLocation and stops the client. release
 * stops and discards the client and options.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.listener.LocationListener2;

/**
 * 定位助手
 */
public class LocationHelper {
    /**
     * Kept across release, so getLastLocation returns the most recent fix until a new one arrives,
     * and null before the first fix.
     */
    private BDLocation lastLocation;
    private LocationListener2 callback;
    private LocationClient locationClient;
    private LocationClientOption locationOption;

    public LocationHelper(LocationListener2 callback) {
        this.callback = callback;
    }

    /**
     * Stops the client and drops the references; the next registerListener and requestLocation
     * build a new client and new options.
     */
    public void release() {
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = null;
        locationOption = null;
    }

    /**
     * 获取上次定位
     */
    public BDLocation getLastLocation() {
        return lastLocation;
    }

    public void updateMyLocation(BDLocation location) {
        // Direction is fixed at 100.0F rather than taken from the fix. Latitude and longitude are
        // copied into both the MyLocationData and a LatLng for the listener.
        com.baidu.mapapi.map.MyLocationData.Builder builder = new com.baidu.mapapi.map.MyLocationData.Builder();
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        MyLocationData locData = builder.direction(100.0F).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        // 按照输入的位置放置图标
        callback.onLocationChanged(locData, ll);
    }

    /**
     * 注册定位接口
     */
    public void registerListener() {
        // Each call registers a new receiver object on the same client. The client is created from
        // the current activity's application context only when none exists, so AppState must hold
        // an activity.
        LocationReceiver myListener = new LocationReceiver();
        if (locationClient == null) {
            locationClient = new LocationClient(AppState.getCurrentActivity().getApplicationContext());
        }
        locationClient.registerLocationListener(myListener);
    }

    /**
     * 请求定位
     */
    public void requestLocation() {
        // Options are built only on the first call after construction or release; later calls
        // reuse the client's settings and just start it again. locationClient must already exist,
        // so registerListener has to run first.
        if (locationOption == null) {
            locationOption = new LocationClientOption();
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式，高精度
            locationOption.setCoorType("bd09ll"); // 设置返回的定位结果坐标系
            locationOption.setScanSpan(0); // 设置发起定位请求的间隔
            locationOption.setIsNeedAddress(false); // 设置是否需要地址信息
            locationOption.setOpenGps(true); // 设置是否使用gps
            locationOption.setLocationNotify(true); // 设置是否当gps有效时输出GPS结果
            locationOption.setIsNeedLocationDescribe(false); // 设置是否需要位置语义化结果
            locationOption.setIsNeedLocationPoiList(false); // 设置是否需要POI结果
            locationOption.setIgnoreKillProcess(false); // 设置是否在Stop的时候杀死定位进程
            locationOption.SetIgnoreCacheException(false); // 设置是否收集CRASH信息
            locationOption.setEnableSimulateGps(false); // 设置是否需要过滤gps仿真结果
            locationOption.setNeedDeviceDirect(true); // 设置定位结果是否包含手机机头方向
            locationClient.setLocOption(locationOption);
        }
        // 开始定位
        locationClient.start();
        locationClient.requestLocation();
    }

    /**
     * 定位回调
     */
    class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // Null fixes are dropped without stopping the client. A valid fix is recorded and
            // delivered to the callback, and then the client is stopped; the null check covers
            // release having run in the meantime.
            lastLocation = location;
            updateMyLocation(location);
            if (locationClient != null) {
                locationClient.stop();
            }
        }
    }

}

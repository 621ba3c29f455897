/*
 * Obtains one location fix and stores it app-wide. onCreate fetches the system LocationManager.
 * onStart checks permissions and requests updates from the network provider, or from GPS when no
 * network provider exists. The first onLocationChanged saves the position in MyApplication,
 * removes the updates and stops the service. onBind returns null, so the service cannot be bound.
 */
package com.huawei.neteco.appclient.cloudsaas.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.model.LatLng;
import com.huawei.neteco.appclient.cloudsaas.ui.base.MyApplication;

/**
 * 获取地位信息的服务类
 */
public class ObtainLocationService extends Service implements LocationListener {

    private LocationManager locationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only latitude and longitude are kept; the other fields of the fix are dropped.
        LatLng gpsInfo = new LatLng(location.getLatitude(), location.getLongitude());
        MyApplication.setLastLocation(gpsInfo);
        // Removing updates after the first fix makes this a one-shot request. With a minimum time
        // and distance of 0, fixes would otherwise keep arriving.
        if (locationManager != null) {
            // 不再接收地图位置改变事件
            locationManager.removeUpdates(this);
        }

        stopSelf();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onStart(Intent intent, int startid) {
        // If no LocationManager was obtained, or neither permission is granted, nothing is
        // requested and the service does not call stopSelf.
        if (locationManager == null) {
            return;
        }

        // Either fine or coarse permission is enough; the method returns only when both are
        // missing.
        if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(this,
            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // 优先使用网络定位，其次使用GPS定位
        if (locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
            // A zero minimum time and distance asks for fixes as soon as they come. When neither
            // provider exists, nothing is requested.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
        } else if (locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        }
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }
}

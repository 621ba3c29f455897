/*
 * Reports whether the GPS location provider is enabled. It uses the system LocationManager, which
 * is fetched from the given context when the object is built and fetched again if the field is
 * ever found null.
 */
package com.huawei.neteco.appclient.cloudsaas.location;

import android.content.Context;
import android.location.LocationManager;

public class LocationHelper {
    private Context context;

    private LocationManager locationManager;

    public LocationHelper(Context c) {
        this.context = c;
        initLocationManager();
    }

    /**
     * method: isGpsEnabled Description: 判断GPS是否打开 return: true:GPS已打开 false:GPS未打开
     */
    public boolean isGpsEnabled() {
        // Fetches the manager again when it is null, so the provider check below always has a
        // manager to call.
        if (locationManager == null) {
            initLocationManager();
        }
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return false;
        }
        return true;
    }

    /**
     * Method: initLocationManager Description: 初始化位置管理器
     */
    public void initLocationManager() {
        // The system service is returned as Object and is cast to LocationManager here. The
        // context stored by the constructor must already be set when this runs.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}

/*
 * Stand-in for the Baidu Location SDK's LocationClient (the SDK is not served by any Maven registry,
 * needs Android-only native libraries and Baidu's location servers).
 *
 * The position reported comes from a setting: the system properties "baidu.location.latitude" and
 * "baidu.location.longitude" (decimal degrees), read at each fix, defaulting to 39.915 and 116.404
 * (central Beijing). start() and requestLocation() each post one fix to every registered listener on
 * the main thread; requestLocation() does nothing before start(), and stop() drops fixes not yet
 * delivered.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    static final String LATITUDE_PROPERTY = "baidu.location.latitude";

    static final String LONGITUDE_PROPERTY = "baidu.location.longitude";

    private static final String DEFAULT_LATITUDE = "39.915";

    private static final String DEFAULT_LONGITUDE = "116.404";

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<BDLocationListener> listeners = new ArrayList<>();

    private LocationClientOption option;

    private boolean started;

    /**
     * The context is ignored in this stub, unlike the SDK's client, which uses it to start its
     * positioning service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        postFix();
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void requestLocation() {
        if (started) {
            postFix();
        }
    }

    private void postFix() {
        handler.post(() -> {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation();
            location.setLatitude(Double.parseDouble(System.getProperty(LATITUDE_PROPERTY, DEFAULT_LATITUDE)));
            location.setLongitude(Double.parseDouble(System.getProperty(LONGITUDE_PROPERTY, DEFAULT_LONGITUDE)));
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }
}

/*
 * Stand-in for the Baidu Map SDK's BaiduMap (the SDK is not served by any Maven registry and its
 * renderer needs Android-only native libraries). It keeps the map state the app sets and reads:
 * overlays, map status (center and zoom, kept within the zoom limits), my-location data, the info
 * window and UI flags. Nothing is rendered except the markers' icons and the info window's view,
 * which MapView draws and shows; it redraws when markers change or the map status moves.
 * Listener calls happen on the main thread: OnMapLoadedCallback once the MapView is attached,
 * OnMapStatusChangeListener after each status change (after the duration for animations, or at
 * once when a touch on the MapView ends them), and a tap on the MapView goes to
 * OnMarkerClickListener when it lands on a marker icon, otherwise (or when that listener returns
 * false) to OnMapClickListener.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    /**
     * Reason given to onMapStatusChangeStart for changes made through the API.
     */
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    private static final int DEFAULT_ANIMATION_MS = 300;

    private final MapView mapView;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<Overlay> overlays = new ArrayList<>();

    private final List<Runnable> pendingStatusCalls = new ArrayList<>();

    private final UiSettings uiSettings = new UiSettings();

    private final Projection projection = new Projection(this);

    /**
     * Starts over Beijing at zoom 12, like the SDK's default options.
     */
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12);

    private float maxZoom = 21;

    private float minZoom = 4;

    private int mapType = MAP_TYPE_NORMAL;

    private boolean trafficEnabled;

    private boolean myLocationEnabled;

    private MyLocationData myLocationData;

    private InfoWindow infoWindow;

    private boolean loaded;

    private OnMapLoadedCallback mapLoadedCallback;

    private OnMapStatusChangeListener mapStatusChangeListener;

    private OnMapClickListener mapClickListener;

    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mapStatusChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /**
     * Sets the zoom limits and pulls the current zoom inside them. Ignored when max is below min.
     */
    public void setMaxAndMinZoomLevel(float max, float min) {
        if (max < min) {
            return;
        }
        maxZoom = max;
        minZoom = min;
        changeStatus(MapStatusUpdateFactory.zoomTo(mapStatus.zoom), 0);
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update, 0);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update, DEFAULT_ANIMATION_MS);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        changeStatus(update, durationMs);
    }

    /**
     * Adds the overlay the options describe; MarkerOptions give a Marker.
     */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        overlays.add(overlay);
        mapView.invalidate();
        return overlay;
    }

    /**
     * Removes every overlay and the info window.
     */
    public void clear() {
        overlays.clear();
        hideInfoWindow();
        mapView.invalidate();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        mapView.showInfoView(window.getView());
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            mapView.removeInfoView(infoWindow.getView());
            infoWindow = null;
        }
    }

    InfoWindow getInfoWindow() {
        return infoWindow;
    }

    int getViewWidth() {
        return mapView.getWidth();
    }

    int getViewHeight() {
        return mapView.getHeight();
    }

    void bringToTop(Marker marker) {
        if (overlays.remove(marker)) {
            overlays.add(marker);
            mapView.invalidate();
        }
    }

    void onMarkerChanged() {
        mapView.invalidate();
    }

    /**
     * The markers from bottom to top: by z-index, then in the order they were added or raised.
     */
    List<Marker> getMarkersInDrawOrder() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        markers.sort((first, second) -> Integer.compare(first.getZIndex(), second.getZIndex()));
        return markers;
    }

    /**
     * Called by MapView once attached: the map counts as loaded and the callback runs once.
     */
    void onAttached() {
        if (loaded) {
            return;
        }
        handler.post(() -> {
            if (loaded) {
                return;
            }
            loaded = true;
            if (mapLoadedCallback != null) {
                mapLoadedCallback.onMapLoaded();
            }
        });
    }

    /**
     * Called by MapView when detached: pending listener calls are dropped.
     */
    void onDetached() {
        handler.removeCallbacksAndMessages(null);
        pendingStatusCalls.clear();
    }

    /**
     * A tap at view pixel (x, y). The topmost marker (highest z-index, then latest added or raised)
     * whose icon covers the point goes to the marker listener first.
     */
    void onTap(float x, float y) {
        Marker hit = null;
        for (Marker marker : getMarkersInDrawOrder()) {
            if (covers(marker, x, y)) {
                hit = marker;
            }
        }
        if (hit != null && markerClickListener != null && markerClickListener.onMarkerClick(hit)) {
            return;
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    private boolean covers(Marker marker, float x, float y) {
        Point anchor = projection.toScreenLocation(marker.getPosition());
        int width = marker.getIcon().getBitmap().getWidth();
        int height = marker.getIcon().getBitmap().getHeight();
        return x >= anchor.x - width / 2f && x <= anchor.x + width / 2f
                && y >= anchor.y - height && y <= anchor.y;
    }

    private void changeStatus(MapStatusUpdate update, int durationMs) {
        MapStatus oldStatus = mapStatus;
        MapStatus newStatus = update.applyTo(oldStatus);
        float zoom = Math.max(minZoom, Math.min(maxZoom, newStatus.zoom));
        if (zoom == oldStatus.zoom && newStatus.target.latitude == oldStatus.target.latitude
                && newStatus.target.longitude == oldStatus.target.longitude) {
            return;
        }
        newStatus = new MapStatus(newStatus.target, zoom);
        // The status jumps to the end value at once, so getMapStatus already gives it during an
        // animation; the SDK instead moves the map over the duration and reports onMapStatusChange
        // several times on the way.
        mapStatus = newStatus;
        mapView.requestLayout();
        mapView.invalidate();
        final MapStatus finalStatus = newStatus;
        Runnable statusCalls = new Runnable() {
            @Override
            public void run() {
                pendingStatusCalls.remove(this);
                OnMapStatusChangeListener listener = mapStatusChangeListener;
                if (listener == null) {
                    return;
                }
                // All four calls come together after the delay, where the SDK calls
                // onMapStatusChangeStart when the change begins and onMapStatusChangeFinish when
                // it ends.
                listener.onMapStatusChangeStart(oldStatus);
                listener.onMapStatusChangeStart(oldStatus, REASON_DEVELOPER_ANIMATION);
                listener.onMapStatusChange(finalStatus);
                listener.onMapStatusChangeFinish(finalStatus);
            }
        };
        pendingStatusCalls.add(statusCalls);
        handler.postDelayed(statusCalls, Math.max(durationMs, 0));
    }

    /**
     * Called by MapView when a touch starts: like a touch on the SDK's map, it ends the running
     * animations, so their listener calls happen now.
     */
    void finishAnimations() {
        for (Runnable statusCalls : new ArrayList<>(pendingStatusCalls)) {
            handler.removeCallbacks(statusCalls);
            statusCalls.run();
        }
    }
}

/*
 * Screen for choosing a device position on a map and entering it as latitude and longitude. After
 * BaseActivity binds views and listeners, the status bar override builds the map, registers map
 * callbacks and starts a location helper. Once the map loads it requests a fix and, 2.5 s later,
 * falls back to the coordinates last saved for the current user. A fix moves the camera to zoom 6,
 * fills both text fields and saves the position. A tap drops a marker, fills the fields or
 * recentres the map, and reverse geocodes the point into an info window. Each settled camera move
 * rebuilds a circle that decides between those two tap outcomes.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.base;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.listener.LocationListener2;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.util.NumberValidator;
import com.huawei.neteco.appclient.cloudsaas.util.LocationHelper;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.util.MapUtils;

import java.text.DecimalFormat;

public class BaseLocationMapActivity extends BaseActivity
{
    private ImageView backButton;

    private TextView addressView;
    
    private LinearLayout mapContainer;
    private MapView mapView;

    private ImageView locateButton;

    private EditText latitudeInput;
    
    private EditText longitudeInput;
    
    private TextView submitButton;

    private BaiduMap baiduMap;
    
    private BitmapDescriptor markerIcon;
    
    /**
     * Last settled zoom, reused when a tap outside locationCircle pans the map; it stays 0 until
     * the first camera move finishes.
     */
    private float zoomLevel;

    /**
     * Null until the first camera move finishes; until then a tap only clears the map and is
     * reported as unhandled.
     */
    private CircleOptions locationCircle;

    /**
     * Runs the delayed fallback on the thread that created the activity; its pending callbacks are
     * removed in onDestroy.
     */
    private Handler handler = new Handler();
    
    private LocationHelper locationHelper;

    //设置地址的弹出框
    private void showAddressWindow(LatLng latLng, String address)
    {
        View infoWindowView = getLayoutInflater().inflate(
            getResources().getLayout(R.layout.address_infowindow), null);

        TextView addressTv = infoWindowView.findViewById(R.id.address_tv);
        addressTv.setText(address);
        addressTv.setOnClickListener(null);
        // InfoWindow takes a y offset, and the negative value of 80 scaled units lifts the window
        // above the tapped point.
        int yOffset = screenAdapter.scaleHeight(80);
        InfoWindow infoWindow = new InfoWindow(infoWindowView, latLng, -yOffset);
        baiduMap.showInfoWindow(infoWindow);
    }
    
	private class MapClickListener implements BaiduMap.OnMapClickListener
	{
	    @Override
	    public void onMapClick(LatLng latLng)
	    {
	        LogManager.info("BaseLocationMapActivity","onMapClick");
	        handleMapClick(latLng);
	    }
	
	    @Override
	    public boolean onMapPoiClick(MapPoi mapPoi)
	    {
	        LogManager.info("BaseLocationMapActivity","onMapPoiClick");
	        if (mapPoi == null)
	        {
	            LogManager.info("BaseLocationMapActivity","onMapPoiClick mapPoi is null");
	            return false;
	        }
	        
	        // A null POI is left unhandled; otherwise the result of handleMapClick says whether
	        // the tap was handled.
	        return handleMapClick(mapPoi.getPosition());
	    }
	    
	    private boolean handleMapClick(LatLng latLng)
	    {
	        double latitude = latLng.latitude;
	        double longitude = latLng.longitude;
	        // Overlays are cleared before the circle check, so even a tap that is then ignored
	        // removes the previous marker.
	        baiduMap.clear();
	        if (locationCircle == null)
	        {
	            return false;
	        }
	        MarkerOptions option =
	            new MarkerOptions().icon(markerIcon).position(latLng);
	        baiduMap.addOverlay(option);
	        // Inside the circle the tap only fills the fields. Outside it, the map animates over
	        // 300 ms to the tapped point at the last settled zoom, and moveMapTo fills the fields
	        // too. The point is reverse geocoded in both cases.
	        if (!MapUtils.isWithinCircle(locationCircle, latLng))
	        {
	            moveMapTo(latLng, zoomLevel, 300);
	        }
	        else
	        {
	            setCoordinateText(latitude, latitudeInput);
	            setCoordinateText(longitude, longitudeInput);
	        }
	        
	        reverseGeocode(latLng);
	        return true;
	    }
	}
    
    //逆地理编码获取地址，并弹出显示
    private void reverseGeocode(final LatLng latLng)
    {
        // A new GeoCoder is created for each request and destroyed in its own result callback.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        // 设置查询位置
        reverseGeoCodeOption.location(latLng);
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener()
        {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result)
            {
                // empty implement
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
            {
                geoCoder.destroy();
                // baiduMap is null after onDestroy, so a result that arrives late is dropped;
                // failed or empty searches show no window.
                if (baiduMap == null || result == null
                    || result.error != SearchResult.ERRORNO.NO_ERROR)
                {
                    return;
                }
                String address = result.getAddress();
                showAddressWindow(latLng, address);
            }
        });
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }
    
    //显示地址信息
    protected void setAddress(String address) {
        if (StringUtils.isNullOrEmpty(address)) {
            addressView.setText("");
        } else {
            addressView.setText(address);
        }
    }
    
    //初始化百度地图及定位
    @Override
    protected void setStatusBarDefault()
    {
        // Map setup lives in this override because BaseActivity.onCreate calls it after initViews,
        // so mapContainer is already bound when initMap adds the MapView to it.
        super.setStatusBarDefault();
        
        initMap();
        setMapListeners();

        // Each fix shows the location layer, moves to zoom 6 over 300 ms and stores the point for
        // the fallback in loadSavedLocation.
        locationHelper = new LocationHelper(new LocationListener2()
        {
            @Override
            public void onLocationChanged(MyLocationData myLocationData, LatLng latLng)
            {
                baiduMap.setMyLocationData(myLocationData);
                moveMapTo(latLng, 6, 300);
                saveLocation(latLng);
            }
        });
        locationHelper.registerListener();
    }
    
    private void moveMapTo(LatLng latLng, float zoom, int duration)
    {
        // Moving the camera also writes the target into both fields, so every programmatic move
        // overwrites what the user typed.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latLng, zoom);
        baiduMap.animateMapStatus(update, duration);

        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        setCoordinateText(latitude, latitudeInput);
        setCoordinateText(longitude, longitudeInput);
    }
    
    private void saveLocation(LatLng latLng)
    {
        // Keys are suffixed with the user name so each account keeps its own last position; values
        // are stored as decimal strings and parsed back in loadSavedLocation.
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        
        //存起来用于保存当前位置
        PreferenceHelper.getInstance().putString("latitude" + AppState.getUserName(),
            String.valueOf(latitude));
        PreferenceHelper.getInstance().putString("longitude" + AppState.getUserName(),
            String.valueOf(longitude));
    }

    //定位到用户当前位置
    @Override
    public void onClick(View v) {
        // super.onClick runs first so the title back button still finishes the page.
        super.onClick(v);
        if (v.getId() == R.id.locate_imgv) {//定位我的位置
            MessageUtils.showToast(this.getString(R.string.fus_getting_my_location));
            locationHelper.requestLocation();
            // Same request-then-fallback pair as on map load: the fix gets 2.5 s before
            // loadSavedLocation checks for it.
            scheduleLocate();
        }
    }

    private void scheduleLocate()
    {
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                loadSavedLocation();
            }
        }, 2500);
    }
    
    private void loadSavedLocation()
    {
        // The saved position is used only when the helper still has no fix after the delay.
        if (locationHelper.getLastLocation() == null)
        {
            // 没有获得我的位置信息的话，使用之前存储的位置信息
            String latitude =
                PreferenceHelper.getInstance().getString("latitude" + AppState.getUserName(),
                    null);
            
            String longitude =
                PreferenceHelper.getInstance().getString("longitude" + AppState.getUserName(),
                    null);
            BDLocation BDLocation = new BDLocation();
            // In both branches the BDLocation, filled or left empty, is handed to updateMyLocation
            // below.
            if (StringUtils.isNullOrEmpty(latitude)
                || StringUtils.isNullOrEmpty(longitude))
            {
                // 上次定位的位置也是空的话，提示无法获取位置
                MessageUtils.showToast(getString(R.string.can_not_get_location));
            }
            else
            {
                // saveLocation wrote these with String.valueOf on a double, so parseDouble
                // recovers the exact values.
                double latitudeDouble = Double.parseDouble(latitude);
                double longitudeDouble = Double.parseDouble(longitude);
                BDLocation.setLatitude(latitudeDouble);
                BDLocation.setLongitude(longitudeDouble);
            }
            // 设置定位数据
            locationHelper.updateMyLocation(BDLocation);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pending fallback callbacks are cancelled so none reaches the helper after it is
        // released.
        handler.removeCallbacksAndMessages(null);
        if (locationHelper != null)
        {
            locationHelper.release();
        }
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        markerIcon.recycle();
        // References are nulled after the view is destroyed; the reverse geocode callback checks
        // baiduMap for null before using it.
        baiduMap = null;
        mapView = null;
    }
    
    
    //初始化地图控件
    private void initMap()
    {
        // A non-empty stored style path is applied before the MapView is created.
        String qingheise = PreferenceHelper.getInstance().getString("qingheise", "");
        if (!StringUtils.isNullOrEmpty(qingheise)) {
            MapView.setCustomMapStylePath(qingheise);
        }
        // The MapView is built in code and added to mapContainer, so initViews must have bound the
        // container first.
        mapView = new MapView(this, new BaiduMapOptions());
        mapContainer.addView(mapView);

        // 启用自定义地图样式
        MapView.setMapCustomEnable(true);
        // 获取地图实例对象
        if (baiduMap == null) {
            baiduMap = mapView.getMap();
        }

        //设置为true，为地图打开定位图层
        baiduMap.setMyLocationEnabled(true);
        
        //设置地图图层，可以设置普通、卫星、空白 MAP_TYPE_NORMAL、MAP_TYPE_SATELLITE、MAP_TYPE_NONE四种图层
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setTrafficEnabled(false);
        UiSettings uiSettings = baiduMap.getUiSettings();
        //是否允许旋转手势
        uiSettings.setRotateGesturesEnabled(false);
        //是否显示指南针
        uiSettings.setCompassEnabled(true);
        //是否允许俯视手势
        uiSettings.setOverlookingGesturesEnabled(false);
        //隐藏缩放控件
        mapView.showZoomControls(false);
        //关闭默认显示比例尺
        mapView.showScaleControl(false);
        
        // The marker bitmap is recycled in onDestroy.
        markerIcon =
            BitmapDescriptorFactory.fromResource(R.drawable.icon_address);
    }

    //设置地图监听
    private void setMapListeners()
    {
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // The first fix is requested only after the map has finished loading.
                locationHelper.requestLocation();
                scheduleLocate();
            }
        });

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus)
            {
                // empty implement
            }
            
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason)
            {
                // empty implement
            }
            
            @Override
            public void onMapStatusChange(MapStatus mapStatus)
            {
                // empty implement
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus)
            {
                // Zoom is stored before the projection check so it updates even when no circle can
                // be built.
                zoomLevel = baiduMap.getMapStatus().zoom;
                if (baiduMap.getProjection() == null) {
                    return;
                }
                // The circle is centred on the new camera target with a radius in metres from
                // MapUtils.getScaleMeters, replacing the previous one each time.
                int radius = MapUtils.getScaleMeters(BaseLocationMapActivity.this, baiduMap);
                LatLng latLng = mapStatus.target;
                locationCircle = MapUtils.createCircleOptions(latLng, radius);
            }
        });

        baiduMap.setOnMapClickListener(new MapClickListener());
    }
    
    //获取经纬度数据
    protected String getLongitudeText()
    {
        return longitudeInput.getText().toString();
    }
    
    protected String getLatitudeText()
    {
        return latitudeInput.getText().toString();
    }

    //设置经纬度数据
    private void setCoordinateText(double coordinate, EditText editText)
    {
        // Ten fixed decimals, e.g. 39.9 is shown as "39.9000000000"; the decimal separator follows
        // the default locale, so some locales show a comma instead of a dot.
        DecimalFormat df = new DecimalFormat(",##0.0000000000");
        String s = df.format(coordinate);
        editText.setText(s);
    }
    
    //检查输入合法性
    protected boolean validateInputs()
    {
        // Longitude is checked first, so when both fields are empty only the longitude toast
        // appears and that field takes focus.
        if (StringUtils.isNullOrEmpty(longitudeInput.getText().toString()))
        {
            MessageUtils.showToast(getResources().getString(R.string.longitude_cannot_be_null));
            longitudeInput.requestFocus();
            return false;
        }
        
        if (StringUtils.isNullOrEmpty(latitudeInput.getText().toString()))
        {
            MessageUtils.showToast(getResources().getString(R.string.latitude_cannot_be_null));
            latitudeInput.requestFocus();
            return false;
        }
        return true;
    }
    
    @Override
    protected void initViews()
    {
        backButton = findViewById(R.id.title_btn_left);
        addressView = findViewById(R.id.address_tx);
        mapContainer = findViewById(R.id.map_container_ll);
        locateButton = findViewById(R.id.locate_imgv);

        longitudeInput = findViewById(R.id.longitude_et);
        latitudeInput = findViewById(R.id.latitude_et);
        submitButton = findViewById(R.id.submit_tx);
    }
    
    @Override
    protected void initListeners()
    {
        backButton.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Empty text counts as valid so the field can be cleared; otherwise NumberValidator checks
        // the value for the named axis and a toast is shown when it fails.
        longitudeInput.addTextChangedListener(new com.huawei.neteco.appclient.cloudsaas.common.ValidatingTextWatcher(longitudeInput)
        {
            @Override
            public boolean isValid(String inputString)
            {
                if (StringUtils.isNullOrEmpty(inputString))
                {
                    return true;
                }
                
                if (!NumberValidator.isValidCoordinate(inputString, "longitude"))
                {
                    MessageUtils.showToast(getString(R.string.longitude_rang_error));
                    return false;
                }
                return true;
            }
        });
        
        latitudeInput.addTextChangedListener(new com.huawei.neteco.appclient.cloudsaas.common.ValidatingTextWatcher(latitudeInput)
        {
            @Override
            public boolean isValid(String inputString)
            {
                if (StringUtils.isNullOrEmpty(inputString))
                {
                    return true;
                }
                // Same rule as the longitude watcher, checked against the latitude axis with its
                // own error text.
                if (!NumberValidator.isValidCoordinate(inputString, "latitude"))
                {
                    MessageUtils.showToast(getString(R.string.latitude_rang_error));
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    protected int getContainerId()
    {
        // BaseActivity scales this root view with its ScreenAdapter.
        return R.id.root_rl;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.submit_device_address;
    }
}

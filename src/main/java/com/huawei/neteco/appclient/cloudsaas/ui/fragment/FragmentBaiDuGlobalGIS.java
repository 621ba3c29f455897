/*
 * Shows network sites on a Baidu map with alarm-severity filters, a search box, zoom and locate
 * buttons and an alarm list panel. The presenter fetches the site tree (queryRootNodes runs when
 * the map finishes loading and on refresh); showGisList stores it in allSites and posts to
 * GisMessageHandler, whose applyAllSites copies it into siteList, recenters the camera and
 * redraws. siteList is the working list that markers, counts and taps index into: each marker's
 * title is its siteList index, so onMarkerClick can map a tap back to a site. Filter taps, search
 * text and zoom changes each rebuild siteList through GisAlarmControl and redraw through
 * refreshMarkers, showAllMarkers or showSearchResult, steered by shared flags such as
 * showSubNodes, showCluster, pendingFitBounds and shouldHandleZoom.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.common.SimpleTextWatcher;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.config.GeoUtils;
import com.huawei.neteco.appclient.cloudsaas.domain.AppGisInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.AppNodeInfoList;
import com.huawei.neteco.appclient.cloudsaas.domain.GeoCoordinate;
import com.huawei.neteco.appclient.cloudsaas.gis.control.GisAlarmControl;
import com.huawei.neteco.appclient.cloudsaas.mvp.MVPBaseFragment;
import com.huawei.neteco.appclient.cloudsaas.mvp.gis.GisPresenter;
import com.huawei.neteco.appclient.cloudsaas.mvp.gis.GisView;
import com.huawei.neteco.appclient.cloudsaas.navigation.MapPopupWindow;
import com.huawei.neteco.appclient.cloudsaas.permission.PermissionDialogUtils;
import com.huawei.neteco.appclient.cloudsaas.permission.PermissionGroups;
import com.huawei.neteco.appclient.cloudsaas.permission.PermissionRequester;
import com.huawei.neteco.appclient.cloudsaas.service.PushManager;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.NetWorkAddActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.NetworkInformationFragmentActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.site.MainFragmentActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.site.SiteSearchActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.base.MyApplication;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.WeakHandler;
import com.huawei.neteco.appclient.cloudsaas.ui.view.AutoScrollTextView;
import com.huawei.neteco.appclient.cloudsaas.ui.view.CheckAlarmListView;
import com.huawei.neteco.appclient.cloudsaas.ui.view.PushAlarmImgCornerMarkView;
import com.huawei.neteco.appclient.cloudsaas.util.KeyboardUtils;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's GisView and as the map's marker click listener; most state lives in
 * fields that several handlers read and reset, so the order in which a handler clears text, sets
 * filterLevel and redraws matters.
 */
public class FragmentBaiDuGlobalGIS extends MVPBaseFragment<GisView, GisPresenter> implements BaiduMap.OnMarkerClickListener, GisView {
    private static final String TAG = FragmentBaiDuGlobalGIS.class.getSimpleName();

    /**
     * Zoom used when the camera jumps to a tapped marker or the fixed cluster position.
     */
    private static final Float CONST_LOCATION_ZOOM = 13.0f;

    /**
     * Wider zoom used when centering on the device location.
     */
    private static final Float CONST_LOCATION_ZOOM_INFO_LOCATION = 6.0f;

    /**
     * Upper zoom bound given to setMaxAndMinZoomLevel; at or above it the zoom-in button is
     * disabled.
     */
    private static final Float CONST_LOCATION_ZOOM_MAX = 19.0f;

    /**
     * Lower zoom bound given to setMaxAndMinZoomLevel; at or below it the zoom-out button is
     * disabled.
     */
    private static final Float CONST_LOCATION_ZOOM_MIN = 4.0f;

    /**
     * At or above this zoom, onZoomChanged draws sites individually without sub-node grouping.
     */
    private static final Float CONST_ZOOM_LEVEL = 13f;

    /**
     * At or below this zoom onZoomChanged switches to cluster view, and updateCenter uses the
     * spherical center; between 5 and 13 (exclusive) parent nodes are drawn with their sub-nodes.
     */
    private static final Float CONST_ZOOM_CLUSTER_LEVEL = 5f;

    private static final String STR_EMPTY = "";

    /**
     * Request code passed to PermissionRequester for the location permission group.
     */
    private static final int REQUEST_CODE_LOCATION_NORMAL = 10004;

    /**
     * Request code for SiteSearchActivity; its result carries the chosen search text.
     */
    private static final int REQUEST_CODE_START_ACTIVITY_SPECIAL = 1003;

    /**
     * Request code for NetWorkAddActivity; a success result triggers a fresh site query.
     */
    private static final int REQUEST_CODE_START_ACTIVITY_ADD_NETWORK = 1004;

    /**
     * Sent as the "fromPage" extra so the search activity knows it was opened from this map.
     */
    private static final String KEY_START_VALUE = "GIS_Baidu_PAGE";

    private static final String KEY_RESULT_VALUE = "search_text_key";

    /**
     * Extra key under which showDeviceInfo forwards the presenter's device data.
     */
    private static final String KEY_DEVICEINFODATA_VALUE = "deviceInfoData";

    /**
     * Used both as the extra key and as the expected value in the add-network result.
     */
    private static final String KEY_SUCCESS = "success";

    /**
     * Preference key prefix; the user name is appended so each user keeps a separate saved
     * position.
     */
    private static final String LATITUDE = "latitude";

    private static final String LATITUDE_LONGITUDE = "longitude";

    /**
     * Milliseconds delayedRefresh waits before falling back to the saved position.
     */
    private static final int CONST_DELAYEDREFRESH_TIME = 2500;

    /**
     * Animation duration in milliseconds for animateTo camera moves.
     */
    private static final int CONST_TV_INFOMOWINDOW_TIME = 300;

    /**
     * Empty filter level means no severity filter; updateFilterColors and onZoomChanged test for
     * emptiness rather than comparing to this constant.
     */
    private static final String TYPE_ALL_ALARMLEVEL = "";

    /**
     * Level strings are kept exactly as spelled, because these same values go to GisAlarmControl,
     * CheckAlarmListView and getBaiDuMarkerBackground.
     */
    private static final String TYPE_CRITICAL_ALARMLEVEL = "crital";

    private static final String TYPE_MAJOR_ALARMLEVEL = "major";

    private static final String TYPE_MINOR_ALARMLEVEL = "minor";

    private static final String TYPE_WANNING_ALARMLEVEL = "wanging";

    /**
     * Message code telling GisMessageHandler to apply freshly loaded sites.
     */
    private static final int UPDATE_ALL_SITES = 1001;

    /**
     * Message code telling GisMessageHandler to show the load-failure toast.
     */
    private static final int SHOW_LOAD_FAILURE = 1002;

    private MapView mapView;

    private BaiduMap baiduMap;

    private LinearLayout mapContainer;

    private View backButton;

    private LinearLayout alarmListContainer;

    private TextView criticalCountView;

    private TextView majorCountView;

    private TextView minorCountView;

    private ImageView zoomOutButton;

    private ImageView refreshButton;

    private Button clearButton;

    /**
     * Filters node lists by level, sub-node mode and keyword, and fills the alarm panel when a
     * site is selected.
     */
    private GisAlarmControl siteAdapter;

    private PushAlarmImgCornerMarkView alarmBadgeView;

    /**
     * Created in initViews before any listener that posts to it; the alarm-count listener returns
     * early while it is null.
     */
    private Handler uiHandler;

    /**
     * Registered with PushManager in setupMapCallbacks and removed in onDestroyView, so the same
     * instance must be kept for removal.
     */
    private PushManager.AlarmCountListener maxTenListener;

    private MapPopupWindow infoPopup;

    /**
     * Trimmed search text; a non-empty value makes onZoomChanged ignore zoom changes and makes
     * reloadSites fit the camera.
     */
    private String searchKeyword = STR_EMPTY;

    private TextView infoNameView;

    private ImageView closeIcon;

    private AutoScrollTextView searchText;

    /**
     * Shared icon slot: addSiteMarker overwrites it per site, and addSingleSiteMarker reuses
     * whatever value it was last given.
     */
    private BitmapDescriptor markerIcon;

    private View bottomDivider;

    private RelativeLayout criticalFilterLayout;

    private RelativeLayout majorFilterLayout;

    private TextView deviceDetailButton;

    private ImageView zoomInButton;

    private ImageView locateButton;

    private TextView majorLevelView;

    private TextView addNetworkButton;

    private TextView criticalLevelView;

    /**
     * Zoom computed by updateCenter or recorded by onZoomChanged; marker selection animates to it
     * after the jump to the tapped point.
     */
    private Float currentZoom;

    /**
     * Center from the last updateCenter with data; includeCenter falls back to a fixed coordinate
     * while this is null.
     */
    private GeoCoordinate centerCoordinate;

    private RelativeLayout warningFilterLayout;

    private LocationClient locationClient;

    private RelativeLayout minorFilterLayout;

    private TextView titleView;

    private RelativeLayout bottomPanel;

    /**
     * One-shot suppression: when false, the next zoom event that passes the earlier checks resets
     * it and skips the rebuild, so camera moves made by the code itself do not redraw markers;
     * onMapStatusChangeFinish re-arms it after every status change.
     */
    private boolean shouldHandleZoom = true;

    /**
     * Set by LocationReceiver and cleared again at the end of onLocationReceived;
     * restoreLastLocation reads saved preferences whenever it is null.
     */
    private BDLocation lastLocation;

    /**
     * Site whose details the name label, detail button and popup open.
     */
    private AppGisInfo clickedSite;

    private AppGisInfo searchedSite;

    /**
     * Working list that markers are built from; marker titles and selectedIndex are indexes into
     * it, so it must not change between drawing and a tap without a redraw.
     */
    private List<AppGisInfo> siteList = new ArrayList<>();

    /**
     * Zoom seen by the last handled onZoomChanged; an equal value ends the handler early.
     */
    private float lastZoom;

    /**
     * Active severity filter; empty means all levels.
     */
    private String filterLevel = STR_EMPTY;

    private TextView minorLevelView;

    private TextView allFilterLayout;

    /**
     * Per-site drawing flag that refreshMarkers and showAllMarkers overwrite for each site;
     * onMarkerClick recomputes it from the tapped site.
     */
    private boolean showSubNodes = true;

    /**
     * Cluster mode flag; onMarkerClick routes every tap to the fixed cluster position while it is
     * true.
     */
    private boolean showCluster = false;

    /**
     * Full node tree from the last successful query; filters always start from this list, not from
     * siteList.
     */
    private List<AppGisInfo> allSites = new ArrayList<>();

    /**
     * siteList index of the highlighted marker, or -1 when none; onMarkerSelected uses it to
     * restore that marker's normal icon.
     */
    private int selectedMarkerIndex = -1;

    private Marker selectedMarker;

    /**
     * One-shot request that the next refreshMarkers or showSearchResult fit the camera to the
     * drawn markers; it is cleared once used.
     */
    private boolean pendingFitBounds = false;

    private TextView warningLevelView;

    /**
     * Set when a leaf marker is tapped; while true, onZoomChanged makes no rebuild until loadData
     * or the all-levels filter clears it.
     */
    private boolean detailMode = false;

    private InfoWindow infoWindow;

    private boolean pendingInfoWindow = false;

    /**
     * Parent node whose sub-nodes are being shown; non-null makes reloadSites fit the camera
     * instead of suppressing the next zoom event.
     */
    private AppGisInfo focusedSite;

    /**
     * Site whose info window is open; reloadSites and the all-levels filter clear it.
     */
    private AppGisInfo selectedSite;

    private TextView searchHintView;

    private TextView warningCountView;

    /**
     * False only while a locate request is in flight: startLocation clears it, and
     * onLocationReceived moves the camera only while it is false, then sets it back.
     */
    private boolean firstLocation = true;

    /**
     * Sites counted under each level by countAlarms; cleared by clearCountLists and shown as sizes
     * by updateCounts.
     */
    private List<AppGisInfo> criticalSites = new ArrayList<>();

    private List<AppGisInfo> majorSites = new ArrayList<>();

    private List<AppGisInfo> minorSites = new ArrayList<>();

    private List<AppGisInfo> warningSites = new ArrayList<>();

    /**
     * Index parsed from the tapped marker's title.
     */
    private int selectedIndex;

    /**
     * Clearing searchText fires onSearchTextChanged, which resets filterLevel to all levels; the
     * level is assigned afterwards, so the minor filter is what reloadSites applies.
     */
    private void resetToMinor() {
        selectedMarkerIndex = -1;
        searchText.setText(STR_EMPTY);
        searchKeyword = STR_EMPTY;
        filterLevel = TYPE_MINOR_ALARMLEVEL;
        titleView.setText(getString(R.string.iui_minor));
        searchHintView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        reloadSites();
    }

    /**
     * Starts the animated zoom-out and then reads the zoom, which may still be the pre-animation
     * level; onZoomChanged re-evaluates both buttons once the status change finishes.
     */
    private void zoomOut() {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        float level = baiduMap.getMapStatus().zoom;
        zoomInButton.setEnabled(true);
        if (level <= CONST_LOCATION_ZOOM_MIN) {
            zoomOutButton.setEnabled(false);
        }
    }

    /**
     * Same order as the other filter handlers: clear the text first (its watcher resets the
     * level), then set the level and reload.
     */
    private void filterWanging() {
        selectedMarkerIndex = -1;
        searchText.setText(STR_EMPTY);
        searchKeyword = STR_EMPTY;
        filterLevel = TYPE_WANNING_ALARMLEVEL;
        titleView.setText(getString(R.string.iui_wanging));
        searchHintView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        reloadSites();
    }

    /**
     * Adds the site to each level list whose count is positive, so one site can appear in several
     * lists; when called once per child, the parent is added once per child with alarms, e.g. a
     * parent with two critical children adds 2 to the critical count.
     */
    private void countAlarms(AppGisInfo site, int criticalNum, int majorNum,
                             int minorNum, int warningNum) {
        if (criticalNum > 0) {
            criticalSites.add(site);
        }
        if (majorNum > 0) {
            majorSites.add(site);
        }
        if (minorNum > 0) {
            minorSites.add(site);
        }
        if (warningNum > 0) {
            warningSites.add(site);
        }
    }

    /**
     * Stores the site's fdn in AppState, which showDeviceInfo requires, and switches the marker to
     * its selected icon. The alarm panel is filled by siteAdapter, and the inflated name label
     * routes clicks to onClick, which opens the site details. A null site still shows a window
     * with an empty name.
     */
    private void showInfoWindow(Marker aMarker, LatLng latLng, final AppGisInfo appGisInfo) {
        String siteName = STR_EMPTY;
        if (appGisInfo != null) {
            AppState.setUrl(appGisInfo.getFdn());
            aMarker.setIcon(appGisInfo.getBaiDuMarkerBackground(true, filterLevel));
            siteName = appGisInfo.getSiteName();
        }
        alarmListContainer.removeAllViews();
        siteAdapter.showNetworkBaseInfo(appGisInfo, activity, alarmListContainer, searchHintView,
                titleView);
        View infoView = View.inflate(activity, R.layout.map_netwrok_info, null);
        TextView nameContentText = infoView.findViewById(R.id.tv_infowindow_name);
        nameContentText.setText(siteName);
        nameContentText.setOnClickListener(this);
        // InfoWindow显示在marker上方
        int yOffset = KeyboardUtils.dp2pxDefault(80);
        // The negative y offset places the window 80dp above the marker point.
        infoWindow = new InfoWindow(infoView, latLng, -yOffset);
        baiduMap.showInfoWindow(infoWindow);

        // Remembers the tapped index so the next selection can restore this marker's normal icon.
        selectedMarkerIndex = selectedIndex;
        selectedMarker = aMarker;
    }

    /**
     * Reuses one LocationClient across requests but registers a new LocationReceiver on each call;
     * the receiver stops the client after its first non-null fix.
     */
    private void startLocation() {
        LogManager.info(TAG, "startLocation");
        if (locationClient == null) {
            locationClient = new LocationClient(MyApplication.getAppContext());
        }
        LocationClientOption mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mOption.setCoorType("bd09ll");
        // A scan span of 0 requests a single fix rather than periodic updates.
        mOption.setScanSpan(0);
        mOption.setIsNeedAddress(true); // 地址信息
        mOption.setOpenGps(true); // 可选，设置是否使用gps
        mOption.setLocationNotify(true); // 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        mOption.setIsNeedLocationDescribe(false); // 可选，设置是否需要位置语义化结果
        mOption.setIsNeedLocationPoiList(false); // 可选，设置是否需要POI结果
        mOption.setIgnoreKillProcess(false);
        mOption.SetIgnoreCacheException(false); // 可选，设置是否收集Crash信息
        mOption.setEnableSimulateGps(false); // 可选，设置是否需要过滤gps仿真结果
        mOption.setNeedDeviceDirect(false); // 可选，设置返回结果是否包含手机机头的方向
        locationClient.setLocOption(mOption);
        LocationReceiver locationReceiver = new LocationReceiver();
        locationClient.registerLocationListener(locationReceiver);//注册监听函数
        locationClient.start();
        // Arms onLocationReceived to move the camera for the coming fix.
        firstLocation = false;
    }

    /**
     * 处理搜索文本框中输入内容的变更逻辑
     * 当输入框根据是否存在搜索关键词去更新地图标记、切换标题提示、刷新告警筛选数据
     */
    private void onSearchTextChanged() {
        // Runs on every text change, including the programmatic clears done by the filter
        // handlers, loadData and the clear button, so it always resets the filter to all levels.
        // With text, only the first matching site is drawn and the camera fits to it; with empty
        // text, the unfiltered list is restored, recentered and the next zoom event is suppressed
        // so the recentering does not rebuild markers again.
        searchKeyword = searchText.getText().toString().trim();
        filterLevel = TYPE_ALL_ALARMLEVEL;
        updateFilterColors();
        if (!StringUtils.isNullOrEmpty(searchKeyword)) {
            clearButton.setVisibility(View.VISIBLE);
            showCluster = false;
            showSubNodes = false;
            pendingFitBounds = true;
            focusedSite = null;
            filterLevel = TYPE_ALL_ALARMLEVEL;
            searchHintView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            siteList = siteAdapter.filterAlarmNodes(allSites, filterLevel, false, searchKeyword);
            showSearchResult();
        } else {
            clearButton.setVisibility(View.GONE);
            shouldHandleZoom = false;
            siteList = siteAdapter.filterAlarmNodes(allSites, filterLevel, false, "");
            updateCenter();
            refreshMarkers();
        }
    }

    private void delayedRefresh() {
        // After 2500 ms, restoreLastLocation falls back to the saved position if no fix has been
        // kept.
        new Handler().postDelayed(this::restoreLastLocation, CONST_DELAYEDREFRESH_TIME);
    }

    /**
     * 为地图相关的点击控件统一绑定事件
     */
    private void bindFilterClicks() {
        // Each severity row maps to its own filter handler; all of them clear the search text
        // before applying the level.
        warningFilterLayout.setOnClickListener(view -> filterWanging());
        majorFilterLayout.setOnClickListener(view -> onClickMajor());
        allFilterLayout.setOnClickListener(view -> onClickAllLevels());
        criticalFilterLayout.setOnClickListener(view -> onClickCritical());
        minorFilterLayout.setOnClickListener(view -> resetToMinor());
    }

    private void initMap() {
        // A non-empty stored path is applied as the custom map style before the MapView is
        // constructed, so the view is created with that style.
        String style = PreferenceHelper.getInstance().getString("qingheise", STR_EMPTY);
        if (!StringUtils.isNullOrEmpty(style)) {
            MapView.setCustomMapStylePath(style);
        }

        mapView = new MapView(activity, new BaiduMapOptions());
        mapContainer.addView(mapView);
        MapView.setMapCustomEnable(true);
        // An existing map instance is kept; otherwise it is taken from the new view.
        if (baiduMap == null) {
            baiduMap = mapView.getMap();
        }
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setTrafficEnabled(false);
        UiSettings uiSettings = baiduMap.getUiSettings();
        // Rotation, compass and tilt are disabled, so the camera only pans and zooms.
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        baiduMap.setMaxAndMinZoomLevel(CONST_LOCATION_ZOOM_MAX, CONST_LOCATION_ZOOM_MIN);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
    }

    private void initMapListeners() {
        // Taps go to onMarkerClick; the first site query waits for the map-loaded callback so
        // markers are added to a ready map.
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapLoadedCallback(this::queryRootNodes);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // onZoomChanged must run before the flag is re-armed, so a suppression set by a
                // programmatic move is consumed by this event only.
                onZoomChanged();
                shouldHandleZoom = true;
            }
        });
    }

    private void setupMapCallbacks() {
        // Counts are posted to uiHandler so the badge is updated on that handler's thread; a null
        // handler drops the count.
        maxTenListener = count -> {
            Handler handler = uiHandler;
            if (handler == null) {
                return;
            }
            handler.post(() -> alarmBadgeView.setMaxTenNum(count));
        };
        PushManager.getInstance().addListener(maxTenListener);
        // Tapping the badge opens the push alarm popup anchored to the top map bar.
        alarmBadgeView.setOnClickListener(view -> PushManager.getInstance().showPopup(activity,
                rootView.findViewById(R.id.gis_map_top_layout)));
        initMapListeners();
    }

    private void initViewListeners() {
        bindFilterClicks();
        bottomPanel.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Clearing the text fires onSearchTextChanged, which restores the unfiltered map.
        clearButton.setOnClickListener(view -> {
            searchText.setText(STR_EMPTY);
            searchKeyword = STR_EMPTY;
        });

        // The search field is not focusable, so a tap opens SiteSearchActivity; the chosen text
        // returns through onActivityResult into this field and triggers the watcher.
        searchText.setOnClickListener(view -> {
            Intent intent = new Intent(activity, SiteSearchActivity.class);
            intent.putExtra("fromPage", KEY_START_VALUE);
            startActivityForResult(intent, REQUEST_CODE_START_ACTIVITY_SPECIAL);
        });

        searchText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                onSearchTextChanged();
            }
        });
        closeIcon.setOnClickListener(this);
        infoNameView.setOnClickListener(view -> showInfoPopup());
        deviceDetailButton.setOnClickListener(this);
        addNetworkButton.setOnClickListener(view -> startActivityForResult(new Intent(activity, NetWorkAddActivity.class), REQUEST_CODE_START_ACTIVITY_ADD_NETWORK));
        zoomInButton.setOnClickListener(view -> zoomIn());
        zoomOutButton.setOnClickListener(view -> zoomOut());
        locateButton.setOnClickListener(this);
        // loadData resets filters and search locally, then queryRootNodes fetches fresh data,
        // which redraws again through showGisList.
        refreshButton.setOnClickListener(view -> {
            loadData();
            queryRootNodes();
        });
        setupMapCallbacks();
    }

    private void onZoomChanged() {
        // Button states are refreshed on every call, before any early exit, so they match the real
        // zoom even when no rebuild follows.
        float nzoom = baiduMap.getMapStatus().zoom;
        zoomInButton.setEnabled(true);
        zoomOutButton.setEnabled(true);
        if (nzoom >= CONST_LOCATION_ZOOM_MAX) {
            zoomInButton.setEnabled(false);
        } else if (nzoom <= CONST_LOCATION_ZOOM_MIN) {
            zoomOutButton.setEnabled(false);
        }
        // Ends here when the zoom did not change (a pure pan), during a search, or under a
        // severity filter; the zoom is recorded before the filter check so a change made under a
        // filter is not handled later.
        if (lastZoom == nzoom) {
            return;
        }
        if (!StringUtils.isNullOrEmpty(searchKeyword)) {
            return;
        }
        currentZoom = nzoom;
        lastZoom = nzoom;
        if (!StringUtils.isNullOrEmpty(filterLevel)) {
            return;
        }
        if (!shouldHandleZoom) {
            shouldHandleZoom = true;
            return;
        }
        // Bands, e.g. zoom 15 draws every site individually, zoom 8 draws parents with their
        // sub-node flag, and zoom 4 draws the whole tree in cluster mode; detailMode blocks all
        // three.
        if (nzoom >= CONST_ZOOM_LEVEL && !detailMode) {
            showSubNodes = false;
            showCluster = false;
            siteList = siteAdapter.filterAlarmNodes(allSites, TYPE_ALL_ALARMLEVEL, false, searchKeyword);
            refreshMarkers();
        } else if (nzoom < CONST_ZOOM_LEVEL && nzoom > CONST_ZOOM_CLUSTER_LEVEL && !detailMode) {
            focusedSite = null;
            showSubNodes = true;
            showCluster = false;
            siteList = siteAdapter.filterAlarmNodes(allSites, TYPE_ALL_ALARMLEVEL, true, searchKeyword);
            refreshMarkers();
        } else if (nzoom <= CONST_ZOOM_CLUSTER_LEVEL && !detailMode) {
            focusedSite = null;
            showCluster = true;
            // Cluster view draws the full tree unfiltered and recenters on it.
            siteList = allSites;
            updateCenter();
            showAllMarkers();
        }
    }

    private void updateFilterColors() {
        // Resets all five labels to the default color, then highlights the one matching
        // filterLevel, with empty meaning the all-levels label.
        allFilterLayout.setTextColor(getResources().getColor(R.color.gis_alarm_level_text_color));
        criticalLevelView.setTextColor(getResources().getColor(R.color.gis_alarm_level_text_color));
        majorLevelView.setTextColor(getResources().getColor(R.color.gis_alarm_level_text_color));
        minorLevelView.setTextColor(getResources().getColor(R.color.gis_alarm_level_text_color));
        warningLevelView.setTextColor(getResources().getColor(R.color.gis_alarm_level_text_color));
        if (StringUtils.isNullOrEmpty(filterLevel)) {
            allFilterLayout.setTextColor(getResources().getColor(R.color.iui_gis_alarm_level_text_bg_color));
        } else if (TYPE_CRITICAL_ALARMLEVEL.equals(filterLevel)) {
            criticalLevelView.setTextColor(getResources().getColor(R.color.iui_gis_alarm_level_text_bg_color));
        } else if (TYPE_MAJOR_ALARMLEVEL.equals(filterLevel)) {
            majorLevelView.setTextColor(getResources().getColor(R.color.iui_gis_alarm_level_text_bg_color));
        } else if (TYPE_MINOR_ALARMLEVEL.equals(filterLevel)) {
            minorLevelView.setTextColor(getResources().getColor(R.color.iui_gis_alarm_level_text_bg_color));
        } else if (TYPE_WANNING_ALARMLEVEL.equals(filterLevel)) {
            warningLevelView.setTextColor(getResources().getColor(R.color.iui_gis_alarm_level_text_bg_color));
        }
    }

    private Bitmap captureViewBitmap(View view) {
        // Build and measure the view to be captured
        view.destroyDrawingCache();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache(true);
    }

    /**
     * Takes the largest absolute latitude or longitude difference, in degrees, between the center
     * and any site in siteList; under 0.001 returns 18, otherwise 13. For example, sites at most
     * 0.0004 degrees apart give 18, and one site 0.01 degrees away gives 13.
     */
    private float zoomForPosition(LatLng center) {
        double lat = center.latitude;
        double lon = center.longitude;
        double kmRadius = 0;
        for (AppGisInfo site : siteList) {
            double curLat = site.getpLatitude();
            double curLon = site.getpLongitude();
            double latDiff = Math.abs(curLat - lat);
            double lonDiff = Math.abs(curLon - lon);
            if (kmRadius < latDiff) {
                kmRadius = latDiff;
            }
            if (kmRadius < lonDiff) {
                kmRadius = lonDiff;
            }
        }
        // 所有点几乎重合时放大显示
        if (kmRadius >= 0 && kmRadius < 0.001) {
            return 18f;
        }
        return 13f;
    }

    /**
     * Uses centerCoordinate when set, otherwise a fixed coordinate, so the builder never stays
     * empty.
     */
    private void includeCenter(LatLngBounds.Builder boundsBuilder) {
        LatLng cLatLng = null;
        if (centerCoordinate == null) {
            cLatLng = new LatLng(31.240010, 121.480237);
        } else {
            cLatLng = new LatLng(centerCoordinate.getLatitude(), centerCoordinate.getLongitude());
        }
        boundsBuilder.include(cLatLng);
    }

    private void onMarkerSelected(LatLng latLng, Marker aMarker) {
        // Restores the previously highlighted marker's normal icon, using its own alarm level when
        // no filter is active.
        if (selectedMarkerIndex >= 0 && selectedMarker != null) {
            AppGisInfo restored = siteList.get(selectedMarkerIndex);
            String localFilterLevel = StringUtils.isNullOrEmpty(filterLevel)
                    ? alarmLevelOf(restored) : filterLevel;
            selectedMarker.setIcon(restored.getBaiDuMarkerBackground(false, localFilterLevel));
        }
        // selectedIndex was parsed from the tapped marker's title, so this reads the same siteList
        // entry that marker was built from.
        clickedSite = siteList.get(selectedIndex);

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng,
                CONST_LOCATION_ZOOM);
        // Jumps toward the tapped point at zoom 13, then animates to the site's coordinates at
        // currentZoom over 300 ms before the info window opens.
        baiduMap.animateMapStatus(mapStatusUpdate);

        LatLng latLngTemp = new LatLng(clickedSite.getpLatitude(),
                clickedSite.getpLongitude());
        animateTo(latLngTemp, currentZoom, CONST_TV_INFOMOWINDOW_TIME);
        selectedSite = clickedSite;
        showInfoWindow(aMarker, latLng, selectedSite);
    }

    private void moveToMarkerSite(LatLng latLng, Marker aMarker, AppGisInfo site) {
        // Starts with the normal icon; showInfoWindow then switches it to the selected one.
        aMarker.setIcon(site.getBaiDuMarkerBackground(false, filterLevel));

        MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng,
                CONST_LOCATION_ZOOM);
        baiduMap.animateMapStatus(msUpdate);

        LatLng position = new LatLng(site.getpLatitude(),
                site.getpLongitude());
        animateTo(position, currentZoom, CONST_TV_INFOMOWINDOW_TIME);
        showInfoWindow(aMarker, latLng, site);
    }

    /**
     * Button states follow the target zoom rather than the current one, e.g. a target of 19
     * disables zoom-in and 4 disables zoom-out.
     */
    private void animateTo(LatLng latLng, float zoom, int time) {
        MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng,
                zoom);
        baiduMap.animateMapStatus(msUpdate, time);
        zoomInButton.setEnabled(true);
        zoomOutButton.setEnabled(true);
        if (zoom >= CONST_LOCATION_ZOOM_MAX) {
            zoomInButton.setEnabled(false);
        } else if (zoom <= CONST_LOCATION_ZOOM_MIN) {
            zoomOutButton.setEnabled(false);
        }
    }

    /**
     * 根据四级告警的数量判断某个节点当前告警级别
     * 严重 -> 重要 -> 次要 -> 提示
     */
    private String alarmLevelOf(AppGisInfo site) {
        // Picks the most severe level with a positive count, e.g. critical 0, major 2, minor 5
        // gives "major"; all zero gives the empty string, which the marker lookup receives as all
        // levels.
        return site.getCriticalAlarmum() > 0 ? TYPE_CRITICAL_ALARMLEVEL
                : site.getMajorAlarmum() > 0 ? TYPE_MAJOR_ALARMLEVEL
                : site.getMinorAlarmum() > 0 ? TYPE_MINOR_ALARMLEVEL
                : site.getWarningAlarmum() > 0 ? TYPE_WANNING_ALARMLEVEL : TYPE_ALL_ALARMLEVEL;
    }

    private void addSiteMarker(int index, LatLngBounds.Builder boundsBuilder) {
        Marker aMarker;

        final AppGisInfo appGisInfo = siteList.get(index);
        // Null or nameless sites get no marker and do not extend the bounds, but keep their index,
        // so titles still match siteList positions.
        if (appGisInfo == null) {
            return;
        }
        String siteName = appGisInfo.getSiteName();
        if (StringUtils.isNullOrEmpty(siteName)) {
            return;
        }
        double lat = appGisInfo.getpLatitude();
        double lon = appGisInfo.getpLongitude();
        LatLng latLng = new LatLng(lat, lon);
        boundsBuilder.include(latLng);
        // 根据是否有下级节点，动态绘制图标
        String localFilterLevel = StringUtils.isNullOrEmpty(filterLevel)
                ? alarmLevelOf(appGisInfo) : filterLevel;
        // The caller sets these flags per site, so nodes with children get the cluster icon and
        // leaves get the severity icon.
        if (showSubNodes || showCluster) {
            markerIcon = createMarkerIcon(activity);
        } else {
            markerIcon = appGisInfo.getBaiDuMarkerBackground(false, localFilterLevel);
        }
        // A null icon (for example no context while detached) skips the marker.
        if (markerIcon == null) {
            return;
        }
        // Without access granted the highlight is dropped, so no earlier marker's icon is restored
        // on the next tap.
        if (!AppState.isAccessGranted()) {
            selectedMarkerIndex = -1;
            selectedMarker = null;
        }
        infoNameView.setVisibility(View.INVISIBLE);
        // 继续增加不同的点
        OverlayOptions option =
                new MarkerOptions().perspective(false).position(latLng).icon(markerIcon).zIndex((int) 19)
                        .title("" + index).animateType(MarkerOptions.MarkerAnimateType.grow);

        aMarker = (Marker) baiduMap.addOverlay(option);
        if (pendingInfoWindow) {
            pendingInfoWindow = false;
            showInfoWindow(aMarker, latLng, selectedSite);
        }
    }

    /**
     * Draws the single search result; clickedSite is set even if the site has no name, so the
     * detail views open this site.
     */
    private void addSingleSiteMarker(AppGisInfo appGisInfo, LatLngBounds.Builder boundsBuilder) {
        Marker aMarker;
        if (appGisInfo == null) {
            return;
        }
        String siteName = appGisInfo.getSiteName();
        clickedSite = appGisInfo;
        if (StringUtils.isNullOrEmpty(siteName)) {
            return;
        }
        double lat = appGisInfo.getpLatitude();
        double lon = appGisInfo.getpLongitude();
        LatLng latLng = new LatLng(lat, lon);
        boundsBuilder.include(latLng);

        // 继续增加不同的点
        OverlayOptions option =
                new MarkerOptions().perspective(false).position(latLng).icon(markerIcon).zIndex((int) 19)
                        .title("" + 0).animateType(MarkerOptions.MarkerAnimateType.grow);
        aMarker = (Marker) baiduMap.addOverlay(option);
        aMarker.setToTop();
        infoNameView.setVisibility(View.VISIBLE);
        moveToMarkerSite(latLng, aMarker, appGisInfo);
    }

    /**
     * Flattens siteList one level deep: a leaf contributes its own point, a parent contributes
     * only its children's points. For example [A, B with children C and D] gives points A, C, D.
     */
    private List<GeoCoordinate> collectCoordinates() {
        List<GeoCoordinate> list = new ArrayList<GeoCoordinate>();
        for (int i = 0; i < siteList.size(); i++) {
            GeoCoordinate geoCoordinate = new GeoCoordinate();
            int childnodeSize = siteList.get(i).getChildNodeList().size();
            if (childnodeSize == 0) {
                geoCoordinate.setLatitude(siteList.get(i).getpLatitude());
                geoCoordinate.setLongitude(siteList.get(i).getpLongitude());
                list.add(geoCoordinate);
            } else {
                List<AppGisInfo> childList = siteList.get(i).getChildNodeList();
                for (int j = 0; j < childList.size(); j++) {
                    GeoCoordinate childCoordinate = new GeoCoordinate();
                    childCoordinate.setLatitude(childList.get(j).getpLatitude());
                    childCoordinate.setLongitude(childList.get(j).getpLongitude());
                    list.add(childCoordinate);
                }
            }
        }
        return list;
    }

    /**
     * Reads the saved position whenever lastLocation is null. If a fix already arrived, this
     * re-saves the same point without moving the camera, because firstLocation was set back to
     * true; if none arrived yet, the camera moves to the saved point; with nothing saved, it shows
     * the failure toast and stops the pending move.
     */
    private void restoreLastLocation() {
        if (lastLocation == null) {
            String latitudeValue = PreferenceHelper.getInstance().getString(LATITUDE + AppState.getUserName(), null);
            String longitudeValue = PreferenceHelper.getInstance().getString(LATITUDE_LONGITUDE + AppState.getUserName(), null);

            lastLocation = new BDLocation();
            if (!StringUtils.isNullOrEmpty(latitudeValue) && !StringUtils.isNullOrEmpty(longitudeValue)) {
                Double latitude = Double.parseDouble(latitudeValue);
                Double longitude = Double.parseDouble(longitudeValue);
                lastLocation.setLatitude(latitude);
                lastLocation.setLongitude(longitude);
                onLocationReceived(lastLocation);
            } else {
                firstLocation = true;
                MessageUtils.showToast(getString(R.string.iui_gis_position_fail_message));
            }
        }
    }

    /**
     * Leaves are counted with their own numbers; parents are counted once per child with that
     * child's numbers, so the parent is what lands in the level lists.
     */
    private void countAllAlarms() {
        for (int i = 0; i < siteList.size(); i++) {
            int childSize = siteList.get(i).getChildNodeList().size();
            if (childSize == 0) {
                countAlarms(siteList.get(i), siteList.get(i).getCriticalAlarmum(),
                        siteList.get(i).getMajorAlarmum(), siteList.get(i).getMinorAlarmum(),
                        siteList.get(i).getWarningAlarmum());
            } else {
                List<AppGisInfo> subList = siteList.get(i).getChildNodeList();
                for (int j = 0; j < subList.size(); j++) {
                    countAlarms(siteList.get(i), subList.get(j).getCriticalAlarmum(),
                            subList.get(j).getMajorAlarmum(), subList.get(j).getMinorAlarmum(),
                            subList.get(j).getWarningAlarmum());
                }
            }
        }
    }

    /**
     * The zoom from zoomForPosition is applied at once and is always 18 or 13, then the camera
     * pans with animation to the bounds center.
     */
    private void fitBoundsToView(LatLngBounds.Builder boundsBuilder) {
        LatLngBounds bounds = boundsBuilder.build();
        // 缩放到合适的范围已显示所有点
        MapStatusUpdate msUpdate = MapStatusUpdateFactory.zoomTo(zoomForPosition(bounds.getCenter()));
        baiduMap.setMapStatus(msUpdate);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(bounds.getCenter());
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * Hides the bottom info panel and rebuilds the alarm list; counts are recomputed only when no
     * filter is active, so a filtered view keeps the earlier counts.
     */
    private void refreshList() {
        titleView.setText(getString(R.string.iui_gis_alarm_detail));
        bottomPanel.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.GONE);
        alarmListContainer.removeAllViews();
        if (StringUtils.isNullOrEmpty(filterLevel)) {
            if (siteList == null) {
                return;
            }
            // Lists are cleared before counting, so repeated refreshes do not accumulate.
            clearCountLists();
            countAllAlarms();
            updateCounts();
        }
        showAlarmList();
    }

    private void reloadSites() {
        updateFilterColors();
        selectedSite = null;
        showSubNodes = false;
        showCluster = false;
        // A focused site or search asks for a camera fit; otherwise the next zoom event is
        // suppressed so the recentering below does not trigger a rebuild.
        if (focusedSite != null || !StringUtils.isNullOrEmpty(searchKeyword)) {
            pendingFitBounds = true;
        } else {
            shouldHandleZoom = false;
        }
        // isFirstResume comes from the base fragment and is cleared by the first marker tap; until
        // then, filtering goes through collectNodesBySeverity instead of filterAlarmNodes.
        if (isFirstResume) {
            siteList = siteAdapter.collectNodesBySeverity(allSites, filterLevel);
        } else {
            siteList = siteAdapter.filterAlarmNodes(allSites, filterLevel, showSubNodes, searchKeyword);
        }

        alarmListContainer.removeAllViews();
        showAlarmList();
        // Centering runs before markers are drawn, so a pending bounds fit in refreshMarkers has
        // the last word on the camera.
        updateCenter();
        refreshMarkers();
    }

    private void saveLocation(LatLng latLng) {
        double latitude = latLng.latitude;
        double Longitude = latLng.longitude;
        // Stored as strings under user-specific keys; restoreLastLocation parses them back with
        // Double.parseDouble.
        PreferenceHelper.getInstance().putString(LATITUDE + AppState.getUserName(), String.valueOf(latitude));
        PreferenceHelper.getInstance().putString(LATITUDE_LONGITUDE + AppState.getUserName(), String.valueOf(Longitude));
    }

    private void showAlarmList() {
        // A new list view is added on each call; callers remove the old views first.
        CheckAlarmListView checkAlarmListView = new CheckAlarmListView(activity);
        alarmListContainer.addView(checkAlarmListView);
        checkAlarmListView.setData(filterLevel);
    }

    private void updateCounts() {
        // Shows list sizes, i.e. how many sites (or parent additions) fall under each level.
        criticalCountView.setText(String.valueOf(criticalSites.size()));
        majorCountView.setText(String.valueOf(majorSites.size()));
        warningCountView.setText(String.valueOf(warningSites.size()));
        minorCountView.setText(String.valueOf(minorSites.size()));
    }

    private void updateCenter() {
        // An empty list leaves the camera and currentZoom untouched.
        List<GeoCoordinate> list = collectCoordinates();
        if (list.size() > 0) {
            // GeoUtils picks the zoom from the spread of the points; the center method then
            // depends on whether that zoom is in the cluster band.
            currentZoom = GeoUtils.getZoomLevel(list);
            if (currentZoom <= CONST_ZOOM_CLUSTER_LEVEL) {
                // 调用求取几何图形重心的方法得到中心点经纬度
                centerCoordinate = GeoUtils.getSphericalCenter(list);
            } else {
                // 调用求取标记点求取中心点方法得到当中点的经纬度
                centerCoordinate = GeoUtils.getAverageCenter(list);
            }
            if (centerCoordinate != null) {
                LatLng latLng = new LatLng(centerCoordinate.getLatitude(),
                        centerCoordinate.getLongitude());
                animateTo(latLng, currentZoom, CONST_TV_INFOMOWINDOW_TIME);
            }
        }
    }

    private void onClickAllLevels() {
        LogManager.info("kx---", "handleClickAlarmAllLevel");
        selectedMarkerIndex = -1;
        // Clearing the text fires the watcher first; the state below then resets focus, detail
        // mode and selection so zoom-driven rebuilds work again.
        searchText.setText(STR_EMPTY);
        searchKeyword = STR_EMPTY;
        siteList = allSites;
        // 全部告警级别
        filterLevel = TYPE_ALL_ALARMLEVEL;
        updateFilterColors();
        if (!StringUtils.isNullOrEmpty(searchKeyword)) {
            pendingFitBounds = true;
            siteList = siteAdapter.filterAlarmNodes(allSites, filterLevel, false, searchKeyword);
            updateCenter();
            refreshMarkers();
        } else {
            focusedSite = null;
            selectedSite = null;
            detailMode = false;
            searchHintView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            // refreshList recounts the level totals from the full list before centering and
            // redrawing.
            refreshList();
            updateCenter();
            refreshMarkers();
        }
    }

    private void showInfoPopup() {
        // Kept in a field so onResume can refresh the popup after returning from another screen.
        infoPopup = new MapPopupWindow(activity, clickedSite);
        infoPopup.showAtLocation(backButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void onClickCritical() {
        selectedMarkerIndex = -1;
        searchText.setText(STR_EMPTY);
        searchKeyword = STR_EMPTY;
        filterLevel = TYPE_CRITICAL_ALARMLEVEL;
        titleView.setText(getString(R.string.iui_critical));
        searchHintView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        reloadSites();
    }

    private void clearCountLists() {
        // Must run before countAllAlarms; the lists are fields and would otherwise keep earlier
        // counts.
        criticalSites.clear();
        majorSites.clear();
        minorSites.clear();
        warningSites.clear();
    }

    private void onClickMajor() {
        selectedMarkerIndex = -1;
        searchText.setText(STR_EMPTY);
        searchKeyword = STR_EMPTY;
        filterLevel = TYPE_MAJOR_ALARMLEVEL;
        titleView.setText(getString(R.string.iui_major));
        searchHintView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        reloadSites();
    }

    private void zoomIn() {
        // The read zoom may still be the pre-animation level; onZoomChanged corrects the button
        // states when the change finishes.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        float level = baiduMap.getMapStatus().zoom;
        zoomOutButton.setEnabled(true);
        if (level >= CONST_LOCATION_ZOOM_MAX) {
            zoomInButton.setEnabled(false);
        }
    }

    @Override
    public void showDeviceInfo(String data) {
        // Skips when showInfoWindow has not stored a site URL or the fragment has no activity.
        if (TextUtils.isEmpty(AppState.getUrl()) || activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, NetworkInformationFragmentActivity.class);
        intent.putExtra(KEY_DEVICEINFODATA_VALUE, data);
        activity.startActivity(intent);
    }

    public void refreshMarkers() {
        // Clearing the map removes the previous markers and info window before the list is drawn
        // again.
        baiduMap.clear();
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        if (siteList != null && !siteList.isEmpty()) {
            // showSubNodes and showCluster are overwritten for each site before its marker is
            // added. After the loop showCluster is restored, and onMarkerClick derives
            // showSubNodes from the tapped site.
            boolean clusterMode = showCluster;
            for (int i = 0; i < siteList.size(); i++) {
                int childSize = siteList.get(i).getChildNodeList().size();
                if (childSize == 0) {
                    showSubNodes = false;
                    showCluster = false;
                } else {
                    showSubNodes = true;
                    showCluster = true;
                }
                addSiteMarker(i, boundsBuilder);
            }
            showCluster = clusterMode;
            if (pendingFitBounds) {
                pendingFitBounds = false;
                fitBoundsToView(boundsBuilder);
            }
        } else {
            // With nothing to draw, only the center enters the bounds and the camera is not moved.
            includeCenter(boundsBuilder);
        }
    }

    @Override
    public void showGisList(AppNodeInfoList appNodeInfoList) {
        // A null data list keeps the previous allSites but still triggers a redraw; a null
        // response shows the failure toast instead.
        if (appNodeInfoList != null) {
            if (appNodeInfoList.getData() != null) {
                allSites = appNodeInfoList.getData();
            }
            // Handing off to uiHandler runs applyAllSites on the handler's thread.
            uiHandler.sendEmptyMessage(UPDATE_ALL_SITES);
        } else {
            uiHandler.sendEmptyMessage(SHOW_LOAD_FAILURE);
        }
    }

    /**
     * Cluster redraw without a bounds fit; showSubNodes and showCluster are left as set for the
     * last site in the list.
     */
    public void showAllMarkers() {
        baiduMap.clear();
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        if (siteList == null || siteList.isEmpty()) {
            includeCenter(boundsBuilder);
        } else {
            for (int index = 0; index < siteList.size(); index++) {
                int size = siteList.get(index).getChildNodeList().size();
                if (size == 0) {
                    showSubNodes = false;
                    showCluster = false;
                } else {
                    showSubNodes = true;
                    showCluster = true;
                }
                addSiteMarker(index, boundsBuilder);
            }
        }
    }

    /**
     * Only the first match is drawn, and addSingleSiteMarker opens its info window right away.
     */
    public void showSearchResult() {
        baiduMap.clear();
        if (siteList != null && !siteList.isEmpty()) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            addSingleSiteMarker(siteList.get(0), boundsBuilder);
            if (pendingFitBounds) {
                pendingFitBounds = false;
                fitBoundsToView(boundsBuilder);
            }
        }
    }

    @Override
    public void showDeviceInfoError(String str) {
        MessageUtils.showToast(str);
    }

    /**
     * Renders the cluster mark layout to a bitmap on each call; a null context returns null, which
     * addSiteMarker treats as no marker.
     */
    public BitmapDescriptor createMarkerIcon(Context context) {
        if (context == null) {
            LogManager.info(TAG, "getBaiDuMarkerBackground context is null");
            return null;
        }
        View alarmMarkView = View.inflate(context, R.layout.view_alarm_cluster_mark, null);
        Bitmap captureViewBitmap = captureViewBitmap(alarmMarkView);
        return BitmapDescriptorFactory.fromBitmap(captureViewBitmap);
    }

    public void showLoadFailure() {
        MessageUtils.showCenterToast(getString(R.string.iui_gis_load_failure));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are only logged.
        if (resultCode != Activity.RESULT_OK) {
            LogManager.info(TAG, "onActivityResult: requestCode = " + requestCode
                    + ", resultCode = " + resultCode);
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_START_ACTIVITY_SPECIAL:
                String searchTextString = data.getStringExtra(KEY_RESULT_VALUE);
                if (searchTextString == null) {
                    LogManager.info(TAG, "onActivityResult search text is null");
                    break;
                }
                // Writing the result into the field fires onSearchTextChanged, which runs the
                // search.
                searchText.setText(searchTextString);
                break;
            case REQUEST_CODE_START_ACTIVITY_ADD_NETWORK:
                String isResult = data.getStringExtra(KEY_SUCCESS);
                if (StringUtils.isNullOrEmpty(isResult)) {
                    break;
                }
                // Only the exact success value triggers a fresh site query.
                if (isResult.equals(KEY_SUCCESS)) {
                    queryRootNodes();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Shared handler for every view registered with this fragment as listener.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_infowindow_name:
            case R.id.tv_device_detail:
                if (activity == null) {
                    LogManager.info(TAG, "onClick R.id.tv_infowindow_name activity is null");
                    return;
                }
                // The detail screen reads the site from AppState, so it is stored before starting
                // the activity.
                AppState.setGisInfo(clickedSite);
                Intent intent = new Intent();
                intent.setClass(activity, NetworkInformationFragmentActivity.class);
                startActivity(intent);
                break;

            case R.id.iui_button_location:
                // On grant, a single fix is requested and the delayed fallback is scheduled; on
                // denial, an explanation dialog is shown if the fragment is still attached.
                PermissionRequester.requestPermissions(activity, REQUEST_CODE_LOCATION_NORMAL, PermissionGroups.locationPermissions, new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode) {
                        MessageUtils.showToast(getString(R.string.iui_recheck_both_wifi_and_gps));
                        startLocation();
                        delayedRefresh();
                    }

                    @Override
                    public void onDenied(int requestCode) {
                        if (activity == null) {
                            LogManager.error(TAG, "onClick location permissionFail and activity is null");
                            return;
                        }
                        PermissionDialogUtils.showPermissionDialog(activity, getString(R.string.gis_apply_permission_notice));
                    }
                });
                break;
            case R.id.treak_map_horizontal_slider_view:
            case R.id.logo_sub_back:
                if (activity == null) {
                    LogManager.info(TAG, "onClick R.id.tv_infowindow_name activity is null");
                    return;
                }
                // Back and close both toggle the sliding menu when hosted by the main activity.
                if (activity instanceof MainFragmentActivity) {
                    ((MainFragmentActivity) activity).getSlidingMenu().toggleMenu();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location, clears the map and destroys the view before dropping the references.
        if (locationClient != null) {
            locationClient.stop();
        }
        baiduMap.setMyLocationEnabled(false);
        baiduMap.clear();
        mapView.onDestroy();
        baiduMap = null;
        mapView = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the listener added in setupMapCallbacks, so PushManager no longer posts to
        // this fragment's badge.
        PushManager.getInstance().removeListener(maxTenListener);
    }

    @Override
    public boolean onMarkerClick(final Marker aMarker) {
        // After the first tap, reloadSites switches from collectNodesBySeverity to
        // filterAlarmNodes.
        isFirstResume = false;
        LatLng aLatLng = aMarker.getPosition();
        final String markerFlag = aMarker.getTitle();
        // Returning false for markers without a numeric title lets the map handle the tap itself.
        if (StringUtils.isNullOrEmpty(markerFlag)) {
            return false;
        }
        try {
            selectedIndex = Integer.parseInt(markerFlag);
        } catch (NumberFormatException e) {
            return false;
        }
        showSubNodes = siteList.get(selectedIndex).getChildNodeList().size() > 0;
        // In cluster mode every tap moves to the same fixed position at zoom 13.
        if (showCluster) {
            LatLng latLng = new LatLng(31.240010, 121.480237);
            animateTo(latLng, CONST_LOCATION_ZOOM, CONST_TV_INFOMOWINDOW_TIME);
        } else {
            // A parent tap focuses it, draws its sub-nodes and fits the camera, suppressing the
            // zoom rebuild that the camera move would cause; a leaf tap enters detail mode and
            // selects the marker.
            if (showSubNodes) {
                pendingFitBounds = true;
                searchedSite = allSites.get(selectedIndex);
                focusedSite = searchedSite;
                showSubNodes = false;
                shouldHandleZoom = false;
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(aLatLng, CONST_LOCATION_ZOOM);
                baiduMap.animateMapStatus(mapStatusUpdate);
                siteList = siteAdapter.filterAlarmNodes(allSites, TYPE_ALL_ALARMLEVEL, true, searchKeyword);
                refreshMarkers();
            } else {
                detailMode = true;
                infoNameView.setVisibility(View.VISIBLE);
                onMarkerSelected(aLatLng, aMarker);
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        mapView.setVisibility(View.VISIBLE);
        mapView.onResume();
        // Re-reads the keyword from the field in case it changed while paused; super.onResume runs
        // last, after the map view is resumed.
        searchKeyword = searchText.getText().toString().trim();
        if (infoPopup != null) {
            infoPopup.refresh();
        }
        super.onResume();
    }

    @Override
    public void showGisListError(String str) {
        // Clears the tree so later filters work on an empty list; the add-network button is hidden
        // when the message equals the no-node-data text.
        allSites = new ArrayList<>(0);
        showAlarmList();
        if (str.equals(getString(R.string.iui_tip_no_node_data))) {
            addNetworkButton.setVisibility(View.GONE);

        }
        MessageUtils.showCenterToast(str);
    }

    public void applyAllSites() {
        // updateCenter computes currentZoom and moves the camera, and the next zoom event is
        // suppressed so that move does not rebuild markers twice; the list is also shared through
        // AppState before the counts and markers are drawn.
        siteList = allSites;
        updateCenter();
        shouldHandleZoom = false;
        AppState.setGisInfoList(allSites);
        refreshList();
        refreshMarkers();
    }

    /**
     * uiHandler must exist before the listeners that post to it. initMap must run before
     * initViewListeners, which registers callbacks on baiduMap.
     */
    @Override
    protected void initViews() {
        // View lookups must finish before listeners are bound, since initViewListeners reads these
        // fields.
        setStatusBarGreen();
        siteAdapter = new GisAlarmControl(this);
        backButton = rootView.findViewById(R.id.treak_map_horizontal_slider_view);
        ((MainFragmentActivity) activity).getSlidingMenu().setBackView(backButton);
        mapContainer = rootView.findViewById(R.id.fragment_netowrk_map_rl);
        refreshButton = rootView.findViewById(R.id.iui_button_refresh);
        clearButton = rootView.findViewById(R.id.search_clear_btn);
        searchText = rootView.findViewById(R.id.search_text);
        // Not focusable, so taps open the search activity instead of the keyboard.
        searchText.setFocusable(false);
        searchText.setFocusableInTouchMode(false);
        searchText.clearFocus();
        closeIcon = rootView.findViewById(R.id.logo_sub_back);
        locateButton = rootView.findViewById(R.id.iui_button_location);
        zoomInButton = rootView.findViewById(R.id.iui_mapzoom_big);
        zoomOutButton = rootView.findViewById(R.id.iui_mapzoom_small);
        searchHintView = rootView.findViewById(R.id.tv_search_hint);
        titleView = rootView.findViewById(R.id.iui_gis_title);
        searchHintView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        alarmListContainer = rootView.findViewById(R.id.ll_show_alarm_list);
        ScrollView siteListView = rootView.findViewById(R.id.scrollMapcenterSite);
        deviceDetailButton = rootView.findViewById(R.id.tv_device_detail);
        LinearLayout mapFilterLayout = rootView.findViewById(R.id.linea_map_filter);
        allFilterLayout = rootView.findViewById(R.id.allFilterLayout);
        criticalFilterLayout = rootView.findViewById(R.id.criticalFilterLayout);
        criticalCountView = rootView.findViewById(R.id.criticalCount);
        criticalLevelView = rootView.findViewById(R.id.criticalLevel);
        minorFilterLayout = rootView.findViewById(R.id.minorFilterLayout);
        minorCountView = rootView.findViewById(R.id.minorCount);
        minorLevelView = rootView.findViewById(R.id.minorLevel);
        majorCountView = rootView.findViewById(R.id.majorCount);
        majorLevelView = rootView.findViewById(R.id.majorLevel);
        majorFilterLayout = rootView.findViewById(R.id.majorFilterLayout);
        warningFilterLayout = rootView.findViewById(R.id.wanningFilterLayout);
        warningCountView = rootView.findViewById(R.id.warningCount);
        warningLevelView = rootView.findViewById(R.id.warningLevel);

        bottomPanel = rootView.findViewById(R.id.rl_infowindow_info);
        bottomDivider = rootView.findViewById(R.id.view_bottom_line);
        infoNameView = rootView.findViewById(R.id.tv_navigation);
        addNetworkButton = rootView.findViewById(R.id.tv_add_network);
        infoNameView.setVisibility(View.INVISIBLE);
        alarmBadgeView = rootView.findViewById(R.id.gis_map_info_view);

        uiHandler = new GisMessageHandler(this);
        initMap();
        initViewListeners();
    }

    @Override
    protected GisPresenter createPresenter() {
        return new GisPresenter();
    }

    /**
     * 查询网元
     *
     * @param dn 当前节点dn
     */
    public void queryNode(String dn) {
        // The result comes back through showDeviceInfo or showDeviceInfoError.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("dn", dn);
        presenter.requestDeviceInfo(activity, queryMap);
    }

    /**
     * 查询全球节点地址
     */
    public void queryRootNodes() {
        Map<String, String> queryMap = new HashMap<>();
        // dn "/" with an empty queryName requests the whole tree; the result arrives in
        // showGisList or showGisListError.
        queryMap.put("dn", "/");
        queryMap.put("queryName", "");
        presenter.requestGisList(activity, queryMap);
    }

    /**
     * 重置筛选与搜索状态
     */
    @Override
    public void loadData() {
        // Clearing the text fires onSearchTextChanged, which redraws from the current allSites;
        // the flags are reset afterwards.
        detailMode = false;
        selectedMarkerIndex = -1;
        searchText.setText(STR_EMPTY);
        searchKeyword = STR_EMPTY;
        filterLevel = TYPE_ALL_ALARMLEVEL;
        searchHintView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        showSubNodes = false;
        showCluster = false;
    }

    /**
     * @param location 获取经纬度并绘制图标
     */
    public void onLocationReceived(BDLocation location) {
        LogManager.info(TAG, "gpsLocationed");
        MyLocationData.Builder locationBuilder = new MyLocationData.Builder();
        LatLng camlatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Each fix is saved so restoreLastLocation can fall back to it later.
        saveLocation(camlatLng);
        // The camera moves only for a fix requested by startLocation; a later fallback call just
        // re-saves the point.
        if (!firstLocation) {
            MyLocationData locationData = locationBuilder.direction(100)
                    .latitude(location.getLatitude()).longitude(location.getLongitude())
                    .build();
            baiduMap.setMyLocationData(locationData);
            animateTo(camlatLng, CONST_LOCATION_ZOOM_INFO_LOCATION, CONST_TV_INFOMOWINDOW_TIME);
        }
        // Clearing lastLocation and re-arming firstLocation ends this request, so later calls do
        // not move the camera.
        lastLocation = null;
        firstLocation = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_netowrk_map;
    }

    /**
     * Holds the fragment weakly, so a pending message does not keep it alive; get() returns null
     * after collection and the message is dropped.
     */
    private static class GisMessageHandler extends WeakHandler<FragmentBaiDuGlobalGIS> {
        public GisMessageHandler(FragmentBaiDuGlobalGIS fragment) {
            super(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FragmentBaiDuGlobalGIS fragment = get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case UPDATE_ALL_SITES:
                    fragment.applyAllSites();
                    break;
                case SHOW_LOAD_FAILURE:
                    fragment.showLoadFailure();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Listens for location
     */
    class LocationReceiver extends BDAbstractLocationListener {

        /**
         * Ignores null results; after the first fix the client is stopped, so each locate request
         * produces one update.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            lastLocation = location;
            LogManager.info(TAG, "onReceiveLocation latitude:" + location.getLatitude() + "longitude:" + location.getLongitude());
            onLocationReceived(location);
            if (locationClient != null) {
                locationClient.stop();
            }
        }
    }
}

/*
 * Shows one site's network information: a header with device details above a tab strip and a view
 * pager whose pages depend on which device types the site reports. onCreate lays out the screen,
 * wires the title bar and asks the presenter for the node list. showNodeList or showNodeListError
 * then builds the fragments and tabs, and loadDeviceInfo takes device details from the launching
 * intent or from a second presenter request. Either header path, showDeviceInfo or
 * showDefaultView, ends by attaching the pager adapter, so the fragments must exist before either
 * runs. Tabs and pager keep each other in step through their selection listeners, and back
 * handling depends on the session-expired flag in AppState.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.share;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.AppGisInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.DeviceInfoData;
import com.huawei.neteco.appclient.cloudsaas.util.ActivityStack;
import com.huawei.neteco.appclient.cloudsaas.util.JsonUtil;
import com.huawei.neteco.appclient.cloudsaas.util.StatusBarUtil;
import com.huawei.neteco.appclient.cloudsaas.permission.PermissionRequester;
import com.huawei.neteco.appclient.cloudsaas.mvp.MVPBaseFragmentActivity;
import com.huawei.neteco.appclient.cloudsaas.mvp.networkinfo.NetworkInformationPresenter;
import com.huawei.neteco.appclient.cloudsaas.mvp.networkinfo.NetworkInformationView2;
import com.huawei.neteco.appclient.cloudsaas.service.PushManager;
import com.huawei.neteco.appclient.cloudsaas.ui.adpter.AppFragmentPageAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.base.NoSwitchAnimationViewPager;
import com.huawei.neteco.appclient.cloudsaas.ui.fragment.EnvironmentFragment;
import com.huawei.neteco.appclient.cloudsaas.ui.fragment.RefrigerationFragment;
import com.huawei.neteco.appclient.cloudsaas.ui.fragment.SecurityFragment;
import com.huawei.neteco.appclient.cloudsaas.ui.fragment.SignalBaseFragment;
import com.huawei.neteco.appclient.cloudsaas.ui.fragment.SignalFragment;
import com.huawei.neteco.appclient.cloudsaas.ui.fragment.UpsKPIFragment;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.view.NetworkInformationView;
import com.huawei.neteco.appclient.cloudsaas.ui.view.PushAlarmImgCornerMarkView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网管Activity
 *
 */
public class NetworkInformationFragmentActivity
    extends MVPBaseFragmentActivity<NetworkInformationView2, NetworkInformationPresenter>
    implements NetworkInformationView2, View.OnClickListener
{
    private static final String TAG = NetworkInformationFragmentActivity.class.getSimpleName();

    /**
     * Page fragments in tab order; index i matches tab i because buildFragments adds titles and
     * fragments in pairs. Set to null in onDestroy.
     */
    private List<Fragment> fragments;

    /**
     * setupTabs selects this tab when the tabs are built, and the tab listener updates it on each
     * selection.
     */
    private int selectedTabIndex = 0;// tab 页卡选择的tab位置

    private TabLayout tabLayout;

    private NoSwitchAnimationViewPager viewPager;

    private NetworkInformationView networkInfoView;

    private DeviceInfoData deviceInfo;

    private PushAlarmImgCornerMarkView alarmMarkView;

    private ImageView kpiImageView;

    private View signalButton;

    /**
     * Kept in a field so onDestroy can remove the same instance that initViews registered.
     */
    private PushManager.AlarmCountListener alarmCountListener;

    private AppBarLayout appBarLayout;

    /**
     * Chosen in onCreate from the requested orientation and reused in onStart to refresh metrics.
     */
    public ScreenAdapter screenAdapter = null;

    /**
     * Moves the tab strip to a pager page, turning negative positions into 0. Returning early when
     * the tab is already selected ends the loop in which tab selection sets the pager page and the
     * page listener calls back here: tapping tab 2 sets page 2, then onPageSelected(2) finds tab 2
     * selected and returns.
     */
    private void selectTab(int selectPosition)
    {
        LogManager.info(TAG, "changeTitleSelect need selectPosition :" + selectPosition);
        if (selectPosition <= 0)
        {
            selectPosition = 0;
        }
        if (selectPosition >= tabLayout.getTabCount())
        {
            selectPosition = tabLayout.getTabCount();
        }
        TabLayout.Tab tabAt = tabLayout.getTabAt(selectPosition);
        if (null == tabAt || tabAt.isSelected())
        {
            LogManager.error(TAG, "changeTitleSelect position is wrong");
            return;
        }
        tabAt.select();
    }

    /**
     * Gets device details for the header. A presenter request is the fallback when there is no
     * intent, when the JSON parses to null, or when a ClassCastException is thrown.
     */
    private void loadDeviceInfo()
    {
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#00C854"));

        Intent intent = getIntent();
        if (intent == null)
        {
            requestDeviceInfo();
            return;
        }

        String deviceJson = intent.getStringExtra("deviceInfoData");
        try
        {
            deviceInfo = JsonUtil.jsonToObject(DeviceInfoData.class, deviceJson);
            if (deviceInfo != null)
            {
                showDeviceInfo();
            }
            else
            {
                requestDeviceInfo();
            }
        }
        catch (ClassCastException e)
        {
            LogManager.error(TAG, e.getMessage());
            requestDeviceInfo();
        }
    }

    /**
     * Builds the page list and matching titles, with Environment always first. With a node list,
     * each present key among air, ups, pdu, rpdu, ibox and ats adds its page, and Access control
     * comes after the optional Refrigeration and UPS pages. For example, keys air and pdu give
     * Environment, Refrigeration, Access control, PDU. Without a node list, only Environment and
     * Access control appear.
     */
    private void buildFragments(final JSONObject nodeList)
    {
        List<String> titles = new ArrayList<>();
        fragments = new ArrayList<>();

        fragments.add(EnvironmentFragment.newInstance());
        titles.add(getString(R.string.router_environment));

        if (nodeList != null)
        {
            if (nodeList.has("air"))
            {
                titles.add(getString(R.string.refregeration));
                fragments.add(RefrigerationFragment.newInstance());
            }
            if (nodeList.has("ups"))
            {
                titles.add(getString(R.string.ups));
                fragments.add(UpsKPIFragment.newInstance());
            }
            titles.add(getString(R.string.access_control));
            fragments.add(SecurityFragment.newInstance());

            if (nodeList.has("pdu"))
            {
                titles.add(getString(R.string.pdu));
                fragments.add(SignalFragment.newInstance("pdu"));
            }
            if (nodeList.has("rpdu"))
            {
                titles.add(getString(R.string.rpdu));
                fragments.add(SignalFragment.newInstance("rpdu"));
            }
            if (nodeList.has("ibox"))
            {
                titles.add(getString(R.string.battery));
                fragments.add(SignalFragment.newInstance("ibox"));
            }
            if (nodeList.has("ats"))
            {
                titles.add(getString(R.string.ats));
                fragments.add(SignalFragment.newInstance("ats"));
            }
        }
        else
        {
            titles.add(getString(R.string.access_control));
            fragments.add(SecurityFragment.newInstance());
        }

        setupTabs(titles);
    }

    /**
     * Creates one custom-view tab per title and tags it with its index, so the listener can map
     * the tab to a pager page.
     */
    private void setupTabs(@NonNull final List<String> titles)
    {
        tabLayout = findViewById(R.id.site_information_tabLayout);
        for (int i = 0; i < titles.size(); i++)
        {
            TabLayout.Tab tabAt = tabLayout.newTab();
            @SuppressLint("InflateParams") View view =
                View.inflate(NetworkInformationFragmentActivity.this, R.layout.tablayout_item_tab_site_information, null);
            TextView titleView = view.findViewById(R.id.site_tab_title);
            titleView.setText(titles.get(i));
            tabAt.setTag(i);
            tabAt.setCustomView(view);
            tabLayout.addTab(tabAt);
        }

        // This first selection happens before the listener below is added, so it does not move the
        // pager.
        TabLayout.Tab tabAt = tabLayout.getTabAt(selectedTabIndex);
        if (tabAt != null)
        {
            tabAt.select();
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                try
                {
                    // The tag is the Integer set above. A missing or non-integer tag makes the
                    // cast throw, and the selection is then only logged.
                    Object tag = tab.getTag();
                    int position = (int) tag;
                    LogManager.info(TAG, "onTabSelected position:" + position);

                    selectedTabIndex = position;
                    viewPager.setCurrentItem(position);
                }
                catch (Exception e)
                {
                    LogManager.info(TAG, "onTabSelected position is wrong");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
    }

    /**
     * Binds the title bar and page views. onCreate runs this before the node list request, because
     * the presenter callbacks use viewPager, networkInfoView and kpiImageView.
     */
    private void initViews()
    {
        View titleBar = findViewById(R.id.include_head_title);
        titleBar.findViewById(R.id.toolbar_setting_back).setOnClickListener(this);
        TextView siteNameView = titleBar.findViewById(R.id.toolbar_in_device_name);
        alarmMarkView = titleBar.findViewById(R.id.toolbar_btn_alarm);
        alarmMarkView.setVisibility(View.VISIBLE);
        // Each alarm count update is posted to the UI thread before it touches the corner mark
        // view.
        alarmCountListener = alarmCount -> runOnUiThread(() -> alarmMarkView.setMaxTenNum(alarmCount));

        PushManager.getInstance().addListener(alarmCountListener);

        alarmMarkView.setOnClickListener(v -> PushManager.getInstance().showPopup(NetworkInformationFragmentActivity.this, titleBar));
        AppGisInfo gisInfo = AppState.getGisInfo();
        // The site name comes from the stored GIS info, with a fallback string when there is none.
        siteNameView.setText(gisInfo != null ? gisInfo.getSiteName() : getString(R.string.filter_router_homepage));
        kpiImageView = findViewById(R.id.site_ups_kpi);
        signalButton = findViewById(R.id.network_info_signal_btn);
        viewPager = findViewById(R.id.site_information_viewPager);
        networkInfoView = findViewById(R.id.site_info_title);

        appBarLayout = findViewById(R.id.saas_appbar_network_info);
    }

    /**
     * Attaches the adapter over the built fragments, so buildFragments must run first. It keeps
     * two pages alive on each side of the current one and starts with the KPI image hidden.
     */
    private void setupViewPager()
    {
        kpiImageView.setOnClickListener(this);
        signalButton.setOnClickListener(this);
        viewPager.setOffscreenPageLimit(2);
        setKpiVisible(false);
        viewPager.setAdapter(new AppFragmentPageAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Every page change syncs the tab strip and hides the KPI image and signal button.
                // They stay hidden until setKpiVisible or setSignalVisible shows them again.
                selectTab(position);
                setKpiVisible(false);
                setSignalVisible(false);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    /**
     * Asks the presenter for the node list, with "dn" set to the current URL from AppState. The
     * answer arrives in showNodeList or showNodeListError.
     */
    private void requestSiteInfo()
    {
        Map<String, String> map = new HashMap<>();
        map.put("dn", AppState.getUrl());
        presenter.requestNodeList(this, map);
    }

    private void openKpiActivity()
    {
        startActivity(new Intent(getApplicationContext(), SaasDeviceKpiUpsHorizontalActivity.class));
    }

    /**
     * Presenter callback for the device request; a null result shows the error header instead.
     */
    @Override
    public void showDeviceInfo(DeviceInfoData deviceInfo)
    {
        this.deviceInfo = deviceInfo;
        if (deviceInfo != null)
        {
            showDeviceInfo();
        }
        else
        {
            showDefaultView();
        }
    }

    /**
     * Tabs are built before the header is loaded, because both header paths end in setupViewPager,
     * which needs the fragments.
     */
    @Override
    public void showNodeList(final JSONObject nodeList)
    {
        buildFragments(nodeList);
        loadDeviceInfo();
    }

    @Override
    public void showDeviceInfoError(final String msg)
    {
        showDefaultView();
    }

    public DeviceInfoData getDeviceInfo()
    {
        return deviceInfo;
    }

    /**
     * Uses the same "dn" parameter as requestSiteInfo. Answers arrive in
     * showDeviceInfo(DeviceInfoData) or showDeviceInfoError.
     */
    public void requestDeviceInfo()
    {
        Map<String, String> map = new HashMap<>();
        map.put("dn", AppState.getUrl());
        presenter.requestDeviceInfo(NetworkInformationFragmentActivity.this, map);
    }

    public void setKpiVisible(boolean isVisible)
    {
        if (isVisible)
        {
            kpiImageView.setVisibility(View.VISIBLE);
        }
        else
        {
            kpiImageView.setVisibility(View.GONE);
        }
    }

    public void setSignalVisible(boolean isVisible)
    {
        if (isVisible)
        {
            signalButton.setVisibility(View.VISIBLE);
        }
        else
        {
            signalButton.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the header in its error state but still attaches the pages.
     */
    public void showDefaultView()
    {
        networkInfoView.showErrorState();
        setupViewPager();
    }

    @Override
    public void onClick(View v)
    {
        // Back arrow: records the back press and closes the screen if the session has not expired.
        // Otherwise it clears the expired flag and moves the pager to page 1 instead of closing.
        // onKeyDown repeats this for the hardware key.
        if (v.getId() == R.id.toolbar_setting_back)
        {
            AppState.setBackPressed(true);
            if (!AppState.isSessionExpired())
            {
                finish();
            }
            else
            {
                AppState.setSessionExpired(false);
                viewPager.setCurrentItem(1);
            }
        }
        else if (v.getId() == R.id.site_ups_kpi)
        {
            openKpiActivity();
        }
        else if (v.getId() == R.id.network_info_signal_btn)
        {
            // The selected tab position indexes fragments directly, since tabs and fragments share
            // order. The guard covers fragments cleared by onDestroy and positions past the end.
            int position = tabLayout.getSelectedTabPosition();
            if (fragments == null || position >= fragments.size())
            {
                return;
            }

            Fragment fragment = fragments.get(position);
            // Only a SignalBaseFragment page opens the signal screen, passing its device type as
            // the "type" extra.
            if (fragment instanceof SignalBaseFragment)
            {
                Intent intent = new Intent(this, DeviceSignalActivity.class);
                intent.putExtra("type", ((SignalBaseFragment) fragment).getDeviceType());
                startActivity(intent);
            }
        }
    }

    @Override
    protected NetworkInformationPresenter createPresenter()
    {
        return new NetworkInformationPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // A page size of zero in AppState triggers a restart through LauncherActivity; the rest of
        // onCreate still runs.
        if (AppState.getPageSize() == 0)
        {
            AppState.restartApp(this, LauncherActivity.class);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_info);
        RelativeLayout container = findViewById(R.id.container_site_info);
        AppState.setCurrentActivity(NetworkInformationFragmentActivity.this);

        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            screenAdapter = ScreenAdapter.getLandscape();
        }
        else
        {
            screenAdapter = ScreenAdapter.getPortrait();
        }
        screenAdapter.adapt(container);

        ActivityStack.push(this);
        initViews();

        // Starts the load chain; nothing is added to the pager until the node list answer comes
        // back.
        requestSiteInfo();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        fragments = null;
        // Unregisters the listener added in initViews, so the push manager stops calling into this
        // activity.
        PushManager.getInstance().removeListener(alarmCountListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Acts only on the first event of a back press, when the repeat count is 0. Returns false
        // for every key without calling the superclass handler.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0)
        {
            AppState.setBackPressed(true);
            if (!AppState.isSessionExpired())
            {
                finish();
            }
            else
            {
                AppState.setSessionExpired(false);
                viewPager.setCurrentItem(1);
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
        @NonNull final int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequester.onRequestPermissionsResult(NetworkInformationFragmentActivity.this, requestCode,
            permissions, grantResults);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AppState.setCurrentActivity(NetworkInformationFragmentActivity.this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Uses the adapter chosen in onCreate.
        screenAdapter.refreshMetrics();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Fills the header from deviceInfo, then attaches the pages.
     */
    public void showDeviceInfo()
    {
        networkInfoView.setData(deviceInfo);
        setupViewPager();
    }

    public void setAppBarExpanded(boolean expanded)
    {
        // This guard allows calls before initViews has bound the app bar.
        if(appBarLayout == null)
        {
            return;
        }
        appBarLayout.setExpanded(expanded);
    }

    @Override
    public void showNodeListError(final String msg)
    {
        // A failed node list request still builds the two default pages and goes on to load the
        // header.
        buildFragments(null);
        loadDeviceInfo();
    }
}

/*
 * Tests a site's detail screen after logging in and opening the main screen. openSite, tapMarker
 * and rotate come from AppTestSupport; tabTitles reads the tabs' custom views, selectTab switches
 * the pager and finds the page's fragment by its adapter tag, shownToasts reads texts from the
 * custom toast layout, and firstSignal forces a RecyclerView to lay out before it reads the first
 * row. Site data arrives later, so most checks poll with until for rows or texts before asserting.
 */
package com.huawei.neteco.appclient.cloudsaas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.DeviceSignalActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.EnergyLoadRateActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.NetworkInformationFragmentActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.SaasDeviceKpiUpsHorizontalActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.site.MainFragmentActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A site's detail screen, opened from the GIS map (marker, info card, location icon),
 * and its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteDetailTest {
    private MainFragmentActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppTestSupport.openMain(AppTestSupport.openLogin());
    }

    private NetworkInformationFragmentActivity openSite(String siteName) throws InterruptedException {
        return AppTestSupport.openSite(main, siteName);
    }

    private static List<String> tabTitles(NetworkInformationFragmentActivity detail) {
        TabLayout tabs = detail.findViewById(R.id.site_information_tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Titles come from each tab's custom view; a tab without one fails here with a
            // NullPointerException.
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.site_tab_title))
                .getText().toString());
        }
        return titles;
    }

    private static List<String> shownToasts() {
        List<String> texts = new ArrayList<>();
        // Returns every toast shown since the last ShadowToast.reset, oldest first, so a test can
        // look for one message among others.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The app's toasts use a custom view holding R.id.ecoapp_toast_msg, so the text is
            // read from that view.
            texts.add(text(toast.getView(), R.id.ecoapp_toast_msg));
        }
        return texts;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The header shows the site's base information; the site's device kinds give the tabs. */
    @Test
    public void siteDetailShowsHeaderAndOneTabPerDeviceKind() throws InterruptedException {
        NetworkInformationFragmentActivity detail = openSite("Beijing DC 1");
        // The header fields are looked up from the window's decor view, which holds the whole
        // screen.
        assertEquals("Beijing DC 1", text(detail.getWindow().getDecorView(), R.id.toolbar_in_device_name));
        assertEquals("FusionModule500", text(detail.getWindow().getDecorView(), R.id.devcie_type));
        assertEquals("Huawei", text(detail.getWindow().getDecorView(), R.id.manufacturer));
        assertEquals("Connected", text(detail.getWindow().getDecorView(), R.id.conn_status));
        assertEquals("2027-06-30", text(detail.getWindow().getDecorView(), R.id.expire_date));
        Context c = detail;
        List<String> expected = List.of(c.getString(R.string.router_environment), c.getString(R.string.refregeration),
            c.getString(R.string.ups), c.getString(R.string.access_control), c.getString(R.string.pdu),
            c.getString(R.string.rpdu), c.getString(R.string.battery), c.getString(R.string.ats));
        // List equality also checks the tab order, one tab per device kind of the site.
        assertEquals(expected, tabTitles(detail));
    }

    /** A site the server has no device information for (code 1020) reloads the GIS list. */
    @Test
    public void siteWithoutDeviceInformationReloadsTheMap() throws InterruptedException {
        // Tapping the site's marker shows its info card in the GIS view.
        View gis = AppTestSupport.tapMarker(main, "Shanghai DC");
        View card = gis.findViewById(R.id.ll_show_alarm_list);
        // The location icon only appears once the card has loaded.
        AppTestSupport.until(() -> card.findViewById(R.id.locationView) != null);
        // Clearing the list lets a non-null list later prove the map was reloaded.
        AppState.setGisInfoList(null);
        // Dropping earlier toasts keeps an old message from matching.
        ShadowToast.reset();
        card.findViewById(R.id.locationView).performClick();
        AppTestSupport.until(() -> AppState.getGisInfoList() != null);
        assertEquals(3, AppState.getGisInfoList().size());
        // The card's own alarm request may toast too, so the message is looked for among all.
        String expected = main.getString(R.string.gis_can_not_find_error);
        AppTestSupport.until(() -> shownToasts().contains(expected));
        // peek does not remove the intent; null means no detail screen was opened for this site.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
    }

    /** The environment tiles from the site's KPIs; the load-rate tile opens the load-rate screen. */
    @Test
    public void environmentTabShowsKpisAndOpensLoadRates() throws InterruptedException {
        NetworkInformationFragmentActivity detail = openSite("Beijing DC 1");
        ViewGroup tiles = detail.findViewById(R.id.ll_content);
        // Waits for three tile rows and for the container to be shown.
        AppTestSupport.until(() -> tiles.getChildCount() == 3 && tiles.isShown());
        ViewGroup firstRow = (ViewGroup) tiles.getChildAt(0);
        assertEquals("1.45", text(firstRow.getChildAt(0), R.id.env_status_tv));
        assertEquals("48.2", text(firstRow.getChildAt(1), R.id.env_status_tv));
        // Status tiles show string resources, not the raw value: row 1, tile 2 shows the alarm
        // text and row 2, tile 0 the open text.
        assertEquals(detail.getString(R.string.LTS_0000_alarm),
            text(((ViewGroup) tiles.getChildAt(1)).getChildAt(2), R.id.env_status_tv));
        assertEquals(detail.getString(R.string.LTS_9001_open),
            text(((ViewGroup) tiles.getChildAt(2)).getChildAt(0), R.id.env_status_tv));

        // Tile 1 of the first row, which shows "48.2", opens the load-rate screen.
        firstRow.getChildAt(1).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(EnergyLoadRateActivity.class.getName(), started.getComponent().getClassName());
        EnergyLoadRateActivity loadRates = Robolectric.buildActivity(EnergyLoadRateActivity.class, started).setup().get();
        ViewGroup rates = loadRates.findViewById(R.id.requestSuccessLayout);
        AppTestSupport.until(() -> rates.getChildCount() == 2 && rates.isShown());
        // The site's total, then its IT (cabinet) load rate, each with input and rated power.
        assertEquals("96.40", text(rates.getChildAt(0), R.id.id_input_value));
        assertEquals("200.00", text(rates.getChildAt(0), R.id.id_rated_value));
        assertEquals("12.60", text(rates.getChildAt(1), R.id.id_input_value));
        assertEquals("20.00", text(rates.getChildAt(1), R.id.id_rated_value));
    }

    /** Selects the tab with this title, as a tap on it does, and returns the view of its page. */
    private static View selectTab(NetworkInformationFragmentActivity detail, int title) {
        TabLayout tabs = detail.findViewById(R.id.site_information_tabLayout);
        // indexOf gives -1 for a title that is not a tab, and getTabAt(-1) then returns null and
        // fails on select.
        int index = tabTitles(detail).indexOf(detail.getString(title));
        tabs.getTabAt(index).select();
        // The tab-to-pager switch runs on the main looper, so it is idled before the pager
        // position is checked.
        ShadowLooper.idleMainLooper();
        ViewPager pager = detail.findViewById(R.id.site_information_viewPager);
        assertEquals(index, pager.getCurrentItem());
        // FragmentPagerAdapter's tag for the page at this position.
        return detail.getSupportFragmentManager()
            .findFragmentByTag("android:switcher:" + R.id.site_information_viewPager + ":" + index).getView();
    }

    /** The site's air conditioner signals in the cooling view (one row: bottom only). */
    @Test
    public void refrigerationTabShowsAirConditionerSignals() throws InterruptedException {
        NetworkInformationFragmentActivity detail = openSite("Beijing DC 1");
        View page = selectTab(detail, R.string.refregeration);
        // Polls until the cooling view has loaded its first counter.
        AppTestSupport.until(() -> page.findViewById(R.id.counter1Value) != null);
        assertEquals("26°C", text(page, R.id.counter1Value));
        assertEquals("Supply air temperature:", text(page, R.id.counter3Name));
        assertEquals("12kW", text(page, R.id.acValue));
        // Cooling runs: the running picture shows instead of the "off" icon.
        assertEquals(View.VISIBLE, page.findViewById(R.id.acGifCenter).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.acOffIconRight).getVisibility());
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.counter1Values).getVisibility());
    }

    /** The UPS tab shows each UPS's KPIs; the KPI button opens them in the landscape screen. */
    @Test
    public void upsTabShowsKpisAndOpensLandscapeScreen() throws InterruptedException {
        NetworkInformationFragmentActivity detail = openSite("Beijing DC 1");
        View page = selectTab(detail, R.string.ups);
        AppTestSupport.until(() -> page.findViewById(R.id.viewpager_title) != null);
        assertEquals("UPS 1", text(page, R.id.viewpager_title));
        assertEquals("85%", text(page, R.id.ups_battery_text_1));
        assertEquals("42min", text(page, R.id.ups_battery_text_2));
        // The KPI button belongs to the detail activity, not to the UPS page.
        View kpiButton = detail.findViewById(R.id.site_ups_kpi);
        assertEquals(View.VISIBLE, kpiButton.getVisibility());

        kpiButton.performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        SaasDeviceKpiUpsHorizontalActivity kpis =
            Robolectric.buildActivity(SaasDeviceKpiUpsHorizontalActivity.class, started).setup().get();
        View shown = kpis.findViewById(R.id.rl_ups_container);
        // The landscape screen shows the same battery value as the tab.
        assertEquals("85%", text(shown, R.id.ups_battery_text_1));
        assertEquals("Normal", text(shown, R.id.ups_status));
    }

    /** The security tab shows the site's racks with their door locks, and its cameras. */
    @Test
    public void securityTabShowsRackLocksAndCameras() throws InterruptedException {
        NetworkInformationFragmentActivity detail = openSite("Beijing DC 1");
        View page = selectTab(detail, R.string.access_control);
        ViewGroup racks = page.findViewById(R.id.security_rack_container);
        // Polls until the racks have loaded before counting them.
        AppTestSupport.until(() -> racks.getChildCount() > 0);
        // Two racks make one row of two.
        assertEquals(1, racks.getChildCount());
        ViewGroup row = (ViewGroup) racks.getChildAt(0);
        View first = row.getChildAt(0);
        assertEquals("Cabinet A1", text(first, R.id.rack_name_text));
        assertEquals(detail.getString(R.string.alarm_deaprtment_close), text(first, R.id.tv_front_lock_info));
        assertEquals(detail.getString(R.string.fus_signal_port_open), text(first, R.id.tv_back_lock_info));
        // The second rack's view sits at child index 2 of the row, not 1; its back lock shows the
        // invalid text.
        assertEquals(detail.getString(R.string.fus_cloudsaas_invalid), text(row.getChildAt(2), R.id.tv_back_lock_info));
        ViewGroup cameras = page.findViewById(R.id.security_camera_container);
        assertEquals(1, cameras.getChildCount());
        View camera = ((ViewGroup) cameras.getChildAt(0)).getChildAt(0);
        assertEquals("Aisle camera", text(camera, R.id.key_tv_name_text));
        // With a camera present, the no-camera placeholder stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.no_camera_view).getVisibility());
    }

    /** Rotating the screen while a signal tab shows brings the tab back with its rows. */
    @Test
    public void rotatingWithASignalTabShownKeepsItsRows() throws InterruptedException {
        NetworkInformationFragmentActivity detail = openSite("Beijing DC 1");
        RecyclerView rows = selectTab(detail, R.string.pdu).findViewById(R.id.signal_recycler_view);
        // The first page holds 20 signal rows.
        AppTestSupport.until(() -> rows.getAdapter().getItemCount() == 20);
        NetworkInformationFragmentActivity rotated = AppTestSupport.rotate(detail);
        // Waits for the rotated screen to rebuild its tabs; otherwise tabTitles is empty and
        // selectTab fails on index -1.
        AppTestSupport.until(() -> ((TabLayout) rotated.findViewById(R.id.site_information_tabLayout)).getTabCount() > 0);
        RecyclerView shown = selectTab(rotated, R.string.pdu).findViewById(R.id.signal_recycler_view);
        AppTestSupport.until(() -> shown.getAdapter().getItemCount() == 20);
    }

    /** The name in the first row of a signal list once it is laid out. */
    private static String firstSignal(RecyclerView list) {
        // RecyclerView creates view holders only in layout, so without this
        // findViewHolderForAdapterPosition returns null; 320×480 pixels is enough for row 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        return text(list.findViewHolderForAdapterPosition(0).itemView, R.id.signal_list_item_name);
    }

    /**
     * A signal tab lists the device's signals (paged; sorted by a header tap and filtered in
     * the panel, each from the first page again); its button opens the full-screen list, which pages
     * and sorts too.
     */
    @Test
    public void signalTabAndFullScreenListPageSortAndFilter() throws InterruptedException {
        NetworkInformationFragmentActivity detail = openSite("Beijing DC 1");
        View page = selectTab(detail, R.string.pdu);
        RecyclerView rows = page.findViewById(R.id.signal_recycler_view);
        AppTestSupport.until(() -> rows.getAdapter().getItemCount() == 20);
        // The page header names the device whose signals are listed.
        assertEquals("PDU 1", text(page, R.id.tv_signal_device_type));
        SmartRefreshLayout pages = page.findViewById(R.id.refreshLayout);
        // One load adds the last 5 rows, taking the list from 20 to 25.
        pages.autoLoadMore();
        AppTestSupport.until(() -> rows.getAdapter().getItemCount() == 25);
        // Past the last row it has no more.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A load after the last row adds no rows and shows the no-more toast.
        pages.autoLoadMore();
        AppTestSupport.until(() -> shownToasts().contains(detail.getString(R.string.str_no_more)));
        page.findViewById(R.id.text_name).performClick();
        // A tap on the name header sorts from the first page again, so the count falls back to 20.
        AppTestSupport.until(() -> "Outlet 20 current".equals(firstSignal(rows)));
        assertEquals(20, rows.getAdapter().getItemCount());
        // The new order pages again to the last row.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pages.autoLoadMore();
        AppTestSupport.until(() -> rows.getAdapter().getItemCount() == 25);

        page.findViewById(R.id.signal_filter_button).performClick();
        // Running 300 ms of main-looper work lets the filter popup show before it is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) panel.findViewById(R.id.et_indicator_name)).setText("breaker");
        panel.findViewById(R.id.btn_confirm).performClick();
        // Filtering by "breaker" leaves 5 rows and starts from the first page again.
        AppTestSupport.until(() -> rows.getAdapter().getItemCount() == 5);
        // The descending name order is kept, so "Breaker 5 status" comes first.
        assertEquals("Breaker 5 status", firstSignal(rows));

        View signalButton = detail.findViewById(R.id.network_info_signal_btn);
        assertEquals(View.VISIBLE, signalButton.getVisibility());
        signalButton.performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        // The "type" extra tells the full-screen list which device kind to load.
        assertEquals("pdu", started.getStringExtra("type"));
        ActivityController<DeviceSignalActivity> screen = Robolectric.buildActivity(DeviceSignalActivity.class, started).setup();
        DeviceSignalActivity list = screen.get();
        RecyclerView all = list.findViewById(R.id.rv_signal);
        // The adapter is polled for null first because it may only be set once the first page
        // arrives.
        AppTestSupport.until(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 20);
        ((SmartRefreshLayout) list.findViewById(R.id.down_fresh_layout)).autoLoadMore();
        AppTestSupport.until(() -> all.getAdapter().getItemCount() == 25);
        // Sorted by name, descending at first; a tap on the name column turns it ascending.
        assertEquals("Outlet 20 current", firstSignal(all));
        list.findViewById(R.id.signal_table_colName).performClick();
        AppTestSupport.until(() -> "Breaker 1 status".equals(firstSignal(all)));
        // Sorting here also reloads from the first page: 25 rows fall back to 20.
        assertEquals(20, all.getAdapter().getItemCount());

        // Leaving the list and coming back reloads it under one table header.
        screen.pause().resume();
        AppTestSupport.until(() -> all.getAdapter().getItemCount() == 20);
        // After the reload the header still holds one child, so resuming adds no second table
        // header.
        assertEquals(1, ((ViewGroup) list.findViewById(R.id.header)).getChildCount());
    }
}

/*
 * Drives the alarm screens end to end under Robolectric. Every test starts from a fresh login and
 * main screen and acts through real clicks, span taps and touch events. Tests poll with
 * AppTestSupport.until because list loads and server replies arrive asynchronously. Helpers find
 * the GIS strip, open the full list from its link and read rows by data index, skipping header and
 * footer views. The server's alarm data lasts across tests, so each acknowledge or clear step
 * touches a different alarm number. The port change in the load-more test is undone in a finally
 * block.
 */
package com.huawei.neteco.appclient.cloudsaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.hms.push.RemoteMessage;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.push.PushNotificationAlarmInfo;
import com.huawei.neteco.appclient.cloudsaas.network.ServerAddress;
import com.huawei.neteco.appclient.cloudsaas.service.PushService;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.AlarmDetailActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.HandlePushMsgActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.SaasAlarmActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.site.MainFragmentActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.view.CheckAlarmListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The alarm list, the alarm detail, the GIS alarm strip and alarm push, each reached
 * from login and the main screen. The stand-in's alarms 50006.. (Beijing DC 1, where older alarms
 * of the same severities stay uncleared) are the ones acknowledged and cleared here, so the map's
 * site counts stay as other tests expect.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /**
     * Replaced in setUp before every test, and again by the rights test after it signs in as
     * another user.
     */
    private MainFragmentActivity main;

    @Before
    public void setUp() throws Exception {
        // Opens the login screen and signs in to the main screen through AppTestSupport, so each
        // test starts logged in.
        main = AppTestSupport.openMain(AppTestSupport.openLogin());
    }

    @After
    public void settle() throws Exception {
        // AppTestSupport.settle runs here after every test, passed or failed, as JUnit always runs
        // @After methods.
        AppTestSupport.settle();
    }

    private View map() {
        // The map fragment's root view, under which the strip panel, the severity filters and the
        // badge are found.
        return main.getSupportFragmentManager().findFragmentById(R.id.map_container).getView();
    }

    /** The alarm strip in the GIS bottom panel, once its list has rows. */
    private CheckAlarmListView strip() throws InterruptedException {
        ViewGroup panel = map().findViewById(R.id.ll_show_alarm_list);
        // The strip's rows come from an asynchronous load, so this waits for both the panel's
        // child and at least one data row before returning.
        AppTestSupport.until(() -> panel.getChildCount() > 0 && rows(stripList(panel)) > 0);
        // The last child is the same view stripList searches, so the returned strip and the rows
        // counted above belong together.
        return (CheckAlarmListView) panel.getChildAt(panel.getChildCount() - 1);
    }

    private static ListView stripList(ViewGroup panel) {
        return panel.getChildAt(panel.getChildCount() - 1).findViewById(R.id.listView);
    }

    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // The ListView wraps the adapter when headers or footers exist, so its count includes
        // them: 20 alarms with one load-more footer give 21, minus 1 gives 20. A missing adapter
        // counts as zero rows, which lets until polls keep waiting instead of failing.
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static AlarmInfo row(ListView list, int index) {
        // index is a data row, shifted past the header views to an adapter position; the cast
        // expects every data row to hold an AlarmInfo.
        return (AlarmInfo) list.getAdapter().getItem(index + list.getHeaderViewsCount());
    }

    /** Taps the "view all" link of the strip and opens the alarm list it starts. */
    private SaasAlarmActivity openAlarmList(CheckAlarmListView strip) {
        TextView link = strip.findViewById(R.id.viewAllLink);
        Spanned text = (Spanned) link.getText();
        // Calls the first clickable span's onClick with the link view, the same call a tap on the
        // link text ends in.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        // Robolectric records the started intent instead of launching it; the activity is then
        // built from that intent, and setup takes it through create, start and resume.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SaasAlarmActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SaasAlarmActivity.class, started).setup().get();
    }

    private static ListView alarmList(Activity activity) {
        return activity.findViewById(R.id.alarm_list_view);
    }

    /** The row view of the list at an adapter position. */
    private static View rowView(ListView list, int position) {
        // A null convertView makes the adapter build a new row bound to this position, so clicks
        // on its buttons act on that alarm.
        return list.getAdapter().getView(position, null, list);
    }

    private static int positionOf(ListView list, String alarmSn) {
        for (int i = 0; i < rows(list); i++) {
            if (alarmSn.equals(row(list, i).getAlarmSN())) {
                return i;
            }
        }
        // -1 means the alarm is not loaded or was removed; tests assert it after a clear, and
        // rowView cannot be given it.
        return -1;
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The text of the app's latest toast (a custom view). */
    private static String latestToast() {
        // Throws NullPointerException while no toast exists, which is why the load-more test
        // checks getLatestToast for null first.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ecoapp_toast_msg)).getText().toString();
    }

    @Test
    public void alarmListPagesAcknowledgesClearsAndShowsHistory() throws InterruptedException {
        SaasAlarmActivity alarms = openAlarmList(strip());
        ListView list = alarmList(alarms);
        // The first page holds 20 alarms; the wait covers the load that starts after the activity
        // resumes.
        AppTestSupport.until(() -> rows(list) == 20);
        // Newest first: 50001 is 30 minutes old, 50004 an hour.
        assertEquals("50001", row(list, 0).getAlarmSN());
        assertEquals("50004", row(list, 1).getAlarmSN());

        ((SmartRefreshLayout) alarms.findViewById(R.id.alarm_refresh_layout)).autoLoadMore();
        // One load-more brings 2 more alarms, so paging must append to the 20 rather than replace
        // them.
        AppTestSupport.until(() -> rows(list) == 22);

        // Acknowledge by the row's swipe button: the row at its position is marked, not the first.
        int ackPosition = positionOf(list, "50006");
        rowView(list, ackPosition).findViewById(R.id.btn_alarm_ack).performClick();
        // The ack reply arrives asynchronously, so the row's own AlarmInfo is polled until its
        // flag is set.
        AppTestSupport.until(() -> row(list, ackPosition).isAckStatus());
        assertEquals(text(R.string.alarm_confirmed_success), latestToast());
        assertFalse(row(list, 0).isAckStatus());

        int clearPosition = positionOf(list, "50007");
        rowView(list, clearPosition).findViewById(R.id.btn_alarm_clear).performClick();
        // A cleared alarm leaves the current list, so 22 rows become 21.
        AppTestSupport.until(() -> rows(list) == 21);
        assertEquals(text(R.string.alarm_cleared_success), latestToast());
        assertEquals(-1, positionOf(list, "50007"));

        // Filter by site name (the severities are fixed by the strip's "all" link).
        alarms.findViewById(R.id.filter_button_layout).performClick();
        // The filter opens as a popup window, found as the application's latest one.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) filter.findViewById(R.id.siteName)).setText("Beijing DC 2");
        filter.findViewById(R.id.research).performClick();
        // Only one current alarm matches that site, the 50004 seen earlier on the first page.
        AppTestSupport.until(() -> rows(list) == 1);
        assertEquals("50004", row(list, 0).getAlarmSN());

        // History: the alarms both cleared and acknowledged.
        alarms.findViewById(R.id.current_tab_text).performClick();
        // Switching the tab reloads the list, and the wait covers that new request.
        AppTestSupport.until(() -> rows(list) == 3);
        assertEquals("50005", row(list, 0).getAlarmSN());
    }

    @Test
    public void rotatedAlarmListKeepsOneAlarmFragment() throws InterruptedException {
        SaasAlarmActivity alarms = openAlarmList(strip());
        AppTestSupport.until(() -> rows(alarmList(alarms)) == 20);
        // rotate recreates the activity; a single fragment afterwards shows the recreated activity
        // did not add a second alarm fragment.
        SaasAlarmActivity rotated = AppTestSupport.rotate(alarms);
        assertEquals(1, rotated.getSupportFragmentManager().getFragments().size());
        // The recreated list loads its first page again.
        AppTestSupport.until(() -> rows(alarmList(rotated)) == 20);
    }

    @Test
    public void alarmDetailAcknowledgesAndClearsAndTheListFollows() throws InterruptedException {
        SaasAlarmActivity alarms = openAlarmList(strip());
        ListView list = alarmList(alarms);
        // Using >= allows for pages past the first; positionOf must still find 50008, because
        // rowView cannot take -1.
        AppTestSupport.until(() -> rows(list) >= 20);
        int position = positionOf(list, "50008");
        rowView(list, position).findViewById(R.id.alarm_item_detail_info).performClick();
        // The detail is started for a result, so its intent is read from the for-result record and
        // kept for receiveResult below.
        Intent started = shadowOf(alarms).getNextStartedActivityForResult().intent;
        AlarmDetailActivity detail = Robolectric.buildActivity(AlarmDetailActivity.class, started).setup().get();
        TextView name = detail.findViewById(R.id.value_tv_detail_alarm_name);
        // The detail fills in after its own request, and the alarm name confirms which alarm it
        // shows.
        AppTestSupport.until(() -> "Sensor communication lost 3".contentEquals(name.getText()));
        View ack = detail.findViewById(R.id.ack_icon);
        View clear = detail.findViewById(R.id.mask_icon);
        assertEquals(View.VISIBLE, ack.getVisibility());

        ack.performClick();
        // Acknowledging hides the ack icon but keeps its space, INVISIBLE rather than GONE.
        AppTestSupport.until(() -> ack.getVisibility() == View.INVISIBLE);
        assertEquals(text(R.string.alarm_confirm_success), latestToast());
        // The clear icon stays available after acknowledging, so both steps can run in one detail
        // screen.
        assertEquals(View.VISIBLE, clear.getVisibility());

        clear.performClick();
        AppTestSupport.until(() -> clear.getVisibility() == View.INVISIBLE);

        detail.findViewById(R.id.back_button).performClick();
        assertTrue(detail.isFinishing());
        // Back finishes the detail, and its result code and intent are handed to the list as the
        // platform does on return.
        shadowOf(alarms).receiveResult(started, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The list drops the cleared alarm once the result arrives, without the test reloading it.
        assertEquals(-1, positionOf(list, "50008"));
    }

    /** A user without alarm rights is refused acknowledging, in the list and in the detail. */
    @Test
    public void userWithoutAlarmRightsIsRefusedInListAndDetail() throws Exception {
        // Settles the default login from setUp before signing in again with a user that lacks
        // alarm rights.
        AppTestSupport.settle();
        main = AppTestSupport.openMain(AppTestSupport.openLogin(), "viewer", "Viewer_246");
        SaasAlarmActivity alarms = openAlarmList(strip());
        ListView list = alarmList(alarms);
        AppTestSupport.until(() -> rows(list) >= 20);
        View row = rowView(list, positionOf(list, "50001"));
        row.findViewById(R.id.btn_alarm_ack).performClick();
        // Asserted at once, without until, so the list must refuse on the click itself rather than
        // after a server reply.
        assertEquals(text(R.string.cloudsaas_cloud_nothing_user_permission), latestToast());

        row.findViewById(R.id.alarm_item_detail_info).performClick();
        Intent started = shadowOf(alarms).getNextStartedActivityForResult().intent;
        AlarmDetailActivity detail = Robolectric.buildActivity(AlarmDetailActivity.class, started).setup().get();
        TextView name = detail.findViewById(R.id.value_tv_detail_alarm_name);
        AppTestSupport.until(() -> "UPS on battery".contentEquals(name.getText()));
        detail.findViewById(R.id.ack_icon).performClick();
        // The detail's refusal arrives later and with a different message, so it is polled.
        AppTestSupport.until(() -> text(R.string.login_result_error_no_right).equals(latestToast()));
        // The icon stays visible because nothing was acknowledged.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ack_icon).getVisibility());
    }

    @Test
    public void gisStripFollowsTheSeverityFilterAndOpensDetailAndTheList() throws InterruptedException {
        // Waits for the unfiltered strip to load before the critical filter is tapped.
        strip();
        map().findViewById(R.id.criticalFilterLayout).performClick();
        ViewGroup panel = map().findViewById(R.id.ll_show_alarm_list);
        AppTestSupport.until(() -> rows(stripList(panel)) > 0);
        ListView list = stripList(panel);
        for (int i = 0; i < rows(list); i++) {
            // Severity arrives as text, and every row must read "1" after the critical filter.
            assertEquals("1", row(list, i).getSeverity());
        }
        // The position is the header count, which is the first data row; 0 is passed as the id.
        list.performItemClick(list, list.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AlarmDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The alarm number travels to the detail as the alarm_sn extra.
        assertEquals(row(list, 0).getAlarmSN(), detail.getStringExtra("alarm_sn"));

        SaasAlarmActivity alarms = openAlarmList(strip());
        // The link passes the strip's severity on, and the full list then holds only that
        // severity.
        assertEquals("1", alarms.getIntent().getStringExtra("severity"));
        ListView all = alarmList(alarms);
        AppTestSupport.until(() -> rows(all) > 0);
        for (int i = 0; i < rows(all); i++) {
            assertEquals("1", row(all, i).getSeverity());
        }
    }

    /** Scrolls the list to its end and pulls it up past the footer, as a finger does to load more. */
    private static void pullUp(ListView list) {
        // Selecting the last item scrolls to the end, and idling the main looper lets scrolling
        // and layout finish before the touches.
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
        long now = SystemClock.uptimeMillis();
        // Down at y 150, a move to y 0, then up, 20 ms apart: a 150 pixel upward drag at the
        // list's end.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, 0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 50, 0, 0));
    }

    /**
     * A load-more of the strip that fails (the server out of reach) keeps the rows it has, and the
     * next one loads the page that failed.
     */
    @Test
    public void failedStripLoadMoreKeepsItsRowsAndIsAskedForAgain() throws InterruptedException {
        ListView list = strip().findViewById(R.id.listView);
        assertEquals(20, rows(list));
        // Port 1 makes every request fail, as when the server is out of reach.
        ServerAddress.setPort("1");
        try {
            pullUp(list);
            AppTestSupport.until(() -> ShadowToast.getLatestToast() != null
                && text(R.string.get_no_data).equals(latestToast()));
        } finally {
            // Restored in finally so later tests reach the server even if the wait above times
            // out; 32800 is used when the system property is unset.
            ServerAddress.setPort(System.getProperty("standin.port", "32800"));
        }
        // The failed load keeps its 20 rows.
        assertEquals(20, rows(list));
        // Advances the main looper's clock by a second so tasks posted with a delay after the
        // failure run before the second pull.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pullUp(list);
        // More than 20 rows shows the second pull loaded a page.
        AppTestSupport.until(() -> rows(list) > 20);
    }

    @Test
    public void pushedAlarmRaisesTheBadgeAndOpensItsDetail() throws InterruptedException {
        // A push payload for alarm 50009, with the current time as its alarm time.
        String message = "{\"messageType\":\"1\",\"messageData\":{\"csn\":\"50009\",\"fdn\":\"NE=1001\","
            + "\"alarmName\":\"Battery discharge 4\",\"alarmType\":\"1\",\"alarmTime\":\"" + System.currentTimeMillis() + "\"}}";
        // Delivered by calling the service directly, as the push channel would.
        new PushService().onMessageReceived(new RemoteMessage(message));
        View badge = map().findViewById(R.id.gis_map_info_view);
        TextView count = badge.findViewById(R.id.cornerMark_text);
        // The badge count rises to 1 asynchronously.
        AppTestSupport.until(() -> "1".contentEquals(count.getText()));

        badge.performClick();
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
            .findViewById(R.id.alarmList);
        // Tapping the badge opens a popup listing pushed alarms, here only 50009 at position 0.
        assertEquals("50009", ((PushNotificationAlarmInfo) popup.getAdapter().getItem(0)).getAlarmSn());
        popup.performItemClick(popup, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AlarmDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("50009", detail.getStringExtra("alarm_sn"));
        // Opening the pushed alarm's detail resets the badge to 0.
        AppTestSupport.until(() -> "0".contentEquals(count.getText()));

        // The notification's tap opens the alarm's detail while logged in.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), HandlePushMsgActivity.class).putExtra("data", message);
        // setup runs the handler, which must start the detail for the payload's alarm and finish
        // itself, as the asserts below check.
        HandlePushMsgActivity handler = Robolectric.buildActivity(HandlePushMsgActivity.class, tap).setup().get();
        Intent opened = shadowOf(handler).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(AlarmDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("50009", opened.getStringExtra("alarm_sn"));
        assertTrue(handler.isFinishing());
    }
}

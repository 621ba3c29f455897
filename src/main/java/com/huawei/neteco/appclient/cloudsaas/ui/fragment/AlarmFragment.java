package com.huawei.neteco.appclient.cloudsaas.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.neteco.appclient.cloudsaas.listener.ItemListener;
import com.huawei.neteco.appclient.cloudsaas.listener.TreeNodeListener;
import com.huawei.neteco.appclient.cloudsaas.dialog.AlarmFilterController;
import com.huawei.neteco.appclient.cloudsaas.dialog.DelayedPopupWindow;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmArrybean;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmGetInput;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.DefaultTreeNode;
import com.huawei.neteco.appclient.cloudsaas.domain.RootSiteInfo;
import com.huawei.neteco.appclient.cloudsaas.mvp.MVPBaseFragment;
import com.huawei.neteco.appclient.cloudsaas.mvp.alarmlist.AlarmListPresenter;
import com.huawei.neteco.appclient.cloudsaas.mvp.alarmlist.AlarmListView;
import com.huawei.neteco.appclient.cloudsaas.service.PushManager;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.AlarmDetailActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.adpter.AlarmAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseListAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.view.PushAlarmImgCornerMarkView;
import com.huawei.neteco.appclient.cloudsaas.util.CommonUtils;
import com.huawei.neteco.appclient.cloudsaas.util.KeyboardUtils;
import com.huawei.neteco.appclient.cloudsaas.util.LoadingDialogManager;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;
import com.huawei.neteco.appclient.cloudsaas.util.TimeFormatUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Alarm list fragment.
 * Shows a paginated, pull-to-refresh ListView of alarms with a current/history toggle,
 * a sort popup, and severity/status/time/site filters stored in {@link PreferenceHelper}.
 */
public class AlarmFragment extends MVPBaseFragment<AlarmListView, AlarmListPresenter> implements TreeNodeListener, AlarmListView, ItemListener<AlarmInfo> {

    /**
     * Selects requestType 2 over 1 in requestAlarms, and the "history" preference prefix over
     * "current".
     */
    private boolean isHistory = false;

    private PushAlarmImgCornerMarkView cornerMarkView;
    private ImageView backButton;
    private TextView historyTabText;
    private TextView currentTabText;
    private SmartRefreshLayout refreshLayout;
    private ListView alarmListView;
    private LinearLayout sortAnchorLayout;
    private AlarmAdapter alarmAdapter = null;
    private DelayedPopupWindow sortPopup;
    private View popupContentView;
    private RootSiteInfo rootSite = new RootSiteInfo();
    /**
     * 1-based. A response for page 1 replaces the adapter contents, and any later page is
     * appended.
     */
    private int pageNum = 1;

    private TextView sortLabel;
    private TextView filterLabel;
    private ImageView sortArrow;
    private ImageView filterArrow;
    private RelativeLayout sortButtonLayout;
    private RelativeLayout filterButtonLayout;

    private TextView firstTabText;
    private TextView secondTabText;
    private ImageView firstTabIndicator;
    private ImageView secondTabIndicator;
    private RelativeLayout emptyView;

    /**
     * Arguments can overwrite this with null. reloadWithPrefs restores "" through normalizeFdn
     * before every request.
     */
    private String fdnFilter = "";
    private String siteNameFilter;
    private String startTimeFilter;
    private String endTimeFilter;

    private String severityFilter;
    private String clearedFilter;
    private String ackFilter;
    private String severityArg;
    /**
     * Taken from the last non-empty response. Load-more stops once the adapter holds at least this
     * many rows.
     */
    private long totalCount = 0L;
    private View filterBar;
    /**
     * Sent as the "flag" query parameter, "asc" or "desc". Descending matches the tab selected by
     * initFromArguments.
     */
    private String sortOrder = "desc";

    /** Maps alarm SN to its adapter position so the list can be updated when an operation result arrives. */
    private final Map<String, Integer> alarmPositions = new HashMap<>();

    private PushManager.AlarmCountListener pushListener;

    private PreferenceHelper prefs = PreferenceHelper.getInstance();
    private ScreenAdapter clickTracker = ScreenAdapter.getLandscape();

    /**
     * Creates a new instance with optional FDN and severity filters.
     *
     * @param fdn      site FDN filter; may be empty
     * @param severity comma-separated severity levels, 1 = Critical, 4 = Warning;
     *                 may be empty to use the stored filter
     * @return a new {@code AlarmFragment} instance
     */
    public static AlarmFragment newInstance(String fdn, String severity) {
        AlarmFragment fragment = new AlarmFragment();
        Bundle args = new Bundle();
        args.putString("fdn", fdn);
        args.putString("severity", severity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called when the fragment view is destroyed.
     * Deregisters the push-notification listener.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, push callbacks would keep writing to cornerMarkView after its view is
        // gone.
        PushManager.getInstance().removeListener(pushListener);
    }

    /**
     * Initializes views by finding them in the root view hierarchy.
     * Also sets the status bar, sets up the sort popup content via
     * {@link #initHeaderViews()}, and reads the fragment arguments.
     */
    @Override
    protected void initViews() {
        setStatusBarGreen();
        filterBar = rootView.findViewById(2131362394);
        historyTabText = filterBar.findViewById(2131363237);
        currentTabText = rootView.findViewById(2131363338);
        refreshLayout = rootView.findViewById(2131363002);
        alarmListView = rootView.findViewById(2131362699);
        sortAnchorLayout = rootView.findViewById(2131362669);
        sortButtonLayout = rootView.findViewById(2131363014);
        filterButtonLayout = rootView.findViewById(2131362998);
        sortLabel = rootView.findViewById(2131363390);
        sortArrow = rootView.findViewById(2131362557);
        filterLabel = rootView.findViewById(2131363336);
        filterArrow = rootView.findViewById(2131362537);
        emptyView = rootView.findViewById(2131363009);
        backButton = rootView.findViewById(2131362528);
        sortButtonLayout.setVisibility(View.GONE);
        cornerMarkView = rootView.findViewById(2131362937);
        // Must run before initFromArguments: updateSortTabs(2) writes to the tab views inflated
        // here.
        initHeaderViews();
        initFromArguments();
    }

    /**
     * Registers click listeners, the refresh layout's load/refresh callbacks,
     * and the push-notification listener for the unread-alarm badge.
     */
    @Override
    protected void initListeners() {
        currentTabText.setOnClickListener(this);
        sortButtonLayout.setOnClickListener(this);
        filterButtonLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(layout -> {
            // A pull refresh always restarts at page 1 with the stored filters re-read.
            pageNum = 1;
            reloadWithPrefs();
            requestAlarms(20);
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // With no adapter yet, no non-empty page has arrived, so the next page is requested
            // anyway.
            if (alarmAdapter != null && alarmAdapter.getCount() >= totalCount) {
                finishRefresh();
                MessageUtils.showCenterToast(getString(2131820652));
                refreshLayout.setNoMoreData(true);
            } else {
                LoadingDialogManager.showDialog(getString(2131821372), false, null);
                // The page only advances when a request is actually sent.
                pageNum++;
                requestAlarms(20);
            }
        });

        pushListener = count -> {
            // The callback may arrive off the main thread, so the badge is updated through
            // runOnUiThread. It is skipped once the fragment is detached and getActivity() is
            // null.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> cornerMarkView.setMaxTenNum(count));
        };
        PushManager.getInstance().addListener(pushListener);

        cornerMarkView.setOnClickListener(v ->
                PushManager.getInstance().showPopup(getActivity(), rootView.findViewById(2131362394)));
    }

    /**
     * Inflates the sort popup content and binds the ascending/descending
     * options, their indicators and the click listeners for each control.
     */
    private void initHeaderViews() {
        popupContentView = View.inflate(getActivity(), 2131558616, null);
        RelativeLayout sortTabsLayout = popupContentView.findViewById(2131363016);
        RelativeLayout orderTabsLayout = popupContentView.findViewById(2131363015);
        sortTabsLayout.setOnClickListener(this);
        orderTabsLayout.setOnClickListener(this);
        popupContentView.findViewById(2131362911).setOnClickListener(this);
        firstTabText = popupContentView.findViewById(2131363381);
        secondTabText = popupContentView.findViewById(2131363382);
        firstTabIndicator = popupContentView.findViewById(2131362554);
        secondTabIndicator = popupContentView.findViewById(2131362555);
    }

    /**
     * Extracts {@code fdn} and {@code severity} from fragment arguments,
     * updates the current/history labels, selects descending sort,
     * and resets the stored filter preferences.
     */
    private void initFromArguments() {
        if (getArguments() != null) {
            fdnFilter = getArguments().getString("fdn");
            severityArg = getArguments().getString("severity");
        }
        updateTabLabels(isHistory);
        // Draws the descending tab as selected, matching the "desc" default of sortOrder.
        updateSortTabs(2);
        // Stored filters are wiped every time the views are built, so filter choices do not
        // outlive the fragment view.
        resetPrefs();
    }

    /**
     * Sets the two current/history label texts; their strings are swapped
     * depending on whether the history mode is active.
     *
     * @param historyActive whether the history mode is currently active
     */
    private void updateTabLabels(boolean historyActive) {
        if (historyActive) {
            historyTabText.setText(getString(2131820891));
            currentTabText.setText(getString(2131820756));
        } else {
            historyTabText.setText(getString(2131820756));
            currentTabText.setText(getString(2131820891));
        }
    }

    /**
     * Called when the result returns from {@link AlarmDetailActivity}.
     * Applies the ack/clear state reported by the detail screen to the list.
     *
     * @param requestCode the request code sent to the detail activity
     * @param resultCode  the result code returned by the detail activity
     * @param data        the result data containing ack/clear flags and the alarm SN
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the detail screen started with 1001 in onItemOpen is handled.
        if (requestCode != 1001 || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        boolean needAck = data.getBooleanExtra("is_ack", false);
        boolean needClear = data.getBooleanExtra("is_clear", false);
        String sn = data.getStringExtra("alarm_sn");
        // An SN with no stored position gives -1, which removeAlarmAt and markAckedAt ignore. The
        // entry is dropped either way.
        int index = CommonUtils.getOrDefault(alarmPositions, sn, -1);
        alarmPositions.remove(sn);
        // Clear wins over ack when both flags are set.
        if (needClear) {
            removeAlarmAt(index);
        } else if (needAck) {
            markAckedAt(index);
        }
    }

    /** @return the layout resource ID, {@code 2131558448} */
    @Override
    protected int getLayoutId() {
        return 2131558448;
    }

    /**
     * Handles click events for all interactive views: back navigation, the
     * current/history toggle, filter/sort popups, and popup dismissal.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The cases use the IDs passed to findViewById in initViews and initHeaderViews.
            // 2131363016 is the popup's sortTabsLayout and selects descending. 2131363015 is
            // orderTabsLayout and selects ascending.
            case 2131362528:
                Objects.requireNonNull(getActivity()).finish();
                break;

            case 2131363338:
                toggleHistoryMode(view);
                break;

            case 2131363016:
                onDescSelected();
                break;

            case 2131363015:
                onAscSelected();
                break;

            case 2131362911:
                dismissPopup(view);
                break;

            case 2131362998:
                showFilterDialog(view);
                break;

            case 2131363014:
                showSortPopup(view);
                break;

            default:
                break;
        }
    }

    /**
     * Item callback: sends the alarm operation with {@code isConfirm = true}.
     * Does nothing if the item is null.
     *
     * @param item     the alarm info associated with the item
     * @param position the list position of the item
     */
    @Override
    public void onItemDelete(AlarmInfo item, int position) {
        if (item == null) {
            return;
        }
        // true reaches onAlarmOperated as markAckedAt, and false (from onItemEdit) as a
        // removal.
        acknowledgeAlarm(item.getAlarmSN(), position, true);
    }

    /**
     * Item callback: sends the alarm operation with {@code isConfirm = false}.
     * Does nothing if the item is null.
     *
     * @param item     the alarm info associated with the item
     * @param position the list position of the item
     */
    @Override
    public void onItemEdit(AlarmInfo item, int position) {
        if (item == null) {
            return;
        }
        acknowledgeAlarm(item.getAlarmSN(), position, false);
    }

    /**
     * Opens the alarm detail screen when an alarm list item is tapped.
     * Stores the tapped position so the list can be updated on return,
     * then launches {@link AlarmDetailActivity} for result.
     *
     * @param item     the alarm info associated with the tapped item
     * @param position the list position of the tapped item
     */
    @Override
    public void onItemOpen(AlarmInfo item, int position) {
        if (item == null) {
            return;
        }
        // If a list reload happens before the detail screen returns, requestAlarms clears this
        // entry and the result is ignored.
        alarmPositions.put(item.getAlarmSN(), position);
        String site = item.getSiteDn();
        AppState.clearMessage(site);
        AppState.setCurrentPage(site);
        Intent detailIntent = new Intent(getActivity(), AlarmDetailActivity.class);
        detailIntent.putExtra("alarm_sn", item.getAlarmSN());
        detailIntent.putExtra("fdn", item.getSiteDn());
        // The detail screen receives the inverse of isHistory.
        detailIntent.putExtra("is_current", !isHistory);
        detailIntent.putExtra("title", item.getTitle());
        detailIntent.putExtra("occurred_time", item.getTime());
        detailIntent.putExtra("clear_time", item.getClearedTime());
        startActivityForResult(detailIntent, 1001);
    }

    /**
     * Stores the alarm SN and position so the UI can update after the reply,
     * then sends the operation request to the presenter.
     *
     * @param alarmSN   the alarm serial number to operate on
     * @param position  the list position of the alarm item
     * @param isConfirm operation flag passed on to the presenter
     */
    public void acknowledgeAlarm(String alarmSN, int position, boolean isConfirm) {
        // A second operation on the same SN overwrites the stored position.
        alarmPositions.put(alarmSN, position);
        presenter.confirmOrClearAlarm(alarmSN, isConfirm);
    }

    /**
     * Removes an alarm from the local adapter and restores the scroll position.
     * Does nothing for invalid positions.
     *
     * @param index 0-based position in the adapter to remove
     */
    public void removeAlarmAt(int index) {
        // Also rejects the -1 produced for an SN that has no stored position.
        if (index >= alarmAdapter.getCount() || index < 0) {
            return;
        }
        // The first visible row is remembered and restored after the change, so the list does not
        // jump to the top.
        int previousScroll = alarmListView.getFirstVisiblePosition();
        alarmAdapter.removeItem(index);
        alarmAdapter.notifyDataSetChanged();
        alarmListView.setSelection(previousScroll);
        loadMoreIfAllVisible();
    }

    /**
     * Marks the alarm at {@code index} as acknowledged if it is not cleared,
     * otherwise removes it. Does nothing for invalid positions.
     *
     * @param index 0-based position in the adapter
     */
    public void markAckedAt(int index) {
        if (index >= alarmAdapter.getCount() || index < 0) {
            return;
        }
        int previousScroll = alarmListView.getFirstVisiblePosition();
        // A cleared time of "0" is treated as not cleared, so the row stays and is flagged
        // acknowledged. An already cleared alarm leaves the list once acknowledged.
        if ("0".equals(alarmAdapter.getItem(index).getClearedTime())) {
            alarmAdapter.getItem(index).setAckStatus(true);
        } else {
            alarmAdapter.removeItem(index);
        }
        alarmAdapter.notifyDataSetChanged();
        alarmListView.setSelection(previousScroll);
        loadMoreIfAllVisible();
    }

    /**
     * Shows a toast for the result of an alarm operation and updates the list:
     * {@code true} (confirm) → {@link #markAckedAt(int)}, {@code false} (clear) → {@link #removeAlarmAt(int)}.
     *
     * @param alarmSN   the alarm serial number that was acted upon
     * @param isConfirm the operation flag reported by the presenter
     */
    @Override
    public void onAlarmOperated(String alarmSN, boolean isConfirm) {
        // Looked up before the entry is removed below.
        int index = CommonUtils.getOrDefault(alarmPositions, alarmSN, -1);
        if (!isConfirm) {
            MessageUtils.showToast(getString(2131820629));
            removeAlarmAt(index);
        } else {
            MessageUtils.showToast(getString(2131820631));
            markAckedAt(index);
        }
        alarmPositions.remove(alarmSN);
    }

    /**
     * Toggles between the current and history alarm views and reloads
     * the first page.
     *
     * @param view the tapped toggle view
     */
    public void toggleHistoryMode(View view) {
        isHistory = !isHistory;
        pageNum = 1;
        updateTabLabels(isHistory);
        reloadWithPrefs();
        requestAlarms(20);
    }

    /**
     * Updates the sort label and the ascending/descending options to reflect
     * the selected sort order.
     *
     * @param order 1 = ascending, 2 = descending
     */
    private void updateSortTabs(int order) {
        if (order == 1) {
            sortLabel.setText(getString(2131821574));
            firstTabText.setTextColor(getResources().getColor(2131099779));
            secondTabText.setTextColor(getResources().getColor(2131099769));
            firstTabIndicator.setVisibility(View.VISIBLE);
            secondTabIndicator.setVisibility(View.GONE);
        } else if (order == 2) {
            sortLabel.setText(getString(2131821575));
            firstTabText.setTextColor(getResources().getColor(2131099769));
            secondTabText.setTextColor(getResources().getColor(2131099779));
            firstTabIndicator.setVisibility(View.GONE);
            secondTabIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the severity flags to "false" and clears the time range and
     * site name filters stored under the given prefix.
     *
     * @param prefix preference key prefix, "current" or "history"
     */
    protected void resetCategoryPrefs(String prefix) {
        // Writing "false" for all four levels makes loadSeverityFilter find none checked, so a
        // reset ends up as "1,2,3,4", i.e. every severity.
        prefs.putString(prefix + "Critical", "false");
        prefs.putString(prefix + "Major", "false");
        prefs.putString(prefix + "Minor", "false");
        prefs.putString(prefix + "Warning", "false");
        prefs.putString(prefix + "StartTime", "");
        prefs.putString(prefix + "EndTime", "");
        prefs.putString(prefix + "SiteName", "");
    }

    /**
     * Clears all alarm-filter preferences for both views.
     * Also resets the stored FDN values to empty.
     */
    private void resetPrefs() {
        resetCategoryPrefs("history");
        resetCategoryPrefs("current");
        // Only the "current" Active/Ack/Cleared keys are reset here; the "history" ones keep their
        // stored values.
        prefs.putString("currentActive", "");
        prefs.putString("currentAck", "");
        prefs.putString("currentCleared", "");
        prefs.putString("dcHistoryFdn", "");
        prefs.putString("dcCurrentFdn", "");
        prefs.putString("siteHistoryFdn", "");
        prefs.putString("siteCurrentFdn", "");
    }

    /**
     * Opens the filter popup ({@link AlarmFilterController}) and dims the background.
     * A part of the popup is hidden when the "severity" argument is set.
     *
     * @param view the tapped filter view
     */
    public void showFilterDialog(View view) {
        updateFilterTabs(1);
        AlarmFilterController filterDialog = new AlarmFilterController(getActivity());
        View anchorView = View.inflate(getActivity(), 2131558690, null);
        // loadSeverityFilter gives a non-empty severity argument precedence over any stored
        // severity choice.
        filterDialog.setHideLayout(!TextUtils.isEmpty(severityArg));
        filterDialog.show(anchorView, popupContentView, rootSite, getPopupHeight(), isHistory);
        dimBackground();
        filterDialog.setListener(this);
        // The lambda ignores its own argument and reads AppState.getExtraParams() instead.
        filterDialog.setSearchListener(params -> applyFilters(AppState.getExtraParams()));
    }

    /**
     * Applies the user-selected filter parameters to local fields and resets
     * to the first page. Defaults to all severities when none is selected.
     *
     * @param info the filter parameters map
     */
    private void applyFilters(Map<String, String> info) {
        pageNum = 1;
        // Must be "" before the call. applySeverityFromMap appends with +=, and a null field would
        // make the result start with "null".
        severityFilter = "";
        applySeverityFromMap(info);
        // Missing keys yield null. requestAlarms skips null site name and cleared values, and
        // buildQueryParams fills in defaults for the time range.
        clearedFilter = info.get("Cleared");
        startTimeFilter = info.get("StartTime");
        endTimeFilter = info.get("EndTime");
        siteNameFilter = info.get("SiteName");
    }

    /**
     * Opens the sort popup window anchored below the sort button.
     * Restores the filter bar state when dismissed.
     *
     * @param view the tapped sort view
     */
    public void showSortPopup(View view) {
        updateFilterTabs(0);
        if (sortPopup == null) {
            sortPopup = new DelayedPopupWindow(getActivity());
        }
        // A background drawable is set together with outside-touchable so that a tap outside the
        // popup dismisses it.
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        sortPopup.setTouchable(true);
        sortPopup.setOutsideTouchable(true);
        sortPopup.setFocusable(true);
        sortPopup.setContentView(popupContentView);
        int popupWidth = sortAnchorLayout.getWidth();
        sortPopup.setWidth(popupWidth);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
        sortPopup.setHeight(-2);
        // The negative offset pulls the popup 15dp up so it overlaps the bottom of the sort
        // button.
        sortPopup.showAsDropDown(sortButtonLayout, 0, KeyboardUtils.dp2px(activity, -15.0F));
        clickTracker.adapt(popupContentView.findViewById(2131362704));
        sortPopup.update();
        // Clearing the field makes the next showSortPopup build a fresh window and reset the
        // filter bar.
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (sortPopup != null) {
                    sortPopup = null;
                    updateFilterTabs(2);
                }
            }
        });
    }

    public void dismissPopup(View view) {
        if (sortPopup != null) sortPopup.dismiss();
    }

    public int getPopupHeight() {
        // Measured heights are 0 until the views have been laid out, so this sum only means
        // something once the screen is shown.
        return refreshLayout.getMeasuredHeight()
                + sortAnchorLayout.getMeasuredHeight()
                + filterBar.getMeasuredHeight();
    }

    /**
     * Called when the "Ascending" sort option is selected.
     * Sets sort order to "asc", resets to page 1, and reloads.
     */
    public void onAscSelected() {
        sortPopup.dismiss();
        updateSortTabs(1);
        sortOrder = "asc";
        pageNum = 1;
        reloadWithPrefs();
        requestAlarms(20);
    }

    /**
     * Called when the "Descending" sort option is selected.
     * Sets sort order to "desc", resets to page 1, and reloads.
     */
    public void onDescSelected() {
        sortPopup.dismiss();
        updateSortTabs(2);
        sortOrder = "desc";
        pageNum = 1;
        reloadWithPrefs();
        requestAlarms(20);
    }

    /**
     * Updates the sort/filter buttons of the filter bar: highlights the sort
     * button (0) or the filter button (1), or resets both (2).
     *
     * @param index 0 = sort active, 1 = filter active, 2 = reset
     */
    private void updateFilterTabs(int index) {
        if (index == 0) {
            sortLabel.setTextColor(getResources().getColor(2131099779));
            sortArrow.setBackgroundResource(2131231228);
        } else if (index == 1) {
            filterLabel.setTextColor(getResources().getColor(2131099779));
            filterArrow.setBackgroundResource(2131231228);
        } else if (index == 2) {
            sortLabel.setTextColor(getResources().getColor(2131099770));
            filterLabel.setTextColor(getResources().getColor(2131099770));
            sortArrow.setBackgroundResource(2131231225);
            filterArrow.setBackgroundResource(2131231225);
        }
    }

    /**
     * Builds a query parameter map for the alarm list API call.
     * Applies defaults when optional fields are blank:
     * flag defaults to {@code "true"}, start/end times default via
     * {@link #formatStartTime(String)} and {@link #formatEndTime(String)},
     * and fdn, cleared and isAck default to empty strings.
     *
     * @param input the alarm query parameters object
     * @return the built query parameter map ready for the presenter
     */
    private Map<String, String> buildQueryParams(AlarmGetInput input) {
        Map<String, String> params = new HashMap<>();
        // Every value is sent as a string. Page 2 of the current list, for example, gives
        // pageCount "20", pageNum "2" and requestType "1".
        params.put("pageCount", String.valueOf(input.getPageCount()));
        params.put("pageNum", String.valueOf(input.getPageNum()));
        params.put("requestType", String.valueOf(input.getRequestType()));
        String flag = input.getFlag();
        // flag carries the sort order set by requestAlarms. "true" is sent only if that is empty.
        if (!StringUtils.isNullOrEmpty(flag)) {
            params.put("flag", flag);
        } else {
            params.put("flag", "true");
        }
        params.put("startTime", formatStartTime(input.getStartTime()));
        params.put("endTime", formatEndTime(input.getEndTime()));
        String severity = input.getSeverity();
        // severity and siteName are left out entirely when empty, while fdn, cleared and isAck are
        // always present, possibly as "".
        if (!StringUtils.isNullOrEmpty(severity)) {
            params.put("severity", severity);
        }
        String siteName = input.getSiteName();
        if (!StringUtils.isNullOrEmpty(siteName)) {
            params.put("siteName", siteName);
        }
        String fdn = input.getFdn();
        if (!StringUtils.isNullOrEmpty(fdn)) {
            params.put("fdn", fdn);
        } else {
            params.put("fdn", "");
        }
        String cleared = input.getIsCleared();
        if (!StringUtils.isNullOrEmpty(cleared)) {
            params.put("cleared", cleared);
        } else {
            params.put("cleared", "");
        }
        // isAck comes from the ackFilter field, not from the input object.
        if (!StringUtils.isNullOrEmpty(ackFilter)) {
            params.put("isAck", ackFilter);
        } else {
            params.put("isAck", "");
        }
        return params;
    }

    /**
     * Sends the alarm list request to the presenter.
     *
     * @param reqPath1 page size for the request; {@code pageNum} is always included as-is
     */
    private void requestAlarms(int reqPath1) {
        refreshLayout.setNoMoreData(false);
        // Stored row positions belong to the list being replaced. Operation results arriving after
        // this resolve to -1 and change nothing.
        alarmPositions.clear();
        AlarmGetInput input = new AlarmGetInput();
        input.setPageCount(reqPath1);
        input.setPageNum(pageNum);
        // 2 requests history alarms, 1 requests current alarms.
        if (isHistory) {
            input.setRequestType(2);
        } else {
            input.setRequestType(1);
        }
        input.setFdn(fdnFilter);
        input.setSeverity(severityFilter);
        input.setStartTime(startTimeFilter);
        input.setEndTime(endTimeFilter);
        if (!StringUtils.isNullOrEmpty(siteNameFilter)) {
            input.setSiteName(siteNameFilter);
        }
        if (!StringUtils.isNullOrEmpty(clearedFilter)) {
            input.setIsCleared(clearedFilter);
        }
        input.setFlag(sortOrder);
        Map<String, String> params = buildQueryParams(input);
        presenter.requestAlarmList(params);
    }

    /**
     * Loads the saved filter parameters for the current or history view
     * and requests the alarm list.
     */
    @Override
    public void loadData() {
        reloadWithPrefs();
        requestAlarms(20);
    }

    /**
     * Loads the locally saved filter preferences of the active view
     * from {@link PreferenceHelper} into the fragment fields.
     */
    private void reloadWithPrefs() {
        if (isHistory) {
            loadFilterPrefs("history");
        } else {
            loadFilterPrefs("current");
        }
        // Runs after the prefs are loaded so that fdnFilter is never null when the request is
        // built.
        normalizeFdn();
    }

    /**
     * Loads the filter preferences stored under one prefix: severity,
     * cleared state (from the "Cleared" and "Active" flags), acknowledgment,
     * site name and time range.
     *
     * @param prefix preference key prefix, "current" or "history"
     */
    private void loadFilterPrefs(String prefix) {
        loadSeverityFilter(prefix);
        // Resulting cleared filter: only Cleared true gives "true", only Active true gives
        // "false", and both or neither give "", meaning no restriction.
        String clearedVal = prefs.getString(prefix + "Cleared", "");
        if (clearedVal.equals("true")) {
            clearedFilter = "true";
        } else {
            clearedFilter = "";
        }
        if (prefs.getString(prefix + "Active", "").equals("true")) {
            clearedFilter = "false";
        }
        if (prefs.getString(prefix + "Active", "").equals("true") && prefs.getString(prefix + "Cleared", "").equals("true")) {
            clearedFilter = "";
        }
        // With Active "true" and Ack "1" the ack filter is dropped. Otherwise the stored Ack value
        // is sent as-is.
        if (prefs.getString(prefix + "Active", "").equals("true") && prefs.getString(prefix + "Ack", "").equals("1")) {
            ackFilter = "";
        } else {
            ackFilter = prefs.getString(prefix + "Ack", "");
        }
        siteNameFilter = prefs.getString(prefix + "SiteName", "");
        startTimeFilter = prefs.getString(prefix + "StartTime", "");
        endTimeFilter = prefs.getString(prefix + "EndTime", "");
    }

    /**
     * Builds the severity filter string. When the "severity" argument is set
     * it is used directly; otherwise all checked severity levels are joined
     * with commas and a trailing comma is stripped. Defaults to "1,2,3,4"
     * if none is checked.
     *
     * @param prefix preference key prefix, "current" or "history"
     */
    private void loadSeverityFilter(String prefix) {
        StringBuilder severityBuilder = new StringBuilder();
        // A non-empty severity argument overrides the stored check boxes entirely.
        if (!StringUtils.isNullOrEmpty(severityArg)) {
            severityFilter = severityArg;
        } else {
            // Missing keys default to "true", so a prefix that was never stored selects all four
            // levels.
            if (prefs.getString(prefix + "Critical", "true").equals("true")) {
                severityBuilder.append(1);
                severityBuilder.append(",");
            }
            if (prefs.getString(prefix + "Major", "true").equals("true")) {
                severityBuilder.append(2);
                severityBuilder.append(",");
            }
            if (prefs.getString(prefix + "Minor", "true").equals("true")) {
                severityBuilder.append(3);
                severityBuilder.append(",");
            }
            if (prefs.getString(prefix + "Warning", "true").equals("true")) {
                // Warning is appended without a comma, so "1,2,3,4" needs no trimming. With
                // Warning off, "1,2,3," trims to "1,2,3".
                severityBuilder.append(4);
            }
            if (severityBuilder.toString().equals("")) {
                severityFilter = "1,2,3,4";
            } else {
                severityFilter = severityBuilder.toString();
                if (endsWithComma(severityFilter)) {
                    severityFilter = severityFilter.substring(0, severityFilter.length() - 1);
                }
            }
        }
    }

    /**
     * Returns whether the given string ends with a comma.
     *
     * @param input the string to check
     * @return true if the last character is a comma
     */
    private boolean endsWithComma(String input) {
        // Only called with a non-empty string; substring on "" would throw.
        return ",".equals(input.substring(input.length() - 1));
    }

    /**
     * Applies selected severity filters from the filter map to
     * the fragment's severity filter string, then trims the trailing
     * comma or defaults to "1,2,3,4" if none selected.
     *
     * @param params map of filter parameters
     */
    private void applySeverityFromMap(Map<String, String> params) {
        // Critical and Warning selected, for example, gives "1,4," and then "1,4" after the trim.
        if ("true".equals(params.get("Critical"))) {
            severityFilter += "1,";
        }
        if ("true".equals(params.get("Major"))) {
            severityFilter += "2,";
        }
        if ("true".equals(params.get("Minor"))) {
            severityFilter += "3,";
        }
        if ("true".equals(params.get("Warning"))) {
            severityFilter += "4,";
        }
        // Non-empty here only if some level was appended, because applyFilters sets the field to
        // "" first.
        if (!StringUtils.isNullOrEmpty(severityFilter)) {
            severityFilter = severityFilter.substring(0, severityFilter.length() - 1);
        } else {
            severityFilter = "1,2,3,4";
        }
    }

    /**
     * Normalizes the FDN filter: ensures it is never {@code null}
     * by falling back to an empty string when blank or missing.
     */
    private void normalizeFdn() {
        // A null FDN becomes "". Any other value is kept.
        if (fdnFilter == null || fdnFilter.equals("")) {
            fdnFilter = "";
        } else {
            fdnFilter = fdnFilter;
        }
    }

    /**
     * Called when the filter popup applies a selection: resets the filter bar,
     * reloads the stored filters and requests the first page.
     */
    @Override
    public void onNodeUpdated(DefaultTreeNode selected, Map<String, String> filterNames) {
        // Both arguments are ignored; the filters are re-read from the stored preferences.
        updateFilterTabs(2);
        reloadWithPrefs();
        pageNum = 1;
        requestAlarms(20);
    }

    /** Resets the filter bar buttons to their idle state. */
    @Override
    public void onTreeReset() {
        updateFilterTabs(2);
    }

    /**
     * Callback from the presenter when the alarm list has been fetched.
     * Updates the adapter: replaces items for page 1, appends for subsequent pages.
     * Handles empty-state display and finishes the refresh layout.
     *
     * @param alarmArry the response containing the list of alarms and the total count
     */
    @Override
    public void showAlarmList(AlarmArrybean alarmArry) {
        List<AlarmInfo> alarms;
        // An empty or null response on page 1 swaps the list for the empty view. On later pages
        // the list and totalCount stay as they are.
        if (alarmArry == null || (alarms = alarmArry.getAlarms()) == null || alarms.size() == 0) {
            if (pageNum == 1) {
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            totalCount = alarmArry.getTotalCount();
            if (alarmAdapter == null) {
                // Created on the first non-empty response, with this fragment as the item
                // listener. History mode is pushed on every response so rows match the active
                // view.
                alarmAdapter = new AlarmAdapter(getActivity(), alarms, this);
                alarmAdapter.setHistoryMode(isHistory);
                alarmListView.setAdapter(alarmAdapter);
            } else {
                alarmAdapter.setHistoryMode(isHistory);
                if (pageNum == 1) {
                    alarmAdapter.replaceItems(alarms);
                } else {
                    alarmAdapter.appendItems(alarms);
                }
            }
            alarmAdapter.notifyDataSetChanged();
        }
        // Runs for empty and non-empty responses alike.
        finishRefresh();
    }

    /** Displays an error toast for a failed alarm API call and finishes the refresh spinner. */
    @Override
    public void showError(String type, int code, String message) {
        // Only list-load errors end the refresh indicators. An operation error leaves its position
        // entry until the next requestAlarms clears it.
        if ("reqAlarmList".equals(type)) {
            int messageId;
            // The message is compared verbatim, so it must match the string the presenter reports
            // exactly.
            if ("no.premission".equals(message)) {
                messageId = 2131821434;
                MessageUtils.showToastById(messageId);
            } else {
                messageId = 2131821519;
                MessageUtils.showToastById(messageId);
            }
            finishRefresh();
            if (pageNum > 1) {
                pageNum--;
            }
        } else if ("reqOperateAlarm".equals(type)) {
            if ("no.premission".equals(message)) {
                MessageUtils.showToast(getString(2131821435));
            } else {
                MessageUtils.showToast(getString(2131821454));
            }
        }
    }

    /**
     * Finishes the pull-to-refresh / load-more indicators on the SmartRefreshLayout.
     */
    private void finishRefresh() {
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);
    }

    @Override
    protected AlarmListPresenter createPresenter() {
        return new AlarmListPresenter();
    }

    /**
     * Reloads the list when the first visible position is 0 and the last
     * visible position equals the item count.
     * Called after removing an alarm so the user is not left on a short list.
     */
    private void loadMoreIfAllVisible() {
        if (alarmListView == null || alarmAdapter == null) return;
        int firstPos = alarmListView.getFirstVisiblePosition();
        int lastPos = alarmListView.getLastVisiblePosition();
        // loadData keeps the current pageNum, so on a later page the response is appended rather
        // than replacing the list.
        if (firstPos == 0 && lastPos == alarmAdapter.getCount()) {
            loadData();
        }
    }

    private void dimBackground() {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Window alpha 0.6 together with FLAG_DIM_BEHIND dims the screen behind the filter popup.
        params.alpha = 0.6f;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private String formatStartTime(String startTime) {
        if (!StringUtils.isNullOrEmpty(startTime)) {
            return startTime;
        }
        // Default window when no start time is stored: 60 days back for history, 100 days back for
        // current alarms. 60 days is 5,184,000,000 ms, above the int maximum of 2,147,483,647, so
        // the factors are long.
        if (isHistory) {
            // 60天
            return TimeFormatUtils.formatTime(System.currentTimeMillis() - 60L * 24L * 60L * 60L * 1000L, "yyyy-MM-dd HH:mm:ss");
        } else {
            // 100 天
            return TimeFormatUtils.formatTime(System.currentTimeMillis() - 100L * 24L * 60L * 60L * 1000L, "yyyy-MM-dd HH:mm:ss");
        }
    }

    private String formatEndTime(String endTime) {
        if (!StringUtils.isNullOrEmpty(endTime)) {
            return endTime;
        }
        // With no stored end time, the query runs up to the current moment in the same format as
        // the start time.
        return TimeFormatUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }
}

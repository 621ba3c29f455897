/*
 * Runs the alarm query popup: show records the mode and content view, opens a DelayedPopupWindow
 * beside the anchor, binds the filter widgets, restores saved filters and loads the site tree. The
 * search button copies checkbox, time and site-name values into AppState extra params, tells the
 * search listener that index 0 changed, saves the values under "history" or "current" preference
 * keys, saves both trees' selections and reports to the tree listener. historyMode picks every key
 * set, and startTime/endTime hold parsed times where 0 means unset. show must run first, since
 * every other method reads the views it binds.
 */
package com.huawei.neteco.appclient.cloudsaas.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.DefaultTreeNode;
import com.huawei.neteco.appclient.cloudsaas.domain.RootSiteInfo;
import com.huawei.neteco.appclient.cloudsaas.listener.IndexListener;
import com.huawei.neteco.appclient.cloudsaas.listener.TreeNodeListener;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.view.DcTreeView;
import com.huawei.neteco.appclient.cloudsaas.ui.view.SettingTreeView;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;
import com.huawei.neteco.appclient.cloudsaas.util.TimeFormatUtils;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 告警查询view
 *
 */
public class AlarmFilterController implements View.OnClickListener, View.OnKeyListener {
    /**
     * context
     */
    private Context context;
    /**
     * rootView
     */
    private View rootView;
    /**
     * listener
     */
    private TreeNodeListener listener;
    /**
     * popupWindow
     */
    private DelayedPopupWindow popupWindow = null;
    /**
     * ui helper
     */
    private ScreenAdapter uiHelper = ScreenAdapter.getLandscape();
    /**
     * collapsed flag
     */
    private boolean collapsed = true;
    /**
     * measure flag
     */
    private boolean heightMeasured = true;
    /**
     * SettingTreeView
     */
    private SettingTreeView settingTreeView;
    /**
     * tree view
     */
    private DcTreeView dcTreeView;
    /**
     * panel view
     */
    private View panelView;
    /**
     * select node
     */
    private DefaultTreeNode selectedNode;
    /**
     * last selected node
     */
    private DefaultTreeNode lastNode;
    /**
     * params
     */
    private Map<String, String> params;
    /**
     * Panel height captured on the first arrow click; updateLayoutHeight applies it only briefly
     * before switching the panel to wrap content.
     */
    private int expandedHeight;
    /**
     * scroll view
     */
    private ScrollView scrollView;
    /**
     * critical checkbox
     */
    private CheckBox criticalBox;
    /**
     * major checkbox
     */
    private CheckBox majorBox;
    /**
     * minor checkbox
     */
    private CheckBox minorBox;
    /**
     * warning checkbox
     */
    private CheckBox warningBox;
    /**
     * active checkbox
     */
    private CheckBox activeBox;
    /**
     * ack checkbox
     */
    private CheckBox ackBox;
    /**
     * cleared box
     */
    private CheckBox clearedBox;
    /**
     * imageview
     */
    private ImageView arrowButton;
    /**
     * start time
     */
    private long startTime = 0;
    /**
     * end time
     */
    private long endTime = 0;
    /**
     * start time view
     */
    private TextView startTimeView;
    /**
     * end time view
     */
    private TextView endTimeView;
    /**
     * site name input box
     */
    private EditText siteNameInput;
    /**
     * history mode
     */
    private boolean historyMode;
    /**
     * the three-level height of the tree view
     */
    private int treeHeight;
    /**
     * datePicker
     */
    private DateTimePickerDialog datePicker;
    /**
     * hideLayout
     */
    private boolean hideLayout;
    /**
     * searchListener
     */
    private IndexListener searchListener;
    /**
     * minYear
     */
    private int minYear = 0;
    /**
     * Passed, together with minYear, to every DateTimePickerDialog that showDatePicker opens.
     */
    private int maxYear;
    private int maxMonth;
    private int maxDay;
    /**
     * preferences
     */
    private PreferenceHelper preferences = PreferenceHelper.getInstance();

    /**
     * 构造函数
     *
     * @param context context
     */
    public AlarmFilterController(Context context) {
        // Only the context is kept here; views are bound later by show, so no other method can run
        // before it.
        this.context = context;
    }

    /**
     * Fills endTime from the saved end-time preference of the current mode, but only while endTime
     * is 0, so an end time picked in this session takes priority. Called when a start time is
     * chosen so that the start can be compared against an end.
     */
    private void ensureEndTime() {
        if (endTime == 0) {
            if (historyMode) {
                // 获取历史告警的结束时间
                String date = preferences.getString("historyEndTime", "");
                endTime = TimeFormatUtils.parseTime(date, "yyyy-MM-dd HH:mm:ss");
            } else {
                // 未处理告警的结束日期
                String date = preferences.getString("currentEndTime", "");
                endTime = TimeFormatUtils.parseTime(date, "yyyy-MM-dd HH:mm:ss");
            }
        }
    }

    /**
     * Counterpart of ensureEndTime for the start: loads the saved start time only while startTime
     * is 0, so a newly picked end time can be checked against it.
     */
    private void ensureStartTime() {
        if (startTime == 0) {
            if (historyMode) {
                // 获取历史告警的开始时间
                String date = preferences.getString("historyStartTime", "");
                startTime = TimeFormatUtils.parseTime(date, "yyyy-MM-dd HH:mm:ss");
            } else {
                // 未处理告警的开始日期
                String date = preferences.getString("currentStartTime", "");
                startTime = TimeFormatUtils.parseTime(date, "yyyy-MM-dd HH:mm:ss");
            }
        }
    }

    /**
     * Builds the query map from the widgets and publishes it through AppState, then notifies the
     * search listener with index 0 and closes the popup.
     */
    private void applySearch() {
        Map<String, String> extraParams = new HashMap<>();
        // Severity keys are always present, as "true" or "false".
        extraParams.put("Critical", criticalBox.isChecked() + "");
        extraParams.put("Major", majorBox.isChecked() + "");
        extraParams.put("Minor", minorBox.isChecked() + "");
        extraParams.put("Warning", warningBox.isChecked() + "");
        // Active and Ack are added only when checked, so unchecked boxes leave them absent and
        // saveFilters then reads null for them.
        if (activeBox.isChecked()) {
            extraParams.put("Active", "true");
        }
        if (ackBox.isChecked()) {
            extraParams.put("Ack", "1");
        }
        // Cleared is always present, as "true" or an empty string rather than "false".
        if (clearedBox.isChecked()) {
            extraParams.put("Cleared", "true");
        } else {
            extraParams.put("Cleared", "");
        }
        // Times come from the displayed text, not from startTime/endTime, so they keep the
        // yyyy-MM-dd HH:mm:ss form the picker result was written in.
        extraParams.put("StartTime", startTimeView.getText().toString());
        extraParams.put("EndTime", endTimeView.getText().toString());
        // Only the site name is trimmed; the other values are stored exactly as shown.
        extraParams.put("SiteName", siteNameInput.getText().toString().trim());
        AppState.setExtraParams(extraParams);
        searchListener.onIndexChanged(0);
        dismissPopup();
    }

    /**
     * Writes each query value under prefix plus key, e.g. prefix "history" and key "Major" give
     * "historyMajor"; restoreFilters, ensureStartTime and ensureEndTime read these same keys back.
     */
    private void saveFilters(String prefix, Map<String, String> values) {
        preferences.putString(prefix + "Critical", values.get("Critical"));
        preferences.putString(prefix + "Major", values.get("Major"));
        preferences.putString(prefix + "Minor", values.get("Minor"));
        preferences.putString(prefix + "Warning", values.get("Warning"));
        preferences.putString(prefix + "Active", values.get("Active"));
        preferences.putString(prefix + "Ack", values.get("Ack"));
        preferences.putString(prefix + "Cleared", values.get("Cleared"));
        preferences.putString(prefix + "StartTime", values.get("StartTime"));
        preferences.putString(prefix + "EndTime", values.get("EndTime"));
        preferences.putString(prefix + "SiteName", values.get("SiteName"));
    }

    /**
     * 加载站点树
     *
     * @param info 站点信息
     */
    private void initTreeView(RootSiteInfo info) {
        // Must run after showPopup, because it reads scrollView, which bindContentView sets.
        panelView = rootView.findViewById(R.id.popLayout);
        AppState.setAutoLogin(false);
        settingTreeView = panelView.findViewById(R.id.settingTree);
        dcTreeView = panelView.findViewById(R.id.dcTree);
        // The dc tree is shown and the setting tree hidden, yet search and reset still save both
        // trees' selections.
        dcTreeView.setVisibility(View.VISIBLE);
        settingTreeView.setVisibility(View.GONE);
        dcTreeView.setNumColumns(2);
        dcTreeView.setScrollViewForTreeView(scrollView);
        dcTreeView.loadSiteTree(info.getChildNodeList(), historyMode);
        // treeHeight is taken after the tree is loaded; it is the threshold that decides whether
        // the arrow or the site-name field may expand the panel.
        treeHeight = dcTreeView.getThreeLevelHeight();
    }

    /**
     * Copies saved filters back into the widgets for the current mode; history mode sets only
     * severities, times and site name, leaving Active, Ack and Cleared as they were.
     */
    private void restoreFilters() {
        if (historyMode) {
            criticalBox.setChecked(Boolean.parseBoolean(preferences.getString("historyCritical", "false")));
            majorBox.setChecked(Boolean.parseBoolean(preferences.getString("historyMajor", "false")));
            minorBox.setChecked(Boolean.parseBoolean(preferences.getString("historyMinor", "false")));
            warningBox.setChecked(Boolean.parseBoolean(preferences.getString("historyWarning", "false")));
            startTimeView.setText(preferences.getString("historyStartTime", ""));
            endTimeView.setText(preferences.getString("historyEndTime", ""));
            siteNameInput.setText(preferences.getString("historySiteName", ""));
        } else {
            criticalBox.setChecked(Boolean.parseBoolean(preferences.getString("currentCritical", "false")));
            majorBox.setChecked(Boolean.parseBoolean(preferences.getString("currentMajor", "false")));
            minorBox.setChecked(Boolean.parseBoolean(preferences.getString("currentMinor", "false")));
            warningBox.setChecked(Boolean.parseBoolean(preferences.getString("currentWarning", "false")));
            activeBox.setChecked(Boolean.parseBoolean(preferences.getString("currentActive", "false")));
            String ack = preferences.getString("currentAck", "");
            // Ack is saved as "1" when checked (see applySearch), so only the exact string "1"
            // ticks the box; null, empty or any other value leaves it unticked.
            if (StringUtils.isNullOrEmpty(ack) || (!ack.equals("1"))) {
                ackBox.setChecked(false);
            } else {
                ackBox.setChecked(true);
            }
            clearedBox.setChecked(Boolean.parseBoolean(preferences.getString("currentCleared", "false")));
            startTimeView.setText(preferences.getString("currentStartTime", ""));
            endTimeView.setText(preferences.getString("currentEndTime", ""));
            siteNameInput.setText(preferences.getString("currentSiteName", ""));
        }
    }

    /**
     * Creates and shows the popup, then binds its views; bindContentView must precede
     * restoreFilters because that is where the checkboxes and text views are found.
     */
    private void showPopup(View mParentView, View anchor, int topHeight) {
        popupWindow = new DelayedPopupWindow(context);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(mParentView);
        ColorDrawable dw = new ColorDrawable(0xF5F5F5);
        popupWindow.setBackgroundDrawable(dw);
        // Any dismissal, including an outside touch, resets the tree listener and restores the
        // window alpha to fully opaque.
        popupWindow.setOnDismissListener(() -> {
            if (null != listener) {
                listener.onTreeReset();
            }
            dismissPopup();
            setWindowAlpha(1f);
        });
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The popup takes three quarters of the screen width and is shifted right by the remaining
        // quarter; on a 1080 px wide screen it is 810 px wide at anchor x + 270.
        int width = metrics.widthPixels * 3 / 4;
        popupWindow.setWidth(width);
        popupWindow.setHeight(topHeight);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Below Android N the popup sits above the anchor (anchor y minus popup height); from N on
        // it uses TOP gravity at the anchor's y plus the status bar height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + metrics.widthPixels / 4,
                location[1] - popupWindow.getHeight());
        } else {
            popupWindow.showAtLocation(anchor, Gravity.TOP, location[0] + metrics.widthPixels / 4,
                location[1] + getStatusBarHeight());
        }
        bindContentView(mParentView);
        bindListeners();
        restoreFilters();
    }

    /**
     * Wires the reset and search buttons; params is a new empty map on each bind and is what a
     * search hands to the tree listener.
     */
    private void bindListeners() {
        this.params = new HashMap<>();

        TextView reset = rootView.findViewById(R.id.reset);
        reset.setSelected(false);
        TextView search = rootView.findViewById(R.id.research);

        reset.setOnClickListener(v1 -> resetFilters());
        search.setOnClickListener(v -> {
            // setSearchListener and setListener must both be called before a search, since both
            // listeners are invoked directly from here.
            lastNode = selectedNode;
            applySearch();
            // Reads back the map applySearch just stored, so the saved preferences match the query
            // that was sent.
            Map<String, String> values = AppState.getExtraParams();
            if (historyMode) {
                saveFilters("history", values);
            } else {
                saveFilters("current", values);
            }
            dismissPopup();
            // Tree selections go to mode-specific keys, joined with commas, alongside the filter
            // values.
            if (historyMode) {
                settingTreeView.saveSelection("siteHistoryFdn", ",", true);
                dcTreeView.saveSelection("dcHistoryFdn", ",", true);
            } else {
                settingTreeView.saveSelection("siteCurrentFdn", ",", true);
                dcTreeView.saveSelection("dcCurrentFdn", ",", true);
            }
            listener.onNodeUpdated(lastNode, params);
        });
    }

    /**
     * Finds the scroll view and the arrow, then binds the filter widgets through bindFilterViews.
     */
    private void bindContentView(View contentView) {
        scrollView = contentView.findViewById(R.id.filtersScrollView);
        arrowButton = contentView.findViewById(R.id.arrow_bottom);
        arrowButton.setOnClickListener(this);
        // 绑定数据
        bindFilterViews();
    }

    /**
     * resetFilters
     */
    private void resetFilters() {
        // Clears every widget and both held times; only the time preferences and tree selections
        // are written back here, while the other saved filters are overwritten on the next search.
        criticalBox.setChecked(false);
        majorBox.setChecked(false);
        minorBox.setChecked(false);
        warningBox.setChecked(false);
        activeBox.setChecked(false);
        ackBox.setChecked(false);
        clearedBox.setChecked(false);
        startTimeView.setText(null);
        endTimeView.setText(null);
        // Zeroing the times makes ensureStartTime/ensureEndTime reload from preferences, which are
        // emptied just below.
        startTime = 0;
        endTime = 0;
        siteNameInput.setText(null);
        // save filter settings to preference
        if (historyMode) {
            preferences.putString("historyStartTime", "");
            preferences.putString("historyEndTime", "");
            settingTreeView.saveSelection("siteHistoryFdn", ",", true);
            dcTreeView.saveSelection("dcHistoryFdn", ",", true);
        } else {
            preferences.putString("currentStartTime", "");
            preferences.putString("currentEndTime", "");
            settingTreeView.saveSelection("siteCurrentFdn", ",", true);
            dcTreeView.saveSelection("dcCurrentFdn", ",", true);
        }
    }

    /**
     * Sets the host window's alpha; like showPopup, it needs context to be an Activity.
     */
    private void setWindowAlpha(float alpha) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = alpha;
        window.setAttributes(wl);
    }

    /**
     * Opens a picker starting at today's date; the chosen value is applied in the cancel listener,
     * while the confirm listener only logs.
     */
    private void showDatePicker(final TextView dateTextView, boolean start) {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added before passing the month to the picker.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker = new DateTimePickerDialog(context, year, month, day, maxYear, maxMonth, maxDay, minYear, false);
        datePicker.setOnCancelListener((dialogInterface, i) -> {
            String result = datePicker.getResult();
            // 起始日期必须小于结束日期
            if (start) {
                // A new start is checked against the end; e.g. startTime 5000 with endTime 3000
                // fails because 5000 >= 3000, so the field is blanked and startTime returns to 0.
                // The check is skipped when either time is 0.
                startTime = TimeFormatUtils.parseTime(result, "yyyy-MM-dd HH:mm:ss");
                ensureEndTime();
                // 比较日期
                if (startTime != 0 && endTime != 0 && startTime >= endTime) {
                    MessageUtils.showCenterToast(
                        context.getResources().getString(R.string.fus_user_time_format_check_fail));
                    dateTextView.setText("");
                    startTime = 0;
                    return;
                }
                dateTextView.setText(result);
            } else {
                // Same check for a new end time; on failure only endTime is reset and the start is
                // kept.
                endTime = TimeFormatUtils.parseTime(result, "yyyy-MM-dd HH:mm:ss");
                ensureStartTime();
                // 比较日期
                if (startTime != 0 && endTime != 0 && startTime >= endTime) {
                    MessageUtils.showCenterToast(
                        context.getResources().getString(R.string.fus_user_time_format_check_fail));
                    dateTextView.setText("");
                    endTime = 0;
                    return;
                }
                dateTextView.setText(result);
            }
        });

        datePicker.setOnConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogManager.info("SitePopupWindow", "datePickerDialog setBackButton: which=" + which);
            }
        });
        datePicker.show();
    }

    private void updateLayoutHeight() {
        // Expanded: the panel height becomes treeHeight and the arrow points up. Collapsed: the
        // arrow points down and the panel returns to its content height.
        if (!collapsed) {
            // 展开状态,调整tree区域高度,使三级目录全部显示
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                treeHeight);
            panelView.setLayoutParams(params);
            arrowButton.setImageResource(R.drawable.arrow_top);
        } else {
            arrowButton.setImageResource(R.drawable.arrow_bottom);
            // 收起状态,恢复为内容高度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                expandedHeight);
            panelView.setLayoutParams(params);
            // This call replaces the expandedHeight params set just above, so the panel ends up
            // sized to its content.
            panelView.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * dismiss
     */
    public void dismissPopup() {
        // Does nothing before show has created the popup.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * getStatusBarHeight
     *
     * @return height
     */
    protected int getStatusBarHeight() {
        // Reads the status_bar_height field of com.android.internal.R$dimen by reflection and
        // turns that resource id into pixels; any of the caught reflection errors gives 0, which
        // places the popup directly at the anchor's y.
        int x = 0;
        int statusBarHeight = 0;

        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (InstantiationException | IllegalAccessException | ClassNotFoundException | NoSuchFieldException |
            IllegalArgumentException e1) {
            statusBarHeight = 0;
        }
        return statusBarHeight;
    }

    /**
     * bindFilterViews
     */
    public void bindFilterViews() {
        // 只有当前告警界面才显示确认状态
        LinearLayout ackHideLayout = rootView.findViewById(R.id.ack_hide);
        if (historyMode) {
            ackHideLayout.setVisibility(View.GONE);
        } else {
            ackHideLayout.setVisibility(View.VISIBLE);
        }
        // 按设置隐藏该布局
        LinearLayout hideLayout = rootView.findViewById(R.id.hideLayout);
        // hideLayout comes from setHideLayout, so it must be set before show to take effect.
        if (this.hideLayout) {
            hideLayout.setVisibility(View.GONE);
        } else {
            hideLayout.setVisibility(View.VISIBLE);
        }

        startTimeView = rootView.findViewById(R.id.EventTimeStart);
        endTimeView = rootView.findViewById(R.id.EventTimeEnd);
        TextView siteNameHintTv = rootView.findViewById(R.id.up_site_name_tv);
        siteNameInput = rootView.findViewById(R.id.siteName);
        siteNameHintTv.setText(context.getResources().getString(R.string.sag_trans_site_name));
        siteNameInput.setHint(context.getResources().getString(R.string.sag_trans_site_name));
        siteNameInput.setOnClickListener(this);
        // On focus the hint is cleared and, if collapsed, the panel expands unless it is shorter
        // than treeHeight.
        siteNameInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                siteNameInput.setHint("");
                if (collapsed) {
                    if (panelView.getHeight() < treeHeight) {
                        // 不需要再调整
                        return;
                    }
                    collapsed = false;
                    updateLayoutHeight();
                }
            }
        });

        // Enter in the site-name box goes to onKey, which closes the keyboard.
        siteNameInput.setOnKeyListener(this);

        criticalBox = rootView.findViewById(R.id.criticalAlarm);
        majorBox = rootView.findViewById(R.id.majorAlarm);
        minorBox = rootView.findViewById(R.id.minorAlarm);
        warningBox = rootView.findViewById(R.id.warningAlarm);
        activeBox = rootView.findViewById(R.id.isActive);
        ackBox = rootView.findViewById(R.id.alarmConfirm);
        clearedBox = rootView.findViewById(R.id.alarmCleared);

        // The time fields open the date picker through onClick.
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.arrow_bottom:

                // The first arrow click stores the panel's starting height in expandedHeight;
                // later clicks keep that value.
                if (heightMeasured) {
                    heightMeasured = false;
                    expandedHeight = panelView.getHeight();
                }

                // A panel shorter than the tree's three-level height has nothing to reveal; e.g.
                // panel 300 px with treeHeight 450 shows a toast and stays unchanged, while 600 px
                // toggles. After expanding, the height equals treeHeight, so the next click can
                // collapse it.
                if (panelView.getHeight() < treeHeight) {
                    MessageUtils.showToast(
                        context.getResources().getString(R.string.sag_no_need_extend_area));
                    break;
                }
                collapsed = !collapsed;
                updateLayoutHeight();
                break;
            case R.id.siteName:
                // Tapping the site name can only expand the panel, never collapse it.
                if (collapsed && panelView.getHeight() >= treeHeight) {
                    collapsed = false;
                    updateLayoutHeight();
                }
                break;
            case R.id.EventTimeStart:
                minYear = 0;
                showDatePicker(startTimeView, true);
                break;
            case R.id.EventTimeEnd:
                minYear = 2012;
                showDatePicker(endTimeView, false);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only Enter key-down is consumed, closing the soft keyboard for rootView's window; other
        // keys return false so the EditText handles them normally.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 隐藏键盘
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(rootView, InputMethodManager.SHOW_FORCED);
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    /**
     * setHideLayout
     *
     * @param hideLayout hideLayout
     */
    public void setHideLayout(boolean hideLayout) {
        // Read by bindFilterViews during show, so a change made after show applies from the next
        // show.
        this.hideLayout = hideLayout;
    }

    /**
     * setSearchListener
     *
     * @param listener listener
     */
    public void setSearchListener(IndexListener listener) {
        // Receives onIndexChanged(0) on each search.
        this.searchListener = listener;
    }

    /**
     * setListener
     *
     * @param listener listener
     */
    public void setListener(TreeNodeListener listener) {
        // Notified through onTreeReset on dismissal and through onNodeUpdated after each search.
        this.listener = listener;
    }

    /**
     * show
     *
     * @param contentView contentView
     * @param anchor anchor
     * @param info info
     * @param topHeight topHeight
     * @param isHistoryAlarm isHistoryAlarm
     */
    public void show(View contentView, View anchor, RootSiteInfo info, int topHeight, boolean isHistoryAlarm) {
        // Mode and content view are stored first because showPopup binds and restores using them.
        historyMode = isHistoryAlarm;
        this.rootView = contentView;
        showPopup(contentView, anchor, topHeight);
        // The tree loads after the popup is shown and the filters are restored.
        initTreeView(info);
        uiHelper.adapt(contentView);
        // update re-lays out the showing popup after the tree and the screen adaptation changed
        // its content.
        popupWindow.update();
    }
}

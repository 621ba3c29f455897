/*
 * A pull-to-refresh list that shows current alarms, with a "view all" link that opens the full
 * alarm screen. Each load builds a paged query (page size 20, newest first) and sends it through
 * AlarmRequests. It parses the JSON reply and reports the result to CheckAlarmPresenter. The
 * presenter then calls back into onAlarmSuccess or onAlarmFailed. pageNum, firstPage, alarms,
 * moreAlarms and loading are shared between the request path and those callbacks, so a page change
 * must go through refreshAlarmList, which records whether the reply replaces the list or is
 * appended to it.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.listener.ActionCallback;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmArrybean;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmGetInput;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmInfo;
import com.huawei.neteco.appclient.cloudsaas.alarm.checklist.CheckAlarmPresenter;
import com.huawei.neteco.appclient.cloudsaas.network.request.AlarmRequests;
import com.huawei.neteco.appclient.cloudsaas.callback.ResultCallback;
import com.huawei.neteco.appclient.cloudsaas.observer.RawResponseObserver;
import com.huawei.neteco.appclient.cloudsaas.util.LoadingDialogManager;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.util.JsonUtil;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.SaasAlarmActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.adpter.CurrentAlarmAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.AlarmDetailLauncher;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡检当前告警列表 自定义视图
 */
public class CheckAlarmListView extends LinearLayout implements ActionCallback {
    private RefreshListView listView;

    private LinearLayout emptyView;

    /**
     * Page requested next, starting at 1; load-more raises it before the request and a failed
     * later page lowers it again.
     */
    private int pageNum = 1;

    private CurrentAlarmAdapter adapter;

    /**
     * True when the request in flight is for page 1, so onAlarmSuccess replaces the adapter data
     * instead of appending moreAlarms.
     */
    private boolean firstPage = false;

    private Context context;

    /**
     * Accumulated list shown by the adapter; later pages are appended into this same list object.
     */
    private List<AlarmInfo> alarms;

    /**
     * Alarms from the most recent page after the first, appended to alarms only when that reply
     * succeeds.
     */
    private List<AlarmInfo> moreAlarms;

    /**
     * Guards load-more so a second pull cannot start a request before finishRefresh clears it.
     */
    boolean loading = false;

    CheckAlarmPresenter presenter;

    /**
     * Severity filter of the last request, also passed to the alarm screen opened by the "view
     * all" link.
     */
    private String severity;

    private String alarmLevel;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public CheckAlarmListView(Context context) {
        this(context, null);
    }


    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   资源集
     */
    public CheckAlarmListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param attrs    资源集
     * @param defStyle 样式
     */
    public CheckAlarmListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Built before initView so the presenter exists before any list callback can start a load.
        presenter = new CheckAlarmPresenter(this);
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.net_check_alarm_list, this);

        listView = findViewById(R.id.listView);
        emptyView = findViewById(R.id.empty_view);

        TextView viewAllLink = findViewById(R.id.viewAllLink);

        setupViewAllLink(context, viewAllLink);

        listView.setPullRefreshEnable(true);
        // 允许加载更多
        listView.setPullLoadEnable(true);
        // This view is the list's ActionCallback, so pulls arrive as onStart (load more) and
        // onStop (refresh).
        listView.setRefreshDataListener(this);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // List position 1 maps to alarms index 0, so the row position is reduced by one before
            // lookup.
            AlarmInfo alarmInfo = alarms.get(position - 1);
            new AlarmDetailLauncher(context, alarmInfo).openAlarmDetail();
        });

    }

    private void getAlarmList() {
        AlarmGetInput alarmGetInput = new AlarmGetInput();
        alarmGetInput.setPageCount(20);
        alarmGetInput.setPageNum(pageNum);
        alarmGetInput.setRequestType(1);
        alarmGetInput.setFdn("");
        // Cleared first so a level that matches no branch in updateSeverity is sent as an empty
        // filter rather than the previous one.
        severity = "";
        updateSeverity();
        alarmGetInput.setSeverity(severity);
        alarmGetInput.setFlag("desc");

        requestAlarmList(presenter.buildQueryParams(alarmGetInput));
    }

    private void setupViewAllLink(Context context, TextView viewAllLink) {
        viewAllLink.setText(context.getResources().getString(R.string.pv_middle_str101));

        SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.pv_middle_str102));

        setClickableLink(context, spannableString);

        viewAllLink.append(spannableString);
        // Without LinkMovementMethod the ClickableSpan appended above would not receive taps.
        viewAllLink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void refreshAlarmList() {
        // Must be computed before the request so onAlarmSuccess knows whether to replace or
        // append.
        firstPage = pageNum == 1;

        getAlarmList();
    }

    private void requestAlarmList(Map<String, String> queryParams) {
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                handleAlarmResponse(result);
            }

            @Override
            public void onFailure(String result) {
                // Starts as the raw reply, which is what the toast shows if the reply is not JSON
                // with a "description".
                String failed = result;
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    failed = jsonObject.getString("description");

                    Context context = getContext();
                    // 将线上返回的无权限错误码转换为应用客户端独有
                    if ("no.premission".equals(failed) && context != null) {
                        failed = context.getString(R.string.server_error_2);
                    }
                } catch (JSONException e) {
                    LogManager.error(getContext().getPackageName(), "requestAlarmList onFailed JSONException.");
                } finally {
                    // Runs whether parsing worked or not, so the presenter is always told the load
                    // ended before the toast appears.
                    presenter.notifyAlarmListLoaded();
                }
                MessageUtils.showToast(failed);
            }
        };
        AlarmRequests.queryAlarms(new RawResponseObserver(resultCallback, false), queryParams);
    }

    private void handleAlarmResponse(String result) {
        // A null, data-less or unparsable reply ends the load through notifyAlarmListLoaded, the
        // same way as a network failure.
        if (result == null) {
            presenter.notifyAlarmListLoaded();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            if (!jsonObject.has("data")) {
                presenter.notifyAlarmListLoaded();
                return;
            }
            if (jsonObject.isNull("data")) {
                presenter.notifyAlarmListLoaded();
                return;
            }
            AlarmArrybean getAlarmInfo = JsonUtil.jsonToObject(AlarmArrybean.class, jsonObject.get("data").toString());
            if (getAlarmInfo != null) {
                // Page 1 replaces alarms outright; later pages are only kept in moreAlarms until
                // onAlarmSuccess appends them.
                if (pageNum == 1) {
                    alarms = getAlarmInfo.getAlarms();
                } else {
                    moreAlarms = getAlarmInfo.getAlarms();
                    // A later page ends the load without appending when it is empty or the list
                    // already holds the total, e.g. totalCount 40 with 40 alarms shown.
                    if (moreAlarms == null || moreAlarms.size() == 0 || getAlarmInfo.getTotalCount() <= alarms.size()) {
                        presenter.notifyAlarmListLoaded();
                        return;
                    }
                }
            }
            // Also reached when the data object cannot be mapped to AlarmArrybean, leaving alarms
            // as it was.
            presenter.notifyAlarmListRefreshed();
        } catch (JSONException e) {
            presenter.notifyAlarmListLoaded();
        }
    }

    private void updateSeverity() {
        // No level selected means all four severities, "1,2,3,4"; each level string matched below
        // narrows the filter to one value.
        if (StringUtils.isNullOrEmpty(alarmLevel)) {
            severity = "1,2,3,4";
        } else if (alarmLevel.equals("crital")) {
            severity = "1";
        } else if (alarmLevel.equals("major")) {
            severity = "2";
        } else if (alarmLevel.equals("minor")) {
            severity = "3";
        } else if (alarmLevel.equals("wanging")) {
            severity = "4";
        }
    }

    private void setClickableLink(Context context, SpannableString spannableString) {
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);

                // Repaints the span in the link colour after the default link styling has been
                // applied.
                ds.setColor(context.getResources().getColor(R.color.pv_blue_link));
            }

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.putExtra("fdn", "");
                // Read at tap time, so the alarm screen gets the filter of the last request sent,
                // not the one pending.
                intent.putExtra("severity", severity);
                intent.setClass(context, SaasAlarmActivity.class);
                context.startActivity(intent);
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Stamps the list header with the time stored under "reftime".
        String timeStr = PreferenceHelper.getInstance().getOrCreateTimestamp("reftime");
        listView.setRefreshTime(timeStr);
        // Cleared here so the next load-more can start, on success and on failure alike.
        loading = false;
    }

    @Override
    public void onStart() {
        if (!loading) {
            loading = true;

            LoadingDialogManager.showDialog(context.getResources().getString(R.string.pv_loading_str1), false, null);

            // Load-more: the next page is requested, e.g. 1 → 2, and firstPage becomes false so
            // the reply is appended.
            pageNum = pageNum + 1;
            refreshAlarmList();
        }
    }

    @Override
    public void onStop() {
        // Pull-to-refresh always reloads page 1, even while a load-more is running.
        pageNum = 1;
        if (!loading) {
            loading = true;
        }
        refreshAlarmList();
    }

    public void onAlarmFailed(Message msg) {
        finishRefresh();
        // A failed or empty later page is asked for again by the next load-more.
        if (pageNum > 1) {
            pageNum--;
        }

        // The same toast is shown for every failure reported through this path.
        MessageUtils.showCenterToast(context.getResources().getString(R.string.get_no_data));

        LoadingDialogManager.dismissDialog();
    }

    public void onAlarmSuccess(Message msg) {
        LoadingDialogManager.dismissDialog();

        // An empty or missing list swaps in the empty view instead of the list.
        if (alarms == null || alarms.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (adapter == null) {
                // The adapter is given the alarms list itself, so later appends to alarms are
                // reflected after refreshData.
                adapter = new CurrentAlarmAdapter(context, alarms);
                listView.setAdapter(adapter);
            } else {
                if (firstPage) {
                    adapter.refreshData(alarms);
                    firstPage = false;
                } else {
                    // A later page is appended to the existing list before the adapter is
                    // refreshed.
                    alarms.addAll(moreAlarms);
                    adapter.refreshData(alarms);
                }
            }
        }

        finishRefresh();
    }

    /**
     * Stores the level name and reloads from page 1.
     */
    public void setData(String data) {
        // Changing the level restarts paging so the new filter is applied from the first page.
        alarmLevel = data;
        pageNum = 1;

        refreshAlarmList();
    }
}

/*
 * Drives a map site popup: it fills a detail view for one AppGisInfo node, queries that site's
 * active alarms, and shows at most two of them in a list. It shows an empty-state layout instead
 * when there are no alarms or the query fails. The network callback only parses the reply and
 * posts message 1 or 2 to handler, which then switches the views. For that reason
 * showNetworkBaseInfo must run first, so that the list and layout fields the handler touches are
 * assigned. The class also filters site lists for the map by alarm severity and by exact,
 * case-insensitive site name.
 */
package com.huawei.neteco.appclient.cloudsaas.gis.control;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmArrybean;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.AppGisInfo;
import com.huawei.neteco.appclient.cloudsaas.callback.ResultCallback;
import com.huawei.neteco.appclient.cloudsaas.observer.RawResponseObserver;
import com.huawei.neteco.appclient.cloudsaas.network.request.AlarmRequests;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseListAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.SaasAlarmActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.fragment.FragmentBaiDuGlobalGIS;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.AlarmDetailLauncher;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.WeakHandler;
import com.huawei.neteco.appclient.cloudsaas.util.JsonUtil;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-popup state lives in fields: the newest popup's views, its fdn and the fetched alarms are
 * overwritten by each showNetworkBaseInfo call and each response.
 */
public class GisAlarmControl extends BaseControl {
    /**
     * Assigned by showNetworkBaseInfo and shown or hidden by handler, like emptyLayout and
     * alarmListView below; all three point at the most recently inflated popup.
     */
    private RelativeLayout listContainer;

    private RelativeLayout emptyLayout;

    /**
     * Site fdn of the last popup shown; buildQueryParams falls back to "/" when it is null or
     * empty.
     */
    private String fdn;

    private ListView alarmListView;

    /**
     * Full alarm list from the latest parsed response, set to null at the start of each parse.
     */
    private List<AlarmInfo> alarms;

    /**
     * Rows used by the adapter and by item clicks; position n in the list view maps to element n
     * here.
     */
    private List<AlarmInfo> displayedAlarms;

    private FragmentBaiDuGlobalGIS gisFragment;

    private String pageSize = "20"; //抓取的告警条数

    private String pageNum = "1";//告警页数

    private String requestType = "1";//查询类型

    private String sortOrder = "desc";//正序逆序

    public ScreenAdapter viewManager = ScreenAdapter.getPortrait();

    /**
     * The BaseControl constructor already called init once, before gisFragment was assigned; this
     * second call runs with the fragment set.
     */
    public GisAlarmControl(FragmentBaiDuGlobalGIS fragment) {
        super(fragment);
        gisFragment = fragment;
        init();
    }

    /**
     * Created on the thread that builds this control and bound to that thread's looper, so updates
     * posted from the network callback run there. Message 2 shows the empty layout and clears the
     * alarm list kept in AppState; message 1 shows the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    AppState.setAlarmList(null);
                    listContainer.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    listContainer.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    displayedAlarms = new ArrayList<>();
                    // At most two alarms are shown: with five alarms only the first two are
                    // copied, and with one alarm the parsed list itself is used.
                    if (alarms.size() >= 2) {
                        copyFirstTwo();
                    } else {
                        displayedAlarms = alarms;
                    }
                    // The same list object is stored in AppState and handed to the adapter.
                    AppState.setAlarmList(displayedAlarms);
                    AlarmListAdapter alarmListAdapter = new AlarmListAdapter(AppState.getCurrentActivity(), displayedAlarms);
                    alarmListView.setAdapter(alarmListAdapter);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 截取前两条数据显示到页面
     */
    private void copyFirstTwo() {
        // Requires alarms to hold at least two entries; the caller checks this before calling.
        displayedAlarms.clear();
        for (int i = 0; i < 2; i++) {
            displayedAlarms.add(alarms.get(i));
        }
    }

    @Override
    protected void init() {
        new GisHandler(gisFragment);
    }

    /**
     * Reaches the fragment through get(), which may return null, in which case the message is
     * dropped; message 1 redraws the map markers.
     */
    private static class GisHandler extends WeakHandler<FragmentBaiDuGlobalGIS> {
        public GisHandler(FragmentBaiDuGlobalGIS gisFragment) {
            super(gisFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FragmentBaiDuGlobalGIS fragment = get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    fragment.refreshMarkers();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shared result buffer: collectNodesBySeverity clears and returns this same list, so a later
     * call empties the list an earlier caller still holds.
     */
    List<AppGisInfo> filteredNodes = new ArrayList<>();

    /**
     * 收集各等级子节点
     *
     * @param root     根节点
     * @param severity 告警等级
     * @return 收集
     */
    public List<AppGisInfo> collectNodesBySeverity(List<AppGisInfo> root, String severity) {
        filteredNodes.clear();
        int loop = 0;
        // A node without children is classified itself, while a run of consecutive nodes with
        // children contributes the first child of each. For [A, B(b1,b2), C(c1), D], the inner
        // loop classifies b1 and c1 and stops at D with loop at 3, so the result is [A, b1, c1,
        // D].
        while (loop < root.size()) {
            if (root.get(loop).getChildNodeList().size() == 0) {
                classifyNode(root.get(loop), severity);
            } else {
                // 依次取后续节点的第一个子节点，直到遇到没有子节点的节点
                while (loop < root.size() && root.get(loop).getChildNodeList().size() > 0) {
                    classifyNode((AppGisInfo) root.get(loop).getChildNodeList().get(0), severity);
                    loop++;
                }
                // Steps back so the outer increment lands on the node that ended the run instead
                // of skipping it; when the run reaches the end, loop goes to size-1 and then size,
                // and the outer loop stops.
                loop--;
            }
            loop++;
        }

        return filteredNodes;
    }

    /**
     *  处理不同等级的筛选条件
     *
     * @param node 节点
     * @param severity 告警等级
     */
    private void classifyNode(AppGisInfo node, String severity) {
        // An empty severity keeps every node; the keys "crital", "major", "minor" and "wanging"
        // must match exactly, and any other value keeps none.
        if (StringUtils.isNullOrEmpty(severity)) {
            filteredNodes.add(node);
        } else {
            if ("crital".equals(severity)) {
                addIfPositive(node, node.getCriticalAlarmum());
            } else if ("major".equals(severity)) {
                addIfPositive(node, node.getMajorAlarmum());
            } else if ("minor".equals(severity)) {
                addIfPositive(node, node.getMinorAlarmum());
            } else if ("wanging".equals(severity)) {
                addIfPositive(node, node.getWarningAlarmum());
            }
        }
    }

    /**
     * Adds the node only for a count of one or more; zero or negative counts skip it.
     */
    private void addIfPositive(AppGisInfo node, int alarmCount) {
        if (alarmCount > 0) {
            filteredNodes.add(node);
        }
    }

    /**
     * 按告警等级和站点名称筛选站点
     *
     * @param root 站点列表
     * @param severity 告警等级
     * @param isPoly 为true时不筛选
     * @param searchContent 站点名称
     * @return 筛选后的站点
     */
    public List<AppGisInfo> filterAlarmNodes(List<AppGisInfo> root, String severity, boolean isPoly, String searchContent) {
        List<AppGisInfo> filtered = new ArrayList<>();
        List<AppGisInfo> result = new ArrayList<>();
        // With isPoly the input is returned as is, even when it is null; otherwise a null root
        // yields a new empty list.
        if (isPoly) {
            result = root;
        } else {
            if (root == null) {
                return new ArrayList<AppGisInfo>();
            }
            for (AppGisInfo node : root) {
                // Same severity keys as classifyNode; an unrecognized severity filters out every
                // node.
                if (StringUtils.isNullOrEmpty(severity)) {
                    filtered.add(node);
                } else if (severity.equals("crital") && node.getCriticalAlarmum() > 0) {
                    filtered.add(node);
                } else if (severity.equals("major") && node.getMajorAlarmum() > 0) {
                    filtered.add(node);
                } else if (severity.equals("minor") && node.getMinorAlarmum() > 0) {
                    filtered.add(node);
                } else if (severity.equals("wanging") && node.getWarningAlarmum() > 0) {
                    filtered.add(node);
                }
            }

            if (StringUtils.isNullOrEmpty(searchContent)) {
                result = filtered;
            } else {
                for (AppGisInfo info : filtered) {
                    // Whole-name match ignoring case under Locale.ROOT: searching "site a" finds
                    // "Site A" but not "Site AB".
                    if (info.getSiteName().toLowerCase(Locale.ROOT).equals(searchContent.toLowerCase(Locale.ROOT))) {
                        result.add(info);
                    }
                }
            }
        }
        return result;

    }

    /**
     * 弹出框数据展示
     *
     * @param appNodeInfo    站点信息
     * @param context        上下文
     * @param containerView  容器布局
     * @param distText       位置文本
     * @param distMetersText 距离文本
     */
    public void showNetworkBaseInfo(final AppGisInfo appNodeInfo, final Context context, LinearLayout containerView, TextView distText, TextView distMetersText) {
        if (appNodeInfo == null) {
            LogManager.info("FragmentBaiDuGlobalGISControl", "getNetworkBaseInfoView appNodeInfo is null");
            return;
        }
        // A new view is inflated and appended to containerView on each call, and the fields below
        // are repointed to it, so handler always updates the newest popup.
        View statesView = View.inflate(context, R.layout.gis_base_info, null);
        ImageView stateImage = statesView.findViewById(R.id.img_siteState);
        TextView siteName = statesView.findViewById(R.id.tv_siteName);
        TextView ownersData = statesView.findViewById(R.id.tv_baseStation);
        TextView humidityData = statesView.findViewById(R.id.tv_humidityData);
        TextView temperatureData = statesView.findViewById(R.id.tv_temperatureData);
        TextView descMessage = statesView.findViewById(R.id.tv_descMessage);
        TextView checkAlarm = statesView.findViewById(R.id.check_alarm);
        setupLinkText(context, descMessage, appNodeInfo);
        alarmListView = statesView.findViewById(R.id.activeAlarm);
        listContainer = statesView.findViewById(R.id.rl_list);
        TextView locationView = statesView.findViewById(R.id.locationView);
        emptyLayout = statesView.findViewById(R.id.remote_maintain);
        // The location text takes the header slot and the meters label is hidden.
        distText.setText(appNodeInfo.getLocation());
        distText.setVisibility(View.VISIBLE);
        distMetersText.setVisibility(View.GONE);
        setTextOrNA(ownersData, appNodeInfo.getUser(), context.getString(R.string.base_station_user));
        setTextOrNA(siteName, appNodeInfo.getSiteName(), "");
        setTemperatureText(temperatureData, appNodeInfo.getTemperature(), context.getString(R.string.temperature));
        setHumidityText(humidityData, appNodeInfo.getHumidity(), context.getString(R.string.humidity_data));
        stateImage.setBackgroundResource(R.mipmap.ic_satelite_normal);
        // Saved for buildQueryParams, which requestAlarmList reads at the end of this method, so
        // the alarm query is for this site.
        fdn = appNodeInfo.getFdn();
        // Stores the site in AppState and asks the fragment to query it; when gisFragment is null
        // only AppState is updated.
        locationView.setOnClickListener(v -> {
            AppState.setUrl(appNodeInfo.getFdn());
            AppState.setGisInfo(appNodeInfo);
            if (gisFragment != null) {
                gisFragment.queryNode(appNodeInfo.getFdn());
            }
        });
        checkAlarm.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("fdn", appNodeInfo.getFdn());
            intent.setClass(context, SaasAlarmActivity.class);
            context.startActivity(intent);
        });
        // Indexes displayedAlarms, the same list the adapter shows, so the tapped row opens its
        // own alarm.
        alarmListView.setOnItemClickListener((parent, view, position, id) -> {
            AlarmInfo alarmInfo = displayedAlarms.get(position);
            new AlarmDetailLauncher(context, alarmInfo).openAlarmDetail();
        });
        viewManager.adapt(statesView);
        containerView.addView(statesView);
        // Runs last so listContainer, emptyLayout and alarmListView are assigned before any reply
        // reaches handler.
        requestAlarmList();
    }

    /**
     * 告警弹出框的跳转
     *
     * @param context     上下文
     * @param descMessage 描述文本控件
     * @param appNodeInfo 站点信息
     */
    private void setupLinkText(Context context, TextView descMessage, AppGisInfo appNodeInfo) {
        // Plain description first, then the clickable details text appended after it; without
        // LinkMovementMethod the ClickableSpan would not receive taps.
        descMessage.setText(context.getResources().getString(R.string.network_aiops_remote_maintain));
        SpannableString spanText = new SpannableString(context.getResources().getString(R.string.network_aiops_details));
        addClickSpan(context,spanText,appNodeInfo);
        descMessage.append(spanText);
        descMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void addClickSpan(final Context context, SpannableString spanText,AppGisInfo appNodeInfo){
        // The span covers the whole details string, from 0 to its length; EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge out of the link.
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.putExtra("fdn", appNodeInfo.getFdn());
                intent.setClass(context, SaasAlarmActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link styling first, then the color is replaced with
                // text_click_color.
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.text_click_color));
            }
        },0,spanText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setTextOrNA(TextView textView, String data, String prefix) {
        // Null, empty or the literal "NA" shows just "NA" with no prefix. Otherwise prefix "Owner"
        // with data "x" gives "Owner: x", and an empty prefix shows the data alone.
        if (StringUtils.isNullOrEmpty(data) || "NA".equals(data)) {
            textView.setText("NA");
            return;
        }

        if (StringUtils.isNullOrEmpty(prefix)) {
            textView.setText(data);
        } else {
            textView.setText(prefix + ": " + data);
        }
    }

    private void setTemperatureText(TextView textView, String data, String text) {
        // Missing data shows just "label:", and "N/A" (unlike the "NA" handled in setTextOrNA) is
        // shown without a unit; a value of "25" becomes "label:25℃".
        if (StringUtils.isNullOrEmpty(data)) {
            textView.setText(text + ":");
        } else if (data.equals("N/A")) {
            textView.setText(text + ":N/A");
        } else {
            textView.setText(text + ":" + data + "℃");
        }
    }

    private void setHumidityText(TextView textView, String data, String text) {
        // Same cases as setTemperatureText but with the %RH unit, so "60" becomes "label:60%RH".
        if (StringUtils.isNullOrEmpty(data)) {
            textView.setText(text + ":");
        } else if (data.equals("N/A")) {
            textView.setText(text + ":N/A");
        } else {
            textView.setText(text + ":" + data + "%RH");
        }
    }

    private void requestAlarmList() {
        Map<String, String> parameter = buildQueryParams();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                parseAlarms(response);
            }

            @Override
            public void onFailure(String error) {
                // Tries to read the server's description from the error JSON; "no.premission" is
                // replaced by the localized tip when a context is available.
                try {
                    JSONObject object = new JSONObject(error);
                    error = object.getString("description");
                    Context context = gisFragment.getContext();
                    if ("no.premission".equals(error) && context != null) {
                        error = context.getString(R.string.no_permission_tip);
                    }
                } catch (JSONException e) {
                    // On a parse failure error keeps its raw string, and that string becomes the
                    // toast text.
                    LogManager.error("FragmentBaiDuGlobalGISControl", "requestAlarmList onFailed JSONException.");
                } finally {
                    // Posts message 2 whether or not parsing succeeded, so a failed query always
                    // switches the popup to the empty layout.
                    handler.sendEmptyMessage(2);
                }
                MessageUtils.showToast(error);
            }

        };
        AlarmRequests.queryAlarms(new RawResponseObserver(callback, true), parameter);
    }

    private Map<String, String> buildQueryParams() {
        Map<String, String> parameter = new HashMap<>();
        // Requests page 1 with 20 alarms in desc order, though only the first two ever reach the
        // list.
        parameter.put("pageCount", pageSize);
        parameter.put("pageNum", pageNum);
        parameter.put("requestType", requestType);
        parameter.put("flag", sortOrder);

        if (!StringUtils.isNullOrEmpty(fdn)) {
            parameter.put("fdn", fdn);
        } else {
            parameter.put("fdn", "/");
        }

        // All four severity codes, the same 1 to 4 the adapter maps to icons; isAck and cleared
        // are sent as empty strings.
        parameter.put("severity", "1,2,3,4");
        parameter.put("isAck", "");
        parameter.put("cleared", "");
        return parameter;
    }

    private void parseAlarms(String response) {
        // Every path that yields no alarms posts message 2, and only a non-empty alarm list posts
        // message 1; view changes are left to handler instead of being made here.
        if (response == null) {
            handler.sendEmptyMessage(2);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.has("data")) {
                handler.sendEmptyMessage(2);
                return;
            }
            if (jsonObject.get("data") == null) {
                handler.sendEmptyMessage(2);
                return;
            }
            AlarmArrybean alarmArrybean = JsonUtil.jsonToObject(AlarmArrybean.class, jsonObject.get("data").toString());
            // Reset before conversion so a null result from JsonUtil cannot leave the previous
            // response's alarms in place.
            alarms = null;
            if (alarmArrybean != null) {
                alarms = alarmArrybean.getAlarms();
            }
            if (alarms == null || alarms.size() == 0) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(1);
            }
        } catch (JSONException e) {
            handler.sendEmptyMessage(2);
        }

    }

    private class AlarmListAdapter extends BaseListAdapter<AlarmInfo> {
        private Context context;

        public AlarmListAdapter(Context context, List<AlarmInfo> alarms) {
            super(context);
            this.context = context;
            // items is the given list itself, so it is the same object as displayedAlarms.
            this.items = alarms;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            String severity;
            // Inflates the row and caches its child views in a ViewHolder tag only for a new row;
            // recycled rows reuse the cached views.
            if (null == convertView) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.item_active_alarm, null);
                holder = new ViewHolder();
                holder.icon = convertView.findViewById(R.id.img_alarmicon);
                holder.nameView = convertView.findViewById(R.id.alarm_name);
                holder.timeView = convertView.findViewById(R.id.alarm_generateTime);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(items.get(position).getAlarmName());
            String generateTime = items.get(position).getTime();
            if (StringUtils.isNullOrEmpty(generateTime)) {
                holder.timeView.setText("");
            } else {
                // The time is epoch milliseconds stored as text, and a non-numeric value makes
                // Long.parseLong throw NumberFormatException, which is not caught here. Formatting
                // uses the default locale and time zone, so the same alarm can show different
                // clock times on different devices.
                Long alarmTime = Long.parseLong(generateTime);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String date = simpleDateFormat.format(alarmTime);
                holder.timeView.setText(date);
            }

            severity = items.get(position).getSeverity();
            // Severity 1 to 4 maps to red, orange, yellow and blue; any other value leaves the
            // background as it was, which on a recycled row is the previous row's icon.
            if ("1".equals(severity)) {
                holder.icon.setBackgroundResource(R.mipmap.alarm_icon_red);
            } else if ("2".equals(severity)) {
                holder.icon.setBackgroundResource(R.mipmap.alarm_icon_orange);
            } else if ("3".equals(severity)) {
                holder.icon.setBackgroundResource(R.mipmap.alarm_icon_yellow);
            } else if ("4".equals(severity)) {
                holder.icon.setBackgroundResource(R.mipmap.alarm_icon_blue);
            }
            viewManager.adapt(convertView);
            return convertView;
        }

        class ViewHolder {
            ImageView icon;

            TextView nameView;

            TextView timeView;
        }
    }
}

/*
 * Shows a device's type, connection state, name, manufacturer and service expiry, plus its newest
 * current alarm with links to the alarm screens. Each constructor stores the context and inflates
 * the layout. It wires the "more" control to the alarm list for AppState's GIS site and the alarm
 * summary to the details of currentAlarm. setData fills the device fields, hides contentLayout and
 * reads AppState's alarm list; setAlarmList then puts the newest alarm into currentAlarm, which
 * the detail click reads later. showErrorState shows a toast and makes contentLayout visible
 * again.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.AppGisInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.ConnStat;
import com.huawei.neteco.appclient.cloudsaas.domain.DeviceInfoData;
import com.huawei.neteco.appclient.cloudsaas.domain.ExpireDate;
import com.huawei.neteco.appclient.cloudsaas.domain.Name;
import com.huawei.neteco.appclient.cloudsaas.domain.Type;
import com.huawei.neteco.appclient.cloudsaas.util.DateUtil;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.AlarmDetailActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.SaasAlarmActivity;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *  网络信息视图
 *
 */
public class NetworkInformationView extends RelativeLayout {

    private ImageView deviceIcon;
    private AutoScrollTextView nameText;
    private AutoScrollTextView manufacturerText;
    private AutoScrollTextView expireDateText;
    private AutoScrollTextView connStatusText;
    private AutoScrollTextView typeText;
    private RelativeLayout contentLayout;
    private Context context;
    /**
     * Holds the newest alarm from the last setAlarmList, or null when there was none;
     * openAlarmDetail does nothing while it is null.
     */
    private AlarmInfo currentAlarm;
    private ImageView connStatusIcon;
    private ImageView alarmSeverityIcon;
    private AutoScrollTextView alarmNameText;
    private TextView alarmTimeText;

    /**
     * Passed to AppState.clearStatusText each time setData runs.
     */
    protected String deviceModel="ECC800";

    public NetworkInformationView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public NetworkInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public NetworkInformationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater mInflater = LayoutInflater.from(this.context);
        View view = mInflater.inflate(R.layout.networkinformationview, this, true);
        deviceIcon = view.findViewById(R.id.devcie_icon);
        typeText = view.findViewById(R.id.devcie_type);
        connStatusText = view.findViewById(R.id.conn_status);
        nameText = view.findViewById(R.id.devcie_name);
        expireDateText = view.findViewById(R.id.expire_date);
        contentLayout  = view.findViewById(R.id.content);

        manufacturerText = view.findViewById(R.id.manufacturer);
        connStatusIcon = view.findViewById(R.id.conn_status_icon);
        // These lookups go through this view instead of the inflated one; both are the same
        // object, because inflate with attachToRoot true returns the root.
        alarmSeverityIcon = findViewById(R.id.alarm_severity_icon);
        alarmNameText = findViewById(R.id.alarm_name);
        alarmTimeText = findViewById(R.id.alarm_time);

        findViewById(R.id.alarm_more).setOnClickListener(new SaasAlarmClickListener());
        findViewById(R.id.alarm_inform).setOnClickListener(v -> openAlarmDetail());
    }

    private void setConnStatus(ConnStat connStatus, TextView textView) {
        // Only status code "1" counts as connected; any other code, null included, gets the second
        // color and the disconnect icon. In both cases the text comes from getValue.
        if ("1".equals(connStatus.getConnStatus())) {
            textView.setText(connStatus.getValue());
            textView.setTextColor(Color.parseColor("#5CCBB1"));
            connStatusIcon.setBackgroundResource(R.drawable.pic_inform_normal);
        } else {
            textView.setText(connStatus.getValue());
            textView.setTextColor(Color.parseColor("#E54545"));
            connStatusIcon.setBackgroundResource(R.drawable.pic_inform_disconnect);
        }
    }

    private void setTextIfValid(String originalValue, TextView targetView) {
        // Unlike setTextOrEmpty, this also blanks the literal "N/A"; it is used for the expiry
        // date.
        if (StringUtils.isNullOrEmpty(originalValue) || originalValue.equals("N/A")) {
            targetView.setText("");
        } else {
            targetView.setText(originalValue);
        }
    }


    private void setTextOrEmpty(String originalValue, TextView targetView) {
        if (StringUtils.isNullOrEmpty(originalValue)) {
            targetView.setText("");
        } else {
            targetView.setText(originalValue);
        }
    }

    private class SaasAlarmClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // The GIS info is read when the click happens, so the "fdn" extra carries whatever
            // site AppState holds at that moment.
            AppGisInfo gisInfo = AppState.getGisInfo();
            Intent intent = new Intent();
            intent.putExtra("fdn", gisInfo.getFdn());
            intent.setClass(context, SaasAlarmActivity.class);
            context.startActivity(intent);
        }
    }

    private void openAlarmDetail() {
        if (null == currentAlarm) {
            return;
        }
        String siteDn = currentAlarm.getSiteDn();
        AppState.clearMessage(siteDn);
        AppState.setCurrentPage(siteDn);
        // The detail screen receives the serial number, the site DN as "fdn", is_current set to
        // true, the title, and the occurrence and clear times, all taken from the alarm that
        // setAlarmList picked.
        Intent intent = new Intent(context, AlarmDetailActivity.class);
        intent.putExtra("alarm_sn", currentAlarm.getAlarmSN());
        intent.putExtra("fdn", currentAlarm.getSiteDn());
        intent.putExtra("is_current", true);
        intent.putExtra("title", currentAlarm.getTitle());
        intent.putExtra("occurred_time", currentAlarm.getTime());
        intent.putExtra("clear_time", currentAlarm.getClearedTime());
        context.startActivity(intent);
    }

    /**
     * A null time also ends up in the catch, because Long.parseLong(null) throws
     * NumberFormatException.
     */
    private static long alarmTimeOf(AlarmInfo info) {
        try {
            return Long.parseLong(info.getTime());
        } catch (NumberFormatException e) {
            return Long.MIN_VALUE;
        }
    }

    /**
     * A null or empty list shows the no-alarm icon and text and hides the time while keeping its
     * space. It also clears currentAlarm, so the detail click does nothing.
     */
    private void setAlarmList(List<AlarmInfo> alarmList) {
        if (alarmList == null || alarmList.size() == 0) {
            alarmSeverityIcon.setBackground(context.getDrawable(R.drawable.pic_prompt_normal));
            alarmNameText.setText(context.getString(R.string.no_alarm));
            alarmTimeText.setVisibility(View.INVISIBLE);
            currentAlarm = null;
        } else {
            alarmTimeText.setVisibility(View.VISIBLE);
            // Sorts the given list itself, newest time first. Entries with a non-numeric time
            // go last.
            Collections.sort(alarmList, (info1, info2) -> Long.compare(alarmTimeOf(info2), alarmTimeOf(info1)));
            // After the descending sort, index 0 is the newest alarm; for example, times 1000,
            // 3000 and "x" sort to 3000, 1000, "x", and the alarm at 3000 is picked.
            currentAlarm = alarmList.get(0);
            String severity = currentAlarm.getSeverity();
            // This is the same severity-to-icon mapping as in the alarm row; any other code keeps
            // the previous icon.
            if ("1".equals(severity)) {
                alarmSeverityIcon.setBackgroundResource(R.drawable.slt_critical_icon);
            } else if ("2".equals(severity)) {
                alarmSeverityIcon.setBackgroundResource(R.drawable.slt_major_icon);
            } else if ("3".equals(severity)) {
                alarmSeverityIcon.setBackgroundResource(R.drawable.slt_minor_icon);
            } else if ("4".equals(severity)) {
                alarmSeverityIcon.setBackgroundResource(R.drawable.slt_prompt_warning_icon);
            }
            alarmNameText.setText(currentAlarm.getAlarmName());

            try {
                long alarmTime = Long.parseLong(currentAlarm.getTime());
                long curTime = System.currentTimeMillis();
                // The hour count from DateUtil.getHourDiff picks the format. Under 1 shows the
                // clock time, under 24 shows the hours, and anything larger shows whole days by
                // integer division; for example, 50 hours gives 2.
                int hours = DateUtil.getHourDiff(curTime, alarmTime);
                if (hours < 1) {
                    alarmTimeText.setText(DateUtil.formatTimeOfDay(new Date(alarmTime)));
                } else if (hours < 24) {
                    // Locale.ROOT makes the number inserted into the string resource come out the
                    // same on every device locale.
                    alarmTimeText
                            .setText(String.format(Locale.ROOT, context.getString(R.string.alarm_latest_in_hours), hours));
                } else {
                    alarmTimeText.setText(String.format(Locale.ROOT, context.getString(R.string.alarm_latest_in_days),
                            hours / 24));
                }
            } catch (NumberFormatException e) {
                // An unparsable time is only logged; the time text stays visible with whatever it
                // showed before.
                LogManager.info("NetworkInformationView", "setAlarmList time is error: time=" + currentAlarm.getTime());
            }
        }
    }

    public void showErrorState() {
        MessageUtils.showCenterToast(context.getString(R.string.inspection_request_error));
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * deviceInfoData itself is dereferenced, but each part may be null. A null type, name,
     * manufacturer or expiry blanks its text, while a null connection state leaves the previous
     * status as it was.
     */
    public void setData(DeviceInfoData deviceInfoData) {
        contentLayout.setVisibility(View.GONE);
        Type type = deviceInfoData.getType();
        setTextOrEmpty(type == null ? null : type.getValue(), typeText);
        // 设置是否连接
        ConnStat connStat = deviceInfoData.getConnStat();
        if (null != connStat) {
            setConnStatus(connStat, connStatusText);
        }
        // 设置名称
        Name name = deviceInfoData.getName();
        // The name is HTML-entity decoded and then passed through StringUtils.getStringResource
        // before it is shown.
        setTextOrEmpty(name == null ? null : StringUtils.getStringResource(StringUtils.decodeHtmlEntities(
                name.getValue())), nameText);
        // 设置厂商
        setTextOrEmpty(deviceInfoData.getManufacture() == null ? null : deviceInfoData.getManufacture().getValue(),
                manufacturerText);

        // 设置服务到期
        ExpireDate expireDate = deviceInfoData.getExpireDate();
        setTextIfValid(expireDate == null ? null : expireDate.getValue(), expireDateText);
        // 设置设备图标
        deviceIcon.setImageDrawable(context.getDrawable(R.drawable.station));

        AppState.clearStatusText(deviceModel);
        // The alarm section is filled from AppState's list at the time of this call, not from
        // deviceInfoData.
        setAlarmList(AppState.getAlarmList());
    }
}

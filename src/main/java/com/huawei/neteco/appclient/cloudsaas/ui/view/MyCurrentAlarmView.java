/*
 * Fills one alarm row with the alarm name, site, occurrence time, a severity icon and a cleared or
 * uncleared label. Every constructor leads to the three-argument one, which stores the context and
 * inflates the layout. setData then maps an AlarmInfo onto the views found during inflation.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmInfo;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MyCurrentAlarmView extends RelativeLayout {
    private TextView alarmNameText;
    private TextView timeText;
    private ImageView severityIcon;
    private TextView siteNameText;
    private TextView clearedStatusText;
    AlarmInfo alarmInfo;
    private Context context;

    public MyCurrentAlarmView(Context context) {
        this(context, null);
    }

    private void initViews() {
        // Attaches the item layout to this view, so the findViewById calls below search its
        // children.
        LayoutInflater.from(this.context).inflate(R.layout.layout_mine_generel_alarm_item, this);
        severityIcon =  findViewById(R.id.severity);
        alarmNameText =  findViewById(R.id.title);
        siteNameText =  findViewById(R.id.location);
        timeText =  findViewById(R.id.time);
        clearedStatusText =  findViewById(R.id.cleared_status);
    }

    /**
     * Severity codes "1" to "4" select the critical, major, minor and prompt-warning icons; empty
     * input or any other code leaves the current background as it was.
     */
    private void setSeverityIcon(ImageView severityIcon, String severity) {
        if (StringUtils.isNullOrEmpty(severity)) {
            return;
        }
        if ("1".equals(severity)) {
            severityIcon.setBackgroundResource(R.drawable.slt_critical_icon);
        } else if ("2".equals(severity)) {
            severityIcon.setBackgroundResource(R.drawable.slt_major_icon);
        } else if ("3".equals(severity)) {
            severityIcon.setBackgroundResource(R.drawable.slt_minor_icon);
        } else if ("4".equals(severity)) {
            severityIcon.setBackgroundResource(R.drawable.slt_prompt_warning_icon);
        }
    }

    private void setTextOrEmpty(TextView textView, String info) {
        if (StringUtils.isNullOrEmpty(info)) {
            textView.setText("");
        } else {
            textView.setText(info);
        }
    }

    private void setTimeText(TextView textView, String time) {
        if (StringUtils.isNullOrEmpty(time)) {
            textView.setText("");
        } else {
            // The time must be epoch milliseconds written as text; Long.parseLong throws
            // NumberFormatException for anything else. It is formatted in the device's default
            // time zone.
            textView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                    Long.parseLong(time)));
        }
    }

    public void setData(AlarmInfo info) {
        alarmInfo = info;
        // A null info is stored but leaves every displayed text and icon as it was.
        if (null == alarmInfo) {
            return;
        }
        setTextOrEmpty(alarmNameText, alarmInfo.getAlarmName());
        setTextOrEmpty(siteNameText, alarmInfo.getSiteName());
        setTimeText(timeText, alarmInfo.getTime());
        setSeverityIcon(severityIcon, alarmInfo.getSeverity());
        // Only a cleared time of exactly "0" counts as uncleared and gets the uncleared string and
        // color; any other value shows the cleared string in the second color.
        if (alarmInfo.getClearedTime().equals("0")) {
            clearedStatusText.setText(context.getResources().getString(R.string.un_clear_alarm));
            clearedStatusText.setTextColor(Color.parseColor("#E54545"));
        } else {
            clearedStatusText.setText(context.getResources().getString(R.string.Cleared_alarm));
            clearedStatusText.setTextColor(Color.parseColor("#5CCBB1"));
        }

    }

    public MyCurrentAlarmView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCurrentAlarmView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context must be stored before initViews, because the inflation there reads this
        // field.
        this.context=context;
        initViews();
    }
}

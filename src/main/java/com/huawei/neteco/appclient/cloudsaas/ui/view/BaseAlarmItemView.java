/*
 * A swipeable list row for one alarm that shows name, time, clear and acknowledge state and
 * severity, with swipe buttons to acknowledge or clear it. The constructors inflate the row and
 * cache its views. setData then fills them from an AlarmInfo and re-registers the click handlers.
 * The handlers read the alarmInfo field and the position tag, and forward to an ItemListener that
 * the owner sets through setAlarmResultIntf. Actions the user has no permission for only show a
 * toast.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmInfo;
import com.huawei.neteco.appclient.cloudsaas.listener.ItemListener;
import com.huawei.neteco.appclient.cloudsaas.util.DateUtil;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;

/**
 * 告警列表项视图
 */
public class BaseAlarmItemView extends RelativeLayout {
    /**
     * Used for every string, colour and toast lookup in this row.
     */
    private Context context;
    private ImageView ivIcon;
    private TextView tvLevel;

    private TextView tvName;
    private TextView tvSiteName;
    private TextView tvSiteValue;
    private TextView tvSource;
    private TextView tvState;
    private TextView tvTime;

    private TextView tvAckState;
    private Button btnAck;
    private Button btnClear;
    private AlarmInfo alarmInfo;
    /**
     * May stay null; each click handler checks it before forwarding.
     */
    private ItemListener<AlarmInfo> alarmResultListener;
    private RelativeLayout layout;
    private SwipeMenuLayout swipeMenuLayout;
    private RelativeLayout layoutDetail;

    /**
     * Caches the context before initView, because later setData calls rely on it for resources.
     */
    public BaseAlarmItemView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * 绑定点击监听器
     */
    private void bindClickListeners() {
        // 清除按钮点击事件
        btnClear.setOnClickListener(view -> {
            // The swipe menu is closed first, so it folds back even when the permission check
            // below rejects the action.
            swipeMenuLayout.closeMenu();
            if (!alarmInfo.isClearPermiss()) {
                MessageUtils.showToast(context.getString(R.string.cloudsaas_cloud_nothing_user_permission));
                return;
            }
            if (alarmResultListener != null) {
                // The clear button reports through onItemEdit.
                alarmResultListener.onItemEdit(alarmInfo, getPos());
            }
        });

        // 确认按钮点击事件
        btnAck.setOnClickListener(view -> {
            swipeMenuLayout.closeMenu();
            if (!alarmInfo.isAckPermiss()) {
                MessageUtils.showToast(context.getString(R.string.cloudsaas_cloud_nothing_user_permission));
                return;
            }
            if (alarmResultListener != null) {
                // The acknowledge button reports through onItemDelete.
                alarmResultListener.onItemDelete(alarmInfo, getPos());
            }
        });

        // 列表项点击事件
        layoutDetail.setOnClickListener(view -> {
            // Tapping the row body opens the item; no permission check is made for this.
            if (alarmResultListener != null) {
                alarmResultListener.onItemOpen(alarmInfo, getPos());
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        // Inflated with no parent and added as a child, so this RelativeLayout wraps the whole
        // item layout.
        View view = LayoutInflater.from(context).inflate(R.layout.cloudsaas_alarm_item, null);

        layout = view.findViewById(R.id.alarm_Item_Contain);
        swipeMenuLayout = view.findViewById(R.id.alarm_swipe_Layout);
        layoutDetail = view.findViewById(R.id.alarm_item_detail_info);
        tvAckState = view.findViewById(R.id.alarm_item_state_ack);

        ivIcon = view.findViewById(R.id.bg_alarm_img);
        tvName = view.findViewById(R.id.alarm_name);
        tvSource = view.findViewById(R.id.alarm_source);
        tvState = view.findViewById(R.id.alarm_state);
        tvLevel = view.findViewById(R.id.alarm_level);
        tvTime = view.findViewById(R.id.alarm_time);
        tvSiteName = view.findViewById(R.id.site_name);
        tvSiteValue = view.findViewById(R.id.site_value);
        btnAck = view.findViewById(R.id.btn_alarm_ack);
        btnClear = view.findViewById(R.id.btn_alarm_clear);
        addView(view);
    }

    /**
     * 获取位置
     *
     * @return 位置
     */
    private int getPos() {
        // The owner stores the list position as a tag under the R.id.alarm_Item_Contain key. A
        // missing or non-Integer tag falls back to position 0.
        Object object = getTag(R.id.alarm_Item_Contain);
        if (object instanceof Integer) {
            return (int) object;
        }
        return 0;
    }

    /**
     * 设置告警级别
     *
     * @param severity 告警级别
     */
    private void setAlarmLevel(String severity) {
        // The severity arrives as a string and is parsed here, so a non-numeric value throws
        // NumberFormatException.
        int severityInt = Integer.parseInt(severity);
        String levelName = "";
        // Values 1 to 4 choose the icon and level name. Any other number keeps the old icon and
        // leaves levelName empty, so the label shows only the prefix.
        switch (severityInt) {
            case 1:
                ivIcon.setBackgroundResource(R.drawable.icon_alarm_critical);
                levelName = context.getString(R.string.cloudsaas_fm_alarm_severity_critical);
                break;
            case 2:
                ivIcon.setBackgroundResource(R.drawable.icon_alarm_major);
                levelName = context.getString(R.string.cloudsaas_fm_alarm_severity_major);
                break;
            case 3:
                ivIcon.setBackgroundResource(R.drawable.icon_alarm_minor);
                levelName = context.getString(R.string.cloudsaas_fm_alarm_severity_minor);
                break;
            case 4:
                ivIcon.setBackgroundResource(R.drawable.icon_alarm_warning);
                levelName = context.getString(R.string.cloudsaas_fm_alarm_severity_warning);
                break;
        }
        // The prefix resource is concatenated with the level name, for example the prefix followed
        // by the critical name for severity 1.
        String result = context.getString(R.string.cloudsaas_fm_action_alarm_severity) + levelName;
        tvLevel.setText(result);
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    public TextView getTvLevel() {
        return tvLevel;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvSiteName() {
        return tvSiteName;
    }

    public TextView getTvSiteValue() {
        return tvSiteValue;
    }

    public TextView getTvSource() {
        return tvSource;
    }

    public TextView getTvState() {
        return tvState;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    /**
     * Stores the callback that receives open, acknowledge and clear events from this row.
     */
    public void setAlarmResultIntf(ItemListener<AlarmInfo> renewAlarmActivity) {
        this.alarmResultListener = renewAlarmActivity;
    }

    /**
     * 设置告警数据
     *
     * @param data 告警数据
     */
    public void setData(AlarmInfo data) {
        // Stored before the null check, so a later click after setData(null) sees a null
        // alarmInfo.
        alarmInfo = data;

        if (alarmInfo == null) {
            return;
        }

        String alarmName = alarmInfo.getAlarmName();
        String alarmClearTime = this.alarmInfo.getClearedTime();
        String alarmTime = this.alarmInfo.getTime();
        boolean ackStatus = this.alarmInfo.isAckStatus();

        // The time string holds epoch milliseconds and is parsed to long before formatting; a
        // non-numeric value throws NumberFormatException.
        String time = DateUtil.formatDateTime(Long.parseLong(alarmTime));
        tvTime.setText(time);

        tvName.setText(alarmName);
        // A cleared time of exactly "0" means the alarm is still active, so the clear button is
        // offered.
        if (alarmClearTime.equals("0")) {
            // 未清除
            tvState.setText(context.getResources().getString(R.string.cloudsaas_fm_alarm_clearstatus_no));
            tvState.setTextColor(context.getResources().getColor(R.color.cloudsaas_blue));
            btnClear.setVisibility(View.VISIBLE);
        } else {
            // 已清除
            btnClear.setVisibility(View.GONE);
            tvState.setText(context.getResources().getString(R.string.cloudsaas_fm_alarm_clearstatus_yes));
            tvState.setTextColor(context.getResources().getColor(R.color.cloudsaas_green));

        }

        // The acknowledge button appears only while the alarm is unacknowledged.
        if (!ackStatus) {
            //未确认
            tvAckState.setText(context.getResources().getString(R.string.cloudsaas_fm_alarm_ackstatus_no));
            tvAckState.setTextColor(context.getResources().getColor(R.color.cloudsaas_blue));
            btnAck.setVisibility(View.VISIBLE);
        } else {
            //已确认
            tvAckState.setText(context.getResources().getString(R.string.cloudsaas_fm_alarm_ackstatus_yes));
            tvAckState.setTextColor(context.getResources().getColor(R.color.cloudsaas_green));
            btnAck.setVisibility(View.GONE);
        }

        // Without permission the button is grayed but stays clickable; the click handler then
        // shows the no-permission toast.
        if (!this.alarmInfo.isAckPermiss()) {
            //不具备操作权限
            btnAck.setBackgroundColor(context.getResources().getColor(R.color.cloudsaas_gray_998));
        } else {
            //具备操作权限
            btnAck.setBackgroundColor(context.getResources().getColor(R.color.cloudsaas_blue_ack));
        }

        if (!this.alarmInfo.isClearPermiss()) {
            //不具备操作权限
            btnClear.setBackgroundColor(context.getResources().getColor(R.color.cloudsaas_gray_998));
        } else {
            //具备操作权限
            btnClear.setBackgroundColor(context.getResources().getColor(R.color.cloudsaas_blue_clear));
        }

        String siteName = this.alarmInfo.getSiteName();
        // A null site name leaves the previous text in tvSource, which matters when rows are
        // reused for other alarms.
        if (siteName != null) {
            tvSource.setText(siteName);
        }

        setAlarmLevel(this.alarmInfo.getSeverity());

        // Handlers are set again on every bind, replacing the earlier ones, and they read the
        // alarmInfo field when clicked.
        bindClickListeners();
    }

    /**
     * 设置是否为历史告警，历史告警禁用滑动操作。
     *
     * @param isHistory 是否为历史告警
     */
    public void setHistory(boolean isHistory) {
        // History rows cannot be swiped open, which hides the acknowledge and clear buttons from
        // the user.
        swipeMenuLayout.setSwipeEnable(!isHistory);
    }

    /**
     * These setters only replace the cached reference. setData and setAlarmLevel write to whatever
     * view the field holds at call time, and nothing here adds the new view to the layout.
     */
    public void setIvIcon(ImageView ivIcon) {
        this.ivIcon = ivIcon;
    }

    public void setLayout(RelativeLayout layout) {
        this.layout = layout;
    }

    public void setTvLevel(TextView tvLevel) {
        this.tvLevel = tvLevel;
    }

    public void setTvName(TextView tvName) {
        this.tvName = tvName;
    }

    public void setTvSiteName(TextView tvSiteName) {
        this.tvSiteName = tvSiteName;
    }

    public void setTvSiteValue(TextView tvSiteValue) {
        this.tvSiteValue = tvSiteValue;
    }

    public void setTvSource(TextView tvSource) {
        this.tvSource = tvSource;
    }

    public void setTvState(TextView tvState) {
        this.tvState = tvState;
    }

    public void setTvTime(TextView tvTime) {
        this.tvTime = tvTime;
    }

    /**
     * Takes its context from AppState's current activity, so it must only be built while an
     * activity is current.
     */
    public BaseAlarmItemView() {
        super(AppState.getCurrentActivity());
        context = AppState.getCurrentActivity();

        initView(AppState.getCurrentActivity());
    }
}

/*
 * Shows every field of one alarm in a scrolling detail panel and switches its sections between a
 * current-alarm view and a history view. Each constructor calls initViews, which inflates the
 * layout once and caches every child view in a field. Callers then pass data through showDetail or
 * setData. bindAlarmData writes the main fields and then hands off to updateClearAndAckInfo,
 * updateSeverityInfo and fillExtraFields, all of which read the shared alarmDetail field. The
 * isHistory flag, set by setIsHistory, decides which of the layout sections are visible.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmDetail;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.LocalizedStrings;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.TextViewUtils;
import com.huawei.neteco.appclient.cloudsaas.util.DateUtil;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import java.util.Locale;

/**
 * 告警详情自定义视图
 */
public class AlarmDetailView extends ScrollView {
    /**
     * Each of these view references is looked up once in initViews from the inflated layout and
     * reused by every later binding, so they are valid only after construction.
     */
    private TextView tvAlarmName = null;
    private TextView tvFirstOccurTime = null;
    private TextView tvLastOccurTime = null;
    private TextView tvLastOccurTimeFull = null;
    private TextView tvDuration = null;
    private TextView tvOccurrenceTimes = null;
    private TextView tvId = null;
    private TextView tvSeverity = null;
    private TextView tvEventType = null;
    /**
     * 告警清除时间
     */
    private TextView tvClearedTime = null;

    /**
     * 告警清除状态。
     */
    private TextView tvClearStatus = null;
    /**
     * 告警清除人
     */
    private TextView tvClearedBy = null;
    /**
     * 告警手工确认时间。
     */
    private TextView tvAckTime = null;
    /**
     * 告警备注。
     */
    private TextView tvRemarks = null;
    /**
     * 告警确认人。
     */
    private TextView tvAckBy = null;
    /**
     * 告警源对象。
     */
    private TextView tvObjectInstance = null;
    /**
     * 告警流水号
     */
    private TextView tvSerialNum = null;
    /**
     * 告警来源
     */
    private TextView tvSource = null;
    /**
     * 告警产生原因
     */
    private TextView tvProbableCause = null;
    /**
     * 告警附加信息
     */
    private TextView tvAddiInfo = null;
    /**
     * 告警确认状态
     */
    private TextView tvAckStatus = null;
    /**
     * 清除时间标签
     */
    private TextView tvClearedLabel = null;
    /**
     * Written only when the alarm reports itself cleared, so for an uncleared alarm it keeps
     * whatever text it had before.
     */
    private TextView tvClearClass = null;
    /**
     * 到达时间
     */
    private TextView tvArriveTime = null;
    /**
     * 告警等级图标
     */
    private ImageView ivSeverityIcon = null;
    /**
     * Bound in bindDetailViews together with the other extra fields, and filled by
     * fillExtraFields.
     */
    private TextView tvProposedRepairActions;
    /**
     * 对应网元的类型。
     */
    private TextView tvNeType;
    /**
     * 原始系统名称。
     */
    private TextView tvOriginSystemName;
    // 原始系统类型。
    private TextView tvOriginSystemType;
    // 告警所属领域。
    private TextView tvDomain;
    /**
     * 告警厂商。
     */
    private TextView tvManufacturer;
    /**
     * 告警处理人。
     */
    private TextView tvHandler;
    /**
     * 告警网元所在详细地址。
     */
    private TextView tvAddress;
    /**
     * 告警对应的近端网元的dn号。
     */
    private TextView tvNeDn;
    /**
     * 可能收影响的业务。
     */
    private TextView tvAffectedService;
    /**
     * 根源告警流水号
     */
    private TextView tvEqAlarmSerialNum;
    /**
     * 告警维护状态。
     */
    private TextView tvSpecialAlarmStatus;
    /**
     * 告警失效状态。
     */
    private TextView tvInvalidated;

    /**
     * These sections are shown or hidden from isHistory: history mode hides the history, detail
     * and history-only sections and shows the current section, and non-history mode does the
     * opposite.
     */
    private View layoutHistory;
    private View layoutDetail;
    private View layoutCurrent;
    private View layoutHistoryOnly;
    /**
     * Defaults to false, so during construction bindActionViews lays the sections out for a
     * non-history alarm until setIsHistory is called.
     */
    private boolean isHistory;

    /**
     * Shared by all binding methods; when it is null, bindAlarmData returns before touching any
     * view.
     */
    private AlarmDetail alarmDetail;

    public AlarmDetailView(Context context) {
        super(context);
        initViews();
    }

    public AlarmDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AlarmDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 转换 告警类型
     *
     * @param alarmType 告警类型
     * @return 告警类型
     */
    private String translateAlarmType(String alarmType) {
        // An empty or null type maps to an empty string rather than building a lookup key.
        if (TextUtils.isEmpty(alarmType)) {
            return "";
        }

        // 获取对应的国际字符
        return LocalizedStrings.getLocalizedString("oms.fm.alarm.detail.alarm.type." + alarmType.toLowerCase(Locale.getDefault()));
    }

    /**
     * 转换 告警失效状态
     *
     * @param currentStatus 告警失效状态
     * @return 告警失效状态
     */
    private String translateInvalidatedStatus(String currentStatus) {
        // An empty status gives an empty string; otherwise the status is lowercased and appended
        // to the invalidated-status key prefix.
        if (TextUtils.isEmpty(currentStatus)) {
            return "";
        }

        // 获取对应的国际字符
        return LocalizedStrings.getLocalizedString("oms.fm.alarm.detail.invalidated.status." + currentStatus.toLowerCase(Locale.getDefault()));
    }

    /**
     * 转换 告警维护状态
     *
     * @param currentStatus 告警维护状态
     * @return 告警维护状态
     */
    private String translateMaintenanceStatus(String currentStatus) {
        // Same scheme as the other translators, for example status "Normal" becomes the key suffix
        // "normal" under the maintenance-status prefix.
        if (TextUtils.isEmpty(currentStatus)) {
            return "";
        }

        // 获取对应的国际字符
        return LocalizedStrings.getLocalizedString("oms.fm.alarm.detail.maintenance.status." + currentStatus.toLowerCase(Locale.getDefault()));
    }

    /**
     * 更新清除和确认信息
     */
    private void updateClearAndAckInfo() {
        // The label shows the clearing-time resource string only when that string is non-empty,
        // and otherwise it is blanked.
        TextViewUtils.setTextByFlag(tvClearedLabel, getContext().getString(R.string.cloudsaas_alarm_obstruction_clearing_time), "",
                !StringUtils.isNullOrEmpty(getContext().getString(R.string.cloudsaas_alarm_obstruction_clearing_time)));

        // The clear type is written only for cleared alarms.
        if (alarmDetail.isCleared()) {
            // 如果已清除则展示已清除状态
            TextViewUtils.setTextSafe(tvClearClass, translateClearType(alarmDetail.getClearClass()));
        }
        // A cleared time of 0 means no clearing time is recorded, so the field is blanked instead
        // of formatting epoch zero.
        TextViewUtils.setTextByFlag(tvClearedTime, "", DateUtil.formatDateTime(alarmDetail.getClearedTime()), alarmDetail.getClearedTime() == 0);
        TextViewUtils.setTextByFlag(tvClearStatus, getResources().getString(R.string.cloudsaas_fm_alarm_clearstatus_yes), getResources().getString(R.string.cloudsaas_fm_alarm_clearstatus_no), alarmDetail.isCleared());
        TextViewUtils.setTextSafe(tvClearedBy, alarmDetail.getClearedBy());

        // 如果已经确认则展示已确认状态
        TextViewUtils.setTextByFlag(tvAckStatus, getResources().getString(R.string.cloudsaas_fm_alarm_ackstatus_yes), getResources().getString(R.string.cloudsaas_fm_alarm_ackstatus_no), alarmDetail.isAcknowledgeStatus());
        TextViewUtils.setTextSafe(tvAckBy, alarmDetail.getAcknowledgeBy());
        // As with the clearing time, an acknowledge time of 0 blanks the field.
        TextViewUtils.setTextByFlag(tvAckTime, "", DateUtil.formatDateTime(alarmDetail.getAcknowledgeTime()), alarmDetail.getAcknowledgeTime() == 0);
    }

    /**
     * 更新告警等级信息
     */
    private void updateSeverityInfo() {
        // Severity 1 to 4 maps to critical, major, minor and warning. Any other value leaves the
        // icon and text unchanged from the previous binding. The strings are taken from the
        // current activity's resources, not from this view's context.
        switch (alarmDetail.getSeverity()) {
            case 1:
                ivSeverityIcon.setBackgroundResource(R.drawable.icon_alarm_critical);
                tvSeverity.setText(AppState.getCurrentActivity().getResources().getString(R.string.cloudsaas_fm_alarm_severity_critical));
                break;
            case 2:
                ivSeverityIcon.setBackgroundResource(R.drawable.icon_alarm_major);
                tvSeverity.setText(AppState.getCurrentActivity().getResources().getString(R.string.cloudsaas_fm_alarm_severity_major));
                break;
            case 3:
                ivSeverityIcon.setBackgroundResource(R.drawable.icon_alarm_minor);
                tvSeverity.setText(AppState.getCurrentActivity().getResources().getString(R.string.cloudsaas_fm_alarm_severity_minor));
                break;
            case 4:
                ivSeverityIcon.setBackgroundResource(R.drawable.icon_alarm_warning);
                tvSeverity.setText(AppState.getCurrentActivity().getResources().getString(R.string.cloudsaas_fm_alarm_severity_warning));
                break;
        }
    }

    /**
     * 绑定详情视图控件
     */
    private void bindDetailViews(View parentView) {
        // Only looks up views; their text is written later by fillExtraFields.
        tvProposedRepairActions = parentView.findViewById(R.id.value_tv_detail_suggest);
        tvNeType = parentView.findViewById(R.id.value_tv_detail_ne_type);
        tvOriginSystemName = parentView.findViewById(R.id.value_tv_detail_origin_system_name);
        tvOriginSystemType = parentView.findViewById(R.id.value_tv_detail_origin_system_type);
        tvDomain = parentView.findViewById(R.id.value_tv_detail_domain);
        tvManufacturer = parentView.findViewById(R.id.value_tv_detail_manufacturer);
        tvHandler = parentView.findViewById(R.id.value_tv_detail_handler);
        tvAddress = parentView.findViewById(R.id.value_tv_detail_addi_addr);
        tvNeDn = parentView.findViewById(R.id.value_tv_detal_ne_dn);
        tvAffectedService = parentView.findViewById(R.id.value_tv_detail_aff_service);
        tvEqAlarmSerialNum = parentView.findViewById(R.id.value_tv_detail_eq_alarm_serial_num);
        tvSpecialAlarmStatus = parentView.findViewById(R.id.value_tv_detail_special_alarm_status);
        tvInvalidated = parentView.findViewById(R.id.value_tv_detail_invalidated);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Inflated with no parent, so the layout params are supplied explicitly when it is added
        // to this ScrollView at the end of the method.
        View view = View.inflate(getContext(), R.layout.cloudsaas_layout_alarm_detail_view, null);

        tvAlarmName = view.findViewById(R.id.value_tv_detail_alarm_name);

        tvRemarks = view.findViewById(R.id.value_tv_detail_remarks);

        tvDuration = view.findViewById(R.id.value_tv_detail_barrier_duration);

        tvObjectInstance = view.findViewById(R.id.value_tv_detail_obj_instance);

        ivSeverityIcon = view.findViewById(R.id.img_alarm_severity);

        tvSeverity = view.findViewById(R.id.text_alarm_severity);

        tvLastOccurTime = view.findViewById(R.id.value_tv_detail_last_occur_time);

        tvFirstOccurTime = view.findViewById(R.id.value_tv_detail_first_occur_time);

        tvLastOccurTimeFull = view.findViewById(R.id.value_tv_detail_barrier_start_time);

        tvClearedTime = view.findViewById(R.id.value_tv_detail_cleared_time);

        tvClearStatus = view.findViewById(R.id.value_tv_detail_clear_status);

        tvClearedBy = view.findViewById(R.id.value_tv_detail_cleared_by);

        tvAckStatus = view.findViewById(R.id.value_tv_detail_ack_status);

        tvAckTime = view.findViewById(R.id.value_tv_detail_ack_time);

        tvAckBy = view.findViewById(R.id.value_tv_detail_ack_by);

        tvSerialNum = view.findViewById(R.id.value_tv_detail_serial_num);

        tvEventType = view.findViewById(R.id.value_tv_detail_event_type);

        tvProbableCause = view.findViewById(R.id.value_tv_detail_probable_cause);

        tvAddiInfo = view.findViewById(R.id.value_tv_detail_addi_info);

        tvClearedLabel = view.findViewById(R.id.label_tv_detail_clearing_time);

        tvClearClass = view.findViewById(R.id.value_tv_detail_clear_type);

        tvId = view.findViewById(R.id.value_tv_detail_id);

        tvOccurrenceTimes = view.findViewById(R.id.value_tv_detial_occurrence_times);

        tvSource = view.findViewById(R.id.value_tv_detail_alarm_source);

        // Both helpers must run before addView so that every field and section reference is set
        // when the tree is attached.
        bindDetailViews(view);

        bindActionViews(view);

        //添加视图
        addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 绑定操作视图控件
     */
    private void bindActionViews(View parentView) {
        // Visibility of this section is not set here and is only applied once setIsHistory runs.
        layoutHistoryOnly = parentView.findViewById(R.id.layer_detail_info_history);
        View mBtnAck = parentView.findViewById(R.id.alarm_detail_ack);
        View mLayoutConfirm = parentView.findViewById(R.id.rl_detail_information_confirm);
        View clearBtn = parentView.findViewById(R.id.alarm_detail_clear);
        layoutHistory = parentView.findViewById(R.id.rl_detail_information_head);
        layoutDetail = parentView.findViewById(R.id.rl_detail_information_now);
        layoutCurrent = parentView.findViewById(R.id.rl_detail_information_content);
        // isHistory is still false at construction, so the history and detail sections start
        // visible and the current section starts gone.
        TextViewUtils.setViewGone(layoutHistory, isHistory);
        TextViewUtils.setViewGone(layoutDetail, isHistory);
        TextViewUtils.setViewGone(layoutCurrent, !isHistory);
        View mDeviceBtn = parentView.findViewById(R.id.alarm_detail_device);
    }

    /**
     * 绑定告警数据项
     */
    private void bindAlarmData() {
        // Lets setData(null) or showDetail(null, ...) run without error, leaving every field
        // showing its previous values.
        if (alarmDetail == null) {
            return;
        }

        TextViewUtils.setTextSafe(tvAlarmName, alarmDetail.getAlarmName());

        TextViewUtils.setTextSafe(tvObjectInstance, alarmDetail.getObjectInstance());

        // The last occurrence time feeds two views, this one and tvLastOccurTimeFull.
        TextViewUtils.setTextSafe(tvLastOccurTime, DateUtil.formatDateTime(alarmDetail.getLastOccurTime()));

        TextViewUtils.setTextSafe(tvFirstOccurTime, DateUtil.formatDateTime(alarmDetail.getFirstOccurTime()));

        TextViewUtils.setTextSafe(tvLastOccurTimeFull, DateUtil.formatDateTime(alarmDetail.getLastOccurTime()));


        // Duration is the cleared time minus the last occurrence time. An uncleared alarm has a
        // cleared time of 0, so the difference is negative and the field is blanked. For example,
        // cleared 5000 and last 2000 gives 3000, which is passed to formatDuration.
        long mDuration = alarmDetail.getClearedTime() - alarmDetail.getLastOccurTime();
        TextViewUtils.setTextByFlag(tvDuration, "", DateUtil.formatDuration(mDuration), mDuration <= 0);

        // 到达时间不为0时才显示
        if (alarmDetail.getArriveTime() != 0) {
            TextViewUtils.setTextSafe(tvArriveTime, DateUtil.formatDateTime(alarmDetail.getArriveTime()));
        }

        TextViewUtils.setTextSafe(tvRemarks, alarmDetail.getRemarks());

        // A serial number of 0 is treated as absent and blanked; any other value is shown as its
        // decimal string.
        TextViewUtils.setTextByFlag(tvSerialNum, "", "" + alarmDetail.getSerialNum(), alarmDetail.getSerialNum() == 0);

        TextViewUtils.setTextSafe(tvEventType, translateAlarmType(alarmDetail.getEventType()));

        TextViewUtils.setTextSafe(tvOccurrenceTimes, alarmDetail.getOccurrenceTimes());

        TextViewUtils.setTextSafe(tvProbableCause, alarmDetail.getProbableCauseStr());

        TextViewUtils.setTextSafe(tvAddiInfo, alarmDetail.getAddiInfo());

        // The id is shown only when non-zero, which is the reverse flag sense of the serial number
        // line above, with the texts swapped to match.
        TextViewUtils.setTextByFlag(tvId, String.valueOf("" + alarmDetail.getId()), "", alarmDetail.getId() != 0);

        TextViewUtils.setTextSafe(tvSource, alarmDetail.getSource());

        // These three run last and in this order; each assumes alarmDetail is non-null, which the
        // early return above ensures.
        updateClearAndAckInfo();

        updateSeverityInfo();

        fillExtraFields();
    }

    /**
     * 转换 告警清除类型
     *
     * @param clearType 告警清除类型
     * @return 告警清除类型
     */
    public String translateClearType(String clearType) {
        // Lowercased with the default locale before lookup, so "Auto" and "AUTO" resolve to the
        // same key.
        if (TextUtils.isEmpty(clearType)) {
            return "";
        }

        // 获取对应的国际字符
        return LocalizedStrings.getLocalizedString("oms.fm.alarm.detail.clear.type." + clearType.toLowerCase(Locale.getDefault()));
    }

    /**
     * 填充额外字段数据
     */
    public void fillExtraFields() {
        // 修复建议。
        TextViewUtils.setTextSafe(tvProposedRepairActions, alarmDetail.getProposedRepairActions());

        // 对应网元的类型。
        TextViewUtils.setTextSafe(tvNeType, alarmDetail.getNeType());

        // 原始系统名称。
        TextViewUtils.setTextSafe(tvOriginSystemName, alarmDetail.getOriginSystemName());

        // 原始系统类型。
        TextViewUtils.setTextSafe(tvOriginSystemType, alarmDetail.getOriginSystemType());

        // 告警所属领域。
        TextViewUtils.setTextSafe(tvDomain, alarmDetail.getDomain());

        // 告警厂商。
        TextViewUtils.setTextSafe(tvManufacturer, alarmDetail.getManufacturer());

        // 告警处理人。
        TextViewUtils.setTextSafe(tvHandler, alarmDetail.getHandler());

        // 告警网元所在详细地址。
        TextViewUtils.setTextSafe(tvAddress, alarmDetail.getAddress());

        // 告警对应的近端网元的dn号。
        TextViewUtils.setTextSafe(tvNeDn, alarmDetail.getNeDn());

        // 可能影响的业务。
        TextViewUtils.setTextSafe(tvAffectedService, alarmDetail.getAffectedService());

        // 根源告警流水号
        TextViewUtils.setTextSafe(tvEqAlarmSerialNum, "" + alarmDetail.getEqAlarmSerialNum());

        // 告警维护状态。
        TextViewUtils.setTextSafe(tvSpecialAlarmStatus, translateMaintenanceStatus(alarmDetail.getSpecialAlarmStatus()));

        // 告警失效状态。
        TextViewUtils.setTextSafe(tvInvalidated, translateInvalidatedStatus(alarmDetail.getInvalidated() + ""));
    }

    /**
     * 设置告警详情显示
     *
     * @param alarmDetail 告警详情数据
     * @param isHistory  是否为历史告警
     */
    public void showDetail(AlarmDetail alarmDetail, boolean isHistory) {
        // Data is stored and the history flag applied before binding, so the sections are already
        // in their final visibility when the text is filled.
        this.alarmDetail = alarmDetail;

        setIsHistory(isHistory);

        bindAlarmData();
    }

    /**
     * 设置告警数据
     *
     * @param alarmDetail 告警详情数据
     */
    public void setData(AlarmDetail alarmDetail) {
        // Keeps the current isHistory setting, so the section layout stays as the last showDetail
        // or setIsHistory left it.
        this.alarmDetail = alarmDetail;

        bindAlarmData();
    }

    /**
     * 设置是否为历史告警
     *
     * @param isHistory 是否为历史告警
     */
    public void setIsHistory(boolean isHistory) {
        // Unlike bindActionViews, this also toggles the history-only section, hiding it in history
        // mode together with the history and detail sections.
        this.isHistory = isHistory;
        TextViewUtils.setViewGone(layoutHistory, isHistory);
        TextViewUtils.setViewGone(layoutDetail, this.isHistory);
        TextViewUtils.setViewGone(layoutHistoryOnly, this.isHistory);
        TextViewUtils.setViewGone(layoutCurrent, !this.isHistory);
    }
}

/*
 * Shows one alarm's detail and lets the user acknowledge or clear it through the presenter.
 * parseIntent reads the launch extras into fdn, alarmSn, isHistory and the two timestamps. Every
 * onResume then builds a request from those fields with buildParams and hands it to the presenter,
 * which answers through showAlarmDetail or showDetailError. An empty or failed answer goes to
 * refresh, which retries once as a history query before giving up, with needReload carrying that
 * state between calls. On back, finishWithResult passes the final acknowledge and clear flags
 * either to the caller or, for push launches, to the main screen.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmDetail;
import com.huawei.neteco.appclient.cloudsaas.util.DateUtil;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;
import com.huawei.neteco.appclient.cloudsaas.mvp.MVPBaseActivity;
import com.huawei.neteco.appclient.cloudsaas.mvp.alarm.AlarmListPresenter;
import com.huawei.neteco.appclient.cloudsaas.mvp.alarm.AlarmView;
import com.huawei.neteco.appclient.cloudsaas.service.PushManager;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.site.MainFragmentActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.view.AlarmDetailView;
import com.huawei.neteco.appclient.cloudsaas.ui.view.PushAlarmImgCornerMarkView;

import java.util.HashMap;
import java.util.Map;

public class AlarmDetailActivity extends MVPBaseActivity<AlarmView, AlarmListPresenter> implements AlarmView
{
    /**
     * 返回按钮
     */
    private ImageView backButton;

    /**
     * 标题
     */
    private TextView actionText;

    /**
     * 清除告警
     */
    private ImageView clearIcon;

    /**
     * 确认告警
     */
    private ImageView ackIcon;

    /**
     * 警告实体
     */
    private String fdn;

    /**
     * 告警序号
     */
    private String alarmSn;

    /**
     * 告警是否是清除/确认状态
     */
    private boolean isCleared;

    /**
     * 是否已经被确认
     */
    private boolean isAcknowledged;

    /**
     * 是否需要重新加载告警详情
     */
    private boolean needReload = true;

    /**
     * 历史
     */
    private boolean isHistory;

    /**
     * 告警发生时间
     */
    private long occurredTime;

    /**
     * 清除时间
     */
    private long clearTime;

    /**
     * Detail panel filled by showAlarmDetail; the finished flag passed to it is true only when the
     * alarm is both acknowledged and cleared.
     */
    private AlarmDetailView alarmDetailView;

    /**
     * 消息推送告警未读显示
     */
    private PushAlarmImgCornerMarkView alarmCornerMarkView;

    /**
     * 消息推送告警监听
     */
    private PushManager.AlarmCountListener alarmListener;

    /**
     * 是否为推送消息跳转
     */
    private boolean isPushMsg;

    /**
     * Always sets needReload back to true, so the next failed load triggers one more retry. On
     * failure both action icons are hidden. Otherwise the acknowledge icon is hidden once the
     * alarm is acknowledged, and the clear icon is hidden once it is cleared.
     */
    private void updateIconVisibility(boolean isSuccess) {
        needReload = true;
        if (!isSuccess) {
            ackIcon.setVisibility(View.INVISIBLE);
            clearIcon.setVisibility(View.INVISIBLE);
            return;
        }
        if (isAcknowledged) {
            ackIcon.setVisibility(View.INVISIBLE);
        }
        else {
            ackIcon.setVisibility(View.VISIBLE);
        }
        if (isCleared) {
            clearIcon.setVisibility(View.INVISIBLE);
        }
        else {
            clearIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves every field unchanged when the intent or its extras are null, so a later intent
     * without extras keeps the previous alarm. A missing is_current counts as current, so
     * isHistory defaults to false. Missing or empty time strings keep the old value, which is 0 on
     * first launch, and parseLong is given the current time as its fallback argument.
     */
    private void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        isPushMsg = bundle.getBoolean("is_push_msg_key", false);
        alarmSn = bundle.getString("alarm_sn");
        fdn = bundle.getString("fdn");
        isHistory = !bundle.getBoolean("is_current", true);
        String occurredTimeStr = bundle.getString("occurred_time");
        if (!TextUtils.isEmpty(occurredTimeStr)) {
            occurredTime =
                StringUtils.parseLong(occurredTimeStr, System.currentTimeMillis());
        }
        String clearTimeStr = bundle.getString("clear_time");
        if (!TextUtils.isEmpty(clearTimeStr)) {
            clearTime =
                StringUtils.parseLong(clearTimeStr, System.currentTimeMillis());
        }
    }

    /**
     * Sends the same identity and time parameters as a detail request; isConfirm true acknowledges
     * and false clears, with the outcome coming back through showConfirmState or showConfirmError.
     */
    private void confirmOrClearAlarm(boolean isConfirm) {
        Map<String, String> request = buildParams();
        presenter.confirmOrClearAlarm(request, isConfirm);

    }

    private void requestDetail() {
        Map<String, String> request = buildParams();
        presenter.requestAlarmDetail(request);

    }

    /**
     * When launched from a push message, the same extras start MainFragmentActivity; otherwise
     * they go back to the caller with RESULT_OK. Both branches finish this screen.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("is_ack", isAcknowledged);
        intent.putExtra("is_clear", isCleared);
        intent.putExtra("alarm_sn", alarmSn);
        if (isPushMsg) {
            intent.setClass(this, MainFragmentActivity.class);
            startActivity(intent);
        }
        else {
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * fdn is left out when null or empty, and an empty alarm serial is sent as "0". The time
     * window always puts the earlier timestamp first: occurredTime 5000 and clearTime 3000 give
     * startTime from 3000 and endTime from 5000, and equal values give the same string for both.
     */
    private Map<String, String> buildParams() {
        Map<String, String> request = new HashMap<>();
        if (fdn != null && fdn.length() != 0) {
            request.put("fdn", fdn);
        }
        if (StringUtils.isNullOrEmpty(alarmSn)) {
            request.put("alarmSN", "0");
        }
        else {
            request.put("alarmSN", alarmSn);
        }
        // A "current" query is sent only when needReload is true and isHistory is false. Every
        // other case asks for history within the occurred/clear window.
        if (!needReload || isHistory) {
            String start;
            String end;
            if (occurredTime < clearTime) {
                start = DateUtil.formatDate(occurredTime);
                end = DateUtil.formatDate(clearTime);
            }
            else {
                start = DateUtil.formatDate(clearTime);
                end = DateUtil.formatDate(occurredTime);
            }
            request.put("startTime", start);
            request.put("endTime", end);
            request.put("dataType", "history");
        }
        else {
            request.put("dataType", "current");
        }
        return request;
    }

    /**
     * showConfirmError <br/>
     *
     * @param exceptionCode 异常编码
     * @param exceptionType 异常附加信息
     */
    @Override
    public void showConfirmError(int exceptionCode, String exceptionType) {
        // Code 1000 gets the no-right message; any other code gets the generic confirm failure
        // text.
        if (exceptionCode == 1000) {
            MessageUtils.showToast(getString(R.string.login_result_error_no_right));
        }
        else {
            MessageUtils.showToast(getString(R.string.alarm_confirm_error));
        }
    }

    /**
     * Retry step shared by a null detail and a load error. Trace: needReload starts true, so the
     * first failure sets it false and requests again, and buildParams now asks for history in the
     * occurred/clear window. A second failure finds it false, shows the ended toast and hides both
     * icons, and updateIconVisibility sets it back to true so the next onResume starts a fresh
     * cycle.
     */
    public void refresh() {
        if (needReload) {
            needReload = false;
            requestDetail();
        }
        else {
            MessageUtils.showCenterToast(getString(R.string.alarm_confirm_isended));
            updateIconVisibility(false);
        }
    }

    /**
     * showAlarmDetail
     *
     * @param alarmDetail 告警详情
     */
    @Override
    public void showAlarmDetail(AlarmDetail alarmDetail) {
        // isHistory becomes true only when the alarm is both acknowledged and cleared, so the next
        // request from onResume asks for history; any other state switches back to current
        // queries.
        if (alarmDetail != null) {
            isCleared = alarmDetail.isCleared();
            isAcknowledged = alarmDetail.isAcknowledgeStatus();
            boolean isFinished = isAcknowledged && isCleared;
            isHistory = isFinished;
            alarmDetailView.showDetail(alarmDetail, isFinished);
            updateIconVisibility(true);
        }
        else {
            // A null detail counts as a failure and takes the same retry path as showDetailError.
            refresh();
        }
    }

    /**
     * showDetailError <br/>
     *
     * @param code 错误码
     */
    @Override
    public void showDetailError(String code) {
        refresh();
    }

    @Override
    protected void setStatusBarDefault() {
        super.setStatusBarDefault();
        // Fills the request fields from the launch intent; onNewIntent repeats this for later
        // intents.
        parseIntent(getIntent());
    }

    /**
     * onClick <br/>
     *
     * @param v V视图
     */
    @Override
    public void onClick(View v) {
        String curPage = AppState.getCurrentPage();
        int id = v.getId();
        if (id == R.id.alarm_action_button) {
            if (curPage == null) {
                return;
            }
            // The action button shows the back-out tip only when the recorded current page equals
            // "OS=1"; on any other page the click does nothing.
            if (curPage.equals("OS=1")) {
                MessageUtils.showToast(getResources().getString(R.string.back_out_tip));
            }
        }
        else if (id == R.id.back_button) {
            finishWithResult();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same listener instance that initListeners registered, so PushManager stops
        // calling into this destroyed screen.
        PushManager.getInstance().removeListener(alarmListener);
    }

    /**
     * onKeyDown <br/>
     *
     * @param keyCode  按键码
     * @param event 按键事件
     * @return onKeyDown结果
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event, with repeat count 0, finishes with a result. The method
        // always returns false, marking the event as not consumed.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            finishWithResult();
        }
        return false;
    }

    /**
     * onNewIntent <br/>
     *
     * @param intent Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the query type follows needReload and isHistory as they
        // stand at that moment.
        requestDetail();
    }

    @Override
    protected void initViews() {
        // 标题
        View commonTitle = findViewById(R.id.common_title);
        backButton = commonTitle.findViewById(R.id.back_button);
        TextView centerTextView = commonTitle.findViewById(R.id.common_center_text);
        centerTextView.setText(getResources().getString(R.string.share_alarm_detail));

        actionText = findViewById(R.id.common_right_action);
        actionText.setVisibility(View.GONE);
        // 清除告警
        clearIcon = findViewById(R.id.mask_icon);
        // 确认告警
        ackIcon = findViewById(R.id.ack_icon);
        alarmDetailView = findViewById(R.id.alarm_dv);

        alarmCornerMarkView = findViewById(R.id.tabIconView);
    }

    @Override
    protected void initListeners() {
        // 标题右侧的按钮设置
        backButton.setOnClickListener(this);
        actionText.setOnClickListener(this);
        // 确认告警点击事件
        ackIcon.setOnClickListener(view -> confirmOrClearAlarm(true));
        // 清除告警点击事件
        clearIcon.setOnClickListener(view -> confirmOrClearAlarm(false));

        // 未读告警数监听
        alarmListener = count -> runOnUiThread(() -> {
            // 显示未读告警数
            alarmCornerMarkView.setMaxTenNum(count);
        });
        // The listener posts to the UI thread before updating the corner mark, so counts delivered
        // on any thread are drawn on the main thread. It is kept in a field so onDestroy can
        // remove it.
        PushManager.getInstance().addListener(alarmListener);

        // 弹出pop告警
        alarmCornerMarkView.setOnClickListener(view -> PushManager.getInstance().showPopup(this, findViewById(R.id.common_title)));
    }

    @Override
    protected AlarmListPresenter createPresenter() {
        return new AlarmListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_detail;
    }

    @Override
    protected int getContainerId() {
        return R.id.alarm_detail_container;
    }

    @Override
    public void showConfirmState(boolean isConfirm) {
        // True reports a successful acknowledge; false shows the cancel-confirm success text,
        // matching the clear path in confirmOrClearAlarm.
        MessageUtils.showToast(isConfirm ? getString(R.string.alarm_confirm_success)
            : getString(R.string.alarm_cancel_confirm_success));
    }
}

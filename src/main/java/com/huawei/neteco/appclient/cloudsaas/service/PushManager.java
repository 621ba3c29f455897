/*
 * Keeps push alarms and shows them, through a lazily created singleton that registers a
 * PushReceiver on a LocalBroadcastManager when it is created. addAlarm keeps alarms in memory and
 * sends each new count to the AlarmCountListeners. showPopup lists the alarms in a dropdown;
 * picking one opens AlarmDetailActivity, removes that alarm and closes the dropdown. The token
 * methods fetch a push token and broadcast it to the PushReceiver, which stores and uploads it.
 * sendInitBroadcast tells the same receiver to cancel an upload. The broadcast methods rely on the
 * localBroadcastManager that getInstance sets up.
 */
package com.huawei.neteco.appclient.cloudsaas.service;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.domain.push.PushNotificationAlarmInfo;
import com.huawei.neteco.appclient.cloudsaas.receiver.PushReceiver;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.AlarmDetailActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.adpter.PushAlarmAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.base.MyApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 推送管理类
 *
 */
public class PushManager {
    /**
     * Created on the first getInstance call, which is synchronized so that one instance and one
     * receiver registration result.
     */
    private static PushManager instance;

    private PushReceiver pushReceiver;

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Created lazily by addAlarm; the popup treats null and empty alike.
     */
    private List<PushNotificationAlarmInfo> pushAlarms;

    /**
     * A HashSet, created by addListener, so adding the same listener twice keeps one entry.
     */
    private Set<AlarmCountListener> listeners;

    private PopupWindow popupWindow;

    private PushManager() {

    }

    /**
     * Called by addAlarm and removeAlarm with the list's new size.
     */
    private void notifyCountChanged(int count) {
        if (listeners == null) {
            return;
        }

        for (AlarmCountListener listener: listeners) {
            if (listener == null) {
                return;
            }

            listener.onCountChanged(count);
        }
    }

    /**
     * 获取 PushManager 单例
     *
     * @return 实例
     */
    public static synchronized PushManager getInstance() {
        // registerReceiver runs once, right after construction, so localBroadcastManager is set
        // before any broadcast method uses it.
        if (instance == null) {
            instance = new PushManager();
            instance.registerReceiver();
        }

        return instance;
    }

    /**
     * Returns null when there are no alarms, and showPopup then shows nothing.
     */
    private View createPopupView(Context context) {
        if (pushAlarms == null || pushAlarms.size() == 0) {
            return null;
        }

        View popupView = View.inflate(context, R.layout.popup_alarm_list, null);

        // 获取布局控件
        ListView alarmList = popupView.findViewById(R.id.alarmList);
        // The adapter is filled from pushAlarms, and item clicks look the alarm up by position
        // through the adapter.
        final PushAlarmAdapter alarmAdapter = new PushAlarmAdapter(context, new ArrayList<>());
        alarmAdapter.setItems(pushAlarms);
        alarmList.setAdapter(alarmAdapter);
        alarmList.setOnItemClickListener((parent, view1, position, id) -> {
            PushNotificationAlarmInfo alarm = (PushNotificationAlarmInfo) alarmAdapter.getItem(position);
            openAlarmDetail(context, alarm);
        });

        View closeBtn = popupView.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(v -> dismissPopup());
        return popupView;
    }

    /**
     * An alarm with no serial number opens nothing and stays in the list.
     */
    private void openAlarmDetail(Context context, PushNotificationAlarmInfo alarm) {
        if (alarm == null) {
            return;
        }

        String alarmSn = alarm.getAlarmSn();
        if (TextUtils.isEmpty(alarmSn)) {
            return;
        }

        Intent intent = new Intent();
        // SINGLE_TOP reuses AlarmDetailActivity if it is already on top instead of stacking a
        // second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("alarm_sn", alarmSn);
        intent.putExtra("fdn", alarm.getFdn());
        intent.putExtra("occurred_time", alarm.getTime());
        intent.setClass(context, AlarmDetailActivity.class);
        context.startActivity(intent);

        // Removing the alarm updates the listener counts. Closing the dropdown means the next
        // showPopup builds it from the updated list.
        removeAlarm(alarm);
        dismissPopup();
    }

    private void registerReceiver() {
        if (pushReceiver == null) {
            pushReceiver = new PushReceiver();
        }

        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.
                    getInstance(MyApplication.getAppContext());
        }

        // 注册广播过滤器
        IntentFilter intentFilter = new IntentFilter();
        // sendInitBroadcast and sendPushTokenBroadcast use this same action, so both reach this
        // receiver.
        intentFilter.addAction("com.huawei.neteco.appclients.push.action");
        // LocalBroadcastManager delivers these broadcasts only within this app's process.
        localBroadcastManager.registerReceiver(pushReceiver, intentFilter);
    }

    private void removeAlarm(PushNotificationAlarmInfo alarm) {
        if (pushAlarms == null) {
            return;
        }

        pushAlarms.remove(alarm);
        notifyCountChanged(pushAlarms.size());
    }

    /**
     * 添加一条告警
     *
     * @param alarm 告警数据
     */
    public void addAlarm(PushNotificationAlarmInfo alarm) {
        if (pushAlarms == null) {
            pushAlarms = new ArrayList<>();
        }

        pushAlarms.add(alarm);
        notifyCountChanged(pushAlarms.size());
    }

    /**
     * 取消所有推送消息
     */
    public void cancelNotifications() {
        NotificationManager notificationManager =
                (NotificationManager) MyApplication.getAppContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes this app's notifications from the status bar and leaves the in-memory alarm list
        // as it is.
        notificationManager.cancelAll();
    }

    /**
     * 关闭弹框
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 清空推送消息
     */
    public void clearAlarms() {
        // Listeners are removed as well, without being told that the count is now zero.
        if (pushAlarms != null) {
            pushAlarms.clear();
        }

        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * 调用API把Token送到服务器
     *
     * @param context 用于获取Token的context
     */
    public void requestPushToken(Context context) {
        // The token is fetched synchronously through HmsInstanceId; requestPushTokenAsync runs
        // this method on a separate thread.
        if (context == null) {
            return;
        }

        LogManager.info("PushManager", "requestPushToken begin");
        try {
            HmsInstanceId instanceId = HmsInstanceId.getInstance(context);
            String appId = d.d.b.b.a.a(context).b("client/app_id");
            String token = instanceId.getToken(appId, "HCM");
            // An empty token ends here. A non-empty one is passed to sendPushTokenBroadcast, which
            // stores and broadcasts it.
            if (TextUtils.isEmpty(token)) {
                LogManager.info("PushManager", "requestPushToken token is null.");
                return;
            }

            sendPushTokenBroadcast(token);
        } catch (ApiException e) {
            // 不影响流程，不用处理
            LogManager.error("PushManager", "requestPushToken token error is :" + e.getMessage());
        }
    }

    /**
     * 异步调用API把Token送到服务器
     *
     * @param context 用于获取Token的context
     */
    public void requestPushTokenAsync(Context context) {
        // Each call creates a new single-thread executor for this one task.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> requestPushToken(context));
    }

    /**
     * 发送初始化广播，取消正在进行的Token上报
     */
    public void sendInitBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.huawei.neteco.appclients.push.action");
        intent.putExtra("push_msg_type", "push_msg_type_init");
        // On this message the receiver disposes any token upload in progress.
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 发送广播，更新本地变量
     *
     * @param pushToken 推送令牌
     */
    public void sendPushTokenBroadcast(String pushToken) {
        LogManager.info("PushManager", "sendBroadcastToUpdatePushToken pushToken.");
        // 第一优先级是先本地更新，Token送服务器在PushReceiver中触发
        AppState.setServerName(pushToken);
        Intent intent = new Intent();
        intent.setAction("com.huawei.neteco.appclients.push.action");
        intent.putExtra("push_msg_type", "push_msg_type_push_token");
        intent.putExtra("push_token", pushToken);
        // The receiver stores the same token again and starts the upload if a user is logged in.
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 弹出下拉告警框
     *
     * @param activity 需要显示下拉框的Activity
     * @param anchor   位置锚点
     */
    public void showPopup(Activity activity, View anchor) {
        if (activity == null || anchor == null) {
            LogManager.error("PushManager", "showPopWindow activity:" + activity + ", view:" + anchor);
            return;
        }

        // A popup that is already showing is kept rather than replaced.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        View popupView = createPopupView(activity);
        if (popupView == null) {
            return;
        }

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Being focusable with a background lets a touch outside it, or the back key, close the
        // popup.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown just below the anchor at full width, with height fitted to its content.
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * 告警数量变化监听器
     */
    public interface AlarmCountListener {
        /**
         * 新收数量发生变化时，调用此方法
         *
         * @param alarmNum 告警数量
         */
        void onCountChanged(int alarmNum);
    }

    /**
     * 增加一个监听器
     *
     * @param listener 增加监听器
     */
    public void addListener(AlarmCountListener listener) {
        if (listener == null) {
            return;
        }

        if (listeners == null) {
            listeners = new HashSet<>();
        }

        // A new listener immediately receives the current count, or 0 if no alarm was ever added.
        listeners.add(listener);

        if (pushAlarms == null) {
            listener.onCountChanged(0);
        } else {
            listener.onCountChanged(pushAlarms.size());
        }
    }

    /**
     * 移除一个监听器
     *
     * @param listener 要移除的监听器
     */
    public void removeListener(AlarmCountListener listener) {
        if (listener == null) {
            return;
        }

        if (listeners == null) {
            return;
        }

        listeners.remove(listener);
    }
}

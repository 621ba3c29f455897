/*
 * Base activity that watches Wi-Fi state and, when the connection drops, tries to rejoin the
 * network whose name is saved in preferences, then opens a login or device page. A broadcast
 * receiver registered in onCreate reacts to the first disconnect by posting a status message and
 * reading the saved name. A timer then fires every five seconds, calls enableNetwork on the
 * matching configured network and compares the current SSID with the saved name. A match opens
 * UserLoginActivity, while three used attempts or a missing name open a fallback page chosen by
 * the saved login mode. Status and loading messages go to a ProgressHandler as message codes 1 and
 * 0.
 */
package com.huawei.sdt.ipcset.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Window;

import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.util2.PreferenceUtil;
import com.huawei.sdt.ipcset.util2.ProgressHandler;
import com.huawei.sdt.ipcset.view.activity.imp.DeviceInfoActivity;
import com.huawei.sdt.ipcset.view.activity.imp.UserLoginActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class IpcParentActivity extends ParentMiddleActivity {
    private WifiManager wifiManager;

    private ConnectivityManager connectivityManager;

    private Timer timer;

    // notification flag
    private boolean reconnectNotified = false;

    // retry time of wifi
    private int retryCount = 0;

    private ProgressHandler handler;

    private String wifiName;

    private String loginMode;

    /**
     * Runs on the timer thread after enableNetwork returns true. Wi-Fi reports this SSID wrapped
     * in double quotes, so the saved name is quoted before comparing: for a saved name cam1 the
     * SSID must read "cam1" with the quotes. A mismatch once three attempts are used falls back at
     * once instead of waiting for the next tick.
     */
    private void checkConnectedWifi() {
        if (!isWifiConnected()) {
            return;
        } else {
            String SSID = wifiManager.getConnectionInfo().getSSID();
            if (SSID.equals("\"" + wifiName + "\"")) {
                // The timer is cancelled here and again in resetWifiRetry, which also zeroes the
                // counter and clears the notified flag so a later disconnect can start a fresh
                // cycle.
                timer.cancel();
                hideLoading2();
                Intent intent = new Intent();
                intent.putExtra("wifiConnect", "yes");
                intent.setClass(IpcParentActivity.this, UserLoginActivity.class);
                startActivity(intent);
                resetWifiRetry();
            } else {
                if (retryCount >= 3) {
                    gotoFallbackPage();
                }
            }
        }
    }

    // registering broadcast receiver
    private void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(wifiStateReceiver, filter);
    }

    // reading the saved wifi name
    private void checkSavedWifi() {
        // The name comes from the sdt_sp preferences file; a missing wifiName entry returns the
        // empty default, which skips the retries and goes straight to the fallback page.
        SharedPreferences sp = getSharedPreferences("sdt_sp", Context.MODE_PRIVATE);
        wifiName = sp.getString("wifiName", "");
        if ("".equals(wifiName)) {
            gotoFallbackPage();
        } else {
            startWifiRetryTimer();
        }
    }

    // finding network ID
    private int findNetworkId(String ssid) {
        // Returns -1 when Wi-Fi is off or when no configured network has the quoted SSID; if
        // several share the name, the first one wins.
        int netId = -1;
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        if (!wifiManager.isWifiEnabled()) {
            return -1;
        }
        if (null != existingConfigs && !existingConfigs.isEmpty()) {
            for (WifiConfiguration existingConfig : existingConfigs) {
                if (existingConfig.SSID.equals("\"" + ssid + "\"")) {
                    netId = existingConfig.networkId;
                    break;
                }
            }
        }
        return netId;
    }

    // wifi is connected?
    private boolean isWifiConnected() {
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    // network is disconnected
    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only network state changes are acted on, although scan results and Wi-Fi enable
            // changes are registered too.
            if (!action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                return;
            }
            NetworkInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (wifiInfo != null && wifiInfo.getDetailedState().equals(NetworkInfo.DetailedState.DISCONNECTED)) {
                // The flag limits the reaction to the first disconnect of a cycle; repeated
                // DISCONNECTED broadcasts are ignored until resetWifiRetry clears it.
                if (!reconnectNotified) {
                    showStatusMessage(getResources().getString(R.string.reconnect_wifi));
                    checkSavedWifi();
                    reconnectNotified = true;
                }
            }
        }
    };

    // open the fallback page
    private void gotoFallbackPage() {
        hideLoading2();
        Intent intent = new Intent();
        // The mode is the loginCamera preference read in startWifiRetryTimer. The value IPC opens
        // DeviceInfoActivity with the cached path, and any other value opens UserLoginActivity.
        // Both branches pass wifiConnect as false, reset the retry state and finish this activity.
        if ("IPC".equals(loginMode)) {
            intent.setClass(IpcParentActivity.this, DeviceInfoActivity.class);
            intent.putExtra("wifiConnect", "false"); // IPC
            intent.putExtra("cachepath", PreferenceUtil.getString2(this, "cachepath", ""));
            startActivity(intent);
            resetWifiRetry();
            this.finish();
        } else {
            intent.setClass(IpcParentActivity.this, UserLoginActivity.class);
            intent.putExtra("wifiConnect", "false");
            startActivity(intent);
            resetWifiRetry();
            this.finish();
        }
    }

    public void hideLoading2() {
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        handler = new ProgressHandler(this);
        registerWifiReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate, pairing the two calls over the activity's
        // lifetime.
        unregisterReceiver(wifiStateReceiver);
    }

    public void startWifiRetryTimer() {
        // The login mode is read here so that gotoFallbackPage can pick its target later.
        loginMode = PreferenceUtil.getString2(IpcParentActivity.this, "loginCamera", "");

        // start the retry timer of wifi
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Attempts run at 5, 10 and 15 seconds and raise retryCount to 3; the tick at 20
                // seconds falls back. A failed enableNetwork still counts as an attempt, and a
                // netId of -1 is passed to it unchanged.
                if (retryCount < 3) {
                    // retry connection
                    int netId = findNetworkId(wifiName);
                    boolean b = wifiManager.enableNetwork(netId, true);
                    retryCount++;
                    Log.i("IpcParentActivity", "wifiTimes = " + retryCount + "b = " + b);

                    // judge the wifi connection, success converging the login page  ,failure continually repeat.
                    if (b) {
                        checkConnectedWifi();
                    }
                } else {
                    gotoFallbackPage();
                }
            }
        };
        // The first run waits five seconds, and the task then repeats every five seconds until the
        // timer is cancelled.
        timer.schedule(timerTask, 5 * 1000, 5 * 1000);
    }

    public void resetWifiRetry() {
        retryCount = 0;
        if (timer != null) {
            timer.cancel();
        }
        reconnectNotified = false;
    }

    public void showStatusMessage(String msg) {
        // Message code 1 carries the text as its obj field.
        Message message = handler.obtainMessage(1, msg);
        handler.sendMessage(message);
    }

}

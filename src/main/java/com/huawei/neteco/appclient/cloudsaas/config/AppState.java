/*
 * Keeps process-wide state in static fields reached through static getters and setters; the
 * private constructor means no instance is ever made. Every screen and interceptor shares the same
 * copy. SessionInterceptor sets sessionExpired on HTTP 401, and LoginControl reads loggedIn to
 * answer the launcher. Screens hand each other site data, such as GIS info and alarm lists,
 * through these fields. A value stays until it is overwritten, except that clearMessage drops the
 * alarm list on a condition.
 */
package com.huawei.neteco.appclient.cloudsaas.config;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.huawei.neteco.appclient.cloudsaas.domain.AlarmInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.AppGisInfo;

import java.util.List;
import java.util.Map;

/**
 * The app's state for the running process: the session, the screen in front and what screens hand
 * to each other. Nothing here is persisted; a new process starts logged out.
 */
public final class AppState {
    /**
     * The activity set last by setCurrentActivity; this class holds it until it is replaced or set
     * to null.
     */
    private static Activity currentActivity;

    /**
     * Set by clearFragment to the fragment passed in.
     */
    private static Fragment currentFragment;

    /**
     * Read by LoginControl.login to tell the launcher whether a session exists; it starts false in
     * every new process.
     */
    private static boolean loggedIn;

    /**
     * SessionInterceptor sets this to true on any HTTP 401; only setSessionExpired(false) clears
     * it again.
     */
    private static boolean sessionExpired;

    private static boolean backPressed;

    private static boolean autoLogin;

    private static boolean accessGranted;

    private static boolean authorized;

    private static boolean syncFlag;

    private static boolean readyFlag;

    private static boolean pendingFlag;

    private static int pageSize;

    private static String url;

    private static String userName;

    private static String orgName;

    private static String accessToken;

    private static String roaRand;

    private static String serverName;

    private static String sessionKey = "";

    private static String defaultText;

    private static String tipText;

    private static String statusText;

    private static String currentPage;

    /**
     * This default name is used until setAvatarFileName replaces it; the setter also accepts null.
     */
    private static String avatarFileName = "avatar.jpg";

    /**
     * Stored by reference, so a caller that changes the map after setExtraParams changes what
     * every reader sees.
     */
    private static Map<String, String> extraParams;

    private static Map<String, List<String>> alarmFilterMap;

    private static AppGisInfo gisInfo;

    private static List<AppGisInfo> gisInfoList;

    /**
     * clearMessage resets this when it is given a dn other than currentPage; otherwise it keeps
     * the last list passed to setAlarmList.
     */
    private static List<AlarmInfo> alarmList;

    /**
     * Private, so the class is used only through its static members.
     */
    private AppState() {
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Forgets the fragment that was in front; the given one has just been created or resumed.
     */
    public static void clearFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    /**
     * Starts the given screen as the root of a new task and closes the current one.
     */
    public static void restartApp(Activity activity, Class<?> start) {
        Intent intent = new Intent(activity, start);
        // CLEAR_TASK takes effect only together with NEW_TASK. Together they finish every activity
        // of the existing task, so start becomes the only screen and back does not return to the
        // old ones.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The calling activity is finished as well, so it does not stay behind after the new task
        // starts.
        activity.finish();
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    public static boolean isSessionExpired() {
        return sessionExpired;
    }

    public static void setSessionExpired(boolean value) {
        sessionExpired = value;
    }

    public static void setBackPressed(boolean value) {
        backPressed = value;
    }

    public static boolean isAutoLogin() {
        return autoLogin;
    }

    public static void setAutoLogin(boolean value) {
        autoLogin = value;
    }

    public static boolean isAccessGranted() {
        return accessGranted;
    }

    public static boolean isAuthorized() {
        return authorized;
    }

    public static void setSyncFlag(boolean value) {
        syncFlag = value;
    }

    public static void setReadyFlag(boolean value) {
        readyFlag = value;
    }

    public static void setPendingFlag(boolean value) {
        pendingFlag = value;
    }

    /**
     * Zero until the launcher has run in this process.
     */
    public static int getPageSize() {
        return pageSize;
    }

    public static void setPageSize(int value) {
        pageSize = value;
    }

    /**
     * The dn of the site being looked at.
     */
    public static String getUrl() {
        return url;
    }

    public static void setUrl(String value) {
        url = value;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String value) {
        userName = value;
    }

    public static String getOrgName() {
        return orgName;
    }

    public static void setOrgName(String value) {
        orgName = value;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String value) {
        accessToken = value;
    }

    public static String getRoaRand() {
        return roaRand;
    }

    public static void setRoaRand(String value) {
        roaRand = value;
    }

    public static String getServerName() {
        return serverName;
    }

    public static void setServerName(String value) {
        serverName = value;
    }

    public static String getSessionKey() {
        return sessionKey;
    }

    public static String getDefaultText() {
        return defaultText;
    }

    public static void setTipText(String value) {
        tipText = value;
    }

    public static void clearStatusText(String text) {
        statusText = text;
    }

    public static String getCurrentPage() {
        return currentPage;
    }

    public static void setCurrentPage(String value) {
        currentPage = value;
    }

    /**
     * Drops the latest alarms kept for the site card when another site is opened.
     */
    public static void clearMessage(String dn) {
        // A null dn always clears the list, and so does a null currentPage. Otherwise the list
        // survives only when dn equals currentPage: with currentPage "A", clearMessage("A") keeps
        // the alarms and clearMessage("B") drops them.
        if (dn == null || !dn.equals(currentPage)) {
            alarmList = null;
        }
    }

    public static String getAvatarFileName() {
        return avatarFileName;
    }

    public static void setAvatarFileName(String value) {
        avatarFileName = value;
    }

    public static Map<String, String> getExtraParams() {
        return extraParams;
    }

    public static void setExtraParams(Map<String, String> value) {
        extraParams = value;
    }

    public static Map<String, List<String>> getAlarmFilterMap() {
        return alarmFilterMap;
    }

    public static void setAlarmFilterMap(Map<String, List<String>> value) {
        alarmFilterMap = value;
    }

    public static AppGisInfo getGisInfo() {
        return gisInfo;
    }

    public static void setGisInfo(AppGisInfo value) {
        gisInfo = value;
    }

    public static List<AppGisInfo> getGisInfoList() {
        return gisInfoList;
    }

    public static void setGisInfoList(List<AppGisInfo> value) {
        gisInfoList = value;
    }

    public static List<AlarmInfo> getAlarmList() {
        return alarmList;
    }

    /**
     * The list is kept as given, not copied; clearMessage is the only other place that changes it.
     */
    public static void setAlarmList(List<AlarmInfo> value) {
        alarmList = value;
    }
}

/*
 * Application class that publishes itself as a static instance and keeps process-wide flags and
 * the last location in static fields. onCreate registers the instance first. It then sets up QR
 * code support, the crash handler, logging and the map SDK before any screen uses them. Next it
 * applies a saved language choice to the default locale and resources, and installs global header
 * and footer builders for SmartRefreshLayout. The static getters return null until onCreate has
 * run.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.network.RetrofitServiceManager;
import com.huawei.neteco.appclient.cloudsaas.config.PathConfig;
import com.huawei.neteco.appclient.cloudsaas.util.CrashHandler;
import com.huawei.neteco.appclient.cloudsaas.util.qrcode.QrCodeHelper;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Locale;

public class MyApplication extends Application {
    private static MyApplication instance;

    private static LatLng lastLocation;

    private static boolean debugMode;

    private static boolean gpsPrompted;

    /**
     * Returns the Application itself, so the context lives as long as the process.
     */
    public static Context getAppContext() {
        return instance;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(getAppContext());
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setLastLocation(LatLng lastLocation) {
        MyApplication.lastLocation = lastLocation;
    }

    public static boolean isGpsPrompted() {
        return gpsPrompted;
    }

    public static void setGpsPrompted(boolean gpsPrompted) {
        MyApplication.gpsPrompted = gpsPrompted;
    }

    public static void setDebugMode(boolean debugMode) {
        MyApplication.debugMode = debugMode;
    }

    public static void initInstance(MyApplication myApplication) {
        setInstance(myApplication);
    }

    public static void setInstance(MyApplication application) {
        instance = application;
    }

    /**
     * Clears the RetrofitServiceManager cache and then resets the manager.
     */
    public void initBaseComponents() {
        RetrofitServiceManager.getInstance().clearCache();
        RetrofitServiceManager.getInstance();
        RetrofitServiceManager.reset();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化MyApplication对象
        initInstance(this);
        // initInstance runs before these helpers so getAppContext is already set if they use it
        // during setup.
        QrCodeHelper.init(this);

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());

        // 初始化日志
        LogManager.initLog(PathConfig.LOG_DIR);

        // 在使用BDMapSDK之前初始化context信息
        SDKInitializer.initialize(getApplicationContext());

        applyLanguage(Locale.getDefault().getLanguage());

        // The saved "language" overrides the system language: "zh-TW" maps to Traditional Chinese,
        // any other "zh" value such as "zh-HK" maps to Locale.CHINA, and anything else is used as
        // a language code, e.g. "en" gives new Locale("en"). A missing or empty value leaves the
        // locale unchanged.
        String language = getSharedPreferences("SharedPreferences", MODE_PRIVATE).getString("language", "");
        if (language != null && !language.equals("")) {
            Locale locale;
            if (language.equals("zh-TW")) {
                locale = Locale.TRADITIONAL_CHINESE;
            } else if (language.startsWith("zh")) {
                locale = Locale.CHINA;
            } else {
                locale = new Locale(language);
            }

            // Both the JVM default locale and the base context's resource configuration are
            // updated, so string lookups made afterwards use the chosen language.
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        }

        // The creator runs each time a refresh layout needs a header, so getString resolves in the
        // locale active at that moment.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, refreshLayout) -> {
            // 设置全局的Header构建器
            ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.down_pull_refresh);
            ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.down_release_refresh);
            ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.refreshing);
            ClassicsHeader classicsHeader = new ClassicsHeader(context);
            classicsHeader.setBackgroundColor(context.getResources().getColor(R.color.rerfesh_header_color));
            classicsHeader.setTextSizeTitle(12);
            // A zero finish duration hides the header as soon as refreshing ends, and the
            // last-update time line is turned off.
            classicsHeader.setFinishDuration(0);
            classicsHeader.setEnableLastTime(false);
            classicsHeader.setArrowResource(R.drawable.ic_pull_refresh);
            return classicsHeader;
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            // 设置全局的Footer构建器
            ClassicsFooter classicsFooter = new ClassicsFooter(context);
            classicsFooter.setTextSizeTitle(12);
            return classicsFooter;
        });
    }


    public static void applyLanguage(String s) {
    }
}

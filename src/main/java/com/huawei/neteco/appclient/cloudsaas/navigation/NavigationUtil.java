/*
 * Builds and launches intents that open a site's location in one of three external map apps,
 * chosen by package name. jumpToMap first checks isPackageInstalled, which queries the package
 * manager of AppState's current activity. For two of the apps it then converts the site
 * coordinates with gcj02ToBd09 before building an app-specific URI; the third app gets the raw
 * coordinates. getAppIcon uses the same package lookup to load an installed app's icon. Every
 * lookup and the final launch go through the current activity, so one must be available when these
 * methods are called.
 */
package com.huawei.neteco.appclient.cloudsaas.navigation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.AppGisInfo;
import com.huawei.neteco.appclient.cloudsaas.util.DecimalUtils;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;

public class NavigationUtil {
    public static final String PNAME_GAODE = "com.autonavi.minimap";

    public static final String PNAME_BAIDU = "com.baidu.BaiduMap";

    public static final String PNAME_TENCENT = "com.tencent.map";

    /**
     * This is 3000 degrees expressed in radians, used as the frequency of the small sine and
     * cosine corrections in gcj02ToBd09.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * Subtracts fixed offsets from longitude and latitude, then corrects in polar form: the radius
     * z is reduced by a sine term of y and the angle theta by a cosine term of x, and the point is
     * rebuilt from z and theta. Inputs are not range-checked, so any values produce a result.
     */
    public static LatLng gcj02ToBd09(LatLng sourceLatLng) {
        // For example, a longitude of 116.4065 and a latitude of 39.906 become x = 116.4 and y =
        // 39.9 before the polar corrections.
        double x = DecimalUtils.subtractDouble(sourceLatLng.longitude, 0.0065);
        double y = DecimalUtils.subtractDouble(sourceLatLng.latitude, 0.006);
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        // Longitude comes from the cosine and latitude from the sine; createLatLng takes latitude
        // first, so the argument order swaps on the return.
        double lng = z * Math.cos(theta);
        double lat = z * Math.sin(theta);
        return createLatLng(lat, lng);
    }

    private static LatLng createLatLng(double lat, double lng) {
        return new LatLng(lat, lng);
    }

    /**
     * 获取已安装Map App的图标，未安装时返回null
     *
     * @param packageName packageName
     * @return Drawable
     */
    public static Drawable getAppIcon(String packageName) {
        // Stays null unless the package is found, so callers get null both for a missing package
        // and when no package info comes back.
        Drawable icon = null;
        try {
            PackageManager packageManager = AppState.getCurrentActivity().getPackageManager();
            // Flags of 0 request only basic package info; an unknown name throws
            // NameNotFoundException instead of returning null, and the catch turns that into a
            // null icon.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                icon = packageInfo.applicationInfo.loadIcon(packageManager);
                return icon;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return icon;
        }
        return icon;
    }

    /**
     * 判断对应包名的App是否安装在Android设备上
     *
     * @param packageName Package Name
     * @return Install or Not
     */
    public static boolean isPackageInstalled(String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Installation is judged only by whether this lookup succeeds; a NameNotFoundException
            // is mapped to not installed.
            packageInfo = AppState.getCurrentActivity().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * <功能详细描述>跳转地图 Note: If you use this method, it's best to check whether the map application has been installed.
     *
     * @param packageName 地图应用的包名
     * @param appGisInfo 站点信息
     */
    public static void jumpToMap(String packageName, AppGisInfo appGisInfo) {
        // An uninstalled app stops here with a toast, so the null-intent branch below is reached
        // only for an installed package that matches none of the three cases.
        if (!isPackageInstalled(packageName)) {
            MessageUtils.showToastById(R.string.install_dituapp);
            return;
        }
        // Computed for every package, though only the two non-Baidu branches read it; the
        // constructor takes latitude before longitude.
        LatLng gcjLatLng = gcj02ToBd09(createLatLng(appGisInfo.getpLatitude(), appGisInfo.getpLongitude()));
        Intent intent = null;
        switch (packageName) {
            case PNAME_BAIDU:
                // 使用百度地图坐标系统
                intent = new Intent();
                intent.setPackage(PNAME_BAIDU);
                // This URI uses the site's raw latitude and longitude, not the converted point;
                // the site name and location text are concatenated into the query unchanged.
                intent.setData(
                        Uri.parse(
                                "baidumap://map/marker?location="
                                        + appGisInfo.getpLatitude()
                                        + ","
                                        + appGisInfo.getpLongitude()
                                        + "&title="
                                        + appGisInfo.getSiteName()
                                        + "&content="
                                        + appGisInfo.getLocation()
                                        + "&traffic=on&src=andr.baidu.openAPIdemo"));
                break;
            case PNAME_GAODE:
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setPackage(PNAME_GAODE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Passes the converted latitude and longitude, with the site name as the point
                // label.
                intent.setData(
                        Uri.parse(
                                "androidamap://viewMap?sourceApplication="
                                        + "testDemo"
                                        + "&poiname="
                                        + appGisInfo.getSiteName()
                                        + "&lat="
                                        + gcjLatLng.latitude
                                        + "&lon="
                                        + gcjLatLng.longitude
                                        + "&dev=0"));
                break;
            case PNAME_TENCENT:
                intent = new Intent();
                // Unlike the other branches, no package or action is set here, so which activity
                // is resolved depends only on the data URI and its scheme.
                intent.setData(
                        Uri.parse(
                                "qqmap://map/marker?marker=coord:"
                                        + gcjLatLng.latitude
                                        + ","
                                        + gcjLatLng.longitude
                                        + ";title:"
                                        + appGisInfo.getSiteName()
                                        + ";addr:&referer=YOUR_QQMAP_KEY"));
                break;
            default:
                break;
        }
        if (intent == null) {
            LogManager.error("NavigationUtil", "jumpToDitu packageName is not found:" + packageName);
            return;
        }
        // A launch failure is only logged; unlike the not-installed case, the user sees no toast.
        try {
            AppState.getCurrentActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogManager.error("NavigationUtil", "jumpToDitu ActivityNotFoundException:" + packageName);
        }
    }
}

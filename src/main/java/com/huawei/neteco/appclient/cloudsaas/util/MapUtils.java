/*
 * Map helpers around the Baidu map SDK: building circle overlay options, testing whether a point
 * falls inside such a circle, and estimating a scale length from the screen corners. Both distance
 * uses go through distanceMeters, which normalizes longitude, clamps latitude and applies the
 * spherical law of cosines on a sphere of CIRCLE_RADIUS metres.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.model.LatLng;

/**
 * 地图工具类
 */
public class MapUtils {
    private static final double CIRCLE_RADIUS = 6370996.81;

    private static final int PIXEL_GAP = 4;

    private static final double MAX_LONGITUDE = 180;

    /**
     * Latitudes are clamped to plus or minus 74 degrees before measuring, so a point at 80 N is
     * measured as if at 74 N.
     */
    private static final double MAX_LATITUDE = 74;

    private static final double MIN_LONGITUDE = -180;

    /**
     * 创建一个百度地图绘制覆盖物的CircleOptions属性
     *
     * @param center      中心点经纬度坐标
     * @param radiusMeter 半径米为单位
     * @return 创建好的CircleOptions对象
     */
    public static CircleOptions createCircleOptions(LatLng center, int radiusMeter) {
        return new CircleOptions().center(center).radius(radiusMeter);
    }

    /**
     * 获取地图对角线距离的1/4（米）
     *
     * @param context     context
     * @param baiduMaps   地图
     * @return 地图对角线距离的1/4
     */
    public static int getScaleMeters(Context context, BaiduMap baiduMaps) {
        Point pixelLeft = new Point();
        pixelLeft.x = 0;
        pixelLeft.y = 0;
        LatLng latLngLeft = baiduMaps.getProjection().fromScreenLocation(pixelLeft);
        // Measures from screen pixel (0,0) to (widthPixels, heightPixels) of the default display;
        // context must be an Activity or the cast throws ClassCastException.
        DisplayMetrics displayMetrics = new DisplayMetrics();

        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        Point pixelRight = new Point();
        pixelRight.x = displayMetrics.widthPixels;
        pixelRight.y = displayMetrics.heightPixels;

        LatLng latlngRight = baiduMaps.getProjection().fromScreenLocation(pixelRight);
        // The int cast binds before the division, so integer division applies: a 10003 m diagonal
        // gives 10003 / 4 = 2500.
        return (int)distanceMeters(latLngLeft, latlngRight) / PIXEL_GAP;
    }

    /**
     * 判断坐标位置
     *
     * @param circleOptions circleOptions
     * @param latLng        latLng
     * @return 是否在范围内
     */
    public static boolean isWithinCircle(CircleOptions circleOptions, LatLng latLng) {
        LatLng center = circleOptions.getCenter();
        int radius = circleOptions.getRadius();
        // Strictly less than, so a point exactly radius metres away counts as outside.
        return distanceMeters(latLng, center) < radius;
    }

    private static double distanceMeters(LatLng point1, LatLng point2) {
        // 处理经度越界情况
        double long1 = normalizeLongitude(point1.longitude, (int) MIN_LONGITUDE, (int) MAX_LONGITUDE);
        // 处理纬度越界情况
        double lat1 = clamp(point1.latitude, (int) -MAX_LATITUDE, (int) MAX_LATITUDE);
        // 处理经度越界情况
        double long2 = normalizeLongitude(point2.longitude, (int) MIN_LONGITUDE, (int) MAX_LONGITUDE);
        // 处理纬度越界情况
        double lat2 = clamp(point2.latitude, (int) -MAX_LATITUDE, (int) MAX_LATITUDE);

        double best1AngLong = MapUtils.toRadians(long1);
        double best1AngLat = MapUtils.toRadians(lat1);
        double best2AngLong = MapUtils.toRadians(long2);
        double best2AngLat = MapUtils.toRadians(lat2);

        double a1 = Math.sin(best1AngLat) * Math.sin(best2AngLat);
        double a2 = Math.cos(best1AngLat) * Math.cos(best2AngLat) * Math.cos(best2AngLong - best1AngLong);

        // Rounding can push the cosine sum just past plus or minus 1, where Math.acos returns NaN;
        // clamping keeps identical points at acos(1) = 0.
        double a = clamp(a1 + a2, -1, 1);
        double r = CIRCLE_RADIUS;
        return r * Math.acos(a);
    }

    private static double clamp(double n, int min, int max) {
        double result = n;
        // A bound of 0 is treated as no bound; distanceMeters passes 74 and 1 bounds, so both
        // sides apply there.
        if (min != 0) {
            result = Math.max(n, min);
        }
        if (max != 0) {
            result = Math.min(result, max);
        }
        return result;
    }

    private static double toRadians(double n) {
        return n * Math.PI / 180.0;
    }

    private static double normalizeLongitude(double longitude, int min, int max) {
        double temp = longitude;
        // Shifts by the range width (360 for -180..180) until inside, so 190 becomes -170 and -540
        // becomes -180.
        while (temp > max) {
            temp -= (max - min);
        }
        while (temp < min) {
            temp += (max - min);
        }
        return temp;
    }
}

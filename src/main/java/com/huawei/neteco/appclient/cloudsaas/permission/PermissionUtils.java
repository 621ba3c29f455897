/*
 * Helpers behind the permission requester. They find which of a set of permissions the app still
 * lacks, and find the method on a class that carries a PermissionGranted or PermissionDenied
 * annotation with a given requestCode. They also tell whether the platform has runtime
 * permissions, which means API 23 and up.
 */
package com.huawei.neteco.appclient.cloudsaas.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请的工具类
 *
 */

public final class PermissionUtils {
    /**
     * 获取没有授权的权限列表
     * 
     * @param activity activity
     * @param permission 权限列表
     * @return List<String> 没有授权的权限列表
     */
    public static List<String> getDeniedPermissions(Activity activity, String... permission) {
        // Below M nothing is ever reported as denied, so the result is an empty list.
        if (!isRuntimePermissionSupported()) {
            return new ArrayList<>();
        }
        List<String> deniedList = new ArrayList<>();
        for (String perm : permission) {
            int result = activity.checkSelfPermission(perm);
            if (result != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(perm);
            }
        }
        return deniedList;
    }

    /**
     * 查找标注了指定注解且requestCode匹配的方法
     * 
     * @param clazz clazz
     * @param annotation annotation
     * @param requestCode requestCode
     * @param <A> A泛型
     * @return Method 方法
     */
    public static <A extends Annotation> Method findAnnotatedMethod(Class clazz, Class<A> annotation, int requestCode) {
        // getDeclaredMethods covers the methods declared on this class, private ones included, but
        // not inherited ones. The first match is returned, and the order is unspecified, so two
        // methods with the same code give no fixed choice.
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.isAnnotationPresent(annotation) && matchesRequestCode(method, annotation, requestCode)) {
                return method;
            }
        }
        return null;
    }

    /**
     * 判断方法上注解的requestCode是否匹配
     * 
     * @param method method
     * @param annotationClazz annotationClazz
     * @param requestCode requestCode
     * @return 是否匹配
     */
    public static boolean matchesRequestCode(Method method, Class annotationClazz, int requestCode) {
        // Only the two permission annotations are recognised; any other annotation class never
        // matches.
        if (annotationClazz.equals(PermissionDenied.class)) {
            PermissionDenied requestAnnotation = method.getAnnotation(PermissionDenied.class);
            // When called from findAnnotatedMethod, isAnnotationPresent has already confirmed the
            // annotation, so getAnnotation is not null here.
            if (requestCode == requestAnnotation.requestCode()) {
                return true;
            }
        } else if (annotationClazz.equals(PermissionGranted.class)) {
            PermissionGranted requestAnnotation = method.getAnnotation(PermissionGranted.class);
            if (requestCode == requestAnnotation.requestCode()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前系统版本是否需要动态申请权限
     * 
     * @return boolean
     */
    public static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}

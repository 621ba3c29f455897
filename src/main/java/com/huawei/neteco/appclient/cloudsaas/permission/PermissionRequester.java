/*
 * Requests Android runtime permissions and routes the outcome to a PermissionCallback. When no
 * callback is set, the outcome goes instead to the host's method annotated with PermissionGranted
 * or PermissionDenied for the same requestCode. A request asks only for permissions not yet
 * granted, and reports granted at once if nothing is missing or the platform is below M. The
 * activity must forward onRequestPermissionsResult here so that the system's answer is delivered.
 */
package com.huawei.neteco.appclient.cloudsaas.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态申请权限的帮助类
 *
 */
public class PermissionRequester {
    /**
     * Shared by every request. It is dropped once the result of its request has been delivered, so
     * it keeps no finished activity alive; while set, it takes precedence over annotated methods.
     */
    private static PermissionCallback callback;

    private static void notifyDenied(Object o, int requestCode) {
        Method deniedMethod = PermissionUtils.findAnnotatedMethod(o.getClass(), PermissionDenied.class, requestCode);
        invokeAnnotatedMethod(o, deniedMethod);
    }

    private static void notifyGranted(Object o, int requestCode) {
        Method grantedMethod = PermissionUtils.findAnnotatedMethod(o.getClass(), PermissionGranted.class, requestCode);
        invokeAnnotatedMethod(o, grantedMethod);
    }

    /**
     * A host with no matching annotated method gets no notification; exceptions from the call are
     * printed, not rethrown.
     */
    private static void invokeAnnotatedMethod(Object o, Method method) {
        if (method == null) {
            return;
        }
        try {
            if (!method.isAccessible()) {
                // setAccessible allows private annotated methods to be called as well.
                method.setAccessible(true);
            }
            method.invoke(o);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] requestPermissions,
        PermissionCallback permissionCallback) {
        // A null callback keeps any callback already stored, so the result may go to that earlier
        // callback instead of to the annotated methods.
        if (permissionCallback != null) {
            callback = permissionCallback;
        }
        doRequestPermissions(activity, requestCode, requestPermissions);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
        int[] grantResults) {
        dispatchResult(activity, requestCode, permissions, grantResults);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void doRequestPermissions(Object host, int requestCode, String[] permissions) {
        if (!PermissionUtils.isRuntimePermissionSupported()) {
            if (callback != null) {
                callback.onGranted(requestCode);
                callback = null;
            } else {
                notifyGranted(host, requestCode);
            }
            return;
        }
        // Only permissions that are not yet granted are requested; for example, asking for fine
        // and coarse location with fine already granted requests coarse alone.
        List<String> deniedList = PermissionUtils.getDeniedPermissions((Activity) host, permissions);
        if (deniedList.size() > 0) {
            if (host instanceof Activity) {
                ((Activity) host).requestPermissions(deniedList.toArray(new String[deniedList.size()]), requestCode);
            } else if (host instanceof Fragment) {
                ((Fragment) host).requestPermissions(deniedList.toArray(new String[deniedList.size()]), requestCode);
            } else {
                throw new IllegalArgumentException(host.getClass().getName() + " is not supported");
            }
        } else {
            // When everything is already granted, no system dialog appears and the granted path
            // runs immediately, clearing the callback just as a real result would.
            if (callback != null) {
                callback.onGranted(requestCode);
                callback = null;
            } else {
                notifyGranted(host, requestCode);
            }
        }
    }

    private static void dispatchResult(Object host, int requestCode, String[] permissions, int[] grantResults) {
        List<String> deniedResult = new ArrayList<>();
        // A single entry that is not granted makes the whole request denied; for example, storage
        // read granted and write refused reports onDenied.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedResult.add(permissions[i]);
            }
        }
        if (deniedResult.size() > 0) {
            if (callback != null) {
                callback.onDenied(requestCode);
            } else {
                notifyDenied(host, requestCode);
            }
        } else {
            if (callback != null) {
                callback.onGranted(requestCode);
            } else {
                notifyGranted(host, requestCode);
            }
        }
        // The callback is cleared after either outcome, so a later request without a callback
        // falls back to the annotated methods.
        callback = null;
    }

    /**
     * 权限申请结果回调接口
     */
    public interface PermissionCallback {
        /**
         * 权限申请通过
         *
         * @param requestCode 权限申请请求码
         */
        void onGranted(int requestCode);

        /**
         * 权限申请拒绝
         *
         * @param requestCode 权限申请请求码
         */
        void onDenied(int requestCode);
    }
}

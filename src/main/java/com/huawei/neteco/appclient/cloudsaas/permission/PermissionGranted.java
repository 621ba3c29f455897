/*
 * Marks a no-argument method that is invoked by reflection when a permission request with the
 * matching requestCode is granted.
 */
package com.huawei.neteco.appclient.cloudsaas.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限被允许的注解
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionGranted {
    int requestCode(); // 可传requestCode来区分权限
}

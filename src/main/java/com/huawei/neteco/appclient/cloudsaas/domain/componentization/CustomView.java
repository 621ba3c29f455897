package com.huawei.neteco.appclient.cloudsaas.domain.componentization;

/**
 * 组件化-自定义视图
 *
 * ContainView only stores these under a view name; no code reads a member, so none is declared.
 */
public class CustomView {
}

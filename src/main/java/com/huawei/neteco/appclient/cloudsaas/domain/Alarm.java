package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * 功能描述：设备基本信息中的告警项
 *
 * The header reads its alarms from AppState rather than from here, so no member is read and none
 * is declared; the JSON reader skips unknown fields.
 */
public class Alarm {
}

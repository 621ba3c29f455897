package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * 功能描述：告警订阅返回值
 *
 */
public class SubscribeAlarmInfoRef extends ResponseData {
}

package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * 功能描述：开关状态（SwitchStatusList 中的一项）
 *
 * No code reads a member of an entry, so none is declared; the JSON reader skips unknown fields.
 */
public class SwitchStatusBean {
}

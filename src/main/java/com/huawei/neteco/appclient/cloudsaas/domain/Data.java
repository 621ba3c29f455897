package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * 公共Data
 *
 */
public abstract class Data
{
}

/*
 * Empty abstract base that lets the different reply types share one declared type.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

public abstract class ResponseData
{
}

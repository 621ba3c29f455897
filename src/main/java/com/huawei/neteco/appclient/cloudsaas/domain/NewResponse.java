package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * The same answer envelope, read from raw bodies by the presenters.
 */
public class NewResponse<T> extends SmartResponse<T> {
}

/*
 * A response whose data holds one map per UPS, from signal id to its values.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import java.util.List;
import java.util.Map;

/**
 * 功能描述：UPS能流数据
 *
 * One map per UPS, in request order; each map goes from a signal id to its values. The list is
 * stored as given, not copied.
 */
public class UPSArryBean extends ResponseData {
    /**
     * Null until set; each signal's values are a list of strings.
     */
    private List<Map<String, List<String>>> data;

    public List<Map<String, List<String>>> getData() {
        return data;
    }

    public void setData(List<Map<String, List<String>>> data) {
        this.data = data;
    }
}

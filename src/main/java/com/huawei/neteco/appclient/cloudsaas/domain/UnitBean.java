/*
 * Response holding one unit entry as three Strings: name, key and value. The accessors are plain
 * and check nothing, and all three fields start null.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

public class UnitBean extends ResponseData {
    // 单位名称
    private String unitName;

    // 单位id
    private String unitKey;

    // 单位值
    private String unitValue;

    public String getUnitKey() {
        return unitKey;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getUnitValue() {
        return unitValue;
    }

    public void setUnitKey(String unitKey) {
        this.unitKey = unitKey;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUnitValue(String unitValue) {
        this.unitValue = unitValue;
    }
}

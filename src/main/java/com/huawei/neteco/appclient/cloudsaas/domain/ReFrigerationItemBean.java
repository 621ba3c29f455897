/*
 * One signal of a cooling device: its key, display name, value text and unit, all strings that are
 * null until set.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * 功能描述：制冷设备的一个信号量（空调数据列表中的一项）
 *
 * The id is the signal key, such as "50800_12296:1"; RefrigerationView dispatches on it and calls
 * startsWith on it, so it must not be null. The counter value is kept as text and shown with the
 * unit appended.
 */
public class ReFrigerationItemBean {
    /**
     * setId does not check for null.
     */
    private String id;

    private String counterName;

    /**
     * Kept as text, so no number parsing happens here; the value is shown as received, with the
     * unit added.
     */
    private String counterValue;

    private String unit;

    public String getId() {
        return id;
    }

    public String getCounterName() {
        return counterName;
    }

    public String getCounterValue() {
        return counterValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCounterName(String counterName) {
        this.counterName = counterName;
    }

    public void setCounterValue(String counterValue) {
        this.counterValue = counterValue;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}

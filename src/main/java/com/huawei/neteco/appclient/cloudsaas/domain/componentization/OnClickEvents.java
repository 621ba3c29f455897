/*
 * Holds a method name and a start and end version string, set and read through plain accessors and
 * printed by toString; CurrentActivity stores these by key.
 */
package com.huawei.neteco.appclient.cloudsaas.domain.componentization;

public class OnClickEvents {
    private String endVersion;
    private String methodName;
    /**
     * Versions stay plain strings; nothing in this class compares or checks them.
     */
    private String startVersion;

    public String getEndVersion() {
        return endVersion;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getStartVersion() {
        return startVersion;
    }

    public void setEndVersion(String endVersion) {
        this.endVersion = endVersion;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setStartVersion(String startVersion) {
        this.startVersion = startVersion;
    }

    @Override
    public String toString() {
        // Any field never set prints as null.
        return "OnClickEvents [methodName=" + methodName + ", startVersion=" + startVersion
                + ", endVersion=" + endVersion + "]";
    }

}

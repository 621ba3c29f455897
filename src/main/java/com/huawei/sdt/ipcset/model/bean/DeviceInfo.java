/*
 * Holds three values set once by the constructor and only read afterwards, since no setters exist,
 * so a DeviceInfo never changes after it is built.
 */
package com.huawei.sdt.ipcset.model.bean;

/**
 * A logged-in device: the credentials the login used and the identify ID the SDK returned for it.
 */
public class DeviceInfo {
    private String username;
    private String password;
    /**
     * A plain int with no range check; the constructor's value is returned unchanged by
     * getIdentifyId.
     */
    private int identifyId;

    public DeviceInfo(String username, String password, int identifyId) {
        this.username = username;
        this.password = password;
        this.identifyId = identifyId;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public int getIdentifyId() {
        return identifyId;
    }
}

/*
 * Holds three text values set once by the constructor and never changed, so even the running
 * number is a string that callers must parse themselves.
 */
package com.huawei.sdt.ipcset.model.bean;

/**
 * One line of a device log page: its running number, the time and the message text.
 */
public class LogEntry {
    private String number;
    private String time;
    private String content;

    public LogEntry(String number, String time, String content) {
        this.number = number;
        this.time = time;
        this.content = content;
    }

    public String getNumber() {
        return number;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}

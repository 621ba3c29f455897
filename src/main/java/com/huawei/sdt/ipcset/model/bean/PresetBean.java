/*
 * A mutable bean with the default constructor and a getter and setter per field; every field stays
 * null until set, and index is text, so comparing indexes as strings puts "10" before "9".
 */
package com.huawei.sdt.ipcset.model.bean;

/**
 * One PTZ preset as shown in the lists: index and name as text, and the focus state as text
 * (on/off label, or "true"/"false").
 */
public class PresetBean {
    private String index;
    private String name;
    private String focusState;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFocusState() {
        return focusState;
    }

    public void setFocusState(String focusState) {
        this.focusState = focusState;
    }
}

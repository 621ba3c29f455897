/*
 * Pairs a display label with a checked flag for multi-select lists; the label is fixed at
 * construction, while setChecked can change the flag later.
 */
package com.huawei.sdt.ipcset.model.bean;

/**
 * 可勾选项（用于多选展示）
 */
public class CheckableItem {
    /** 展示文本 */
    private String label;
    /** 是否勾选 */
    private boolean checked;

    public CheckableItem(String label, boolean checked) {
        this.label = label;
        this.checked = checked;
    }

    public String getLabel() {
        return label;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

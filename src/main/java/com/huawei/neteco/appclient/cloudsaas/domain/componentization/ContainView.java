/*
 * Holds a HashMap from string keys to CustomView objects, filled one entry at a time through
 * addCustomViewMap or replaced whole through the setter.
 */
package com.huawei.neteco.appclient.cloudsaas.domain.componentization;

import java.util.HashMap;
import java.util.Map;

public class ContainView {
    // 组件化-包含视图
    // 视图所对应的视图名
    private Map<String, CustomView> customViewMap = new HashMap<>();

    /**
     * Adding under a key already present keeps only the newer view.
     */
    public void addCustomViewMap(String key, CustomView customView) {
        customViewMap.put(key, customView);
    }

    public Map<String, CustomView> getCustomViewMap() {
        return customViewMap;
    }

    public void setCustomViewMap(Map<String, CustomView> customViewMap) {
        this.customViewMap = customViewMap;
    }
}

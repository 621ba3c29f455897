/*
 * Groups, under one activity name and a start and end version string, two HashMaps: click entries
 * of type OnClickEvents keyed by string, and ContainView entries keyed by id. Entries go in
 * through the add methods and come out by key or as the whole live map.
 */
package com.huawei.neteco.appclient.cloudsaas.domain.componentization;

import java.util.HashMap;
import java.util.Map;

public class CurrentActivity {
    // 组件化-当前界面
    // 该界面下已点击的事件所对应的方法名
    private Map<String, OnClickEvents> onClickEventsMap = new HashMap<>();

    // 该界面下包含的视图
    private Map<String, ContainView> containViewMap = new HashMap<>();

    private String currentActivityName;
    private String startVersion;
    private String endVersion;

    /**
     * A repeated id replaces the earlier ContainView.
     */
    public void addContainViewMap(String id, ContainView containView) {
        containViewMap.put(id, containView);
    }

    public void addOnClickEventmap(String key, OnClickEvents onClickEvent) {
        onClickEventsMap.put(key, onClickEvent);
    }

    /**
     * Returns null when no view was added under this id.
     */
    public ContainView getContainView(String id) {
        return containViewMap.get(id);
    }

    /**
     * Returns the map itself, so changes the caller makes show up here too.
     */
    public Map<String, ContainView> getContainViewMap() {
        return containViewMap;
    }

    public String getCurrentActivityName() {
        return currentActivityName;
    }

    public String getEndVersion() {
        return endVersion;
    }

    public OnClickEvents getOnClicEvents(String id) {
        return onClickEventsMap.get(id);
    }

    public Map<String, OnClickEvents> getOnClickEventsMap() {
        return onClickEventsMap;
    }

    public String getStartVersion() {
        return startVersion;
    }

    /**
     * Replaces the map reference; after a null map is set, later add and get calls throw
     * NullPointerException.
     */
    public void setContainViewMap(Map<String, ContainView> containViewMap) {
        this.containViewMap = containViewMap;
    }

    public void setCurrentActivityName(String currentActivityName) {
        this.currentActivityName = currentActivityName;
    }

    public void setEndVersion(String endVersion) {
        this.endVersion = endVersion;
    }

    public void setOnClickEventsMap(Map<String, OnClickEvents> onClickEventsMap) {
        this.onClickEventsMap = onClickEventsMap;
    }

    public void setStartVersion(String startVersion) {
        this.startVersion = startVersion;
    }

    @Override
    public String toString() {
        // Both maps print through HashMap.toString, so each value appears as its own toString
        // output, and ContainView shows only the default object form.
        return "CurrentActivity [currentActivityName=" + currentActivityName + ", startVersion=" + startVersion
                + ", endVersion=" + endVersion + ", onClickEventsMap="
                + onClickEventsMap + ", containViewMap=" + containViewMap + "]";
    }

}

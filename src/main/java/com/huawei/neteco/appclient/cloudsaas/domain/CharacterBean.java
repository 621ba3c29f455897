/*
 * A response whose data is a list of role names; its other members come from ResponseData.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import java.util.List;

/**
 * 功能描述：用户角色
 *
 * data holds the role names, null until set. The list is stored as given, not copied.
 */
public class CharacterBean extends ResponseData {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}

/*
 * One entry of the common problem or feature introduction list, holding only its name.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * 功能描述：常见问题/功能介绍列表项
 */
public class CommonProblemBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

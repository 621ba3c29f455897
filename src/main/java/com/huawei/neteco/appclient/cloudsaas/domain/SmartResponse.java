/*
 * Generic envelope for a server answer: an int code, a typed data payload and a message.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * The server's answer envelope: code 0 means success, data holds the result and description the
 * server's message.
 */
public class SmartResponse<T> {
    /**
     * An int, so it starts at 0, the success value, until setCode changes it.
     */
    private int code;

    private T data;

    private String description;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

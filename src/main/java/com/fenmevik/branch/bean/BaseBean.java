/*
 * Generic response wrapper whose type argument is the payload type; status is a string, so checks
 * against "1" or "-1" compare text.
 */
package com.fenmevik.branch.bean;

/**
 * 接口返回的统一格式：status为"1"成功，"-1"登录失效，其他为失败；data为成功时的数据
 */
public class BaseBean<T> {
    private String status;
    private String message;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

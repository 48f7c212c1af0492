/*
 * Runtime exception wrapping a server BaseBean and exposing its message and status. The superclass
 * getMessage() stays null because no message is passed up.
 */
package com.fenmevik.branch.net;

import com.fenmevik.branch.bean.BaseBean;

/**
 * 自定义异常，接口返回的message和status都作为异常的信息
 */
public class ApiException extends RuntimeException {
    private BaseBean baseBean;

    public ApiException(BaseBean baseBean) {
        this.baseBean = baseBean;
    }

    public String getErrorMessage() {
        return baseBean.getMessage();
    }

    public String getStatus() {
        return baseBean.getStatus();
    }
}

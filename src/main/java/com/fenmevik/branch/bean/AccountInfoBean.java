/*
 * Read-only holder for withdrawal account data; with no setters or constructor arguments, its
 * fields keep their defaults unless set by reflection, and the balance is a string.
 */
package com.fenmevik.branch.bean;

/**
 * 提现账户信息：余额、绑定的支付宝和微信账号、预计到账时间
 */
public class AccountInfoBean {
    private String balance;
    private String alipay;
    private String wxpay;
    private String estPayTime;

    public String getBalance() {
        return balance;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getWxpay() {
        return wxpay;
    }

    public String getEstPayTime() {
        return estPayTime;
    }
}

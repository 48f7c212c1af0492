/*
 * Response payload of the login call: ApiService.login wraps it in BaseBean, and the Gson
 * converter set up in RetrofitClient fills each field from the JSON key of the same name. All
 * twelve fields are Strings, including counts, times and income, so any arithmetic needs parsing
 * first, and a missing key leaves the field null. Implementing Serializable lets an instance pass
 * through Java serialization, for example as an Intent or Bundle extra.
 */
package com.fenmevik.branch.bean;

import java.io.Serializable;

/**
 * 登录方法响应数据类
 */
public class LoginResultBean implements Serializable {
    /**
     * Field names double as JSON keys for Gson because no field carries a naming annotation;
     * renaming one, even respelling officalTelephone, stops it being filled from the response.
     */
    private String name;
    private String phone;
    private String avatar;
    private String storeName;
    /**
     * Numeric and money values arrive as text, so a value like "12" must be parsed before
     * comparing or adding, and parsing fails on null or non-numeric input.
     */
    private String deliveredOrderCount;
    private String totalDeliverTime;
    private String totalIncome;
    private String deliverStatus;
    private String officalTelephone;
    private String bindAlipay;
    private String bindWeixin;
    /**
     * Holds the token string returned at login; toString prints it along with the other fields.
     */
    private String token;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getDeliveredOrderCount() {
        return deliveredOrderCount;
    }

    public void setDeliveredOrderCount(String deliveredOrderCount) {
        this.deliveredOrderCount = deliveredOrderCount;
    }

    public String getTotalDeliverTime() {
        return totalDeliverTime;
    }

    public void setTotalDeliverTime(String totalDeliverTime) {
        this.totalDeliverTime = totalDeliverTime;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getDeliverStatus() {
        return deliverStatus;
    }

    public void setDeliverStatus(String deliverStatus) {
        this.deliverStatus = deliverStatus;
    }

    public String getOfficalTelephone() {
        return officalTelephone;
    }

    public void setOfficalTelephone(String officalTelephone) {
        this.officalTelephone = officalTelephone;
    }

    public String getBindAlipay() {
        return bindAlipay;
    }

    public void setBindAlipay(String bindAlipay) {
        this.bindAlipay = bindAlipay;
    }

    public String getBindWeixin() {
        return bindWeixin;
    }

    public void setBindWeixin(String bindWeixin) {
        this.bindWeixin = bindWeixin;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "LoginResultBean{" +
                "name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", avatar='" + avatar + '\'' +
                ", storeName='" + storeName + '\'' +
                ", deliveredOrderCount='" + deliveredOrderCount + '\'' +
                ", totalDeliverTime='" + totalDeliverTime + '\'' +
                ", totalIncome='" + totalIncome + '\'' +
                ", deliverStatus='" + deliverStatus + '\'' +
                ", officalTelephone='" + officalTelephone + '\'' +
                ", bindAlipay='" + bindAlipay + '\'' +
                ", bindWeixin='" + bindWeixin + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}

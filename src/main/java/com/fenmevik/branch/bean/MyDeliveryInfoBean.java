/*
 * Holds three delivery totals as strings; nothing here converts or checks them, and any unset
 * field reads as null.
 */
package com.fenmevik.branch.bean;

/**
 * 我的配送信息
 */
public class MyDeliveryInfoBean {
    private String deliveredOrderCount;
    private String totalDeliverTime;
    private String totalIncome;

    public String getDeliveredOrderCount() {
        return deliveredOrderCount;
    }

    public String getTotalDeliverTime() {
        return totalDeliverTime;
    }

    public String getTotalIncome() {
        return totalIncome;
    }
}

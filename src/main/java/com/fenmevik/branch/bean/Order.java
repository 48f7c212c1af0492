/*
 * Holds one order with its status codes, times and coordinate pair kept as strings for callers to
 * read. It is Serializable, so a whole order can be put in an Intent or Bundle extra. Only
 * orderStatus has a setter, so the local copy can be updated after its status changes.
 */
package com.fenmevik.branch.bean;

import java.io.Serializable;

/**
 * 订单：orderStatus为"1"待接单、"2"未送达、"3"已送达；时间均为毫秒数；lnglat为"经度,纬度"
 */
public class Order implements Serializable {
    private String orderSn;
    private String name;
    private String phone;
    private String address;
    private String goodsInfo;
    private String payStatus;
    private String orderTime;
    private String orderStatus;
    private String deliverFee;
    private String commission;
    private String arriveTime;
    private String reviewStatus;
    private String lnglat;

    public String getOrderSn() {
        return orderSn;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getDeliverFee() {
        return deliverFee;
    }

    public String getCommission() {
        return commission;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public String getLnglat() {
        return lnglat;
    }

    /**
     * Changes this object in place, so every list that holds the same instance sees the new status
     * once it is rebound.
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}

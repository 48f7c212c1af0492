/*
 * Read-only branch record with every value as a string; lngLat puts longitude first, so splitting
 * it on the comma gives longitude at index 0 and latitude at index 1.
 */
package com.fenmevik.branch.bean;

/**
 * 我的网点，lngLat为"经度,纬度"，createDate为毫秒数
 */
public class MyBranchBean {
    private String storeName;
    private String manager;
    private String address;
    private String star;
    private String createDate;
    private String lngLat;

    public String getStoreName() {
        return storeName;
    }

    public String getManager() {
        return manager;
    }

    public String getAddress() {
        return address;
    }

    public String getStar() {
        return star;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getLngLat() {
        return lngLat;
    }
}

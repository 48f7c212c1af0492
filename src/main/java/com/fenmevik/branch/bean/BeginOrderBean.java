/*
 * The page numbers are strings and need parsing before any page arithmetic; getOrders returns null
 * unless the field was filled.
 */
package com.fenmevik.branch.bean;

import java.util.List;

/**
 * 进行中订单的一页，total为总页数，current为当前页
 */
public class BeginOrderBean {
    private String total;
    private String current;
    private List<Order> orders;

    public String getTotal() {
        return total;
    }

    public String getCurrent() {
        return current;
    }

    public List<Order> getOrders() {
        return orders;
    }
}

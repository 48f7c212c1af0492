/*
 * The count, income and commission describe the whole selected period, while orders holds only the
 * current page. So across the pages of one query the totals stay the same and should not be added
 * up page by page.
 */
package com.fenmevik.branch.bean;

import java.util.List;

/**
 * 配送记录的一页，及所选时间段的单数、收入和佣金总计
 */
public class DeliveryRecordBean {
    private String total;
    private String current;
    private String deliveredOrderCount;
    private String totalIncome;
    private String totalCommission;
    private List<Order> orders;

    public String getTotal() {
        return total;
    }

    public String getCurrent() {
        return current;
    }

    public String getDeliveredOrderCount() {
        return deliveredOrderCount;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public String getTotalCommission() {
        return totalCommission;
    }

    public List<Order> getOrders() {
        return orders;
    }
}

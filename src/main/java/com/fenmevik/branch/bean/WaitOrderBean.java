/*
 * One response that carries both the home banner images and a page of waiting orders; the two
 * lists are separate and each is null unless filled.
 */
package com.fenmevik.branch.bean;

import java.util.List;

/**
 * 待接订单的一页及首页轮播图，total为总页数，current为当前页
 */
public class WaitOrderBean {
    private String total;
    private String current;
    private List<Banner> banners;
    private List<Order> waitOrders;

    public String getTotal() {
        return total;
    }

    public String getCurrent() {
        return current;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public List<Order> getWaitOrders() {
        return waitOrders;
    }

    /**
     * 首页轮播图
     */
    public static class Banner {
        /**
         * Kept as a plain string; nothing here reads or checks its format.
         */
        private String image;

        public String getImage() {
            return image;
        }
    }
}

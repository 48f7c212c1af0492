/*
 * Single-field result; getAvatar returns null if the field was never set.
 */
package com.fenmevik.branch.bean;

/**
 * 修改个人信息后的头像地址
 */
public class HeadUrlBean {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}

/*
 * The count is a primitive int, so a missing value reads as 0, not null.
 */
package com.fenmevik.branch.bean;

/**
 * 未读消息数量
 */
public class MessageCount {
    private int messageCount;

    public int getMessageCount() {
        return messageCount;
    }
}

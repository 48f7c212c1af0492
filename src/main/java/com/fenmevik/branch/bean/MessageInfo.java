/*
 * Pairs one SystemMessage with an int position so the two travel together as a single value. The
 * constructor sets both, and setters can replace them later.
 */
package com.fenmevik.branch.bean;

/**
 * 系统消息及其位置
 */
public class MessageInfo {
    //位置
    private int position;
    //系统信息
    private SystemMessageBean.SystemMessage message;

    /**
     * No checks: message may be null and position may be any int.
     */
    public MessageInfo(int position, SystemMessageBean.SystemMessage message) {
        this.position = position;
        this.message = message;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SystemMessageBean.SystemMessage getMessage() {
        return message;
    }

    public void setMessage(SystemMessageBean.SystemMessage message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "MessageInfo{" +
                "position='" + position + '\'' +
                ", message=" + message +
                '}';
    }
}

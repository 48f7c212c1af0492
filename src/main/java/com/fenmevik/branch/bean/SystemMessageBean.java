/*
 * One page of system messages. The page itself is not Serializable, but each SystemMessage is, so
 * a single message can be put in an Intent extra while the page cannot. The page numbers are
 * strings.
 */
package com.fenmevik.branch.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 系统消息的一页，total为总页数，current为当前页
 */
public class SystemMessageBean {
    private String total;
    private String current;
    private List<SystemMessage> messageDetails;

    public String getTotal() {
        return total;
    }

    public String getCurrent() {
        return current;
    }

    public List<SystemMessage> getMessageDetails() {
        return messageDetails;
    }

    /**
     * 一条系统消息，readed为"0"表示未读，sentTime为毫秒数
     */
    public static class SystemMessage implements Serializable {
        /**
         * Kept as a string, as received.
         */
        private String id;
        private String title;
        private String content;
        private String sentTime;
        private String readed;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSentTime() {
            return sentTime;
        }

        public String getReaded() {
            return readed;
        }

        /**
         * Changes only this object, so a list that shows it picks up the new read state once it is
         * rebound.
         */
        public void setReaded(String readed) {
            this.readed = readed;
        }
    }
}

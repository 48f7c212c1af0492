/*
 * Stores both bounds exactly as given, as millisecond strings, with no check that start comes
 * before end; parse them as long values before comparing.
 */
package com.fenmevik.branch.bean;

/**
 * 日历选择的时间段，起止均为毫秒数
 */
public class CalendarBean {
    private String startDate;
    private String endDate;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public CalendarBean(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }
}

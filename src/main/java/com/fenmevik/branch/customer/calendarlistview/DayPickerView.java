/*
 * Vertical, month-by-month list whose adapter is built from a controller.
 */
package com.fenmevik.branch.customer.calendarlistview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 按月纵向排列的日历，月份范围和选择结果由DatePickerController给出和接收
 */
public class DayPickerView extends RecyclerView {

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Must be called before anything appears, because the adapter reads the min and max dates from
     * the controller when it is built.
     */
    public void setController(DatePickerController controller) {
        setAdapter(new SimpleMonthAdapter(getContext(), controller));
    }
}

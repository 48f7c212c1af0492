/*
 * Supplies the selectable date bounds and the selection mode, and receives each tapped day and
 * every change to the range.
 */
package com.fenmevik.branch.customer.calendarlistview;

import java.util.Calendar;

/**
 * 日历的取值范围和选择回调
 */
public interface DatePickerController {
    void onDayOfMonthSelected(int year, int month, int day);

    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);

    Calendar getMaxDate();

    Calendar getMinDate();

    boolean isSingleSelect();
}

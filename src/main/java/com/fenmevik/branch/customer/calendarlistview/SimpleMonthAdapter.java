/*
 * Lists one month per row from the min date's month to the max date's month, drawing each month as
 * a seven-column grid of text cells. The bounds are read once from the controller when the adapter
 * is built. A tap on an in-range cell goes to onDayClick, which updates the shared selectedDays,
 * reports to the controller and rebinds every row, so isSelected can repaint the highlighted span.
 * Days are compared through a single long key, never through Calendar objects.
 */
package com.fenmevik.branch.customer.calendarlistview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmevik.branch.R;

import java.util.Calendar;

/**
 * 从最小日期所在月到最大日期所在月，每月一项。点击范围内的日期：单选时报告该日；
 * 否则第一次点击为起始日，第二次为结束日（早于起始日则互换），再点击时先报告清空，再以该日为新的起始日
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.MonthHolder> {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Context context;
    private final DatePickerController controller;
    private final Calendar minDate;
    private final Calendar maxDate;
    /**
     * A single instance is reused for every report, so the controller sees its fields change after
     * each call instead of getting a copy.
     */
    private final SelectedDays<CalendarDay> selectedDays = new SelectedDays<>();

    public SimpleMonthAdapter(Context context, DatePickerController controller) {
        this.context = context;
        this.controller = controller;
        minDate = controller.getMinDate();
        maxDate = controller.getMaxDate();
    }

    public static class CalendarDay {
        public int year;
        public int month;
        public int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /**
         * Months run 0 to 11 and days up to 31, so the key keeps calendar order. For year 1, month
         * 0 day 31 gives (12+0)*31+31 = 403 and month 1 day 1 gives 13*31+1 = 404.
         */
        long key() {
            return (year * 12L + month) * 31 + day;
        }
    }

    public static class SelectedDays<K> {
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public K getLast() {
            return last;
        }
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final GridLayout days;

        MonthHolder(LinearLayout view, TextView title, GridLayout days) {
            super(view);
            this.title = title;
            this.days = days;
        }
    }

    @Override
    public int getItemCount() {
        // Counts months inclusively across years; for example, a min in month 10 of one year and a
        // max in month 1 of the next give 12+1-10+1 = 4 rows.
        return (maxDate.get(Calendar.YEAR) - minDate.get(Calendar.YEAR)) * 12
                + maxDate.get(Calendar.MONTH) - minDate.get(Calendar.MONTH) + 1;
    }

    @Override
    public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        layout.addView(title);
        GridLayout days = new GridLayout(context);
        days.setColumnCount(7);
        layout.addView(days);
        return new MonthHolder(layout, title, days);
    }

    @Override
    public void onBindViewHolder(MonthHolder holder, int position) {
        Calendar month = Calendar.getInstance();
        // Clearing drops the hour and minute fields taken from the current time, so the calendar
        // stands exactly on the first of the month.
        month.clear();
        month.set(minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH), 1);
        // Adding months, rather than setting the month field directly, lets the position carry
        // over into later years.
        month.add(Calendar.MONTH, position);
        final int year = month.get(Calendar.YEAR);
        final int monthOfYear = month.get(Calendar.MONTH);
        holder.title.setText(year + "年" + (monthOfYear + 1) + "月");
        // Holders are recycled between months, so the previous month's cells must be removed
        // before new ones are added.
        holder.days.removeAllViews();
        int cellWidth = context.getResources().getDisplayMetrics().widthPixels / 7;
        for (String week : WEEK) {
            holder.days.addView(cell(week, cellWidth));
        }
        // DAY_OF_WEEK is 1 for Sunday, matching WEEK, which starts on Sunday; a month starting on
        // Wednesday (4) gets 3 blank cells before day 1.
        for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            holder.days.addView(cell("", cellWidth));
        }
        for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            final CalendarDay day = new CalendarDay(year, monthOfYear, d);
            TextView cell = cell(String.valueOf(d), cellWidth);
            // Out-of-range cells get grey text and no click listener, so they cannot be selected.
            if (inRange(day)) {
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClick(day);
                    }
                });
                if (isSelected(day)) {
                    cell.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }
            } else {
                cell.setTextColor(ContextCompat.getColor(context, R.color.bottom_tab_gray));
            }
            holder.days.addView(cell);
        }
    }

    private TextView cell(String text, int width) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.BLACK);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = width;
        // Cells are a quarter shorter than they are wide; a 1080-pixel screen gives 154 by 115.
        params.height = width * 3 / 4;
        cell.setLayoutParams(params);
        return cell;
    }

    private boolean inRange(CalendarDay day) {
        // The bounds include their own day, so days in the min date's month that come before the
        // min day are still shown but are disabled.
        return day.key() >= key(minDate) && day.key() <= key(maxDate);
    }

    private static long key(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).key();
    }

    private boolean isSelected(CalendarDay day) {
        CalendarDay first = selectedDays.first;
        CalendarDay last = selectedDays.last;
        if (first == null) {
            return false;
        }
        // With only a start day chosen, just that day is highlighted; once an end day exists, the
        // whole inclusive span is highlighted.
        return last == null ? day.key() == first.key() : day.key() >= first.key() && day.key() <= last.key();
    }

    public void onDayClick(CalendarDay day) {
        controller.onDayOfMonthSelected(day.year, day.month, day.day);
        // Single-select mode only ever sets first, so last stays null and isSelected highlights
        // one day.
        if (controller.isSingleSelect() || selectedDays.first == null) {
            selectedDays.first = day;
        } else if (selectedDays.last == null) {
            // A second tap that is earlier than the start first reports an empty selection, then
            // makes the old start the end, so the stored range always runs from earlier to later.
            if (day.key() < selectedDays.first.key()) {
                CalendarDay first = selectedDays.first;
                selectedDays.first = null;
                controller.onDateRangeSelected(selectedDays);
                selectedDays.last = first;
                selectedDays.first = day;
            } else {
                selectedDays.last = day;
            }
        } else {
            // A third tap reports the cleared range before beginning a new one at the tapped day.
            selectedDays.first = null;
            selectedDays.last = null;
            controller.onDateRangeSelected(selectedDays);
            selectedDays.first = day;
        }
        // Every path in range mode reports once more here, so a controller may receive an empty
        // report followed by the new state from the same tap.
        if (!controller.isSingleSelect()) {
            controller.onDateRangeSelected(selectedDays);
        }
        // Highlighting can span months, so every row is rebound, not just the row that was tapped.
        notifyDataSetChanged();
    }
}

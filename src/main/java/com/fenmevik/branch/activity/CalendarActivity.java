/*
 * Screen for picking a date range and handing it to whatever listens on the default EventBus. It
 * acts as the DayPickerView's controller. The picker asks it for the span it may select, from
 * seven months back to now, and reports each range change through onDateRangeSelected, which
 * stores the two ends in startDate and endDate. The header's confirm slot reads those two fields.
 * Confirming posts a CalendarBean holding both ends as millisecond strings and closes the screen.
 * If either end is still unset, it shows a snackbar instead.
 */
package com.fenmevik.branch.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.functions.Action1;

import com.jakewharton.rxbinding.view.RxView;
import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.base.BaseActivity;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.bean.CalendarBean;
import com.fenmevik.branch.customer.calendarlistview.DatePickerController;
import com.fenmevik.branch.customer.calendarlistview.DayPickerView;
import com.fenmevik.branch.customer.calendarlistview.SimpleMonthAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

public class CalendarActivity extends BaseActivity implements View.OnClickListener, DatePickerController {

    @BindView(R.id.iv_header_back)
    ImageView ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.fl_header_right)
    FrameLayout flHeaderRight;


    @BindView(R.id.cv_calendar)
    DayPickerView cvCalendar;

    @BindView(R.id.rl_header_container)
    RelativeLayout rlHeaderContainer;

    /**
     * Start of the picked range, or null while the picker reports no first day. Like endDate, it
     * must be non-null before onClick will post anything.
     */
    private Calendar startDate;

    private Calendar endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        // Binding must follow setContentView and precede initView, which uses the bound
        // views.
        ButterKnife.bind(this);
        initView();
    }




    private void initView() {
        tvHeaderTitle.setText("日历");
        TextView textView=new TextView(this);
        textView.setText("确定");
        textView.setTextColor(getResources().getColor(R.color.yellow));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        // The whole right slot, not just the label, receives the confirm clicks that this
        // activity's onClick handles.
        flHeaderRight.addView(textView);
        flHeaderRight.setVisibility(View.VISIBLE);
        flHeaderRight.setOnClickListener(this);
        cvCalendar.setController(this);
        // Opens the list at its last item, so the newest month is shown first rather than the
        // oldest.
        cvCalendar.scrollToPosition(cvCalendar.getAdapter().getItemCount() - 1);

        // The back arrow only closes the screen with the slide-from-left transition. Nothing is
        // posted, so listeners keep whatever range they had before.
        RxView.clicks(ivHeaderBack).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onHeaderClick(aVoid);
            }

            public void onHeaderClick(Void aVoid) {
                finish();
                slideInFromLeft();
            }
        });



        // The header's parent must be a CoordinatorLayout or this cast throws. The margin moves
        // the header down by ActivityStack.statusBarHeight.
        CoordinatorLayout.LayoutParams layoutParams= (CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams();
        layoutParams.topMargin= ActivityStack.statusBarHeight;
        rlHeaderContainer.setLayoutParams(layoutParams);

    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {

    }

    /**
     * Each report replaces both bounds, so a new range never keeps a day of the one before it.
     */
    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
        if (selectedDays.getFirst() == null) {
            startDate = null;
        } else {
            // getInstance carries the current time of day, and set(year, month, day) leaves hour,
            // minute and second as they were. The millis posted later therefore include the moment
            // the day was picked, not midnight.
            startDate = Calendar.getInstance();
            startDate.set(selectedDays.getFirst().year, selectedDays.getFirst().month, selectedDays.getFirst().day);
        }
        if (selectedDays.getLast() == null) {
            endDate = null;
        } else {
            endDate = Calendar.getInstance();
            endDate.set(selectedDays.getLast().year, selectedDays.getLast().month, selectedDays.getLast().day);
        }

    }

    @Override
    public Calendar getMaxDate() {
        Calendar calendar = Calendar.getInstance();
        // The upper bound is the current moment; the only other change is setting the week to
        // start on Monday.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        return calendar;
    }

    @Override
    public Calendar getMinDate() {
        Calendar calendar = Calendar.getInstance();
        // The lower bound is seven months before now. For example, the 10th of March gives the
        // 10th of the previous August.
        calendar.add(Calendar.MONTH, -7);
        return calendar;
    }

    @Override
    public boolean isSingleSelect() {
        // Returns false, asking the picker for a range rather than a single day.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Both ends must be set. A half-picked range is kept and the user stays on this screen.
        if (startDate == null || endDate == null) {
            showSnackbar("请选择您要查询的日期范围", Gravity.TOP);
        } else {
            // Both ends are sent as decimal strings of epoch milliseconds, start first, for
            // example "1700000000000".
            EventBus.getDefault().post(new CalendarBean(String.valueOf(startDate.getTimeInMillis()), String.valueOf(endDate.getTimeInMillis())));
            finish();
            slideInFromLeft();
        }
    }
}

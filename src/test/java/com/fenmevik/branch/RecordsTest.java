/*
 * Tests the delivery records screen through the app's own screens. Most tests first log in and
 * deliver one waiting order through deliverAnOrder, then open the records screen from the main
 * screen, so the records hold exactly that one order. One test drives the records adapter directly
 * on a single reused view holder. The calendar test registers this class on EventBus only around
 * one confirm click, so the posted field holds the CalendarBean sent by that click. The cash test
 * binds an account first, then withdraws part of the balance and reads the balance again.
 */
package com.fenmevik.branch;

import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmevik.branch.activity.CalendarActivity;
import com.fenmevik.branch.activity.CashActivity;
import com.fenmevik.branch.activity.CashDetailActivity;
import com.fenmevik.branch.activity.DeliveryRecordActivity;
import com.fenmevik.branch.activity.MainActivity;
import com.fenmevik.branch.activity.OrderFinishActivity;
import com.fenmevik.branch.activity.OrderUnfinishedActivity;
import com.fenmevik.branch.activity.PayBindActivity;
import com.fenmevik.branch.adapter.DeliveryRecordAdapter;
import com.fenmevik.branch.bean.CalendarBean;
import com.fenmevik.branch.bean.Order;
import com.google.gson.Gson;
import com.fenmevik.branch.customer.calendarlistview.DayPickerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RecordsTest extends AppTestBase {

    /** Accepts and delivers the first waiting order (fee 6) through the order screens. */
    private MainActivity deliverAnOrder() {
        // The row at adapter position 1 is the one the doc comment calls the first waiting order;
        // idle lets the click start its screen before next reads it.
        MainActivity main = logIn();
        row((RecyclerView) main.findViewById(R.id.rv_order), 1).findViewById(R.id.btn_order_item_order_delivery_self).performClick();
        idle();
        OrderUnfinishedActivity order = next(main, OrderUnfinishedActivity.class);
        click(order, R.id.iv_order_unfinished_sure_delivery);
        // Confirming the latest hint dialog is what finishes the delivery; without this click the
        // records would count no order.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_hint_sure).performClick();
        return main;
    }

    /**
     * Opens the records through the manager-center entry of the main screen and returns the screen
     * that this click started.
     */
    private DeliveryRecordActivity openRecords(MainActivity main) {
        click(main, R.id.rl_manager_center_delivery_record);
        return next(main, DeliveryRecordActivity.class);
    }

    /**
     * Finds the list on the pager's current page by asking the pager adapter for that page's
     * fragment. getView is used with no null check, so the returned fragment must already have its
     * view.
     */
    private static RecyclerView shownList(DeliveryRecordActivity records) {
        android.support.v4.view.ViewPager pager = records.findViewById(R.id.vp_delivery_record);
        return ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                .getView().findViewById(R.id.rv_delivery_record);
    }

    @Test
    public void todaysRecordsListTheDeliveredOrderWithTheSummary() {
        DeliveryRecordActivity records = openRecords(deliverAnOrder());
        // One delivered order with a fee of 6 gives a count of one order and a total income of 6.
        assertEquals("总计:1单", text(records.getWindow().getDecorView(), R.id.tv_delivery_record_order_count));
        assertEquals("收入总计:6元", text(records.getWindow().getDecorView(), R.id.tv_delivery_record_income_and_brokerage));
        View first = row(shownList(records), 0);
        // A row is as wide as its list, so the row layout fills the width.
        assertEquals(shownList(records).getWidth(), first.getWidth());
        assertEquals("王芳", text(first, R.id.tv_delivery_record_item_customer_name));
        first.findViewById(R.id.btn_delivery_record_item_detail).performClick();
        next(records, OrderFinishActivity.class);
    }

    @Test
    public void aRecordRowBoundAgainShowsNothingOfItsLastOrder() {
        // The adapter is used without a RecyclerView, so the bare FrameLayout only serves as the
        // parent for inflating the row.
        DeliveryRecordAdapter adapter = new DeliveryRecordAdapter(RuntimeEnvironment.getApplication());
        Gson gson = new Gson();
        // Gson's fromJson reads leniently, so single quotes and unquoted names parse.
        adapter.setOrders(Collections.singletonList(gson.fromJson(
                "{name:'王芳',goodsInfo:'米',arriveTime:'1',deliverFee:'6',commission:'1'}", Order.class)));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        // The order parsed from "{}" has every field unset. Binding it into the same holder must
        // clear every text field, which the loop checks one by one.
        adapter.setOrders(Collections.singletonList(gson.fromJson("{}", Order.class)));
        adapter.onBindViewHolder(row, 0);
        for (int id : new int[]{R.id.tv_delivery_record_item_customer_name, R.id.tv_delivery_record_item_goods_detail,
                R.id.tv_delivery_record_item_delivery_time, R.id.tv_delivery_record_item_income,
                R.id.tv_delivery_record_item_brokerage}) {
            assertEquals("", text(row.itemView, id));
        }
    }

    /**
     * Set only by onRange, and only while this test is registered on EventBus.
     */
    private CalendarBean posted;

    @Subscribe
    public void onRange(CalendarBean range) {
        posted = range;
    }

    /**
     * The custom view of tab 4 opens the calendar. idle lets the started screen be queued before
     * next reads it.
     */
    private CalendarActivity openCalendar(DeliveryRecordActivity records) {
        TabLayout tabs = records.findViewById(R.id.tl_delivery_record);
        ((View) tabs.getTabAt(4).getCustomView()).performClick();
        idle();
        return next(records, CalendarActivity.class);
    }

    /** The cell of a day in a month of the calendar (7 is this month, 6 the one before). */
    private static TextView day(DayPickerView picker, int month, int dayOfMonth) {
        // The month at list position month is a row whose child 1 holds the day cells. The search
        // starts at child 7, and the loop only ends by returning, so a day the month lacks runs
        // past the last child and fails with a NullPointerException.
        ViewGroup days = (ViewGroup) ((ViewGroup) row(picker, month)).getChildAt(1);
        for (int i = 7; ; i++) {
            TextView day = (TextView) days.getChildAt(i);
            if (String.valueOf(dayOfMonth).equals(day.getText().toString())) return day;
        }
    }

    /**
     * Turns a string of epoch milliseconds, as CalendarBean carries, into a Calendar.
     */
    private static Calendar dayOf(String millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(Long.parseLong(millis));
        return day;
    }

    @Test
    public void aCalendarRangeIsListedOnTheCalendarPage() {
        DeliveryRecordActivity records = openRecords(deliverAnOrder());
        CalendarActivity calendar = openCalendar(records);
        DayPickerView picker = calendar.findViewById(R.id.cv_calendar);
        // The picker lists 8 months. Confirming before any day is chosen only shows a prompt.
        assertEquals(8, picker.getAdapter().getItemCount());
        click(calendar, R.id.fl_header_right);
        assertEquals("请选择您要查询的日期范围", message(calendar));

        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Tapping the same day twice selects a one-day range, today to today.
        day(picker, 7, today).performClick();
        day(picker, 7, today).performClick();
        idle();
        click(calendar, R.id.fl_header_right);
        assertTrue(calendar.isFinishing());
        // After the confirm, the records pager sits on page 4, the same index as the calendar tab,
        // and the list there shows the delivered order.
        assertEquals(4, ((android.support.v4.view.ViewPager) records.findViewById(R.id.vp_delivery_record)).getCurrentItem());
        assertEquals("王芳", text(row(shownList(records), 0), R.id.tv_delivery_record_item_customer_name));
        assertEquals("总计:1单", text(records.getWindow().getDecorView(), R.id.tv_delivery_record_order_count));

        // The later day first: the range highlighted and posted runs from the earlier day to it.
        advance(500);
        calendar = openCalendar(records);
        picker = calendar.findViewById(R.id.cv_calendar);
        day(picker, 7, today).performClick();
        // Today is tapped first and then the 1st of the previous month, so the picked end comes
        // before the picked start.
        day(picker, 6, 1).performClick();
        // Day 2 of the previous month lies inside the range, so it is painted with a ColorDrawable
        // background.
        assertTrue(day(picker, 6, 2).getBackground() instanceof ColorDrawable);
        // Registering only around the confirm click makes posted hold the event from this click
        // and no other.
        EventBus.getDefault().register(this);
        click(calendar, R.id.fl_header_right);
        EventBus.getDefault().unregister(this);
        Calendar start = dayOf(posted.getStartDate());
        assertEquals(1, start.get(Calendar.DAY_OF_MONTH));
        // Adding 11 and taking the remainder of 12 gives the previous month across the year edge:
        // in January (0) it gives 11, December.
        assertEquals((Calendar.getInstance().get(Calendar.MONTH) + 11) % 12, start.get(Calendar.MONTH));
        assertEquals(today, dayOf(posted.getEndDate()).get(Calendar.DAY_OF_MONTH));
        assertEquals("总计:1单", text(records.getWindow().getDecorView(), R.id.tv_delivery_record_order_count));
    }

    @Test
    public void bindAlipayThenCashOutWithinTheBalance() {
        DeliveryRecordActivity records = openRecords(deliverAnOrder());
        // The first cash tap, with no account bound, shows a dialog. Its positive button leads to
        // the bind screen.
        click(records, R.id.tv_delivery_record_cash);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        PayBindActivity bind = next(records, PayBindActivity.class);
        click(bind, R.id.rv_pay_binding_ali);
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_dialog_pay_bind_input)).setText("13812345678");
        input.findViewById(R.id.btn_dialog_pay_bind_sure).performClick();
        idle();
        assertEquals("绑定成功", message(bind));
        assertEquals("已绑定支付宝", text(bind.getWindow().getDecorView(), R.id.tv_pay_binding_ali));
        // Once bound, the Alipay row is disabled, so it cannot be bound a second time.
        assertFalse(bind.findViewById(R.id.rv_pay_binding_ali).isEnabled());
        bind.finish();

        // With an account bound, the same tap now goes straight to the cash screen, and no dialog
        // appears.
        click(records, R.id.tv_delivery_record_cash);
        CashActivity cash = next(records, CashActivity.class);
        click(cash, R.id.rl_cash_ali);
        CashDetailActivity detail = next(cash, CashDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("￥126", text(screen, R.id.tv_cash_detail_balance));
        // The bound account is shown masked, keeping its first two and last three digits:
        // 13812345678 becomes 13****678.
        assertEquals("13****678", text(screen, R.id.tv_cash_detail_account));
        assertEquals("提现后1个工作日内到账", text(screen, R.id.tv_cash_detail_time));

        click(detail, R.id.btn_cash_detail_ok);
        assertEquals("请输入您要提现的金额", message(detail));
        // "0" passes the empty check but is refused, because the amount must be above zero.
        type(detail, R.id.et_cash_detail_money, "0");
        click(detail, R.id.btn_cash_detail_ok);
        assertEquals("提现金额必须大于0", message(detail));
        // Typed key by key: two places behind the point, and the integer part stays editable.
        android.text.Editable typed = ((TextView) detail.findViewById(R.id.et_cash_detail_money)).getEditableText();
        typed.clear();
        // Keys 2 . 3 4 5 give 2.34, because the 5 would be a third place behind the point.
        // Inserting 1 at the front still works, giving 12.34.
        for (String key : new String[]{"2", ".", "3", "4", "5"}) typed.append(key);
        typed.insert(0, "1");
        assertEquals("12.34", typed.toString());
        ((TextView) detail.findViewById(R.id.et_cash_detail_money)).setText("126.5");
        click(detail, R.id.btn_cash_detail_ok);
        assertEquals("余额不足", message(detail));
        ((TextView) detail.findViewById(R.id.et_cash_detail_money)).setText("100");
        click(detail, R.id.btn_cash_detail_ok);
        assertEquals("提现申请成功", message(detail));
        // The screen closes by itself only after the clock moves on past the success message.
        advance(500);
        assertTrue(detail.isFinishing());

        click(cash, R.id.rl_cash_ali);
        CashDetailActivity after = next(cash, CashDetailActivity.class);
        // The balance read again is 126 minus the 100 withdrawn.
        assertEquals("￥26", text(after.getWindow().getDecorView(), R.id.tv_cash_detail_balance));
    }
}

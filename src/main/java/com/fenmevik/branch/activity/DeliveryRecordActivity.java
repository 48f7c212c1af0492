/*
 * Shows delivery records split over five pages: today, this week, this month, the last three
 * months and a custom range picked in a calendar. The tab strip and the pager share positions, so
 * each tab index selects the fragment at the same index. The fifth tab is an icon that also opens
 * CalendarActivity. A range picked there arrives as a CalendarBean over EventBus; the pager then
 * moves to the last page and that fragment gets the range. Fragments report totals through
 * onSummaryChanged, and tapping the cash area leads to cash-out or to account binding.
 */
package com.fenmevik.branch.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.functions.Action1;

import com.jakewharton.rxbinding.view.RxView;
import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.base.BaseActivity;
import com.fenmevik.branch.adapter.DeliveryRecordVpAdapter;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.bean.CalendarBean;
import com.fenmevik.branch.customer.MyViewPager;
import com.fenmevik.branch.fragment.DeliveryRecordFragment;
import com.fenmevik.branch.user.UserInfoStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeliveryRecordActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, DeliveryRecordFragment.SummaryListener {
    @BindView(R.id.tv_header_title)
    TextView mTvTitle;
    @BindView(R.id.fl_header_right)
    FrameLayout mFlRight;
    @BindView(R.id.iv_header_back)
    ImageView mIvBack;
    @BindView(R.id.tl_delivery_record)
    TabLayout mTab;
    @BindView(R.id.vp_delivery_record)
    MyViewPager mViewPage;
    @BindView(R.id.rl_header_container)
    RelativeLayout rlHeaderContainer;
    @BindView(R.id.tv_delivery_record_order_count)
    TextView tvDeliveryRecordOrderCount;
    @BindView(R.id.tv_delivery_record_cash)
    TextView tvDeliveryRecordCash;
    @BindView(R.id.tv_delivery_record_income_and_brokerage)
    TextView tvDeliveryRecordIncomeAndBrokerage;
    @BindView(R.id.ll_delivery_record_cash_container)
    LinearLayout llDeliveryRecordCashContainer;
    private DeliveryRecordVpAdapter pagerAdapter;
    /**
     * Kept in tab order; onSelectCalendar relies on the custom-range fragment being last.
     */
    private List<DeliveryRecordFragment>fragments;
    private ImageView messageDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_record);
        ButterKnife.bind(this);
        // Registering here lets onSelectCalendar receive the CalendarBean posted after the user
        // picks dates.
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * messageDot must exist before the count listener can fire, so initHeader runs before
     * initMessageCount.
     */
    private void initView() {
        initHeader();
        initTabs();
        initMessageCount();
    }

    private void initMessageCount() {
        setMessageCountEnabled(true);
        setMessageCountListener(new MessageCountListener() {
            @Override
            public void onCountChanged(int messageCount) {
                if (messageCount > 0) {
                    messageDot.setVisibility(View.VISIBLE);
                } else {
                    messageDot.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initHeader() {
        mTvTitle.setText("配送记录");
        View messageView = LayoutInflater.from(this).inflate(R.layout.view_message_with_dot, null);
        messageDot = (ImageView) messageView.findViewById(R.id.iv_message_dot);
        FrameLayout.LayoutParams imparams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imparams.gravity = Gravity.CENTER;
        messageView.setLayoutParams(imparams);
        mFlRight.addView(messageView);
        mFlRight.setVisibility(View.VISIBLE);
        RxView.clicks(mFlRight).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                openMessageList();
            }
        });
        // A top margin equal to the status-bar height keeps the header below the status bar; the
        // cast needs a CoordinatorLayout parent.
        CoordinatorLayout.LayoutParams params = ((CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams());
        params.topMargin = ActivityStack.statusBarHeight;
        rlHeaderContainer.setLayoutParams(params);
        // throttleFirst passes the first click and ignores further ones for 500 ms, so a double
        // tap cannot finish and animate twice.
        RxView.clicks(mIvBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                finish();
                slideInFromLeft();
            }
        });
    }

    private void openMessageList() {
        MessageListActivity.start(this);
    }

    /**
     * Tabs are added in the same order as the fragments below. Changing one list without the other
     * makes a tab show the wrong page.
     */
    private void initTabs() {
        mTab.addTab(mTab.newTab().setText("当日"));
        mTab.addTab(mTab.newTab().setText("本周"));
        mTab.addTab(mTab.newTab().setText("本月"));
        mTab.addTab(mTab.newTab().setText("过去三月"));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.selector_calendar);
        imageView.setBackgroundResource(R.drawable.selector_item_white_gray);
        // A click on the calendar icon opens CalendarActivity, throttled to one launch per 500 ms.
        RxView.clicks(imageView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                startActivity(new Intent(DeliveryRecordActivity.this, CalendarActivity.class));
                slideInFromRight();
            }
        });
        mTab.addTab(mTab.newTab().setCustomView(imageView));
        long end,weekStart,monthStart,threeMonthStart;
        Calendar startCal = Calendar.getInstance(),
                weekStartCal = (Calendar) startCal.clone(),
                monthStartCal = (Calendar) startCal.clone(),
                threeMonthStartCal = (Calendar) startCal.clone();
        // All ranges end at the same instant, the current time read once here.
        end = startCal.getTimeInMillis();
        weekStartCal.setFirstDayOfWeek(Calendar.MONDAY);
        // With Monday as the first day, setting DAY_OF_WEEK to Monday moves to this week's Monday,
        // six days back on a Sunday. The time of day is kept: Wednesday 15:30 gives Monday 15:30.
        weekStartCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        weekStart = weekStartCal.getTimeInMillis();
        // Day 1 of the current month, at the current clock time.
        monthStartCal.set(Calendar.DAY_OF_MONTH, monthStartCal.getActualMinimum(Calendar.DAY_OF_MONTH));
        monthStart = monthStartCal.getTimeInMillis();
        // Two months back, then day 1, spans three calendar months including the current one: in
        // month M the range starts on day 1 of month M−2.
        threeMonthStartCal.add(Calendar.MONTH, -2);
        threeMonthStartCal.set(Calendar.DAY_OF_MONTH, threeMonthStartCal.getActualMinimum(Calendar.DAY_OF_MONTH));
        threeMonthStart = threeMonthStartCal.getTimeInMillis();
        fragments = new ArrayList<>();
        // The today page gets the same instant as its start and its end.
        fragments.add(DeliveryRecordFragment.newInstance(String.valueOf(end), String.valueOf(end),this));
        fragments.add(DeliveryRecordFragment.newInstance(String.valueOf(weekStart), String.valueOf(end),this));
        fragments.add(DeliveryRecordFragment.newInstance(String.valueOf(monthStart), String.valueOf(end),this));
        fragments.add(DeliveryRecordFragment.newInstance(String.valueOf(threeMonthStart), String.valueOf(end),this));
        // The custom-range page starts with empty bounds; onSelectCalendar supplies its dates
        // later.
        fragments.add(DeliveryRecordFragment.newInstance("", "",this));
        pagerAdapter = new DeliveryRecordVpAdapter(getSupportFragmentManager(), fragments);
        mViewPage.setAdapter(pagerAdapter);
        mViewPage.setCanScroll(false);
        // Copies pager changes onto the tabs, so the jump in onSelectCalendar also selects the
        // calendar tab.
        mViewPage.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTab));
        // Tab selection drives the pager through onTabSelected; reselecting or leaving a tab does
        // nothing.
        mTab.setOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mViewPage.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCalendar(CalendarBean bean){
        // Index count−1 is the custom-range fragment; the lookup assumes the adapter count equals
        // the size of fragments. ThreadMode.MAIN delivers on the main thread, so views can be
        // changed directly.
        mViewPage.setCurrentItem(mViewPage.getAdapter().getCount()-1);
        fragments.get(mViewPage.getAdapter().getCount()-1).setDateRange(bean.getStartDate(),bean.getEndDate());
    }

    @OnClick(R.id.ll_delivery_record_cash_container)
    public void onClick() {
        String aliState = UserInfoStore.getBindAli();
        String wxState = UserInfoStore.getBindWx();
        Log.d("DeliveryRecord", "支付宝："+aliState+"，微信："+wxState);
        // Either payout account marked "1" is enough to open cash-out; otherwise the user is asked
        // to bind one first.
        if ("1".equals(aliState) || "1".equals(wxState)) {
            CashActivity.start(this);
        } else {
            showBindDialog("您未绑定支付账户，是否前去绑定？");
        }
    }

    private void showBindDialog(String msg) {
        // "Yes" dismisses and opens PayBindActivity; "No" only dismisses.
        new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(msg)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PayBindActivity.start(DeliveryRecordActivity.this);
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Called by the fragments with their totals. Only the count and income labels are updated,
     * e.g. deliveredCount "12" gives "总计:12单", and each call also refreshes the message count.
     */
    @Override
    public void onSummaryChanged(String deliveredCount, String totalIncome,String totalCommission) {
        tvDeliveryRecordOrderCount.setText("总计:" + deliveredCount + "单");
        tvDeliveryRecordIncomeAndBrokerage.setText("收入总计:" + totalIncome + "元");
        refreshMessageCount();
    }
}

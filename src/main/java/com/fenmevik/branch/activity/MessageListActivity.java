/*
 * Shows the message list screen: a header whose top margin clears the status bar, and a ViewPager
 * with a single MessageListFragment page. The tab strip is hidden, and the tab listener methods
 * colour a tab's custom title and move the pager to the selected tab. The back arrow is wired
 * through @OnClick to onClick, which closes the screen with a left slide.
 */
package com.fenmevik.branch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.base.BaseActivity;
import com.fenmevik.branch.adapter.MessageListVpAdapter;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.fragment.MessageListFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
	@BindView(R.id.iv_header_back)
	ImageView ivHeaderBack;
	@BindView(R.id.tv_header_title)
	TextView tvHeaderTitle;
	@BindView(R.id.fl_header_right)
	FrameLayout flHeaderRight;
	@BindView(R.id.tab_message_list)
	TabLayout tabMessageList;
	@BindView(R.id.vp_message_list)
	ViewPager vpMessageList;
	@BindView(R.id.rl_header_container)
	RelativeLayout rlHeaderContainer;
	/**
	 * Adapter over the one-fragment page list, created once in initView.
	 */
	MessageListVpAdapter pagerAdapter;

	/**
	 * Opens the message list with a right-slide transition.
	 */
	public static void start(BaseActivity activity) {
		activity.startActivity(new Intent(activity, MessageListActivity.class));
		activity.slideInFromRight();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		ButterKnife.bind(this);
		initView();
	}


	//初始化标题栏与消息列表页
	private void initView() {
		initHeader();
		// The tab strip is hidden, and the pager holds only one page, MessageListFragment.
		tabMessageList.setVisibility(View.GONE);
		List<Fragment> fragmentLists = new ArrayList<>();
		fragmentLists.add(new MessageListFragment());
		pagerAdapter = new MessageListVpAdapter(getSupportFragmentManager(), fragmentLists);
		vpMessageList.setAdapter(pagerAdapter);
	}

	private void initHeader() {
		tvHeaderTitle.setText("消息");
		// Same margin step as the detail screen; the cast requires the header's parent to be a
		// CoordinatorLayout.
		CoordinatorLayout.LayoutParams titlebarlayoutparams = (CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams();
		titlebarlayoutparams.topMargin = ActivityStack.statusBarHeight;
		rlHeaderContainer.setLayoutParams(titlebarlayoutparams);
	}

	@OnClick(R.id.iv_header_back)
	public void onClick() {
		finish();
		slideInFromLeft();
	}

	/**
	 * Each tab needs a custom view containing tv_message_list_tab_title, otherwise getCustomView()
	 * returns null and this throws; the selected title turns yellow and the pager jumps to the
	 * tab's index.
	 */
	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tv_message_list_tab_title);
		tv.setTextColor(getResources().getColor(R.color.yellow));
		vpMessageList.setCurrentItem(tab.getPosition());
	}

	/**
	 * Turns the title of the tab that lost selection back to black, so only the selected tab stays
	 * yellow.
	 */
	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tv_message_list_tab_title);
		tv.setTextColor(getResources().getColor(R.color.black));
	}

	/**
	 * Reselecting the current tab changes nothing.
	 */
	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}
}

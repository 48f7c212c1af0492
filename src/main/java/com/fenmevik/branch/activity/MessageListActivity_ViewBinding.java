/*
 * Binds MessageListActivity's fields to its layout views and wires the back arrow's click to the
 * activity's onClick; unbind undoes both and may run only once.
 */
package com.fenmevik.branch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevik.branch.R;

public class MessageListActivity_ViewBinding implements Unbinder {
	private MessageListActivity target;

	/**
	 * Kept so unbind can remove the click listener set in the constructor.
	 */
	private View headerBackView;

	/**
	 * Searches from the decor view, so the content view must already be set.
	 */
	@UiThread
	public MessageListActivity_ViewBinding(MessageListActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
		this.target = target;

		View view;
		// The back arrow is looked up once and used for both the field and the click listener;
		// castView then checks that it is an ImageView.
		view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'ivHeaderBack' and method 'onClick'");
		target.ivHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'ivHeaderBack'", ImageView.class);
		headerBackView = view;
		// The debouncing listener drops repeat clicks that arrive before the main thread has run
		// again, so a double tap calls onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick();
			}
		});
		target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
		target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
		target.tabMessageList = Utils.findRequiredViewAsType(source, R.id.tab_message_list, "field 'tabMessageList'", TabLayout.class);
		target.vpMessageList = Utils.findRequiredViewAsType(source, R.id.vp_message_list, "field 'vpMessageList'", ViewPager.class);
		target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MessageListActivity target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.ivHeaderBack = null;
		target.tvHeaderTitle = null;
		target.flHeaderRight = null;
		target.tabMessageList = null;
		target.vpMessageList = null;
		target.rlHeaderContainer = null;

		// Removing the listener stops a later tap from calling onClick on the activity after the
		// bindings are cleared.
		headerBackView.setOnClickListener(null);
		headerBackView = null;
	}
}

/*
 * Connects MessageDetailActivity's @BindView fields to the views of its layout: the constructor
 * finds each view by id, checks its type and stores it in the matching field, and unbind clears
 * those fields again. One binding object serves one target, and unbind works only once.
 */
package com.fenmevik.branch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevik.branch.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
	private MessageDetailActivity target;

	/**
	 * Uses the window's decor view as the search root, so it must run after setContentView, when
	 * the layout's views exist.
	 */
	@UiThread
	public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is not found or the view is not of the given
		// class; the quoted field name is used in that error message.
		target.ivHeaderBack = Utils.findRequiredViewAsType(source, R.id.iv_header_back, "field 'ivHeaderBack'", ImageView.class);
		target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
		target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
		target.activityMessageDetail = Utils.findRequiredViewAsType(source, R.id.activity_message_detail, "field 'activityMessageDetail'",
				LinearLayout.class);
		target.tvMessageDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_detail_title, "field 'tvMessageDetailTitle'",
				TextView.class);
		target.tvMessageDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_message_detail_time, "field 'tvMessageDetailTime'",
				TextView.class);
		target.tvMessageDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_message_detail_content, "field 'tvMessageDetailContent'",
				TextView.class);
		target.btnMessageDetailDelete = Utils.findRequiredViewAsType(source, R.id.btn_message_detail_delete, "field 'btnMessageDetailDelete'",
				Button.class);
		target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Clearing target first makes a second unbind throw IllegalStateException.
		MessageDetailActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Nulling each field drops the activity's references to its views.
		target.ivHeaderBack = null;
		target.tvHeaderTitle = null;
		target.flHeaderRight = null;
		target.activityMessageDetail = null;
		target.tvMessageDetailTitle = null;
		target.tvMessageDetailTime = null;
		target.tvMessageDetailContent = null;
		target.btnMessageDetailDelete = null;
		target.rlHeaderContainer = null;
	}
}

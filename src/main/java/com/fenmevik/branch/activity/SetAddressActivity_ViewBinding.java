/*
 * Connects a SetAddressActivity to its layout with Butterknife. The constructor finds eleven views
 * by id and stores them in the activity's fields. The back button and the save button get
 * debouncing listeners that call the activity's onClick(View), which tells them apart by id. Those
 * two views are also kept here, so unbind can detach their listeners after nulling the activity's
 * fields. unbind may run only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.fenmevik.branch.R;

public class SetAddressActivity_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind; a null means the bindings are already gone.
	 */
	private SetAddressActivity target;

	/**
	 * Both fields hold views that got a click listener, kept so unbind can remove it after the
	 * activity's fields are nulled.
	 */
	private View viewIvHeaderBack;

	private View viewBtnSetAddressSave;

	@UiThread
	public SetAddressActivity_ViewBinding(SetAddressActivity target) {
		// The decor view is the search root, so the content view must already be set before this
		// runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SetAddressActivity_ViewBinding(final SetAddressActivity target, View source) {
		this.target = target;

		View view;
		// Throws, with a message naming the field and method, when the id is missing; castView
		// then checks that the view is an ImageView.
		view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'ivHeaderBack' and method 'onClick'");
		target.ivHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'ivHeaderBack'", ImageView.class);
		viewIvHeaderBack = view;
		// Rapid repeat clicks are dropped; the rest reach onClick, which finishes the screen for
		// this id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
		target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
		target.tvSetAddressInputAddress = Utils.findRequiredViewAsType(source, R.id.tv_set_address_input_address, "field 'tvSetAddressInputAddress'", TextView.class);
		target.ivSetAddressDefaultIcon = Utils.findRequiredViewAsType(source, R.id.iv_set_address_default_icon, "field 'ivSetAddressDefaultIcon'", ImageView.class);
		target.flSetAddressMap = Utils.findRequiredViewAsType(source, R.id.fl_set_address_map, "field 'flSetAddressMap'", FrameLayout.class);
		// Clicks here reach onClick, which calls saveAddress.
		view = Utils.findRequiredView(source, R.id.btn_set_address_save, "field 'btnSetAddressSave' and method 'onClick'");
		target.btnSetAddressSave = Utils.castView(view, R.id.btn_set_address_save, "field 'btnSetAddressSave'", Button.class);
		viewBtnSetAddressSave = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.llSetAddressMapContainer = Utils.findRequiredViewAsType(source, R.id.ll_set_address_map_container, "field 'llSetAddressMapContainer'", LinearLayout.class);
		// initMap later reads the map from this view and removes one of its children, so it must
		// be bound before initMap runs.
		target.mapSetAddress = Utils.findRequiredViewAsType(source, R.id.map_set_address, "field 'mapSetAddress'", TextureMapView.class);
		target.activitySetAddress = Utils.findRequiredViewAsType(source, R.id.activity_set_address, "field 'activitySetAddress'", LinearLayout.class);
		target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SetAddressActivity target = this.target;
		// A second unbind throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivHeaderBack = null;
		target.tvHeaderTitle = null;
		target.flHeaderRight = null;
		target.tvSetAddressInputAddress = null;
		target.ivSetAddressDefaultIcon = null;
		target.flSetAddressMap = null;
		target.btnSetAddressSave = null;
		target.llSetAddressMapContainer = null;
		target.mapSetAddress = null;
		target.activitySetAddress = null;
		target.rlHeaderContainer = null;

		// Detaching the listeners drops their references to the captured activity.
		viewIvHeaderBack.setOnClickListener(null);
		viewIvHeaderBack = null;
		viewBtnSetAddressSave.setOnClickListener(null);
		viewBtnSetAddressSave = null;
	}
}

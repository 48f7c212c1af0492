/*
 * Binds IDCardActivity's view fields to views found under a source view and sends clicks on the
 * back arrow and the three ID-card photo images to the activity's single onClick method. The
 * constructor must run after the activity's layout is in place, because every lookup requires its
 * id to exist. unbind undoes the work exactly once: it nulls the activity's fields and then
 * detaches the four click listeners. The four private View fields exist so unbind can still reach
 * the clickable views after the activity's own references are cleared.
 */
package com.fenmevik.branch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevik.branch.R;

public class IDCardActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. A null value means the bindings were already
     * released, so a second unbind call throws.
     */
    private IDCardActivity target;

    /**
     * Kept apart from target.mIvBack because unbind nulls the activity's fields before it removes
     * listeners.
     */
    private View viewBack;
    private View viewFrontPhoto;
    private View viewBackPhoto;
    private View viewHandPhoto;

    @UiThread
    public IDCardActivity_ViewBinding(IDCardActivity target) {
        // Searches from the window's decor view, so any view in the activity's content can be
        // found. The window must already hold the inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IDCardActivity_ViewBinding(final IDCardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an error that includes this description when the id is absent,
        // so the field is never left silently null.
        view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvBack'", ImageView.class);
        viewBack = view;
        // DebouncingOnClickListener drops further clicks until the main thread has processed its
        // re-enable post, so a fast double tap reaches the activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvTitle'", TextView.class);
        // All four clickable views call the same target.onClick, so the activity must tell them
        // apart by v.getId().
        view = Utils.findRequiredView(source, R.id.iv_id_card_front, "field 'mIvFrontPhoto' and method 'onClick'");
        target.mIvFrontPhoto = Utils.castView(view, R.id.iv_id_card_front, "field 'mIvFrontPhoto'", ImageView.class);
        viewFrontPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvFrontHint = Utils.findRequiredViewAsType(source, R.id.tv_id_card_front_hint, "field 'mTvFrontHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_id_card_back, "field 'mIvBackPhoto' and method 'onClick'");
        target.mIvBackPhoto = Utils.castView(view, R.id.iv_id_card_back, "field 'mIvBackPhoto'", ImageView.class);
        viewBackPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvBackHint = Utils.findRequiredViewAsType(source, R.id.tv_id_card_back_hint, "field 'mTvBackHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_id_card_hand, "field 'mIvHandPhoto' and method 'onClick'");
        target.mIvHandPhoto = Utils.castView(view, R.id.iv_id_card_hand, "field 'mIvHandPhoto'", ImageView.class);
        viewHandPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvHandHint = Utils.findRequiredViewAsType(source, R.id.tv_id_card_hand_hint, "field 'mTvHandHint'", TextView.class);
        // These fields get no listener. findRequiredViewAsType does the lookup and the cast
        // together, and it throws if the view is of a different class.
        target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
        target.activityIdcard = Utils.findRequiredViewAsType(source, R.id.activity_idcard, "field 'activityIdcard'", LinearLayout.class);
        target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IDCardActivity target = this.target;
        // Makes unbind single-use: a second call fails here instead of hitting null fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field writes, so the bound state is released even if a later step
        // throws.
        this.target = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mIvFrontPhoto = null;
        target.mTvFrontHint = null;
        target.mIvBackPhoto = null;
        target.mTvBackHint = null;
        target.mIvHandPhoto = null;
        target.mTvHandHint = null;
        target.flHeaderRight = null;
        target.activityIdcard = null;
        target.rlHeaderContainer = null;
        // Listeners are removed through the private copies because the activity's fields were
        // nulled above.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewFrontPhoto.setOnClickListener(null);
        viewFrontPhoto = null;
        viewBackPhoto.setOnClickListener(null);
        viewBackPhoto = null;
        viewHandPhoto.setOnClickListener(null);
        viewHandPhoto = null;
    }
}

/*
 * Binds the views of a PersonInfoActivity layout into that activity's fields and sends clicks on
 * the back icon and the avatar to its onClick method. The constructor looks up each view by id
 * under a source view, which defaults to the window's decor view, and throws if any id is missing
 * or has the wrong type. unbind reverses this once: it nulls the fields and removes both
 * listeners, and a second call throws.
 */
package com.fenmevik.branch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevik.branch.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  /**
   * The back icon's view is kept here, apart from the target, so unbind can still remove its click
   * listener after the target's fields are nulled.
   */
  private View viewHeaderBack;

  private View viewPersonAvatar;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps because this view also needs a listener. The description
    // names both the field and the method so a missing-view error points at both.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'ivHeaderBack' and method 'onClick'");
    target.ivHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'ivHeaderBack'", ImageView.class);
    viewHeaderBack = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread has
    // handled the current one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_person_avatar, "field 'ivPersonAvatar' and method 'onClick'");
    target.ivPersonAvatar = Utils.castView(view, R.id.iv_person_avatar, "field 'ivPersonAvatar'", ImageView.class);
    viewPersonAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPersonName = Utils.findRequiredViewAsType(source, R.id.et_person_name, "field 'etPersonName'", EditText.class);
    target.etPersonPhone = Utils.findRequiredViewAsType(source, R.id.et_person_phone, "field 'etPersonPhone'", EditText.class);
    target.btnPersonSave = Utils.findRequiredViewAsType(source, R.id.btn_person_save, "field 'btnPersonSave'", Button.class);
    target.tvPersonHint = Utils.findRequiredViewAsType(source, R.id.tv_person_hint, "field 'tvPersonHint'", TextView.class);
    target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
    target.llPersonInfo = Utils.findRequiredViewAsType(source, R.id.ll_person_info, "field 'llPersonInfo'", LinearLayout.class);
    target.svPersonInfo = Utils.findRequiredViewAsType(source, R.id.sv_person_info, "field 'svPersonInfo'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // Nulling this.target first makes unbind single-use: a second call finds null and throws
    // instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderBack = null;
    target.tvHeaderTitle = null;
    target.flHeaderRight = null;
    target.ivPersonAvatar = null;
    target.etPersonName = null;
    target.etPersonPhone = null;
    target.btnPersonSave = null;
    target.tvPersonHint = null;
    target.rlHeaderContainer = null;
    target.llPersonInfo = null;
    target.svPersonInfo = null;

    // The saved view references are used here because the matching target fields were already
    // nulled above.
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewPersonAvatar.setOnClickListener(null);
    viewPersonAvatar = null;
  }
}

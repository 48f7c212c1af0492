/*
 * Connects RegisterActivity's eighteen annotated fields to views found by id under a source view,
 * and sends clicks on five of them to the activity's single onClick. The clickable views are also
 * kept in this class's own fields, so unbind can remove their listeners after the activity's
 * fields are nulled. A missing id or a wrong view type makes the constructor throw. unbind may run
 * only once; a second call throws IllegalStateException.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevik.branch.R;
import com.fenmevik.branch.customer.MyEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind uses it to allow just one call.
   */
  private RegisterActivity target;

  private View viewHeaderBack;

  private View viewIdPhoto;

  private View viewAddress;

  private View viewFinish;

  private View viewRegisterCode;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the search root. RegisterActivity.onCreate binds right after
    // setContentView, so the layout's views are already present.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are first found without a type so that one reference can take both the field
    // and the listener. castView then checks the type and throws with the field name if it is
    // wrong.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvBack'", ImageView.class);
    viewHeaderBack = view;
    // Each debounced listener passes accepted clicks to the one onClick, which chooses the action
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvTitle'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_register_name, "field 'mEtName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_register_id_photo, "field 'mLlIDPhoto' and method 'onClick'");
    target.mLlIDPhoto = Utils.castView(view, R.id.ll_register_id_photo, "field 'mLlIDPhoto'", LinearLayout.class);
    viewIdPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_register_address, "field 'mLlAddress' and method 'onClick'");
    target.mLlAddress = Utils.castView(view, R.id.ll_register_address, "field 'mLlAddress'", LinearLayout.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtContractNum = Utils.findRequiredViewAsType(source, R.id.et_register_contract_num, "field 'mEtContractNum'", EditText.class);
    // The btn_login_login view fills mBtnFinish. The activity's onClick handles this id by
    // validating the form and then submitting it.
    view = Utils.findRequiredView(source, R.id.btn_login_login, "field 'mBtnFinish' and method 'onClick'");
    target.mBtnFinish = Utils.castView(view, R.id.btn_login_login, "field 'mBtnFinish'", Button.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
    target.tvRegisterIdInfo = Utils.findRequiredViewAsType(source, R.id.tv_register_id_info, "field 'tvRegisterIdInfo'", TextView.class);
    target.tvRegisterAddress = Utils.findRequiredViewAsType(source, R.id.tv_register_address, "field 'tvRegisterAddress'", TextView.class);
    target.activityRegister = Utils.findRequiredViewAsType(source, R.id.activity_register, "field 'activityRegister'", LinearLayout.class);
    target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", EditText.class);
    // tvRegisterCode is both bound and clickable. startCountdown disables it, so no clicks reach
    // onClick while the countdown runs.
    view = Utils.findRequiredView(source, R.id.tv_register_code, "field 'tvRegisterCode' and method 'onClick'");
    target.tvRegisterCode = Utils.castView(view, R.id.tv_register_code, "field 'tvRegisterCode'", TextView.class);
    viewRegisterCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two password fields are cast to MyEditText so that initView can call setPattern on them.
    // A plain EditText at these ids would make the cast throw.
    target.etRegisterPassword = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'etRegisterPassword'", MyEditText.class);
    target.etRegisterPasswordSure = Utils.findRequiredViewAsType(source, R.id.et_register_password_sure, "field 'etRegisterPasswordSure'", MyEditText.class);
    target.etRegisterStoreName = Utils.findRequiredViewAsType(source, R.id.et_register_store_name, "field 'etRegisterStoreName'", EditText.class);
    target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Reading the target into a local and then nulling the field guards against a second unbind,
    // which throws instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mEtName = null;
    target.mEtPhone = null;
    target.mLlIDPhoto = null;
    target.mLlAddress = null;
    target.mEtContractNum = null;
    target.mBtnFinish = null;
    target.flHeaderRight = null;
    target.tvRegisterIdInfo = null;
    target.tvRegisterAddress = null;
    target.activityRegister = null;
    target.etRegisterCode = null;
    target.tvRegisterCode = null;
    target.etRegisterPassword = null;
    target.etRegisterPasswordSure = null;
    target.etRegisterStoreName = null;
    target.rlHeaderContainer = null;

    // The saved view references are needed here because the matching target fields were nulled
    // above. Each listener is removed before its reference is dropped.
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewIdPhoto.setOnClickListener(null);
    viewIdPhoto = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewRegisterCode.setOnClickListener(null);
    viewRegisterCode = null;
  }
}

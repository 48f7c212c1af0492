/*
 * Edits the signed-in user's name, phone and avatar, starting from the values in UserInfoStore. A
 * new avatar arrives as a SelectPhotoBean on EventBus; it is shown at once and kept as Base64 text
 * until the next save. Saving is throttled, checks name and phone, then posts modifyPersonInfo. On
 * success, changed values are written back, UPDATE_INFO_SUCCESS_ACTION is posted and the screen
 * closes, after a confirm dialog if the phone changed. Status messages share one 3-second hint
 * slot guarded by hintTimer.
 */
package com.fenmevik.branch.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import rx.functions.Action1;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.base.BaseActivity;
import com.fenmevik.branch.api.ApiConstants;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.bean.HeadUrlBean;
import com.fenmevik.branch.bean.SelectPhotoBean;
import com.fenmevik.branch.customer.HintDialog;
import com.fenmevik.branch.image.GlideUtils;
import com.fenmevik.branch.net.HttpCallback;
import com.fenmevik.branch.net.RetrofitClient;
import com.fenmevik.branch.net.RxRequest;
import com.fenmevik.branch.user.UserInfoStore;
import com.fenmevik.branch.util.Base64Codec;
import com.fenmevik.branch.util.FileUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class PersonInfoActivity extends BaseActivity {
    @BindView(R.id.sv_person_info)
    ScrollView svPersonInfo;
    @BindView(R.id.iv_header_back)
    ImageView ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.fl_header_right)
    FrameLayout flHeaderRight;
    @BindView(R.id.iv_person_avatar)
    ImageView ivPersonAvatar;
    @BindView(R.id.et_person_name)
    EditText etPersonName;
    @BindView(R.id.et_person_phone)
    EditText etPersonPhone;
    @BindView(R.id.ll_person_info)
    LinearLayout llPersonInfo;
    @BindView(R.id.btn_person_save)
    Button btnPersonSave;
    @BindView(R.id.rl_header_container)
    RelativeLayout rlHeaderContainer;
    @BindView(R.id.tv_person_hint)
    TextView tvPersonHint;
    
    /**
     * Dot inside the header message icon; null until initHeader runs.
     */
    private ImageView messageDot;
    /**
     * Timer for the hint now on screen. showHint reads it to decide whether a new message may take
     * the slot.
     */
    private Disposable hintTimer;
    /**
     * Base64 text of the last picked bitmap, or null if nothing was picked; sent as userheader
     * only when set.
     */
    private String headerUrl;
    /**
     * Address of the avatar now shown. It comes from the store at start, is replaced after a pick,
     * and is passed to HeaderImgActivity when the avatar is tapped.
     */
    private String avatarUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        // Registered so that photoSelected receives SelectPhotoBean posts.
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * initHeader must run first, because the listener set in initMessageCount uses messageDot.
     */
    private void initView() {
        initHeader();
        initSaveButton();
        initMessageCount();
    }

    private void initMessageCount() {
        setMessageCountEnabled(true);
        setMessageCountListener(new MessageCountListener() {
            @Override
            public void onCountChanged(int count) {
                if (count > 0) {
                    messageDot.setVisibility(View.VISIBLE);
                } else {
                    messageDot.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fills the form before wiring the button. throttleFirst lets through only the first click in
     * each one-second window, so a double tap sends one request.
     */
    private void initSaveButton() {
        fillUserInfo();
        RxView.clicks(btnPersonSave)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        submitInfo();
                    }
                });
        
    }

    private void initHeader() {
        tvHeaderTitle.setText("个人资料");

        // Inflated without a parent, so its layout params are set before it is added to the right
        // header slot.
        View messageView = LayoutInflater.from(PersonInfoActivity.this).inflate(R.layout.view_message_with_dot, null);
        messageDot = (ImageView) messageView.findViewById(R.id.iv_message_dot);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        messageView.setLayoutParams(lp);
        flHeaderRight.addView(messageView);
        flHeaderRight.setVisibility(View.VISIBLE);
        RxView.clicks(flHeaderRight)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        MessageListActivity.start(PersonInfoActivity.this);
                    }
                });
        // The cast assumes the header container's parent is a CoordinatorLayout. The margin equals
        // the status bar height.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams();
        params.topMargin = ActivityStack.statusBarHeight;
        rlHeaderContainer.setLayoutParams(params);
    }

    /**
     * Empty stored values leave the fields as laid out. A non-empty value is set with the cursor
     * after its last character; for example, a 3-character name gets selection 3.
     */
    private void fillUserInfo() {
        String name = UserInfoStore.getUserName();
        String phone = UserInfoStore.getUserPhone();
        avatarUrl = UserInfoStore.getUserAvatar();

        if (!TextUtils.isEmpty(name)) {
            etPersonName.setText(name);
            etPersonName.setSelection(name.length());
        }

        if (!TextUtils.isEmpty(phone)) {
            etPersonPhone.setText(phone);
            etPersonPhone.setSelection(phone.length());
        }

        if (!TextUtils.isEmpty(avatarUrl)) {
            GlideUtils.loadCircleBorder(this, avatarUrl, ivPersonAvatar, 0, 0);
        }
    }

    @OnClick({R.id.iv_header_back, R.id.iv_person_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                slideInFromLeft();
                break;
            case R.id.iv_person_avatar:
                HeaderImgActivity.launch(this, avatarUrl);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and the first failure stops the save: empty name, then a name outside
     * the pattern, then a phone that is empty or not exactly 11 characters. The token goes into
     * params first, but nothing is sent unless every check passes.
     */
    private void submitInfo() {
        String name = etPersonName.getText().toString();
        String phone = etPersonPhone.getText().toString();

        Map<String, String> params = new HashMap();
        params.put("token", UserInfoStore.getToken());
        
        if (TextUtils.isEmpty(name)) {
            showHint("姓名不能为空");
        } else if (!name.matches("^[\\u4e00-\\u9fa5_a-zA-Z]+$")) {
            showSnackbar("名字只能由字母或中文组成", Gravity.TOP);
        } else if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            params.put("username", name);
            params.put("userphone", phone);
            // The avatar is sent only after a new pick; otherwise no userheader key is included.
            if (!TextUtils.isEmpty(headerUrl)) {
                params.put("userheader", headerUrl);
            }

            addSubscription(RxRequest.getInstance().subscribe(this, RetrofitClient.getInstance().
                    createService(params).modifyPersonInfo(), new HttpCallback<HeadUrlBean>() {
                @Override
                public void onStart() {
                    showProgress("提交中，请稍等...");
                }

                @Override
                public void onFinish() {
                    hideProgress();
                }

                @Override
                public void onSuccess(HeadUrlBean object) {
                    onInfoSaved(object, name, phone);
                }

                @Override
                public void onFailure(String msg) {
                    showHint(msg);
                }

                @Override
                public void onError(Throwable e) {
                    showHint("个人信息修改失败");
                }

            }));
        } else {
            showHint("请输入正确的手机号");
        }
    }

    /**
     * The headerUrl parameter is the response bean and hides the field of the same name here. Each
     * stored value is replaced only when it differs, and the avatar is taken from the response
     * only when non-empty. A changed phone ends in the dialog, an unchanged one in the delayed
     * finish. The success hint is dropped if an earlier hint is still showing.
     */
    private void onInfoSaved(HeadUrlBean headerUrl, String name, String phone) {
        if (!name.equals(UserInfoStore.getUserName())) {
            UserInfoStore.setUserName(name);
        }
        if (!TextUtils.isEmpty(headerUrl.getAvatar()) && !headerUrl.getAvatar().equals(UserInfoStore.getUserAvatar())) {
            UserInfoStore.setUserAvatar(headerUrl.getAvatar());
        }
        if (!phone.equals(UserInfoStore.getUserPhone())) {
            UserInfoStore.setUserPhone(phone);
            showPhoneChangedDialog();
        } else {
            finishAfterDelay();
        }
        showHint("修改成功");
    }

    /**
     * Posts the update action first, then closes 500 ms later on the main thread. That gap lets
     * the hint set right after this call show before the screen goes.
     */
    private void finishAfterDelay() {
        EventBus.getDefault().post(ApiConstants.UPDATE_INFO_SUCCESS_ACTION);
        addSubscription(Flowable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                finish();
                slideInFromLeft();
            }
        }));
    }
    
    /**
     * The screen stays open until the user confirms. Confirming posts the same update action as
     * the delayed path, then closes.
     */
    private void showPhoneChangedDialog() {
        new HintDialog.Builder(this)
                .setMessage("您的手机号已更改，下次登录请记得使用新的手机号登录哦")
                .setOnSureListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(ApiConstants.UPDATE_INFO_SUCCESS_ACTION);
                        dialog.dismiss();
                        finish();
                        slideInFromLeft();
                    }
                }).create().show();
    }

    private void showHint(final String message) {
        // A new hint replaces the current one only when no timer exists or hintTimer is disposed.
        // Otherwise the call is dropped and the earlier message stays.
        if (hintTimer == null || hintTimer.isDisposed()) {
            // doOnSubscribe shows the message as soon as the timer is subscribed, and the consumer
            // hides it 3 seconds later. Once the timer completes, hintTimer reports itself
            // disposed and the next message can take the slot.
            hintTimer = Flowable.timer(3, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<org.reactivestreams.Subscription>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull org.reactivestreams.Subscription disposable) throws Exception {
                            tvPersonHint.setVisibility(View.VISIBLE);
                            tvPersonHint.setText(message);
                        }
                    })
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                            tvPersonHint.setVisibility(View.GONE);

                        }
                    });
        }

    }

    /**
     * Delivered on the main thread because it touches views; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void photoSelected(SelectPhotoBean selectPhotoBean) {
        if (selectPhotoBean != null) {
            onAvatarSelected(selectPhotoBean.getUrl(), selectPhotoBean.getBitmap());
        }
    } 
    
    private void onAvatarSelected(String url, Bitmap bitmap) {
        // Needs both the address and the bitmap. If either is missing the pick is ignored, and
        // headerUrl keeps its earlier value.
        if (!TextUtils.isEmpty(url) && bitmap != null) {
            GlideUtils.loadCircleBorder(this, url, ivPersonAvatar, 0, 0);
            // Base64 text of the picked bitmap's bytes; this, not the address, is what submitInfo
            // sends.
            headerUrl = Base64Codec.encode(FileUtils.bitmapToBytes(bitmap));
            avatarUrl = url;
        }
    }
    
}

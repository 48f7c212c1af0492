/*
 * Shows one system message passed in by a fragment, lets the user delete it on the server, and
 * lets the user share a fixed web link through the social share SDK. start() puts the message into
 * the intent under messageKey, and fillData reads it back in onCreate and keeps its id for
 * deleteMessage. A delete goes from the confirm dialog to the HTTP request to onDeleteSuccess,
 * which sets RESULT_OK and closes the screen after a short delay so the caller can react. Sharing
 * goes from the header button through the share dialog and an install check to shareTo, and the
 * SDK reports the outcome to the UMShareListener callbacks below.
 */
package com.fenmevik.branch.activity;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.functions.Action1;

import com.jakewharton.rxbinding.view.RxView;
import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.base.BaseActivity;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.bean.SystemMessageBean.SystemMessage;
import com.fenmevik.branch.customer.ShareDialog;
import com.fenmevik.branch.net.HttpCallback;
import com.fenmevik.branch.net.RetrofitClient;
import com.fenmevik.branch.net.RxRequest;
import com.fenmevik.branch.user.UserInfoStore;
import com.fenmevik.branch.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 消息详情页
 */
public class MessageDetailActivity extends BaseActivity implements UMShareListener {
	@BindView(R.id.iv_header_back)
	ImageView ivHeaderBack;
	@BindView(R.id.tv_header_title)
	TextView tvHeaderTitle;
	@BindView(R.id.fl_header_right)
	FrameLayout flHeaderRight;

	@BindView(R.id.activity_message_detail)
	LinearLayout activityMessageDetail;
	@BindView(R.id.tv_message_detail_title)
	TextView tvMessageDetailTitle;
	@BindView(R.id.tv_message_detail_time)
	TextView tvMessageDetailTime;
	@BindView(R.id.tv_message_detail_content)
	TextView tvMessageDetailContent;
	@BindView(R.id.btn_message_detail_delete)
	Button btnMessageDetailDelete;
	@BindView(R.id.rl_header_container)
	RelativeLayout rlHeaderContainer;

	/**
	 * Id of the shown message, set in fillData; deleteMessage sends it as msgId and does nothing
	 * while it is null or empty.
	 */
	private String messageId;
	/**
	 * Intent extra key shared by start(), which writes the message, and fillData(), which reads
	 * it.
	 */
	private final static String messageKey = "message";

	/**
	 * Opens the detail screen for a result, so the calling fragment's onActivityResult receives
	 * requestCode, with RESULT_OK set only after a successful delete. The message travels as a
	 * Serializable extra, since fillData reads it with getSerializableExtra.
	 */
	public static void start(Fragment fragment, SystemMessage pushMessage, int requestCode) {
		Intent intent = new Intent(fragment.getActivity(), MessageDetailActivity.class);
		intent.putExtra(messageKey, pushMessage);
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * Views must be bound before initHeader and fillData run, because both write to the bound
	 * fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		ButterKnife.bind(this);
		initHeader();
		fillData();
	}

	//初始化标题栏：分享按钮、返回按钮
	private void initHeader() {
		tvHeaderTitle.setText("消息详情");
		// The share icon is added as a child of the right-hand frame, but the click listener sits
		// on the frame itself, so a tap anywhere in the frame opens the share dialog.
		ImageView ivShare = new ImageView(this);
		ivShare.setImageResource(R.mipmap.ic_share);
		flHeaderRight.addView(ivShare);
		flHeaderRight.setVisibility(View.VISIBLE);
		RxView.clicks(flHeaderRight).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				showShareDialog();
			}
		});
		// Moves the header down by the status bar height so it is not drawn under the status bar;
		// the cast requires the header's parent to be a CoordinatorLayout, otherwise it throws
		// ClassCastException.
		CoordinatorLayout.LayoutParams titlebarlayoutparams = (CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams();
		titlebarlayoutparams.topMargin = ActivityStack.statusBarHeight;
		rlHeaderContainer.setLayoutParams(titlebarlayoutparams);
		// throttleFirst passes only the first click in each 500 ms window, so a quick double tap
		// runs finish and the exit animation once.
		RxView.clicks(ivHeaderBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				finish();
				slideInFromLeft();
			}
		});
	}

	/***
	 * 填充数据
	 */
	private void fillData() {
		SystemMessage message = (SystemMessage) getIntent().getSerializableExtra(messageKey);
		messageId = message.getId();
		tvMessageDetailTitle.setText(message.getTitle());
		// DateFormat.format reads the sent time as milliseconds since the epoch; with the pattern
		// yyyy_MM_dd, a value of 86400000 becomes 1970_01_02 in a UTC time zone.
		tvMessageDetailTime.setText("消息时间：" + DateFormat.format("yyyy_MM_dd", Long.valueOf(message.getSentTime())).toString());
		tvMessageDetailContent.setText(message.getContent());
		// The same 500 ms throttle means a double tap opens one confirm dialog, not two.
		RxView.clicks(btnMessageDetailDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				showDeleteConfirm();
			}
		});
	}

	/**
	 * Both buttons close the dialog first, and only the positive one goes on to deleteMessage.
	 */
	private void showDeleteConfirm() {
		new AlertDialog.Builder(this,
				R.style.Theme_AppCompat_Light_Dialog_Alert).setMessage("确定要删除该条消息？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				deleteMessage();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * Sends the delete request with the user's token and the message id as parameters, and
	 * registers its subscription through addSubscription. onStart shows a progress message that
	 * onFinish hides, a failure shows the message text passed to onFailure at the top, and an
	 * error shows a fixed delete-failed text.
	 */
	private void deleteMessage() {
		if (!TextUtils.isEmpty(messageId)) {
			Map<String, String> params = new HashMap<>();
			params.put("token", UserInfoStore.getToken());
			params.put("msgId", messageId);
			addSubscription(RxRequest.getInstance().subscribe(this, RetrofitClient.getInstance().createService(params).deleteMessage(),
					new HttpCallback<Object>() {
						@Override
						public void onStart() {
							showProgress("提交中，请稍等...");
						}

						@Override
						public void onFinish() {
							hideProgress();
						}

						@Override
						public void onSuccess(Object data) {
							onDeleteSuccess();
						}

						@Override
						public void onFailure(String msg) {
							showSnackbar(msg, Gravity.TOP);
						}

						@Override
						public void onError(Throwable e) {
							showSnackbar("消息删除失败", Gravity.TOP);
						}
					}));
		}
	}

	/**
	 * setResult runs before finish so the result is in place when the activity closes.
	 * Flowable.timer delays the close by 500 ms so the success snackbar can be seen; the timer
	 * emits off the main thread, so observeOn moves finish and the slide animation back onto it.
	 */
	private void onDeleteSuccess() {
		showSnackbar("消息删除成功", Gravity.TOP);
		Intent data = new Intent();
		setResult(Activity.RESULT_OK, data);
		addSubscription(Flowable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
			@Override
			public void accept(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
				finish();
				slideInFromLeft();
			}
		}));
	}

	/**
	 * Each share choice dismisses the dialog and then starts the matching share; cancel only
	 * dismisses it.
	 */
	private void showShareDialog() {
		new ShareDialog.Builder(this).setOnCallListener(new ShareDialog.OnShareListrener() {
			@Override
			public void onShareWX(ShareDialog dialog) {
				dialog.dismiss();
				shareToWechat();
			}

			@Override
			public void onShareWB(ShareDialog dialog) {
				dialog.dismiss();
				shareToWeibo();
			}

			@Override
			public void onShareQQ(ShareDialog dialog) {
				dialog.dismiss();
				shareToQq();
			}

			@Override
			public void onShareFriend(ShareDialog dialog) {
				dialog.dismiss();
				shareToWechatMoments();
			}

			@Override
			public void onCancel(ShareDialog dialog) {
				dialog.dismiss();
			}
		}).create().show();
	}


	/**
	 * The four shareTo* methods follow one pattern: if UMShareAPI reports the target app as not
	 * installed, a snackbar says so and nothing is shared; otherwise shareTo runs with that
	 * platform.
	 */
	private void shareToWechatMoments() {
		if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE)) {
			showSnackbar("未安装微信朋友圈", Gravity.TOP);
		} else {
			shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
		}
	}

	private void shareToQq() {
		if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
			showSnackbar("未安装QQ", Gravity.TOP);
		} else {
			shareTo(SHARE_MEDIA.QQ);
		}
	}

	private void shareToWeibo() {
		if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
			showSnackbar("未安装微博", Gravity.TOP);
		} else {
			shareTo(SHARE_MEDIA.SINA);
		}
	}

	private void shareToWechat() {
		if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
			showSnackbar("未安装微信", Gravity.TOP);
		} else {
			shareTo(SHARE_MEDIA.WEIXIN);
		}
	}

	/**
	 * Builds a web-link share with the app logo as a scaled PNG thumbnail, plus a fixed title and
	 * description; setCallback(this) routes the outcome to onStart, onResult, onError and onCancel
	 * below.
	 */
	private void shareTo(SHARE_MEDIA type) {
		UMImage thumb = new UMImage(this, R.mipmap.ic_logo);
		thumb.compressStyle = UMImage.CompressStyle.SCALE;
		thumb.compressFormat = Bitmap.CompressFormat.PNG;
		String shareUrl = "http://static.brewshop.example/share/share.html";
		UMWeb web = new UMWeb(shareUrl);
		web.setTitle("山谷酒坊");
		web.setThumb(thumb);
		web.setDescription("喝精酿啤酒，就喝山谷，30分钟送达");
		new ShareAction(this).setPlatform(type).withMedia(web).setCallback(this).share();
	}

	/**
	 * Shows a progress message while the share starts; each of the three outcome callbacks below
	 * hides it before its toast.
	 */
	@Override
	public void onStart(SHARE_MEDIA share_media) {
		showProgress("加载中,请稍等...");
	}

	@Override
	public void onResult(SHARE_MEDIA share_media) {
		hideProgress();
		ToastUtil.showToast("分享成功");
	}

	@Override
	public void onError(SHARE_MEDIA share_media, Throwable throwable) {
		hideProgress();
		ToastUtil.showToast("分享失败");
	}

	@Override
	public void onCancel(SHARE_MEDIA share_media) {
		hideProgress();
		ToastUtil.showToast("分享取消");
	}

	/**
	 * Hides any progress still showing when the activity comes back to the front, for example
	 * after returning from a share target.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		hideProgress();
	}

	/**
	 * Lets the share SDK save its own state into the same bundle as the activity.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		UMShareAPI.get(this).onSaveInstanceState(outState);
	}

	/**
	 * Releases the share API obtained through UMShareAPI.get(this) once the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UMShareAPI.get(this).release();
	}
}

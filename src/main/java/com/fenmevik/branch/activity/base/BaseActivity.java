package com.fenmevik.branch.activity.base;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.fenmevik.branch.R;
import com.fenmevik.branch.api.ApiConstants;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.bean.BaseBean;
import com.fenmevik.branch.bean.MessageCount;
import com.fenmevik.branch.net.HttpCallback;
import com.fenmevik.branch.net.RetrofitClient;
import com.fenmevik.branch.net.RxRequest;
import com.fenmevik.branch.user.UserInfoStore;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for the app's activities. It measures the screen and makes the status bar translucent,
 * keeps one progress dialog, stores permission callbacks by request code, holds subscriptions that
 * are cleared on destroy, and can poll a message count.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;
    private CompositeDisposable subscriptions;
    /**
     * Keyed by request code, so a new request with the same code replaces the stored callback.
     */
    private Map<Integer, Runnable> permissionGrantedCallbacks = new HashMap<>();
    private Map<Integer, Runnable> permissionDeniedCallbacks = new HashMap<>();
    protected int screenWidth;
    protected int screenHeight;
    protected int statusBarHeight;
    protected InputMethodManager inputMethodManager;
    private boolean messageCountEnabled;
    private MessageCountListener messageCountListener;

    public interface MessageCountListener {
        public void onCountChanged(int messageCount);
    }

    /**
     * 此接口用来接受消息数量的改变事件
     */
    public void setMessageCountListener(MessageCountListener messageCountListener) {
        // Called only from a successful count request; passing null stops notifications.
        this.messageCountListener = messageCountListener;
    }

    /***
     * 设置后台是否需要侦听消息量改变
     */
    public void setMessageCountEnabled(boolean messageCountEnabled) {
        // Enabling sends a request at once; while enabled, the count is also requested again in
        // every onResume.
        this.messageCountEnabled = messageCountEnabled;
        refreshMessageCount();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Measured before the restore below, so ActivityStack always gets the live display size,
        // while the protected fields may then be overwritten with saved values.
        initScreenMetrics();
        initProgressDialog();
        setStatusBarTranslucent();
        if (savedInstanceState != null) {
            screenHeight = savedInstanceState.getInt(ApiConstants.SAVE_BUNDLE_HEIGHT);
            screenWidth = savedInstanceState.getInt(ApiConstants.SAVE_BUNDLE_WIDTH);
        }
        //从启动器重复启动时直接结束
        if (!isTaskRoot()) {
            // When the launcher starts the app again while this task already holds activities,
            // this new instance closes itself; the return skips the input-method setup below.
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        hideSoftInput();
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this, R.style.Theme_AppCompat_Light_Dialog_MinWidth);
    }

    private void initScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        ActivityStack.screenHeight = screenHeight;
        ActivityStack.screenWidth = screenWidth;

        //获取状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the system resource is missing, statusBarHeight stays 0 and ActivityStack keeps its
        // previous value.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            //在小与4.4时候
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // Below API 19 the status bar is not made translucent (see
                // setStatusBarTranslucent), so content starts below it and top snackbars need no
                // padding.
                ActivityStack.statusBarHeight = 0;
            } else {
                ActivityStack.statusBarHeight = statusBarHeight;
            }
        }
    }

    /***
     * 隐藏软键盘
     */
    protected void hideSoftInput() {
        // Acts only when the window is not already in the hidden keyboard state and some view has
        // focus, because the window token comes from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate after the fresh measurement, so the saved size wins.
        outState.putInt(ApiConstants.SAVE_BUNDLE_HEIGHT, screenHeight);
        outState.putInt(ApiConstants.SAVE_BUNDLE_WIDTH, screenWidth);
    }

    @Override
    public void finish() {
        hideSoftInput();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        clearSubscriptions();
        if (progressDialog != null) {
            // Dismissing avoids leaking the dialog window; setting it to null makes later
            // showProgress and hideProgress calls do nothing.
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    protected void unsubscribe(Disposable subs) {
        if (subs != null && subscriptions != null)
            subscriptions.remove(subs);
    }

    public void clearSubscriptions() {
        if (subscriptions != null)
            subscriptions.clear();
    }

    protected void addSubscription(Disposable subs) {
        // Null entries, and entries already disposed, are not stored; the container is
        // created on first use.
        if (subs != null && !subs.isDisposed()) {
            if (subscriptions == null)
                subscriptions = new CompositeDisposable();
            subscriptions.add(subs);
        }
    }

    /***
     * 添加权限
     * @param requestCode          请求码
     * @param permission     需要的权限
     * @param allowableRunnable 权限允许之后的操作
     * @param disableRunnable 权限被拒绝之后的操作
     */
    public void requestPermission(int requestCode, String permission, Runnable allowableRunnable, Runnable disableRunnable) {
        // The granted callback is required because it runs unconditionally on grant; the denied
        // callback is optional.
        if (allowableRunnable == null) {
            throw new IllegalArgumentException("allowableRunnable == null");
        }
        permissionGrantedCallbacks.put(requestCode, allowableRunnable);
        if (disableRunnable != null) {
            // Stored only when non-null, so an earlier denied callback under the same code stays
            // in place.
            permissionDeniedCallbacks.put(requestCode, disableRunnable);
        }
        // Before API 23, permissions are granted at install time, so the granted callback runs at
        // once, as it does when the permission is already held.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkResult = ContextCompat.checkSelfPermission(getApplicationContext(), permission);
            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            } else {
                allowableRunnable.run();
            }
        } else allowableRunnable.run();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array comes from an interrupted request, and no callback runs. Only the
        // first permission is checked because requestPermission asks for one at a time.
        if (grantResults.length == 0) {
            return;
        }
        // A code with no stored callback, as after the activity was recreated, runs nothing.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Runnable grantedCallback = permissionGrantedCallbacks.get(requestCode);
            if (grantedCallback != null) {
                grantedCallback.run();
            }
        } else {
            // A denial with no rationale to show means the user chose not to be asked again, so
            // the subclass hook handles it instead of the stored denied callback.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                onPermissionDenied(permissions[0]);
            } else {
                Runnable deniedCallback = permissionDeniedCallbacks.get(requestCode);
                if (deniedCallback != null) {
                    deniedCallback.run();
                }
            }
        }
    }

    /***
     * 提示权限
     */
    protected void onPermissionDenied(String permission) {

    }

    /***
     * 执行右拉动画
     */
    public void slideInFromRight() {
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    /***
     * 执行左拉动画
     */
    public void slideInFromLeft() {
        overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
    }

    /***
     * 显示消息
     */
    public void showSnackbar(final String message, int gravity) {
        if (gravity == Gravity.TOP) {
            final TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
            // Top padding equal to the status bar height keeps the text below the status bar,
            // which the content overlaps from API 19.
            snackbar.getView().setPadding(0, ActivityStack.statusBarHeight, 0, 0);
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setGravity(Gravity.CENTER);
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
            snackbar.show();
        } else {
            Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
        }
    }

    /***
     * 开启加载进度条
     * @param message ( 提示信息 )
     */
    public void showProgress(String message) {
        if (progressDialog != null) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    /***
     * 隐藏进度条
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void setStatusBarTranslucent() {
        //5.0
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, the layout extends under a fully transparent status bar drawn
            // by the window; on 19 and 20 the translucent flag is used instead.
            Window window = getWindow();
            //去掉半透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //布局延伸到状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //绘制状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //透明状态栏
            window.setStatusBarColor(Color.TRANSPARENT);
        }else if (Build.VERSION.SDK_INT >= 19) {
            //半透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /***
     * 屏幕缩放修复
     */
    @Override
    public Resources getResources(){
        Resources res = super.getResources();
        //设置为不随系统字体的大小而改变字体大小
        Configuration configuration = new Configuration();
        // Resets to the default configuration on every call, so the font scale stays at its
        // default whatever the system font size setting is.
        configuration.setToDefaults();
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;
    }

    /**
     * 弹出输入法避免输入框被遮挡
     */
    public void scrollToFocusOnKeyboard(final View scrollViewLayout, final View scrollToView) {

        // The listener is not removed, so it adjusts the scroll on every layout pass of this view
        // tree.
        scrollViewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取scrollViewLayout可见区域
                Rect r = new Rect();
                scrollViewLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = scrollViewLayout.getRootView().getHeight();
                // The gap between the root view's height and the bottom of the visible frame is
                // taken as the keyboard height; for example, 1920 - 1200 = 720.
                int keyboardHeight = screenHeight - r.bottom;

                // A gap of 100 pixels or less counts as no keyboard and resets the scroll.
                if (keyboardHeight > 100) {
                    //获取scrollToView在窗体的坐标,location[0]为x坐标，location[1]为y坐标
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    //计算底部view距离底部的距离
                    int srollDist = location[1] + scrollToView.getHeight() - r.bottom;
                    scrollViewLayout.scrollTo(0, srollDist);
                } else {
                    scrollViewLayout.scrollTo(0, 0);
                }
            }
        });
    }

    /***
     * 加载消息数量
     */
    private void loadMessageCount(BaseActivity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoStore.getToken());
        Flowable<BaseBean<MessageCount>> call = RetrofitClient.getInstance().createService(params).unreadMessage();
        // Added as a subscription so onDestroy clears it along with the others.
        addSubscription(RxRequest.getInstance().subscribe(activity, call, new HttpCallback<MessageCount>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(MessageCount messageCount) {
                if (messageCountListener != null) {
                    messageCountListener.onCountChanged(messageCount.getMessageCount());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
            }

            @Override
            public void onError(Throwable t) {
            }
        }));
    }

    /***
     * 刷新请求是否有消息
     */
    public void refreshMessageCount() {
        if (messageCountEnabled) {
            loadMessageCount(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshMessageCount();
    }

}

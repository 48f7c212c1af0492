/*
 * Hosts four tab fragments in one container, showing one and hiding the rest as BottomTab reports
 * clicks. It forwards unread-message counts to three of them and asks the server for the latest
 * version at startup. If the server's version code is higher than the installed one, a dialog
 * offers the update. Accepting starts DownloadService and opens a progress dialog, which EventBus
 * events then drive: Integer events set its progress, and a String event marks completion and
 * turns its button into an installer launch. A forceStatus of "1" makes declining, or choosing
 * background download, exit the app.
 */
package com.fenmevik.branch.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.base.BaseActivity;
import com.fenmevik.branch.api.ApiConstants;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.bean.AppVersionBean;
import com.fenmevik.branch.net.HttpCallback;
import com.fenmevik.branch.net.RetrofitClient;
import com.fenmevik.branch.net.RxRequest;
import com.fenmevik.branch.customer.BottomTab;
import com.fenmevik.branch.download.DownloadService;
import com.fenmevik.branch.download.DownloadUtils;
import com.fenmevik.branch.fragment.BeginFragment;
import com.fenmevik.branch.fragment.DeliverymanFragment;
import com.fenmevik.branch.fragment.ManagerCenterFragment;
import com.fenmevik.branch.fragment.OrderFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面activity，管理4个fragment，检查版本更新
 */
public class MainActivity extends BaseActivity implements BottomTab.OnTabItemListener{

    @BindView(R.id.fl_main_container)
    FrameLayout flMainContainer;
    @BindView(R.id.tab_main)
    BottomTab tabMain;

    private OrderFragment orderFragment;
    private DeliverymanFragment deliverymanFragment;
    private BeginFragment beginFragment;
    private ManagerCenterFragment managerCenterFragment;

    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    /**
     * Starts at -1, so the first switchFragment(0) is not skipped by the equality check.
     */
    private int currentTabIndex = -1;

    private ProgressDialog downloadDialog;
    /**
     * In milliseconds.
     */
    private static final long BACK_EXIT_INTERVAL = 2000; //再次点击返回按钮退出软件 有效时间为2秒
    /**
     * Starts at 0, so the first back press always exceeds the interval and shows the hint.
     */
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registered before the version check starts, so this instance can receive the Integer and
        // String events that updateProgress and downloadSuccess subscribe to.
        EventBus.getDefault().register(this);
        initFragments();
        checkAppVersion();
        // Called after initFragments, so the count listener finds the fragments already created.
        initMessageCount();
    }

    private void initMessageCount() {
        setMessageCountEnabled(true); //开启了消息提示的功能
        setMessageCountListener(new MessageCountListener() {
            @Override
            public void onCountChanged(int messageCount) { //未读消息提示
                // The deliveryman fragment is the only tab that is not told about message counts.
                if(orderFragment != null)
                    orderFragment.updateMessageCount(messageCount);
                if(beginFragment != null)
                    beginFragment.setMessageDotVisible(messageCount);
                if(managerCenterFragment != null)
                    managerCenterFragment.updateMessageDot(messageCount);
            }
        });
    }

    private void initFragments() {
        orderFragment = new OrderFragment();
        deliverymanFragment = new DeliverymanFragment();
        beginFragment = new BeginFragment();
        managerCenterFragment = new ManagerCenterFragment();

        fragments = new ArrayList<>();
        fragments.add(orderFragment);
        fragments.add(deliverymanFragment);
        fragments.add(beginFragment);
        fragments.add(managerCenterFragment);

        fragmentManager = getSupportFragmentManager();
        // All four fragments are added in one transaction and start out visible. switchFragment(0)
        // then commits a second transaction that hides all but the order fragment.
        fragmentManager
                .beginTransaction()
                .add(R.id.fl_main_container, orderFragment)
                .add(R.id.fl_main_container, deliverymanFragment)
                .add(R.id.fl_main_container, beginFragment)
                .add(R.id.fl_main_container, managerCenterFragment)
                .commit();
        tabMain.showCurrentFocusView(0);
        switchFragment(0);

        tabMain.setOnTabItemListener(this);

    }

    @Override
    public void onTabItemClick(int position) {
        switchFragment(position);
    }

    private void switchFragment(int position) {

        // Tapping the tab that is already shown does nothing.
        if (position != currentTabIndex) {
            currentTabIndex = position;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // The list order sets the tab positions: 0 is orders, 1 is deliverymen, 2 is begin,
            // and 3 is the manager center.
            for (int i = 0; i < fragments.size(); i++) {
                if (i == position) {
                    fragmentTransaction.show(fragments.get(i));
                } else {
                    fragmentTransaction.hide(fragments.get(i));
                }
            }

            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyup = true;
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Example: lastBackPressTime is 0 and the first press comes at time 10000. Since
                // 10000 > 2000, the hint is shown and 10000 is stored. A press at 11500 gives
                // 1500, which is not > 2000, so the activity finishes. A press after 12000 would
                // show the hint again instead.
                if(System.currentTimeMillis()- lastBackPressTime > BACK_EXIT_INTERVAL){
                    showSnackbar("再按一次退出", Gravity.TOP);
                    lastBackPressTime = System.currentTimeMillis();
                    // Returning true consumes the key, so the superclass never sees back presses.
                    // All other keys are passed to the superclass.
                    keyup = true;
                } else finish();
            break;
            default:
                keyup = super.onKeyDown(keyCode, event);
            break;
        }
        return keyup;
    }

    private void checkAppVersion() {
        Map<String,String> params = new HashMap<>();
        // Sent with an empty parameter map. Only onSuccess does anything, so a failed check shows
        // nothing and the app carries on.
        addSubscription(RxRequest.getInstance().subscribe(this, RetrofitClient.getInstance().createService(params).checkVersion(), new HttpCallback<AppVersionBean>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onSuccess(AppVersionBean appVersionBean) {
                handleVersion(appVersionBean);
            }
            @Override
            public void onFailure(String msg) {
            }
            @Override
            public void onError(Throwable e) {
            }
        }));
    }

    private void handleVersion(AppVersionBean bean) {
        // Both version codes are compared as integers, so the server's string value must hold a
        // number.
        int serverVersion = Integer.valueOf(bean.getVersionCode());
        int localVersion = DownloadUtils.getVersionCode(this);

        //如果及本地版本低于服务器版本 则显示弹窗展示更新内容
        if (serverVersion > localVersion) {
            showUpdateDialog(bean);
        }
    }

    /**
     * 展示弹出框
     */
    private void showUpdateDialog(AppVersionBean bean) {
        final String desc = bean.getUpdateLog();
        final String downloadUrl = bean.getDownloadUrl();
        final String forceStatus = bean.getForceStatus();
        final String versionName = bean.getVersionName();
        new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle("发现新版")
                .setMessage(desc.replace("@", "\n"))
                .setCancelable("0".equals(forceStatus))
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Starts the download service first, then opens the progress dialog that
                        // its events will update.
                        downloadApk(downloadUrl, versionName); //下载apk
                        showDownloadProgress(forceStatus);//显示下载进度
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only "1" exits the app; for other values, cancelling just closes the
                        // dialog.
                        if ("1".equals(forceStatus)) { //强制更新 但是用户选择不更新手机 退出app
                            ActivityStack.getInstance().finishAll(); //退出app
                            slideInFromLeft();
                        }
                    }
                }).show();
    }

    /**
     * 下载apk文件，本质就是开启一个服务，在服务中进行下载，然后通知进度更新
     */
    private void downloadApk(String downloadUrl, String versionName) {
        // The name is the app name, then the version name, then ".apk". For example, version name
        // "2.1" gives the app name followed by "2.1.apk".
        String fileName = getString(R.string.app_name) + versionName + ".apk";
        Intent serviceIntent = new Intent(this, DownloadService.class);
        serviceIntent.putExtra(DownloadService.EXTRA_DOWNLOAD_URL, downloadUrl);//新版本的下载地址
        serviceIntent.putExtra(DownloadService.EXTRA_DOWNLOAD_FILE_NAME, fileName);//新版本的文件名
        serviceIntent.putExtra(DownloadService.EXTRA_DOWNLOAD_DIR_PATH, ApiConstants.APK_DIR);//保存路径
        startService(serviceIntent);
    }

    /**
     * 显示下载进度
     */
    private void showDownloadProgress(final String forceStatus) {
        // The dialog is created and shown only while the field is null. A later upgrade tap with
        // the dialog still held does not create a second one.
        if (downloadDialog == null) {
            downloadDialog = new ProgressDialog(MainActivity.this,
                    ProgressDialog.THEME_HOLO_LIGHT);
            downloadDialog
                    .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadDialog.setMessage("正在下载中...");
            // Max is 100, so the Integer events are treated as values from 0 to 100.
            downloadDialog.setMax(100);
            downloadDialog.setCancelable("0".equals(forceStatus));
            // Dismissing only closes the dialog; nothing here stops the service that was started.
            downloadDialog.setButton(DialogInterface.BUTTON_POSITIVE, "后台下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if ("1".equals(forceStatus)) { //强制更新 但是用户选择不更新手机 退出app
                        ActivityStack.getInstance().finishAll(); //退出app
                        slideInFromLeft();
                    }
                }
            });
            downloadDialog.show();
        }
    }

    /**
     * 更新下载进度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProgress(Integer progress) {
        // Progress events that arrive before the dialog exists, or after onDestroy has nulled it,
        // are ignored.
        if (downloadDialog != null) {
            downloadDialog.setProgress(progress);
        }
    }

    /**
     * 下载完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadSuccess(final String path) {
        if (downloadDialog != null) {
            downloadDialog.setMessage("下载完成");
            downloadDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("点击安装");
            // Setting the Button's own listener replaces the one installed by setButton. From then
            // on a tap launches the installer instead of running the background-download handler,
            // and the dialog no longer dismisses itself on tap.
            downloadDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A file Uri with the APK MIME type asks the system to open the package
                    // installer. FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(Uri.fromFile(new File(path)),"application/vnd.android.package-archive")
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Closes every tracked activity once the installer has been started.
                    ActivityStack.getInstance().finishAll();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the window the dialog is attached to still exists.
        if (downloadDialog != null) {
            downloadDialog.dismiss(); //避免 android.view.WindowLeaked
            downloadDialog = null;
        }
        super.onDestroy();
    }

}

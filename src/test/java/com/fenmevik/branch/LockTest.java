/*
 * Robolectric tests of the app's lock features: setting, verifying and resetting a gesture,
 * switching to fingerprint lock, the fingerprint failure paths, and the settings screen's cache
 * clearing and logout. The private helpers turn a digit string into touch events on a 3x3 gesture
 * view, read hint texts from an activity or the latest dialog, hand one activity's result back to
 * the activity that started it, and prime the shadow fingerprint manager. Every test starts from
 * logIn and shares state through UserInfoStore, so each step's assertions depend on what the
 * previous step stored or left open.
 */
package com.fenmevik.branch;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.fenmevik.branch.activity.ForgetGestureActivity;
import com.fenmevik.branch.activity.LoginActivity;
import com.fenmevik.branch.activity.MainActivity;
import com.fenmevik.branch.activity.SelectPasswordActivity;
import com.fenmevik.branch.activity.SetGestureActivity;
import com.fenmevik.branch.activity.SettingActivity;
import com.fenmevik.branch.activity.SplashActivity;
import com.fenmevik.branch.activity.VerifyPasswordActivity;
import com.fenmevik.branch.api.ApiConstants;
import com.fenmevik.branch.user.UserInfoStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LockTest extends AppTestBase {

    /** Draws a gesture through the points named by the digits 1..9 of the 3x3 grid. */
    private static void draw(Activity activity, int gestureViewId, String digits) {
        View view = activity.findViewById(gestureViewId);
        // The view is treated as a square 3x3 grid. Its height is never read, so rows use the same
        // block size as columns.
        float block = view.getWidth() / 3f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < digits.length(); i++) {
            // A digit maps to cell n = digit - 1. For '1', n = 0 gives the centre (0.5, 0.5)
            // blocks. For '5', n = 4 gives column 1, row 1, so (1.5, 1.5) blocks. For '9' it gives
            // (2.5, 2.5) blocks.
            int n = digits.charAt(i) - '1';
            float x = (n % 3 + 0.5f) * block;
            float y = (n / 3 + 0.5f) * block;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // All events share one down time, and each point is 10 ms after the last, so the view
            // sees one time-ordered stroke.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, action, x, y, 0));
            // The stroke ends with an UP event at the last point, 5 ms after it. A one-digit
            // string gives just DOWN then UP.
            if (i == digits.length() - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10 + 5, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Lets posted work such as hint updates or finishing run before the caller asserts.
        idle();
    }

    private static String hint(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String dialogText() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_hint_message);
    }

    /**
     * Delivers the result code and intent that `from` set to the request `to` last started for a
     * result, as the system does when `from` finishes. That queued start is consumed, so each call
     * matches one launch.
     */
    private static void returnResult(Activity from, Activity to) {
        Activity parent = to;
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent,
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    private static ShadowFingerprintManager fingerprint(FingerprintManager manager) {
        // Shadow.extract returns the Robolectric shadow behind the real manager, so the test can
        // script hardware and scan outcomes.
        return Shadow.extract(manager);
    }

    /**
     * Uses the application's fingerprint service, marks the hardware present and sets how many
     * fingerprints are enrolled. Zero models a device whose enrolled set is empty. The same
     * manager is returned for later scan scripting.
     */
    private static FingerprintManager fingerprints(int enrolled) {
        FingerprintManager manager = (FingerprintManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.FINGERPRINT_SERVICE);
        fingerprint(manager).setIsHardwareDetected(true);
        fingerprint(manager).setDefaultFingerprints(enrolled);
        return manager;
    }

    /**
     * Walks from login through Settings to the lock choice screen, and next asserts each launch on
     * the way.
     */
    private SelectPasswordActivity openLockChoice() {
        MainActivity main = logIn();
        click(main, R.id.rl_manager_center_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.ll_setting_update_gesture);
        return next(setting, SelectPasswordActivity.class);
    }

    @Test
    public void setAGestureTwiceItsRulesThenSwitchItOnAndToFingerprint() {
        SelectPasswordActivity select = openLockChoice();
        click(select, R.id.iv_select_psd_gesture);
        // With no gesture stored yet, the gesture switch only shows a message and opens nothing.
        assertEquals("请先添加手势", message(select));
        click(select, R.id.ll_select_psd_add);
        SetGestureActivity set = next(select, SetGestureActivity.class);
        // Three points are below the four-point minimum, so the set screen rejects the stroke and
        // stays on the first draw.
        draw(set, R.id.gv_set_gesture, "123");
        assertEquals("最少连接4个点,请重新绘制", hint(set, R.id.tv_set_gesture_hint));
        draw(set, R.id.gv_set_gesture, "1235");
        assertEquals("请再绘制一次", hint(set, R.id.tv_set_gesture_hint));
        // A second draw that differs from the first resets the screen, so the gesture is drawn
        // twice more below.
        draw(set, R.id.gv_set_gesture, "1478");
        assertEquals("两次绘制路径不一致，请重新绘制", hint(set, R.id.tv_set_gesture_hint));
        draw(set, R.id.gv_set_gesture, "1235");
        draw(set, R.id.gv_set_gesture, "1235");
        assertTrue(set.isFinishing());
        // The gesture is stored as the digit string of the cells passed through.
        assertEquals("1235", UserInfoStore.getGesturePassword());
        // The select screen shows its success dialog only once the set screen's result reaches it.
        returnResult(set, select);
        assertEquals("您已成功添加手势", dialogText());

        // Once a gesture exists, the switch asks for verification instead of enabling it directly.
        click(select, R.id.iv_select_psd_gesture);
        VerifyPasswordActivity verify = next(select, VerifyPasswordActivity.class);
        draw(verify, R.id.gv_verify_gesture, "1478");
        assertEquals("输入手势密码错误", hint(verify, R.id.tv_verify_gesture_hint));
        // A stroke under four points gets its own hint, distinct from the wrong-gesture hint.
        draw(verify, R.id.gv_verify_gesture, "12");
        assertEquals("至少输入四个点", hint(verify, R.id.tv_verify_gesture_hint));
        draw(verify, R.id.gv_verify_gesture, "1235");
        assertTrue(verify.isFinishing());
        returnResult(verify, select);
        assertTrue(UserInfoStore.isGestureOpen());

        // One enrolled fingerprint makes the fingerprint option usable.
        FingerprintManager manager = fingerprints(1);
        click(select, R.id.iv_select_psd_finger);
        VerifyPasswordActivity both = next(select, VerifyPasswordActivity.class);
        // In this mode a correct gesture alone does not finish the screen; the scan must also
        // succeed.
        draw(both, R.id.gv_verify_gesture, "1235");
        assertFalse(both.isFinishing());
        fingerprint(manager).authenticationSucceeds();
        idle();
        assertTrue(both.isFinishing());
        returnResult(both, select);
        // Fingerprint and gesture lock exclude each other: turning fingerprint on turned the
        // gesture lock off.
        assertTrue(UserInfoStore.isFingerOpen());
        assertFalse(UserInfoStore.isGestureOpen());

        click(select, R.id.btn_select_psd_forbidden);
        assertFalse(UserInfoStore.isFingerOpen());
    }

    @Test
    public void aLockOnGuardsTheLaunchAndAForgottenGestureIsReset() {
        logIn();
        // The store is filled before the splash screen is launched, so the splash sees an open
        // gesture lock from the start.
        UserInfoStore.setVersionCode(2);
        UserInfoStore.setGesturePassword("1235");
        UserInfoStore.setGestureOpenStatus(true);
        SplashActivity splash = launch(SplashActivity.class);
        // Advancing 2000 ms runs out the splash delay, after which both the verify screen and the
        // main screen have been started.
        advance(2000);
        VerifyPasswordActivity verify = next(splash, VerifyPasswordActivity.class);
        next(splash, MainActivity.class);

        click(verify, R.id.tv_verify_gesture_forget_psd);
        ForgetGestureActivity forget = next(verify, ForgetGestureActivity.class);
        // The forget screen checks the account password; a wrong one only shows a message.
        type(forget, R.id.et_forget_gesture_password, "000000");
        click(forget, R.id.btn_forget_gesture);
        assertEquals("密码错误", message(forget));
        // PASSWORD is the account password used by logIn, so it unlocks setting a new gesture.
        type(forget, R.id.et_forget_gesture_password, PASSWORD);
        click(forget, R.id.btn_forget_gesture);
        SetGestureActivity set = next(forget, SetGestureActivity.class);
        draw(set, R.id.gv_set_gesture, "7896");
        draw(set, R.id.gv_set_gesture, "7896");
        // Results travel back down the stack, set to forget to verify, and each receiver finishes
        // in turn.
        returnResult(set, forget);
        assertTrue(forget.isFinishing());
        returnResult(forget, verify);
        assertTrue(verify.isFinishing());
        assertEquals("7896", UserInfoStore.getGesturePassword());
    }

    @Test
    public void aFingerprintLockRefusesAFailedScanAndFallsBackToPasswordLogin() {
        MainActivity main = logIn();
        FingerprintManager manager = fingerprints(1);
        UserInfoStore.setFingerOpenStatus(true);
        VerifyPasswordActivity.start(main, VerifyPasswordActivity.TYPE_FINGER_VERIFY);
        VerifyPasswordActivity verify = next(main, VerifyPasswordActivity.class);
        // A failed scan only updates the hint; the screen stays open for another try.
        fingerprint(manager).authenticationFails();
        idle();
        assertEquals("指纹验证失败", hint(verify, R.id.tv_verify_gesture_hint));
        // The callback the activity registered is read from the shadow by reflection, so a lockout
        // error can be delivered straight to it.
        FingerprintManager.AuthenticationCallback callback =
                org.robolectric.util.ReflectionHelpers.getField(fingerprint(manager), "pendingCallback");
        // A lockout shows a dialog whose negative button falls back to password login. That
        // replaces the task, which is why main is finishing.
        callback.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "尝试次数过多");
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        next(verify, LoginActivity.class);
        assertTrue(main.isFinishing());

        // With no fingerprints enrolled, an opened fingerprint lock no longer matches the device.
        fingerprints(0);
        VerifyPasswordActivity none = launch(VerifyPasswordActivity.class);
        assertEquals("指纹密码有更新，请重新开启指纹密码", dialogText());
        // Confirming sends the user to the lock choice screen to turn fingerprint lock on again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_hint_sure).performClick();
        next(none, SelectPasswordActivity.class);
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws Exception {
        MainActivity main = logIn();
        // A 2048-byte file in the picture folder makes the cache size non-zero before the settings
        // screen measures it.
        File picture = new File(ApiConstants.PICTURE_DIR, "saved.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[2048]);
        }
        click(main, R.id.rl_manager_center_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        String size = hint(setting, R.id.tv_setting_cache_value);
        // The size is kept because the success message must quote the value measured before
        // clearing.
        assertTrue(size, size.endsWith("KB"));
        click(setting, R.id.ll_setting_clear_cache);
        // Glide clears its disk cache only off the main thread: run the io scheduler for real here.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        // With both handlers reset, the results come back through the main looper, which idle
        // drains.
        io.reactivex.android.plugins.RxAndroidPlugins.setMainThreadSchedulerHandler(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Polls at most 500 times at 10 ms, about 5 s, until the hint dialog replaces the
        // confirmation dialog. Each round drains the main looper.
        for (int i = 0; i < 500 && !(ShadowDialog.getLatestDialog() instanceof com.fenmevik.branch.customer.HintDialog); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("已成功清理" + size + "缓存", dialogText());
        assertEquals("0B", hint(setting, R.id.tv_setting_cache_value));
        assertFalse(picture.exists());

        // Quitting clears the token and finishes every open screen on the way to login.
        click(setting, R.id.tv_setting_quit);
        next(setting, LoginActivity.class);
        assertNull(UserInfoStore.getToken());
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
    }
}

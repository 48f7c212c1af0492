/*
 * Account flows driven through the real screens against ApiServer: login, forgotten password,
 * change password and an expired session. The tests assert on snackbar text, stored user fields
 * and which activity is started next.
 */
package com.fenmevik.branch;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fenmevik.branch.activity.ForgetPsdActivity;
import com.fenmevik.branch.activity.LoginActivity;
import com.fenmevik.branch.activity.MainActivity;
import com.fenmevik.branch.activity.SettingActivity;
import com.fenmevik.branch.activity.UpdatePasswordActivity;
import com.fenmevik.branch.user.UserInfoStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    /**
     * Fills in both fields and taps login, but does not follow any started activity, so callers
     * can check the error or call next themselves.
     */
    private LoginActivity tryLogin(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_psd, password);
        click(login, R.id.btn_login_login);
        return login;
    }

    @Test
    public void logInStoresTheAgentAndOpensTheMainScreen() {
        logIn();
        // The token is only checked for length; the other fields must match what the server
        // returned for the seeded agent.
        assertEquals(32, UserInfoStore.getToken().length());
        assertEquals("李明", UserInfoStore.getUserName());
        assertEquals("4008001234", UserInfoStore.getOfficialPhone());
        assertEquals("0", UserInfoStore.getBindAli());
    }

    @Test
    public void logInRefusesABadPhoneAnEmptyPasswordAndAWrongPassword() {
        // A ten-digit phone, an empty password and a wrong password must each show their own
        // message, and the last must not leave the login screen.
        assertEquals("请输入正确手机号", message(tryLogin("1380013800", PASSWORD)));
        assertEquals("请输入登陆密码", message(tryLogin(PHONE, "")));
        LoginActivity wrong = tryLogin(PHONE, "654321");
        assertEquals("手机号或密码错误", message(wrong));
        assertNull(shadowOf(wrong).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordResetsItWithTheSmsCode() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_login_find_psd);
        ForgetPsdActivity forget = next(login, ForgetPsdActivity.class);
        type(forget, R.id.et_forget_psd_phone, PHONE);
        click(forget, R.id.tv_forget_psd_code);
        TextView codeLabel = forget.findViewById(R.id.tv_forget_psd_code);
        // advance(0) runs the countdown's first tick; one second later the label shows the next
        // value and stays disabled while the countdown runs.
        advance(0);
        assertEquals("1分0秒", codeLabel.getText().toString());
        advance(1000);
        assertEquals("59秒", codeLabel.getText().toString());
        assertFalse(codeLabel.isEnabled());

        String code = server.lastCode(PHONE);
        // Picks a code that cannot equal the one the server sent, so this submit is always wrong.
        type(forget, R.id.et_forget_psd_code, code.equals("0000") ? "1111" : "0000");
        type(forget, R.id.et_forget_psd_password, "abcdef");
        type(forget, R.id.et_forget_psd_password_sure, "abcdef");
        click(forget, R.id.btn_forget_psd_sure);
        assertEquals("验证码错误", message(forget));
        // A wrong code must also empty the code field, which is why the correct code is typed
        // again below.
        assertEquals("", ((TextView) forget.findViewById(R.id.et_forget_psd_code)).getText().toString());

        type(forget, R.id.et_forget_psd_code, code);
        click(forget, R.id.btn_forget_psd_sure);
        assertTrue(forget.isFinishing());
        // The new password must now work for a fresh login.
        next(tryLogin(PHONE, "abcdef"), MainActivity.class);
    }

    @Test
    public void changePasswordFromSettingsLeadsToLoginWithTheNewOne() {
        MainActivity main = logIn();
        click(main, R.id.rl_manager_center_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.ll_setting_update_login_password);
        UpdatePasswordActivity update = next(setting, UpdatePasswordActivity.class);

        // The help link opens a call dialog showing the official phone number stored at login;
        // confirming must start a dial intent for that number.
        click(update, R.id.tv_update_password_help);
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("4008001234", ((TextView) call.findViewById(R.id.tv_dialog_call_phone)).getText().toString());
        call.findViewById(R.id.btn_dialog_call_sure).performClick();
        Intent dial = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        type(update, R.id.et_update_psd_original, "111111");
        type(update, R.id.et_update_psd_new, "abcdef");
        type(update, R.id.et_update_psd_sure, "abcdef");
        click(update, R.id.tv_update_password_commit);
        assertEquals("原密码错误", message(update));

        type(update, R.id.et_update_psd_original, PASSWORD);
        click(update, R.id.tv_update_password_commit);
        // A successful change must send the user back to login and finish both the main and update
        // screens.
        next(update, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertTrue(update.isFinishing());
        next(tryLogin(PHONE, "abcdef"), MainActivity.class);
    }

    @Test
    public void anExpiredLoginClearsTheUserAndReturnsToLogin() {
        MainActivity main = logIn();
        click(main, R.id.rl_manager_center_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        // After the server is reset, the session the app holds is expected to be refused; the next
        // request must clear the token and return to login, finishing the open screens.
        server.reset();
        setting.refreshMessageCount();
        idle();
        next(setting, LoginActivity.class);
        assertNull(UserInfoStore.getToken());
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
    }
}

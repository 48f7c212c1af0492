/*
 * Tests registration: the order in which the form checks its fields, and a full run that gets the
 * text code from the test server, uploads three ID photos, takes an address from a simulated GPS
 * fix, a map tap and a paged place search, then logs in with the new account. Helpers switch the
 * GPS provider on Robolectric's LocationManager shadow, feed it location fixes and send raw touch
 * events to the map. Two more tests cover a lookup still running when the address screen is
 * destroyed, and GPS switched off.
 */
package com.fenmevik.branch;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.fenmevik.branch.activity.IDCardActivity;
import com.fenmevik.branch.activity.LoginActivity;
import com.fenmevik.branch.activity.MainActivity;
import com.fenmevik.branch.activity.RegisterActivity;
import com.fenmevik.branch.activity.SearchActivity;
import com.fenmevik.branch.activity.SetAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTestBase {
    /**
     * Used both to register and then to log in, so the two halves of the full test must use the
     * same number.
     */
    private static final String NEW_PHONE = "13900000000";

    /**
     * Switches the GPS provider on the application's LocationManager shadow. The manager is
     * returned so that fix can feed it positions.
     */
    private static LocationManager gps(boolean enabled) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
        return manager;
    }

    /**
     * The fix is stamped with the current time. idle lets the location listeners run before the
     * caller reads the screen.
     */
    private static void fix(LocationManager manager, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    /**
     * A down and an up at the same point, 50 ms apart, sent straight to the view so the map sees a
     * tap rather than a click on a view.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private RegisterActivity openRegister() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_login_register);
        return next(login, RegisterActivity.class);
    }

    /**
     * The register screen submits through the button with id btn_login_login. The message shown
     * afterwards is the first check that failed.
     */
    private static String check(RegisterActivity register) {
        click(register, R.id.btn_login_login);
        return message(register);
    }

    @Test
    public void theFormChecksItsFieldsInOrder() {
        RegisterActivity register = openRegister();
        // Each fill fixes only the field just reported, so every message in turn shows the next
        // check in the form's order.
        assertEquals("请输入您的真实姓名", check(register));
        type(register, R.id.et_register_name, "王五1");
        assertEquals("名字只能由字母或中文组成", check(register));
        type(register, R.id.et_register_name, "王五");
        type(register, R.id.et_register_phone, "1390000000");
        assertEquals("请输入正确手机号", check(register));
        type(register, R.id.et_register_phone, NEW_PHONE);
        assertEquals("请输入登陆密码", check(register));
        type(register, R.id.et_register_password, "12345");
        assertEquals("密码字数最少为6", check(register));
        type(register, R.id.et_register_password, "123456");
        type(register, R.id.et_register_password_sure, "123457");
        assertEquals("两次密码输入不一致", check(register));
        // A mismatch also empties the password field, so the password is typed again before the
        // next check.
        assertEquals("", text(register.getWindow().getDecorView(), R.id.et_register_password));
        type(register, R.id.et_register_password, "123456");
        type(register, R.id.et_register_password_sure, "123456");
        assertEquals("请上传完整的身份证照片", check(register));
    }

    @Test
    public void aCompleteRegistrationLetsTheNewAgentLogIn() throws Exception {
        RegisterActivity register = openRegister();
        type(register, R.id.et_register_name, "王五");
        type(register, R.id.et_register_phone, NEW_PHONE);
        click(register, R.id.tv_register_code);
        // advance(0) runs the countdown's first tick, which shows a full minute.
        advance(0);
        assertEquals("1分0秒", text(register.getWindow().getDecorView(), R.id.tv_register_code));
        // The code is read back from the test server for this phone, so it matches the one just
        // requested.
        type(register, R.id.et_register_code, server.lastCode(NEW_PHONE));
        type(register, R.id.et_register_password, "123456");
        type(register, R.id.et_register_password_sure, "123456");

        click(register, R.id.ll_register_id_photo);
        IDCardActivity idCard = next(register, IDCardActivity.class);
        click(idCard, R.id.fl_header_right);
        assertEquals("请上传您的身份证正面照", message(idCard));
        for (int side : new int[]{R.id.iv_id_card_front, R.id.iv_id_card_back, R.id.iv_id_card_hand}) {
            click(idCard, side);
            pickFromAlbum(idCard);
        }
        // The hint for the hand-held photo is gone once all three sides are picked.
        assertEquals(View.GONE, idCard.findViewById(R.id.tv_id_card_hand_hint).getVisibility());
        click(idCard, R.id.fl_header_right);
        assertTrue(idCard.isFinishing());
        assertEquals("请上传您的网点详细地址信息", check(register));

        LocationManager manager = gps(true);
        click(register, R.id.ll_register_address);
        SetAddressActivity address = next(register, SetAddressActivity.class);
        fix(manager, 22.5406, 113.9534);
        TextureMapView mapView = address.findViewById(R.id.map_set_address);
        BaiduMap map = mapView.getMap();
        // The map centres on the latitude of the fix, and the address text is filled from it.
        assertEquals(22.5406, map.getMapStatus().target.latitude, 1e-9);
        assertEquals("深圳市南山区科技园南区1栋", text(address.getWindow().getDecorView(), R.id.tv_set_address_input_address));

        View area = mapView.getChildAt(0);
        // A tap in the middle of the map's first child places exactly one overlay.
        tap(area, area.getWidth() / 2f, area.getHeight() / 2f);
        assertEquals(1, map.getOverlays().size());

        click(address, R.id.tv_set_address_input_address);
        SearchActivity search = next(address, SearchActivity.class);
        type(search, R.id.et_search_input_address, "南山");
        advance(300);
        RecyclerView places = search.findViewById(R.id.rv_search);
        // Each count includes one footer row: 4 places plus the footer, and the footer says there
        // are no more.
        assertEquals(4 + 1, places.getAdapter().getItemCount());
        assertEquals("没有更多了", footer(places));
        type(search, R.id.et_search_input_address, "深圳");
        advance(300);
        // 15 places fill a page, so the footer offers more. Scrolling to the end loads 3 more, 18
        // in all, and the footer then says there are no more.
        assertEquals(15 + 1, places.getAdapter().getItemCount());
        assertEquals("上拉加载更多", footer(places));
        scrollToEnd(places);
        assertEquals(18 + 1, places.getAdapter().getItemCount());
        assertEquals("没有更多了", footer(places));
        // Row 16 is a place from the second page. Picking it closes the search and moves both the
        // text and the map centre to it.
        row(places, 16).performClick();
        idle();
        assertTrue(search.isFinishing());
        assertEquals("深圳市龙华区致远中路", text(address.getWindow().getDecorView(), R.id.tv_set_address_input_address));
        assertEquals(22.6090, map.getMapStatus().target.latitude, 1e-9);

        click(address, R.id.btn_set_address_save);
        assertTrue(address.isFinishing());
        assertEquals("深圳市龙华区致远中路", text(register.getWindow().getDecorView(), R.id.tv_register_address));

        assertEquals("请输入您的网点名称", check(register));
        type(register, R.id.et_register_store_name, "文心网点");
        assertEquals("请输入您的合同编号", check(register));
        type(register, R.id.et_register_contract_num, "HT-01");
        // A contract number with a dash is refused; only letters and digits pass.
        assertEquals("合同编号由字母或数字组成", check(register));
        type(register, R.id.et_register_contract_num, "HT01");
        assertEquals("资料提交成功", check(register));
        advance(500);
        assertTrue(register.isFinishing());

        // The account just registered logs in and reaches the main screen.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_login_phone, NEW_PHONE);
        type(login, R.id.et_login_psd, "123456");
        click(login, R.id.btn_login_login);
        next(login, MainActivity.class);
    }

    @Test
    public void aLookupStillPendingWhenTheAddressScreenClosesAnswersNoOne() {
        LocationManager manager = gps(true);
        ActivityController<SetAddressActivity> controller = Robolectric.buildActivity(SetAddressActivity.class).setup();
        fix(manager, 22.5406, 113.9534);
        // The map click starts a lookup. The screen is destroyed before idle lets its answer
        // arrive, and the test passes if that late answer throws nothing.
        controller.get().onMapClick(new LatLng(22.5412, 113.9541));
        controller.pause().stop().destroy();
        idle();
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void withGpsOffTheAddressScreenLeaves() {
        // With GPS off, the address screen shows a dialog, and its negative button closes the
        // screen.
        gps(false);
        SetAddressActivity address = launch(SetAddressActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(address.isFinishing());
    }
}

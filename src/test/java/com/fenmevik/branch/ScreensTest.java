/*
 * Smoke test that logs in and then opens every screen, checking that none finishes at once.
 * Screens that need no extras are launched directly. The rest are started from the main screen
 * through their own static starters with sample extras, and each started screen is read back with
 * next. The message detail screen is started from the fragment inside the message list, so it is
 * read back from the list screen.
 */
package com.fenmevik.branch;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.fenmevik.branch.activity.*;
import com.fenmevik.branch.bean.Order;
import com.fenmevik.branch.bean.SystemMessageBean;
import com.fenmevik.branch.fragment.MessageListFragment;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

/**
 * Opens every activity of the manifest with the extras its starter passes; ButterKnife finds
 * each bound view or throws.
 */
public class ScreensTest extends AppTestBase {

    /**
     * One full order parsed from JSON, shared by the finished and unfinished order screens as
     * their extra.
     */
    private static final Order ORDER = new Gson().fromJson("{\"orderSn\":\"20171201001\",\"name\":\"王芳\","
            + "\"phone\":\"13912345601\",\"address\":\"深圳市南山区科技园南区3栋\",\"lnglat\":\"113.9541,22.5412\","
            + "\"goodsInfo\":\"精酿啤酒x2\",\"payStatus\":\"1\",\"orderTime\":\"1512086400000\",\"orderStatus\":\"2\","
            + "\"deliverFee\":\"6\",\"commission\":\"2\",\"arriveTime\":\"1512090000000\",\"reviewStatus\":\"0\"}", Order.class);

    /**
     * Takes the screen started from the given one and fails with the class's simple name if that
     * screen is already finishing.
     */
    private void opens(Activity from, Class<? extends Activity> cls) {
        Activity screen = next(from, cls);
        assertFalse(cls.getSimpleName(), screen.isFinishing());
    }

    @Test
    public void everyScreenOpensWithItsViews() {
        MainActivity main = logIn();
        for (Class<? extends Activity> cls : new Class[]{CalendarActivity.class, CheckMessageActivity.class,
                DeliveryRecordActivity.class, DeliverymanLocationActivity.class, ForgetPsdActivity.class,
                GuideActivity.class, LoginActivity.class, OrderAssignActivity.class, PersonInfoActivity.class,
                RegisterActivity.class, SelectPasswordActivity.class, SetAddressActivity.class,
                SettingActivity.class, SplashActivity.class, UpdatePasswordActivity.class}) {
            // These screens are launched with no extras at all.
            assertFalse(cls.getSimpleName(), launch(cls).isFinishing());
        }
        CashActivity.start(main);
        opens(main, CashActivity.class);
        CashDetailActivity.start(main, "2");
        opens(main, CashDetailActivity.class);
        ForgetGestureActivity.launch(main, 3333, 2);
        opens(main, ForgetGestureActivity.class);
        HeaderImgActivity.launch(main, "");
        opens(main, HeaderImgActivity.class);
        IDCardActivity.start(main, null, null, null);
        opens(main, IDCardActivity.class);
        MessageListActivity.start(main);
        MessageListActivity list = next(main, MessageListActivity.class);
        Fragment fragment = list.getSupportFragmentManager().getFragments().get(0);
        SystemMessageBean.SystemMessage message = new Gson().fromJson(
                "{\"id\":\"1\",\"title\":\"t\",\"content\":\"c\",\"sentTime\":\"1512086400000\",\"readed\":\"1\"}",
                SystemMessageBean.SystemMessage.class);
        // Started from the fragment, so the screen it opens is looked up on the list activity that
        // holds it.
        MessageDetailActivity.start(fragment, message, 88);
        opens(list, MessageDetailActivity.class);
        MyBranchActivity.start(main);
        opens(main, MyBranchActivity.class);
        OrderFinishActivity.start(main, ORDER);
        opens(main, OrderFinishActivity.class);
        OrderUnfinishedActivity.start(main, ORDER);
        opens(main, OrderUnfinishedActivity.class);
        PayBindActivity.start(main);
        opens(main, PayBindActivity.class);
        SearchActivity.start(main, "深圳市");
        opens(main, SearchActivity.class);
        SetGestureActivity.start(main, 123, 2);
        opens(main, SetGestureActivity.class);
        // Each type from 2 to 7 is also passed as its own second argument, and every one must
        // open.
        for (int type = 2; type <= 7; type++) {
            VerifyPasswordActivity.startForResult(main, type, type);
            opens(main, VerifyPasswordActivity.class);
        }
    }
}

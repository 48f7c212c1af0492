/*
 * Tests of the main screen's tabs and the order flow: paging the waiting orders, accepting and
 * delivering one, asking for a review, and closing the order screen when location permission is
 * refused. shown finds the first fragment that is not hidden, and tab clicks a child of the tab
 * bar by index. The main order list has a header row at position 0 and a footer row at the end, so
 * orders start at row 1.
 */
package com.fenmevik.branch;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenmevik.branch.activity.MainActivity;
import com.fenmevik.branch.activity.MessageListActivity;
import com.fenmevik.branch.activity.OrderFinishActivity;
import com.fenmevik.branch.activity.OrderUnfinishedActivity;
import com.fenmevik.branch.fragment.BeginFragment;
import com.fenmevik.branch.fragment.ManagerCenterFragment;
import com.fenmevik.branch.fragment.OrderFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrdersTest extends AppTestBase {

    private static Fragment shown(MainActivity main) {
        // Only one tab fragment is visible at a time, so the first non-hidden one is the current
        // tab. null comes back if every fragment is hidden.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) return fragment;
        }
        return null;
    }

    private static void tab(MainActivity main, int position) {
        ((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(position).performClick();
        idle();
    }

    @Test
    public void mainTabsSwitchAndShowTheUnreadDotAndBackTwiceLeaves() {
        MainActivity main = logIn();
        assertTrue(shown(main) instanceof OrderFragment);
        tab(main, 2);
        assertTrue(shown(main) instanceof BeginFragment);
        // The seeded unread messages make the dot show on every tab that has one.
        assertEquals(View.VISIBLE, shown(main).getView().findViewById(R.id.iv_message_dot).getVisibility());
        tab(main, 3);
        assertTrue(shown(main) instanceof ManagerCenterFragment);
        assertEquals(View.VISIBLE, shown(main).getView().findViewById(R.id.iv_message_dot).getVisibility());
        tab(main, 0);
        assertEquals(View.VISIBLE, row((RecyclerView) main.findViewById(R.id.rv_order), 0)
                .findViewById(R.id.iv_message_dot).getVisibility());

        // The first back press only warns. The second comes with no time advanced, so it falls
        // inside the window and finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", message(main));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void waitingOrdersPageThroughTheFooterStates() {
        MainActivity main = logIn();
        RecyclerView list = main.findViewById(R.id.rv_order);
        // Header row, the first page of 10 orders, and the footer.
        assertEquals(1 + 10 + 1, list.getAdapter().getItemCount());
        assertEquals("上拉加载更多", footer(list));
        assertEquals("王芳", text(row(list, 1), R.id.tv_order_item_customer_name));
        // A failed load leaves the count unchanged; the retry brings in the last 2, making 12
        // orders.
        offline(() -> scrollToEnd(list));
        assertEquals("链接失败", message(main));
        assertEquals(1 + 10 + 1, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals(1 + 12 + 1, list.getAdapter().getItemCount());
        assertEquals("没有更多了", footer(list));

        tab(main, 2);
        // The started-deliveries list begins empty and shows the no-data footer.
        assertEquals("暂无数据", footer((RecyclerView) main.findViewById(R.id.rv_begin)));
        row(list, 0).findViewById(R.id.rl_order_message_container).performClick();
        next(main, MessageListActivity.class);
    }

    @Test
    public void acceptDeliverAndAskForAReview() {
        MainActivity main = logIn();
        RecyclerView waiting = main.findViewById(R.id.rv_order);
        // Accepting the order in row 1 opens its detail screen and removes it from the waiting
        // list, so the next order moves up into row 1.
        row(waiting, 1).findViewById(R.id.btn_order_item_order_delivery_self).performClick();
        idle();
        OrderUnfinishedActivity unfinished = next(main, OrderUnfinishedActivity.class);
        assertEquals("订单编号：20171201001", text(unfinished.getWindow().getDecorView(), R.id.tv_order_unfinished_orderNum));
        assertEquals("张伟", text(row(waiting, 1), R.id.tv_order_item_customer_name));
        com.baidu.mapapi.map.BaiduMap map = ((com.baidu.mapapi.map.TextureMapView) unfinished.findViewById(R.id.map_order_unfinished)).getMap();
        // The map centre is compared to 1e-9 and carries one overlay, the order's marker.
        assertEquals(22.5412, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(113.9541, map.getMapStatus().target.longitude, 1e-9);
        assertEquals(1, map.getOverlays().size());

        tab(main, 2);
        RecyclerView begin = main.findViewById(R.id.rv_begin);
        // The accepted order now heads the started list, still not delivered.
        assertEquals("王芳", text(row(begin, 0), R.id.tv_order_item_customer_name));
        assertEquals("未送达", text(row(begin, 0), R.id.tv_begin_item_status));

        click(unfinished, R.id.iv_order_unfinished_call_customer);
        // Confirming the call dialog starts a tel: intent with the customer's number.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_call_sure).performClick();
        assertEquals("tel:13912345601", org.robolectric.Shadows.shadowOf(unfinished).getNextStartedActivity().getDataString());

        // Confirming delivery hides the confirm button. Dismissing the hint finishes the screen
        // and updates the started row.
        click(unfinished, R.id.iv_order_unfinished_sure_delivery);
        assertEquals(View.GONE, unfinished.findViewById(R.id.iv_order_unfinished_sure_delivery).getVisibility());
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("订单送达确认成功", text(hint.getWindow().getDecorView(), R.id.tv_dialog_hint_message));
        hint.findViewById(R.id.btn_dialog_hint_sure).performClick();
        assertTrue(unfinished.isFinishing());
        assertEquals("已送达", text(row(begin, 0), R.id.tv_begin_item_status));
        // A detail tapped while the list reloads opens nothing.
        View reloading = row(begin, 0);
        // Posting "order_change" makes the list reload, and a tap on the stale row during that
        // reload starts nothing.
        org.greenrobot.eventbus.EventBus.getDefault().post("order_change");
        reloading.findViewById(R.id.btn_begin_item_detail).performClick();
        assertEquals(null, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());

        row(begin, 0).findViewById(R.id.btn_begin_item_detail).performClick();
        OrderFinishActivity finish = next(main, OrderFinishActivity.class);
        // Asking for a review hides the button. The reopened order still hides it, so the request
        // is remembered beyond that screen.
        click(finish, R.id.iv_order_finished_request_comment);
        assertEquals(View.GONE, finish.findViewById(R.id.iv_order_finished_request_comment).getVisibility());
        assertEquals("已成功发送给该用户", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_hint_message));

        row(begin, 0).findViewById(R.id.btn_begin_item_detail).performClick();
        OrderFinishActivity reviewed = next(main, OrderFinishActivity.class);
        assertEquals(View.GONE, reviewed.findViewById(R.id.iv_order_finished_request_comment).getVisibility());
    }

    @Test
    public void refusingTheLocationPermissionClosesTheOrderScreen() {
        // Location permission is denied before login, so the order screen requests it when opened.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .denyPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = logIn();
        row((RecyclerView) main.findViewById(R.id.rv_order), 1).findViewById(R.id.btn_order_item_detail).performClick();
        OrderUnfinishedActivity unfinished = next(main, OrderUnfinishedActivity.class);
        org.robolectric.Shadows.shadowOf(unfinished.getPackageManager())
                .setShouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_COARSE_LOCATION, true);
        // The denial is delivered straight to the screen's permission callback. With a rationale
        // to show, the screen closes.
        unfinished.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertTrue(unfinished.isFinishing());
    }
}

/*
 * Tests of the message list and detail screens, run against the test server's seeded messages:
 * unread styling and the unread dot, paging with a footer row, deletion from the list and from the
 * detail screen, and sharing. openList reaches the list through the message entry in the first row
 * of the main order list, and open taps a list row and waits for the detail screen. Row counts
 * include one footer row after the messages.
 */
package com.fenmevik.branch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenmevik.branch.activity.MainActivity;
import com.fenmevik.branch.activity.MessageDetailActivity;
import com.fenmevik.branch.activity.MessageListActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTestBase {

    private MessageListActivity openList(MainActivity main) {
        // Row 0 of the order list is the header that holds the message entry, not an order.
        row((RecyclerView) main.findViewById(R.id.rv_order), 0).findViewById(R.id.rl_order_message_container).performClick();
        return next(main, MessageListActivity.class);
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerview_message_list);
    }

    private MessageDetailActivity open(MessageListActivity list, int position) {
        row(list(list), position).performClick();
        idle();
        return next(list, MessageDetailActivity.class);
    }

    @Test
    public void readingEveryMessageClearsTheUnreadDot() {
        MainActivity main = logIn();
        View dot = main.findViewById(R.id.rl_manager_center_message_container).findViewById(R.id.iv_message_dot);
        assertEquals(View.VISIBLE, dot.getVisibility());
        MessageListActivity list = openList(main);
        // Three seeded messages plus the footer row.
        assertEquals(3 + 1, list(list).getAdapter().getItemCount());
        // Unread rows use text colour 0xFF333333; after reading they turn 0xFF999999.
        assertEquals(0xFF333333, ((TextView) row(list(list), 0).findViewById(R.id.tv_view_message_list)).getCurrentTextColor());
        // Opening each of the three seeded messages marks it read. The detail is finished by hand,
        // without going back through a result.
        for (int i = 0; i < 3; i++) {
            MessageDetailActivity detail = open(list, i);
            assertEquals(list(list).getAdapter().getItemCount() > 0, true);
            detail.finish();
        }
        assertEquals(0xFF999999, ((TextView) row(list(list), 0).findViewById(R.id.tv_view_message_list)).getCurrentTextColor());
        list.finish();
        // Re-querying the unread count with nothing unread hides the dot.
        main.refreshMessageCount();
        idle();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void rowsFillTheListAndScrollingToItsEndLoadsTheNextPage() {
        // Nine more messages join the three seeded ones, making 12, more than the first page of
        // 10.
        for (int i = 4; i <= 12; i++) {
            server.sendMessage(PHONE, "通知" + i, "内容" + i);
        }
        MessageListActivity screen = openList(logIn());
        RecyclerView list = list(screen);
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals(list.getWidth(), first.getWidth());
        // Row height is 52 dp converted to pixels; at density 1.5 that is 78 px.
        assertEquals(Math.round(52 * first.getResources().getDisplayMetrics().density), first.getHeight());
        assertEquals("上拉加载更多", footer(list));
        // A failed page load shows a message and leaves the loaded rows as they were.
        offline(() -> scrollToEnd(list));
        assertEquals("链接失败", message(screen));
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        // A second scroll loads the remaining 2, so 12 messages plus the footer, and the footer
        // reports the end.
        scrollToEnd(list);
        assertEquals(12 + 1, list.getAdapter().getItemCount());
        // Row 11 is the last message loaded, the oldest seeded one.
        assertEquals("欢迎加入", text(row(list, 11), R.id.tv_view_message_list));
        assertEquals("没有更多了", footer(list));
    }

    @Test
    public void deleteFromTheListAndFromTheDetail() {
        MessageListActivity list = openList(logIn());
        // A long press asks for confirmation; the positive button deletes, leaving 2 messages.
        row(list(list), 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("消息删除成功", message(list));
        assertEquals(2 + 1, list(list).getAdapter().getItemCount());

        MessageDetailActivity detail = open(list, 0);
        assertEquals("配送规范", text(detail.getWindow().getDecorView(), R.id.tv_message_detail_title));
        detail.findViewById(R.id.btn_message_detail_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("消息删除成功", message(detail));
        // The detail screen finishes only after a delay, so time is advanced 500 ms first.
        advance(500);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The OK result is handed to the list's pending request, and the list then drops the
        // deleted row.
        Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(1 + 1, list(list).getAdapter().getItemCount());

        // A row tapped while it is being removed opens nothing.
        View removed = row(list(list), 0);
        ((com.fenmevik.branch.adapter.MessageListAdapter) list(list).getAdapter()).removeMessage(0);
        // Clearing the queue means any start caused by the clicks below would show up in the
        // assertion.
        shadowOf(list).clearNextStartedActivities();
        // Kept so the test can show that no new dialog appeared.
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        removed.performClick();
        removed.performLongClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareSaysWhenThePlatformIsMissingAndSendsWhenPresent() {
        MessageDetailActivity detail = open(openList(logIn()), 0);
        assertOnScreen(((android.view.ViewGroup) detail.findViewById(R.id.fl_header_right)).getChildAt(0));
        detail.findViewById(R.id.fl_header_right).performClick();
        // Before the target package is installed, sharing only shows a message and starts nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_share_wx).performClick();
        idle();
        assertEquals("未安装微信", message(detail));
        assertNull(shadowOf(detail).getNextStartedActivity());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering the package name makes the package manager report the app as installed.
        Shadows.shadowOf(detail.getPackageManager()).installPackage(weChat);
        detail.findViewById(R.id.fl_header_right).performClick();
        // The share intent is addressed to that package and carries a text that includes the share
        // page path.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_share_friend).performClick();
        idle();
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("/share/share.html"));
        assertEquals("分享成功", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}

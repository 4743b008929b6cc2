/*
 * Covers the message list reached from the personal centre's iv_setting: the unread mark, opening
 * and deleting a message, loading more, and a failed load. messages() logs in through home(),
 * opens NotifyActivity and waits for a first page of ten rows. An unread message is recognised by
 * the drawable on the left of its title. The last test closes the server and starts a new one on
 * the same port, because the JVM's https.proxyPort setting still names that port.
 */
package com.solvodor.democraticdeliberate;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.solvodor.democraticdeliberate.ui.CommentsActivity;
import com.solvodor.democraticdeliberate.ui.MainActivity;
import com.solvodor.democraticdeliberate.ui.NotifyActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.AppServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Messages: the red dot of unread ones, opening, deleting, paging, a failed page. */
public class NotifyTest extends AppTestCase {

    private NotifyActivity messages() throws Exception {
        MainActivity main = home();
        personal(main).findViewById(R.id.iv_setting).performClick();
        NotifyActivity notify = start(main, NotifyActivity.class);
        waitForRows((RecyclerView) notify.findViewById(R.id.rv_notify), 10);
        return notify;
    }

    private static boolean dotted(RecyclerView list, int position) {
        // Index 0 of getCompoundDrawables is the left drawable, which holds the unread dot.
        return ((TextView) row(list, position).findViewById(R.id.tv_title)).getCompoundDrawables()[0] != null;
    }

    @Test
    public void unreadMessagesCarryADotThatOpeningClears() throws Exception {
        NotifyActivity notify = messages();
        final RecyclerView list = notify.findViewById(R.id.rv_notify);
        assertEquals("王秀兰家庭公示", text(row(list, 0), R.id.tv_title));
        assertEquals("临时救助", text(row(list, 0), R.id.tv_from));
        assertNotNull(((TextView) row(list, 0).findViewById(R.id.tv_title)).getCompoundDrawables()[0]);

        // Opening a message starts CommentsActivity. The test waits for that screen to set
        // RESULT_OK by itself, without any vote.
        row(list, 0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(notify).getNextStartedActivityForResult();
        final CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, request.intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(comments).getResultCode() == Activity.RESULT_OK;
            }
        });
        comments.finish();
        // Once the result is handed back, only the opened row loses its dot, and row 1 keeps its
        // own.
        shadowOf(notify).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dotted(list, 0);
            }
        });
        assertEquals(true, dotted(list, 1));
    }

    @Test
    public void aLongPressDeletesAMessageAndLoadMorePagesOn() throws Exception {
        NotifyActivity notify = messages();
        final RecyclerView list = notify.findViewById(R.id.rv_notify);
        View row = row(list, 0);
        long down = SystemClock.uptimeMillis();
        // Holding past the long-press timeout, with 100 ms to spare, while idling the looper for
        // that span lets the long-press callback run. No activity being started shows that it was
        // not taken as a click.
        long up = down + ViewConfiguration.getLongPressTimeout() + 100;
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(up - down));
        row.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(notify).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Once the delete is confirmed, the row below moves up to position 0.
                return text(row(list, 0), R.id.tv_title).equals("李建国家庭公示");
            }
        });

        dragUp(notify.findViewById(R.id.refreshLayout), list);
        // The next page adds five rows: from 10 to 15 in the last test, and from 9 to 14 here
        // after the deletion.
        waitForRows(list, 14);
        assertEquals("何桂英家庭公示", text(row(list, 13), R.id.tv_title));
    }

    @Test
    public void aFailedLoadMoreEndsAndTheSamePageLoadsOnceTheServerIsBack() throws Exception {
        NotifyActivity notify = messages();
        RecyclerView list = notify.findViewById(R.id.rv_notify);
        final SmartRefreshLayout refreshLayout = notify.findViewById(R.id.refreshLayout);
        // The port is kept so the restarted server is reached through the proxy setting made in
        // startServer.
        int port = server.getLocalPort();
        stopServer();
        dragUp(refreshLayout, list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With the server closed, the load must still end; isLoading turning false shows
                // it did not stay stuck.
                return !refreshLayout.isLoading();
            }
        });
        server = AppServer.start(port);
        // The test's resident is registered again on the new server before retrying.
        register(PHONE, PASSWORD, "u1");
        dragUp(refreshLayout, list);
        // Fifteen rows means the failed page was fetched again once, with nothing skipped or
        // doubled.
        waitForRows(list, 15);
    }
}

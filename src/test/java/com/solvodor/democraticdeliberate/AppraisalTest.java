/*
 * Drives the temporary-relief list and the appraisal screen end to end. Each test registers and
 * logs in through home(), waits for the list's first page, then builds CommentsActivity from the
 * intent the list started for a result, as the system would. Votes the test is not about are
 * posted straight to the server with vote, under the same user id "u1" that home() registers. The
 * tests rely on the server's data: twelve rows in the list, 王秀兰 first, and household TR1001
 * already voted on being refused.
 */
package com.solvodor.democraticdeliberate;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvodor.democraticdeliberate.ui.CommentsActivity;
import com.solvodor.democraticdeliberate.ui.MainActivity;
import com.solvodor.democraticdeliberate.ui.MyCommentsActivity;
import com.solvodor.democraticdeliberate.ui.TemporaryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The temporary-relief list, appraising a household, my appraisals. */
public class AppraisalTest extends AppTestCase {

    /**
     * waitForRows compares for equality, so a first page of any size other than 12 fails after the
     * ten-second timeout.
     */
    private RecyclerView temporaryList(MainActivity main) throws Exception {
        RecyclerView list = fragment(main, TemporaryFragment.class).getView().findViewById(R.id.rv_date);
        waitForRows(list, 12);
        return list;
    }

    /**
     * Robolectric does not launch the requested activity or pass its result back, so the caller
     * must hand the result to the list itself with receiveResult.
     */
    private static CommentsActivity open(ShadowActivity.IntentForResult request) {
        return Robolectric.buildActivity(CommentsActivity.class, request.intent).setup().get();
    }

    private static void waitUntilFinished(final Activity activity) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /**
     * The comment goes into the JSON unescaped. In the last test, agree_state "0" comes back as
     * 不同意.
     */
    private void vote(String appraisalId, String agreeState, String comment) throws Exception {
        post("sign", "{\"userid\":\"u1\",\"appraisal_id\":\"" + appraisalId + "\",\"agree_state\":\"" + agreeState
                + "\",\"query_content\":\"" + comment + "\"}");
    }

    @Test
    public void votesOnAHouseholdAndTheReloadedListShowsItReviewed() throws Exception {
        MainActivity main = home();
        final RecyclerView list = temporaryList(main);
        assertEquals("王秀兰", text(row(list, 0), R.id.tv_item_name));
        assertEquals("支出", text(row(list, 0), R.id.tv_item_type));
        // A household not yet voted on opens with review "0", and the screen shows the vote
        // buttons.
        row(list, 0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("0", request.intent.getStringExtra("review"));
        CommentsActivity comments = open(request);
        assertEquals("王秀兰", text(comments.getWindow().getDecorView(), R.id.tv_name));
        // The chart WebView loads exactly the chart_path the list passed in the intent.
        assertEquals(request.intent.getStringExtra("chart_path"),
                shadowOf((WebView) comments.findViewById(R.id.wv_chart)).getLastLoadedUrl());

        type(comments, R.id.edt_comment, "情况属实");
        // A successful vote finishes the screen with RESULT_OK. waitUntilFinished idles the looper
        // so OkHttp's answer can reach the main thread.
        click(comments, R.id.tv_agree);
        waitUntilFinished(comments);
        assertEquals(Activity.RESULT_OK, shadowOf(comments).getResultCode());

        // Handing RESULT_OK back makes the list reload. The test waits for the refresh to end so
        // row 0 is read from the new data, not the old.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        final SmartRefreshLayout refresh = fragment(main, TemporaryFragment.class).getView().findViewById(R.id.refreshLayout);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !refresh.isRefreshing();
            }
        });
        row(list, 0).performClick();
        assertEquals("1", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("review"));
    }

    @Test
    public void aRefusedVoteLeavesTheScreenOpenWithTheServersMessage() throws Exception {
        MainActivity main = home();
        RecyclerView list = temporaryList(main);
        // Voting on TR1001 beforehand makes the server refuse the screen's vote. The toast shows
        // the server's own text, and the screen stays open.
        vote("TR1001", "1", "已在别处评议");
        row(list, 0).performClick();
        CommentsActivity comments = open(shadowOf(main).getNextStartedActivityForResult());
        click(comments, R.id.tv_disagree);
        waitForToast("已评议过该户");
        assertFalse(comments.isFinishing());
    }

    @Test
    public void myAppraisalsListVotesByTabPageOnAndShowTheVoteGiven() throws Exception {
        MainActivity main = home();
        vote("DB2001", "1", "属实");
        // String.format gives TR1001 up to TR1011, which is eleven relief votes, against one 低保
        // vote (DB2001).
        for (int i = 1; i <= 11; i++) {
            vote(String.format("TR%04d", 1000 + i), "0", "意见" + i);
        }
        personal(main).findViewById(R.id.cl_mcomments).performClick();
        MyCommentsActivity mine = start(main, MyCommentsActivity.class);
        RecyclerView list = mine.findViewById(R.id.rv_mcomments);
        // The first tab holds only the single 低保 vote.
        waitForRows(list, 1);
        assertEquals("郑春花", text(row(list, 0), R.id.tv_item_name));
        assertEquals("低保类型", text(row(list, 0), R.id.textView5));

        TabLayout tab = mine.findViewById(R.id.tab);
        tab.getTabAt(1).select();
        // The relief tab's first page stops at ten rows. Dragging up loads the eleventh, and that
        // row shows the vote on TR1011, "意见11".
        waitForRows(list, 10);
        assertEquals("救助类型", text(row(list, 0), R.id.textView5));
        dragUp(mine.findViewById(R.id.refreshLayout), list);
        waitForRows(list, 11);

        row(list, 10).performClick();
        ShadowActivity.IntentForResult request = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals("1", request.intent.getStringExtra("review"));
        final CommentsActivity comments = open(request);
        // A reviewed household hides the vote buttons. tv_result appears only once its answer
        // arrives, so the test waits for it.
        assertEquals(View.GONE, comments.findViewById(R.id.ll_vote).getVisibility());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments.findViewById(R.id.tv_result).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("不同意：意见11", text(comments.getWindow().getDecorView(), R.id.tv_result));

        // Checked without idling the looper, so the third tab shows the waiting image and hides
        // the list at once.
        tab.getTabAt(2).select();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_waiting).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}

/*
 * The feedback page is opened with JumpUtils.jumpTo from a plain activity standing in for the
 * game, and the intent that activity started is then built as a UnionActivity. The first test
 * shows a malformed contact refused by a toast, then a valid one sent, after which the host
 * finishes. The second test sets the server's service text in a static field, waits for the page
 * to show it, and clears it in finally so later tests are unaffected.
 */
package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.standin.FeedbackEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.UnionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The feedback page (jump 6): a contact in a wrong form is refused on the page; with a valid one the feedback is sent.
 * The customer-service text shown is the server's.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFeedBackActivityTest {

    @Test
    public void feedbackWithAValidContactReachesTheServer() throws Exception {
        StandInServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpTo(game, CommandParams.FAKE_USER_FEEDBACK, "com.game.feedback", null);
        // jumpTo only records a started intent, and Robolectric does not launch it, so the host is
        // built from that intent by hand.
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        View page = host.getWindow().getDecorView();
        ((EditText) ResourceUtil.findView("feedback_info", page)).setText("The shop page freezes");
        EditText mail = ResourceUtil.findView("mail_info", page);
        View submit = ResourceUtil.findView("submit", page);

        // A contact with no @ is refused on the page with the format-wrong toast, before anything
        // is submitted.
        mail.setText("no-at-sign");
        submit.performClick();
        assertEquals(ResourceUtil.getString("vivo_feedback_format_wrong"), ShadowToast.getTextOfLatestToast());

        mail.setText("player@example.com");
        submit.performClick();
        // The host finishing marks the submit as done; the loop runs the looper until it does.
        StandInRequests.idleUntil(host::isFinishing);
        assertTrue(FeedbackEndpoints.FEEDBACK.contains("The shop page freezes"));
        assertTrue(host.isFinishing());
    }

    @Test
    public void theServersServiceTextIsShown() throws Exception {
        StandInServer.start();
        // Set before the page opens so the page's own fetch returns it.
        FeedbackEndpoints.serviceText = "客服热线：400-000-0000，工作时间：每天 9:00-21:00，欢迎来电咨询";
        try {
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            JumpUtils.jumpTo(game, CommandParams.FAKE_USER_FEEDBACK, "com.game.service", null);
            Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
            TextView service = ResourceUtil.findView("vivo_feedback_service_info", host.getWindow().getDecorView());
            // The text arrives asynchronously, so the test waits for it to appear before
            // asserting.
            StandInRequests.idleUntil(() -> FeedbackEndpoints.serviceText.equals(service.getText().toString()));
            assertEquals(FeedbackEndpoints.serviceText, service.getText().toString());
        } finally {
            // The field is static and outlives the test, so it is reset even if an assertion
            // fails.
            FeedbackEndpoints.serviceText = null;
        }
    }
}

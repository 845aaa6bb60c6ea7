/*
 * Tests two recovery ways on accounts of the older kind. findWays opens the recovery page through
 * a game jump, submits the account and waits for the way dialog, and pickWay clicks one of that
 * dialog's buttons by index. The question test answers the stored question, sets a new password,
 * then logs in through LoginCenter with the hashed new password and captures the message its
 * handler receives. The e-mail test checks the dialog's text and that a code was recorded for the
 * address.
 */
package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.sdkplugin.LoginCenter;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.account.view.FindWayDialog;
import com.vivo.standin.AccountStore;
import com.vivo.standin.LoginEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.UnionActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Password recovery (jump 5) on accounts of the older design. By the security question: the right answer gets a code
 * from the server, the new password is set with it, and the older login screen's login takes it. By e-mail: the
 * server mails a code to the account's e-mail, and the page tells where.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPwdWaysTest {
    /**
     * A copy made with Message.obtain, since the looper recycles the original after handleMessage
     * returns; it stays null until the login answers.
     */
    private Message answer;
    /**
     * Set by findWays and later passed to LoginCenter as its activity.
     */
    private Activity host;

    /** Opens the recovery page and asks the server how the account can be recovered; returns the page. */
    private View findWays(String account) throws InterruptedException {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpTo(game, CommandParams.FAKE_FIND_PWD, "com.game.find6", null);
        host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        View page = host.getWindow().getDecorView();
        ((EditText) ResourceUtil.findView("vivo_find_account_input", page)).setText(account);
        ResourceUtil.findView("vivo_find_next_btn", page).performClick();
        StandInRequests.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof FindWayDialog);
        return page;
    }

    /**
     * Buttons are indexed in the dialog layout's child order; the tests use 1 for e-mail and 2 for
     * the question.
     */
    private static void pickWay(int which) {
        ViewGroup ways = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ways.getChildAt(which).performClick();
    }

    @Test
    public void theRightAnswerResetsThePasswordThatTheOlderLoginTakes() throws Exception {
        StandInServer.start();
        LoginEndpoints.addAccount("13800000066", "old666abc");
        // Question slot 1 holds the question and the answer that the test types later, so the
        // typed answer matches.
        AccountStore.setQuestion("13800000066", 1, "您小学的校名是？", "实验小学");
        View page = findWays("13800000066");
        pickWay(2); // by question
        // The way dialog is still the latest dialog until the question dialog with its input
        // appears, so the wait checks for dialog_input.
        StandInRequests.idleUntil(() -> ResourceUtil.findView("dialog_input", ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        Dialog asked = ShadowDialog.getLatestDialog();
        ((EditText) ResourceUtil.findView("dialog_input", asked.getWindow().getDecorView())).setText("实验小学");
        ResourceUtil.findView("vivo_dialog_positive", asked.getWindow().getDecorView()).performClick();
        // The new-password section turning visible is the sign that the answer was accepted.
        View newPwd = ResourceUtil.findView("vivo_find_set_pwd_total_layout", page);
        StandInRequests.idleUntil(() -> newPwd.getVisibility() == View.VISIBLE);

        ((EditText) ResourceUtil.findView("vivo_find_new_pwd_input", page)).setText("new666def");
        ((EditText) ResourceUtil.findView("vivo_find_confirm_pwd_input", page)).setText("new666def");
        ResourceUtil.findView("vivo_find_title_right_btn", page).performClick();
        StandInRequests.idleUntil(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        Map<String, String> params = new HashMap<String, String>();
        params.put("account", "13800000066");
        // The login is sent with MD5.encode32 of the new password, not the plain text.
        params.put("pwd", MD5.encode32("new666def"));
        params.put("e", "1");
        // The handler is bound to the main looper, so under Robolectric its messages are delivered
        // on the test's thread.
        new LoginCenter(host, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answer = Message.obtain(msg);
            }
        }).doVivoLogin(params);
        StandInRequests.idleUntil(() -> answer != null);
        assertEquals(2, answer.what); // logged in
    }

    @Test
    public void theServerMailsACodeToTheAccountsEmail() throws Exception {
        StandInServer.start();
        // The account name is an e-mail address, which is where the code goes and what the
        // dialog's message names.
        LoginEndpoints.addAccount("player67@example.com", "old667abc");
        findWays("player67@example.com");
        pickWay(1); // by e-mail
        StandInRequests.idleUntil(() -> ResourceUtil.findView("vivo_dialog_message",
                ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        TextView told = ResourceUtil.findView("vivo_dialog_message", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The expected text is the resource's format string filled with the address, so the check
        // follows the resource wording.
        assertEquals(String.format(ResourceUtil.getString("vivo_send_email_success"), "player67@example.com"), told.getText().toString());
        assertNotNull(AccountStore.codeSentTo("player67@example.com"));
    }
}

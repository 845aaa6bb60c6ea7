/*
 * Covers the front of password recovery. An account registered with a bound phone is looked up,
 * the first button of the way dialog picks the phone, and a code is requested. A wrong code and
 * then the sent code are submitted, and the new-password section's visibility shows which way each
 * went. A second test points the requests at a path under the server's address and checks that the
 * network error string is toasted.
 */
package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.vivo.sdkplugin.account.view.FindWayDialog;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionAccountEndpoints;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.UnionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Password recovery (jump 5) by the account's bound phone: the server tells the way, a code is sent to the phone; a
 * wrong code keeps the page at the code, the right one goes on to the new password (its last step has a test of its own).
 */
@RunWith(RobolectricTestRunner.class)
public class FindPwdPageTest {

    @Test
    public void theCodeSentToTheBoundPhoneLeadsToTheNewPassword() throws Exception {
        StandInServer.start();
        UnionAccountEndpoints.register("player5", "old555abc");
        // The phone bound here is where the by-phone way sends the code.
        UnionAccountEndpoints.bindPhone("player5", "13800000005");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpTo(game, CommandParams.FAKE_FIND_PWD, "com.game.find5", null);
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        View page = host.getWindow().getDecorView();

        ((EditText) ResourceUtil.findView("vivo_find_account_input", page)).setText("player5");
        ResourceUtil.findView("vivo_find_next_btn", page).performClick();
        StandInRequests.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof FindWayDialog);
        Dialog ways = ShadowDialog.getLatestDialog();
        // The dialog's content view holds one layout whose children are the way buttons, in the
        // order the tests index them.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ways.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(0).performClick(); // by phone

        ResourceUtil.findView("get_verify_code", page).performClick();
        // codeSentTo is keyed by the account name here and returns null until a code has been
        // sent, so the wait ends once the request has reached the server.
        StandInRequests.idleUntil(() -> UnionAccountEndpoints.codeSentTo("player5") != null);
        EditText code = ResourceUtil.findView("phone_num_verify_input", page);
        View next = ResourceUtil.findView("vivo_find_title_right_btn", page);
        View newPwd = ResourceUtil.findView("vivo_find_set_pwd_total_layout", page);
        String sent = UnionAccountEndpoints.codeSentTo("player5");
        // The wrong code always differs from the sent one: 654321 if the server sent 123456,
        // otherwise 123456.
        code.setText(sent.equals("123456") ? "654321" : "123456");
        next.performClick();
        StandInRequests.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After a wrong code the new-password section stays GONE, so the page is still at the
        // code.
        assertEquals(View.GONE, newPwd.getVisibility());

        code.setText(sent);
        next.performClick();
        StandInRequests.idleUntil(() -> newPwd.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, newPwd.getVisibility());
    }

    @Test
    public void aRequestTheServerDoesNotAnswerShowsTheNetworkFailure() throws Exception {
        // start returns the server's address, and the property is set to that address plus /gone
        // until the finally block.
        System.setProperty(StandInServer.PROPERTY, StandInServer.start() + "/gone"); // every path answers 404
        try {
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            JumpUtils.jumpTo(game, CommandParams.FAKE_FIND_PWD, "com.game.find404", null);
            Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
            ((EditText) ResourceUtil.findView("vivo_find_account_input", host.getWindow().getDecorView())).setText("player404");
            // Clears earlier toasts so that the wait below ends only on a toast caused by this
            // click.
            ShadowToast.reset();
            ResourceUtil.findView("vivo_find_next_btn", host.getWindow().getDecorView()).performClick();
            StandInRequests.idleUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals(ResourceUtil.getString("vivo_load_network_error"), ShadowToast.getTextOfLatestToast());
        } finally {
            // Runs whether or not the assertion passed, starting the server again.
            StandInServer.start();
        }
    }
}

/*
 * Exercises the account safety page opened through JumpUtils and UnionActivity against
 * StandInServer, following the phone row through the password dialog and the bind pages it starts.
 * submitPassword fills the dialog and confirms it; codeEntered builds the next bind page from the
 * intent the previous page started, asks for a code and types in the code the server recorded for
 * that phone. Each step waits for the server's answer before the next page is built, because every
 * page is built from the intent its predecessor started.
 */
package com.vivo.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.standin.CenterEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionAccountEndpoints;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account safety page (jump 33): binding a phone asks for the password first; the server checks it, a wrong
 * one is shown with the server's message, the right one opens the bind page (jump 18). Changing a bound phone checks
 * a code sent to it first, then binds the new one with its own code.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyActivityTest {

    /**
     * Fills dialog_input and clicks the positive button; the dialog must already be showing.
     */
    private static void submitPassword(Dialog asked, String password) {
        View dialog = asked.getWindow().getDecorView();
        ((EditText) ResourceUtil.findView("dialog_input", dialog)).setText(password);
        ResourceUtil.findView("vivo_dialog_positive", dialog).performClick();
    }

    @Test
    public void bindingAPhoneVerifiesThePasswordAtTheServer() throws Exception {
        StandInServer.start();
        // The server checks passwords per uuid, so the player below is given this uuid.
        CenterEndpoints.addAccount("uuid-33", "secret33");
        UserInfo player = new UserInfo();
        player.setOpenId("open-33");
        player.setUuid("uuid-33");
        AccountManager2.getInstance().updateAccountAndLogin("com.game.safety", player);

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpTo(game, CommandParams.FAKE_ACCOUNT_SAFETY, "com.game.safety", null);
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // Tapping the phone row opens the password dialog rather than a new page.
        ResourceUtil.findView("vivo_personal_common_item_phone", host.getWindow().getDecorView()).performClick();

        Dialog asked = ShadowDialog.getLatestDialog();
        // The error label is taken before submitting, so the wait below watches this same view.
        TextView error = ResourceUtil.findView("dialog_error_label", asked.getWindow().getDecorView());
        submitPassword(asked, "not-it");
        // The message shown is the server's answer to the wrong password, while the dialog stays
        // open.
        StandInRequests.idleUntil(() -> "密码错误".equals(error.getText().toString()));
        assertEquals("密码错误", error.getText().toString());
        assertTrue(asked.isShowing());
        // No page may start on a wrong password; getNextStartedActivity also consumes anything
        // recorded.
        assertNull(shadowOf(host).getNextStartedActivity());

        submitPassword(asked, "secret33");
        // peek leaves the intent recorded so the following get can take it.
        StandInRequests.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent bind = shadowOf(host).getNextStartedActivity();
        assertEquals(CommandParams.FAKE_BIND_MOBILE, bind.getIntExtra(CommandParams.KEY_JUMP_TYPE, -1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // For an account without a bound phone the bind page is opened with page type "1".
        assertEquals("1", ((Map) bind.getSerializableExtra(JumpUtils.KEY_PARAMS)).get("pageType"));
    }

    /** The bind page a page started, with the code sent to the phone its input holds (or is given) entered. */
    private static Activity codeEntered(Activity from, String phone) throws Exception {
        // Built from the intent the previous page started, so each call consumes one started page.
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View page = host.getWindow().getDecorView();
        EditText input = ResourceUtil.findView("phone_num_input", page);
        // A null phone keeps what the page prefilled, which is how a bound phone is kept.
        if (phone != null) {
            input.setText(phone);
        }
        // The number is read before the click, so the wait checks the phone the code was asked
        // for.
        String to = input.getText().toString();
        ResourceUtil.findView("get_verify_code", page).performClick();
        // The server keeps the last code per phone; the wait ends once it has sent one to this
        // number.
        StandInRequests.idleUntil(() -> UnionAccountEndpoints.codeSentTo(to) != null);
        ((EditText) ResourceUtil.findView("phone_num_verify_input", page)).setText(UnionAccountEndpoints.codeSentTo(to));
        return host;
    }

    private static String phoneShown(Activity bindPage) {
        return ((EditText) ResourceUtil.findView("phone_num_input", bindPage.getWindow().getDecorView())).getText().toString();
    }

    @Test
    public void aBoundPhoneIsChangedAfterItsCodeAndTheNewOneGetsTheCodes() throws Exception {
        StandInServer.start();
        UnionAccountEndpoints.register("player33c", "secret33");
        // Bound before logging in, so the safety page treats the account as already having a
        // phone.
        UnionAccountEndpoints.bindPhone("player33c", "13800000331");
        UserInfo player = StandInRequests.logIn(RuntimeEnvironment.getApplication(), "com.game.change", "player33c", "secret33");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpTo(game, CommandParams.FAKE_ACCOUNT_SAFETY, "com.game.change", null);
        Activity safety = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        ResourceUtil.findView("vivo_personal_common_item_phone", safety.getWindow().getDecorView()).performClick();

        // the bound phone (page type 2) takes its code, then the new one (type 3) its own
        Activity before = codeEntered(safety, null);
        // The first bind page is prefilled with the bound phone.
        assertEquals("13800000331", phoneShown(before));
        // The title's right button submits the code; the next page is built only after the server
        // has accepted it.
        ResourceUtil.findView("titleRightBtn", before.getWindow().getDecorView()).performClick();
        StandInRequests.idleUntil(() -> shadowOf(before).peekNextStartedActivity() != null);
        Activity after = codeEntered(before, "13800000332");
        ResourceUtil.findView("titleRightBtn", after.getWindow().getDecorView()).performClick();
        // The new page finishes once the new phone is bound, and the logged-in player then holds
        // it.
        StandInRequests.idleUntil(after::isFinishing);
        assertEquals("13800000332", player.getPhoneNum());

        Map<String, String> change = new HashMap<String, String>();
        change.put("pageType", "2");
        // Opening the change again with page type 2 starts from the phone now bound.
        JumpUtils.jumpTo(game, CommandParams.FAKE_BIND_MOBILE, "com.game.change", change);
        // the server sends the next change's code to the new phone
        assertEquals("13800000332", phoneShown(codeEntered(game, null)));
        assertNotNull(UnionAccountEndpoints.codeSentTo("13800000332"));
    }
}

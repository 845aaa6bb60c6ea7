/*
 * Opens the personal page for a player stored through AccountManager2 and reads its rows, with
 * balance and no-password state set on StandInServer beforehand. The first test waits on the
 * balance text, which arrives last from the server, then checks the rows; the second logs in a
 * visitor and checks the disabled account row and the switch button. Each test jumps from a plain
 * game activity and builds UnionActivity from the intent the game started, so the page's requests
 * run as they would for that game.
 */
package com.vivo.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.standin.AssistEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionPayEndpoints;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.UnionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The personal page (jump 10): the player's name, balance and no-password state as the server answers them; a
 * visitor gets the account rows disabled and the switch to a real account.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    @Test
    public void thePlayersRowsShowWhatTheServerAnswers() throws Exception {
        StandInServer.start();
        UserInfo player = new UserInfo();
        player.setOpenId("open-10");
        player.setUserName("player10");
        player.setToken("tok-10");
        // The player is logged in for this game's package, and the page opened for that package
        // shows this player.
        AccountManager2.getInstance().updateAccountAndLogin("com.game.ten", player);
        // A balance of 1250 is shown as "12.5", so the stored value is in hundredths (1250 / 100 =
        // 12.5).
        UnionPayEndpoints.setBalance("open-10", 1250);
        // Marking the player for withholding makes the no-password row show its "on" text.
        AssistEndpoints.setWithhold("open-10");

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpTo(game, CommandParams.FAKE_PERSIONAL_CENTER, "com.game.ten", null);
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        View page = host.getWindow().getDecorView();
        TextView balance = (TextView) ResourceUtil.findView("vivo_personal_vdiamond_item_desc", page);
        View noPassword = ResourceUtil.findView("vivo_personal_common_item_nopassword", page);
        // The description is looked up inside the no-password row, since other rows use the same
        // id.
        TextView noPasswordDesc = (TextView) ResourceUtil.findView("vivo_personal_common_item_desc", noPassword);
        // The balance comes from the server after the page is built, so the test waits for its
        // text first.
        StandInRequests.idleUntil(() -> "12.5".equals(balance.getText().toString()));

        assertEquals("12.5", balance.getText().toString());
        assertEquals(ResourceUtil.getString("vivo_persional_item_nopassword_on_desc"), noPasswordDesc.getText().toString());
        // The name comes from the UserInfo given at login, not from a server answer.
        assertEquals("player10", ((TextView) ResourceUtil.findView("vivo_personal_item_user_name", page)).getText().toString());
    }

    @Test
    public void aVisitorCannotOpenTheAccountRows() throws Exception {
        StandInServer.start();
        UserInfo visitor = new UserInfo();
        visitor.setOpenId("open-10v");
        // A visitor has no user name or token, only the visitor flag and an openId.
        visitor.setVisitor(true);
        AccountManager2.getInstance().updateAccountAndLogin("com.game.visitor", visitor);

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpTo(game, CommandParams.FAKE_PERSIONAL_CENTER, "com.game.visitor", null);
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        View safety = ResourceUtil.findView("vivo_personal_common_item_account_safety", host.getWindow().getDecorView());

        // The account safety row is disabled for a visitor and its description shows the visitor
        // text instead.
        assertFalse(safety.isEnabled());
        assertEquals(ResourceUtil.getString("vivo_persional_item_visitor_forbid"),
                ((TextView) ResourceUtil.findView("vivo_personal_common_item_desc", safety)).getText().toString());
        // The switch button is shown so the visitor can move to a real account.
        assertEquals(View.VISIBLE, ResourceUtil.findView("vivo_personal_switch_btn", host.getWindow().getDecorView()).getVisibility());
    }
}

/*
 * Logs a player into a registered game and puts a paid recharge of 600 on the server, then jumps
 * to the trade records and checks the row listed for it. The row shows the amount 600 as "+6.00":
 * the server's integer amount divided by 100, given two decimals and a leading plus.
 */
package com.vivo.sdkplugin.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.standin.PayEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.UnionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The trade records (jump 22) of a game's player: the recharges and payments the pay server holds for it. */
@RunWith(RobolectricTestRunner.class)
public class VivoDealRecordActivityTest {

    @Test
    public void thePlayersPaidRechargeIsListed() throws Exception {
        StandInServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The package is registered before any jump so the records page can be opened for it.
        CommandServer.getInstance(game).registerClientCompat("com.game.deals", "1022", 1, 700, 1);
        UserInfo player = new UserInfo();
        player.setOpenId("open-22");
        AccountManager2.getInstance().updateAccountAndLogin("com.game.deals", player);
        // placeRecharge returns the order that markPaid takes, so the recharge is already paid
        // when the page first loads.
        PayEndpoints.markPaid(PayEndpoints.placeRecharge("open-22", "600"));

        // No extra params are passed, and the page is opened for the package whose player logged
        // in above.
        JumpUtils.jumpTo(game, CommandParams.FAKE_DEAL_REACORD, "com.game.deals", null);
        View page = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get()
                .getWindow().getDecorView();
        // The rows appear only after an asynchronous load, so the test waits for the row's view to
        // exist instead of waiting a fixed time.
        StandInRequests.idleUntil(() -> ResourceUtil.findView("game_deal_money", page) != null);
        assertEquals("+6.00", ((TextView) ResourceUtil.findView("game_deal_money", page)).getText().toString());
        // This row's name field shows the V-coin recharge label rather than a game's name.
        assertEquals("V币充值", ((TextView) ResourceUtil.findView("game_name", page)).getText().toString());
    }
}

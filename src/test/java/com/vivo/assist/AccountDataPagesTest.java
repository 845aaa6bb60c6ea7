/*
 * Logs a registered player in through StandInRequests, opens a UnionActivity page by jump type,
 * and waits until the UserInfo returned by logIn carries the server's data. open builds a plain
 * game activity, asks JumpUtils to jump, and builds UnionActivity from the intent the game
 * started, so the page runs its own server request. Both tests wait on the returned player object
 * itself, so they pass only when the page's request updates that same UserInfo.
 */
package com.vivo.assist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionAccountEndpoints;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.UnionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account data the server holds reaches a logged-in player's pages: the personal page (jump 10) takes the
 * account's nickname, the account safety page (jump 33) its bound phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDataPagesTest {
    /** The game opens the page of the jump. */
    private static void open(String pkg, int jump) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpTo(game, jump, pkg, null);
        // The page is built from the intent the game started, so it gets the jump type and package
        // JumpUtils put there.
        Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup();
    }

    @Test
    public void thePersonalPageTakesTheAccountsNickname() throws Exception {
        StandInServer.start();
        UnionAccountEndpoints.register("player10b", "secret10");
        UserInfo player = StandInRequests.logIn(RuntimeEnvironment.getApplication(), "com.game.nick", "player10b", "secret10");
        open("com.game.nick", CommandParams.FAKE_PERSIONAL_CENTER);
        // The nickname the server holds is the registered name, and it reaches the player only
        // after the page has asked for it.
        StandInRequests.idleUntil(() -> "player10b".equals(player.getNickname()));
        assertEquals("player10b", player.getNickname());
    }

    @Test
    public void theSafetyPageTakesTheAccountsBoundPhone() throws Exception {
        StandInServer.start();
        UnionAccountEndpoints.register("player33b", "secret10");
        UserInfo player = StandInRequests.logIn(RuntimeEnvironment.getApplication(), "com.game.safe", "player33b", "secret10");
        // The phone is bound after logging in, so the login answer cannot hold it and only the
        // safety page's request brings it.
        UnionAccountEndpoints.bindPhone("player33b", "13800000033");
        open("com.game.safe", CommandParams.FAKE_ACCOUNT_SAFETY);
        StandInRequests.idleUntil(() -> "13800000033".equals(player.getPhoneNum()));
        assertEquals("13800000033", player.getPhoneNum());
    }
}

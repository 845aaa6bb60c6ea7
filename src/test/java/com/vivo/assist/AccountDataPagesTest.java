package com.vivo.assist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.sdkplugin.account.LoginCallback2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionAccountEndpoints;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.UnionActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The account data the server holds reaches a logged-in player's pages: the personal page (jump 10) takes the
 * account's nickname, the account safety page (jump 33) its bound phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDataPagesTest {
    private UserInfo loggedIn;

    /** Logs the account in as the game would. */
    private UserInfo login(String name, String pkg) throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfo login = new UserInfo();
        login.setUserName(name);
        login.setPassword("secret10");
        AccountUtils.login2(game, pkg, login, null, new LoginCallback2() {
            @Override
            public void onLoginSuccess(UserInfo userInfo, ArrayList<UserInfo> accounts) {
                loggedIn = userInfo;
            }

            @Override
            public void onLoginFailed(String message, UserInfo userInfo) {
            }
        }, true);
        StandInRequests.idleUntil(() -> loggedIn != null);
        AccountManager2.getInstance().updateAccountAndLogin(pkg, loggedIn);
        return loggedIn;
    }

    /** The game opens the page of the jump. */
    private static void open(String pkg, int jump) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpTo(game, jump, pkg, null);
        Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup();
    }

    @Test
    public void thePersonalPageTakesTheAccountsNickname() throws Exception {
        StandInServer.start();
        UnionAccountEndpoints.register("player10b", "secret10");
        UserInfo player = login("player10b", "com.game.nick");
        open("com.game.nick", CommandParams.FAKE_PERSIONAL_CENTER);
        StandInRequests.idleUntil(() -> "player10b".equals(player.getNickname()));
        assertEquals("player10b", player.getNickname());
    }

    @Test
    public void theSafetyPageTakesTheAccountsBoundPhone() throws Exception {
        StandInServer.start();
        UnionAccountEndpoints.register("player33b", "secret10");
        UserInfo player = login("player33b", "com.game.safe");
        UnionAccountEndpoints.bindPhone("player33b", "13800000033");
        open("com.game.safe", CommandParams.FAKE_ACCOUNT_SAFETY);
        StandInRequests.idleUntil(() -> "13800000033".equals(player.getPhoneNum()));
        assertEquals("13800000033", player.getPhoneNum());
    }
}

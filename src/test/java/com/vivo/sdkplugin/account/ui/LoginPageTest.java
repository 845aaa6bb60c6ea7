package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.sdkplugin.account.LoginCallback2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.UnionActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The login page (jump 2) of a game whose last account is a visitor kept without its sk: it exchanges the visitor's
 * token at the server and logs the visitor in again.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {
    private UserInfo guest;

    @Test
    public void aReturningVisitorIsLoggedInAgainWithItsTokenExchanged() throws Exception {
        StandInServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUtils.tempLogin2(game, "com.game.back", new LoginCallback2() {
            @Override
            public void onLoginSuccess(UserInfo userInfo, ArrayList<UserInfo> accounts) {
                guest = userInfo;
            }

            @Override
            public void onLoginFailed(String message, UserInfo userInfo) {
            }
        }, null, true);
        StandInRequests.runClockUntil(() -> guest != null);
        AccountManager2.getInstance().updateAccountAndLogin("com.game.back", guest);
        guest.setSk(""); // kept without its sk, as an account from the older design's store is

        JumpUtils.jumpTo(game, CommandParams.FAKE_ACCOUNT_LOGIN, "com.game.back", null);
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        StandInRequests.runClockUntil(host::isFinishing);

        assertTrue(host.isFinishing());
        assertNotEquals(ResourceUtil.getString("vivo_visiter_auto_login_error"), ShadowToast.getTextOfLatestToast());
        assertNotEquals("", AccountManager2.getInstance().getAccountByClient("com.game.back").getOauthToken());
    }
}

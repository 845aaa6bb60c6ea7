package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.sdkplugin.account.LoginCallback2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionAccountEndpoints;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.UnionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sub-account page (jump 9) of a logged-in account lists the accounts the server holds for it. */
@RunWith(RobolectricTestRunner.class)
public class SubAccountActivityTest {
    private UserInfo loggedIn;

    @Test
    public void theServersAccountsAreListed() throws Exception {
        StandInServer.start();
        String openId = UnionAccountEndpoints.register("player9", "secret9a");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfo login = new UserInfo();
        login.setUserName("player9");
        login.setPassword("secret9a");
        AccountUtils.login2(game, "com.game.subs", login, null, new LoginCallback2() {
            @Override
            public void onLoginSuccess(UserInfo userInfo, ArrayList<UserInfo> accounts) {
                loggedIn = userInfo;
            }

            @Override
            public void onLoginFailed(String message, UserInfo userInfo) {
            }
        }, true);
        StandInRequests.idleUntil(() -> loggedIn != null);
        AccountManager2.getInstance().updateAccountAndLogin("com.game.subs", loggedIn);

        Map<String, String> params = new HashMap<String, String>();
        params.put("openId", openId);
        JumpUtils.jumpTo(game, CommandParams.FAKE_SUB_LIST, "com.game.subs", params);
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        View page = host.getWindow().getDecorView();
        ListView list = ResourceUtil.findView("sub_account_list", page);
        View content = ResourceUtil.findView("vivo_sub_account_layout", page);
        StandInRequests.idleUntil(() -> content.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);

        assertEquals(2, list.getAdapter().getCount()); // the account and the row that adds one
        assertEquals(openId, ((UserInfo) list.getAdapter().getItem(0)).getOpenId());
    }
}

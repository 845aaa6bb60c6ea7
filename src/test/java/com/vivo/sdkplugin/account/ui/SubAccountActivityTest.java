package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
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

/**
 * The sub-account page (jump 9) of a logged-in account lists the accounts the server holds for it; one added there
 * is listed and, picked, becomes the game's account.
 */
@RunWith(RobolectricTestRunner.class)
public class SubAccountActivityTest {
    private UserInfo loggedIn;
    private View page;

    /** Logs the account in as the game would, then opens its sub-account page; returns the list. */
    private ListView open(String name, String password, String pkg) throws Exception {
        StandInServer.start();
        String openId = UnionAccountEndpoints.register(name, password);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        loggedIn = StandInRequests.logIn(game, pkg, name, password);

        Map<String, String> params = new HashMap<String, String>();
        params.put("openId", openId);
        JumpUtils.jumpTo(game, CommandParams.FAKE_SUB_LIST, pkg, params);
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        page = host.getWindow().getDecorView();
        ListView list = ResourceUtil.findView("sub_account_list", page);
        View content = ResourceUtil.findView("vivo_sub_account_layout", page);
        StandInRequests.idleUntil(() -> content.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void theServersAccountsAreListed() throws Exception {
        ListView list = open("player9", "secret9a", "com.game.subs");

        assertEquals(2, list.getAdapter().getCount()); // the account and the row that adds one
        assertEquals(loggedIn.getOpenId(), ((UserInfo) list.getAdapter().getItem(0)).getOpenId());
    }

    @Test
    public void anAddedSubAccountIsListedAndPickedBecomesTheGamesAccount() throws Exception {
        ListView list = open("player9b", "secret9b", "com.game.subs2");
        ResourceUtil.findView("vivo_sub_add_view", list.getAdapter().getView(1, null, list)).performClick();
        ((EditText) ResourceUtil.findView("subaddcommit_subid", page)).setText("Archer");
        ResourceUtil.findView("subaddcommit_commit_btn", page).performClick();
        StandInRequests.idleUntil(() -> list.getAdapter().getCount() == 3);
        UserInfo archer = (UserInfo) list.getAdapter().getItem(1);
        assertEquals("Archer", archer.getNickname());

        list.performItemClick(null, 1, 1);
        // the page logs the account in 2 s after the switch
        StandInRequests.runClockUntil(() -> archer.getOpenId().equals(
                AccountManager2.getInstance().getAccountByClient("com.game.subs2").getOpenId()));
        UserInfo playing = AccountManager2.getInstance().getAccountByClient("com.game.subs2");
        assertEquals(archer.getOpenId(), playing.getOpenId());
        assertEquals(loggedIn.getOpenId(), playing.getMainOpenId());
    }
}

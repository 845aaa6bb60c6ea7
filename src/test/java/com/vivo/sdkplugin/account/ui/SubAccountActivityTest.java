package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.standin.FloatViewEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionAccountEndpoints;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.JumpingGame;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.open.VivoRoleInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sub-account page (jump 9), opened by a game's jump for its logged-in account, lists the accounts the server
 * holds for it, each with the role the game reported; one added there is listed and, picked, is the account the
 * game's login callback carries.
 */
@RunWith(RobolectricTestRunner.class)
public class SubAccountActivityTest {
    private UserInfo loggedIn;
    private JumpingGame game;
    private View page;

    /** Logs the account in as the game would, then opens its sub-account page; returns the list. */
    private ListView open(String name, String password, String pkg) throws Exception {
        StandInServer.start();
        UnionAccountEndpoints.register(name, password);
        game = new JumpingGame(pkg);
        loggedIn = StandInRequests.logIn(RuntimeEnvironment.getApplication(), pkg, name, password);
        return list();
    }

    /** The game's jump to the sub-account page of its player; returns the list once loaded. */
    private ListView list() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("openId", loggedIn.getOpenId());
        page = game.jump(CommandParams.FAKE_SUB_LIST, params).getWindow().getDecorView();
        ListView list = ResourceUtil.findView("sub_account_list", page);
        View content = ResourceUtil.findView("vivo_sub_account_layout", page);
        StandInRequests.idleUntil(() -> content.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);
        return list;
    }

    private static String rowName(ListView list, int row) {
        return ((TextView) ResourceUtil.findView("sub_account_id", list.getAdapter().getView(row, null, list))).getText().toString();
    }

    @Test
    public void theServersAccountsAreListed() throws Exception {
        ListView list = open("player9", "secret9a", "com.game.subs");

        assertEquals(2, list.getAdapter().getCount()); // the account and the row that adds one
        assertEquals(loggedIn.getOpenId(), ((UserInfo) list.getAdapter().getItem(0)).getOpenId());
        assertEquals("player9", rowName(list, 0)); // the name its role has on the server
    }

    /** Adds a role on the page from the list's last row; returns it, listed before that row. */
    private UserInfo addRole(ListView list, String name) throws Exception {
        int rows = list.getAdapter().getCount();
        ResourceUtil.findView("vivo_sub_add_view", list.getAdapter().getView(rows - 1, null, list)).performClick();
        ((EditText) ResourceUtil.findView("subaddcommit_subid", page)).setText(name);
        ResourceUtil.findView("subaddcommit_commit_btn", page).performClick();
        StandInRequests.idleUntil(() -> list.getAdapter().getCount() == rows + 1);
        return (UserInfo) list.getAdapter().getItem(rows - 1);
    }

    @Test
    public void anAddedSubAccountIsListedAndPickedBecomesTheGamesAccount() throws Exception {
        ListView list = open("player9b", "secret9b", "com.game.subs2");
        UserInfo archer = addRole(list, "Archer");
        assertEquals("Archer", rowName(list, 1));

        list.performItemClick(null, 1, 1);
        // the page logs the account in 2 s after the switch: the game hears it, its main account beside it, no password
        JSONObject playing = game.awaitLogin();
        assertEquals(archer.getOpenId(), playing.getString("openid"));
        assertEquals(loggedIn.getOpenId(), game.mainAccount().getString("openid"));
        assertFalse(game.mainAccount().has("pwd"));
    }

    @Test
    public void aRoleTheGameReportedShowsInItsRow() throws Exception {
        open("player9d", "secret9d", "com.game.subs4");
        RoleInfoReportCommand report = new RoleInfoReportCommand();
        report.setCommandParams(new VivoRoleInfo("r-9", "37", "Paladin", "s1", "Area one"));
        game.send(report);
        StandInRequests.idleUntil(() -> FloatViewEndpoints.ROLE_REPORTS.stream().anyMatch(r -> "r-9".equals(r.get("roleid"))));

        ListView list = list();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Paladin", ((TextView) ResourceUtil.findView("sub_account_role", row)).getText().toString());
        assertEquals("37", ((TextView) ResourceUtil.findView("sub_account_level", row)).getText().toString());
    }

    @Test
    public void aRenamedRoleAloneTakesTheNameAndAnotherPickedIsHeardByItsOwn() throws Exception {
        ListView list = open("player9c", "secret9c", "com.game.subs3");
        addRole(list, "Archer");
        UserInfo mage = addRole(list, "Mage");
        ResourceUtil.findView("sublist_edit_sub", page).performClick();
        ((ListView) ResourceUtil.findView("subeditlist_listview", page)).performItemClick(null, 1, 1);
        ((EditText) ResourceUtil.findView("subeditcommit_subid", page)).setText("Knight");
        ResourceUtil.findView("subeditcommit_commit_btn", page).performClick();
        StandInRequests.idleUntil(() -> ResourceUtil.findView("vivo_sub_account_edit_layout", page).getVisibility() == View.VISIBLE);
        ResourceUtil.findView("vivo_sub_edit_back_view", page).performClick();
        assertEquals("Knight", rowName(list, 1));
        assertEquals("Mage", rowName(list, 2));

        list.performItemClick(null, 2, 2);
        JSONObject playing = game.awaitLogin();
        assertEquals(mage.getOpenId(), playing.getString("openid"));
        assertEquals("Mage", playing.getString("nickname"));
    }
}

/*
 * Drives the promotion dialogs the way a game opens them. JumpUtils.jumpTo starts an intent from
 * the game activity, and open builds UnionActivity from that intent and returns its window's root
 * view, where views are looked up by resource name. The first test needs the server, a registered
 * client, a logged-in account and a finished query, so the exit picture is cached before the exit
 * dialog opens. The other two tests feed hand-made params and never start the server.
 */
package com.vivo.sdkplugin.activities.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.activities.cache.ActivitiesUtils;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionEndpoints;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.UnionActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The promotions the server offers a logged-in player: the login dialog (jump 30, opened by the game with what the
 * query handed it) shows the promotion's text; the exit dialog (jump 31) shows the exit promotion's button text
 * over its picture. A login promotion of a type the plugin does not know yet opens with no layout; a text promotion
 * that came without its text closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionDialogsTest {

    /**
     * The intent is read back through the game's shadow, which takes the next started one, so each
     * call to open builds the screen from the latest jumpTo.
     */
    private static View open(Activity game, int jumpType, Map params) {
        JumpUtils.jumpTo(game, jumpType, "com.game.promo", params);
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        return host.getWindow().getDecorView();
    }

    @Test
    public void theLoginAndExitDialogsShowTheServersTexts() throws Exception {
        StandInServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        CommandServer.getInstance(game).registerClientCompat("com.game.promo", "1030", 1, 700, 1);
        UserInfo player = new UserInfo();
        player.setOpenId("open-30");
        // Logs the player in under the same open id that the promotion is added for and that the
        // query is made with.
        AccountManager2.getInstance().updateAccountAndLogin("com.game.promo", player);
        UnionEndpoints.addPromotion("open-30", 30, "Double gems", "exit");
        Map[] offered = new Map[1];
        ActivitiesUtils.queryActivities(game, "com.game.promo", "open-30", "1.0", (params, openId, pkg) -> offered[0] = params);
        SharedPreferences prefs = game.getSharedPreferences(ActivitiesUtils.getPrefsName("com.game.promo"), Context.MODE_PRIVATE);
        // Waits for the query's params and the stored exit picture path, because the exit dialog
        // below gets null params yet its picture is still asserted visible.
        StandInRequests.idleUntil(() -> offered[0] != null && prefs.contains("com.game.promo.exit.actspath"));

        // The login dialog is given exactly the map that the query's callback produced.
        View login = open(game, CommandParams.FAKE_ACTIVITIES_LOGIN, offered[0]);
        assertEquals("Double gems", ((TextView) ResourceUtil.findView("vivo_acts_singletxt_dialog_title", login)).getText().toString());

        // With null params, the exit dialog's button text and picture have to come from what the
        // query already stored, not from the callback.
        View exit = open(game, CommandParams.FAKE_ACTIVITIES_EXIT, null);
        assertEquals("Double gems", ((TextView) ResourceUtil.findView("vivo_app_exit_dialog_check_btn", exit)).getText().toString());
        assertEquals(View.VISIBLE, ResourceUtil.findView("vivo_app_exit_dialog_acts_img", exit).getVisibility());
    }

    @Test
    public void aPromotionOfANewerTypeOpensWithoutALayout() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<String, String>();
        // No server is started here: a type value the dialog code has no layout for is enough for
        // the title lookup below to find nothing.
        params.put("actsType", "5");
        View login = open(game, CommandParams.FAKE_ACTIVITIES_LOGIN, params);
        assertNull(ResourceUtil.findView("vivo_acts_singletxt_dialog_title", login));
    }

    @Test
    public void aTextPromotionWithoutItsTextClosesAtOnce() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<String, String>();
        params.put("actsType", "1");
        // Same steps as open, but the activity itself is kept, because what is checked is
        // isFinishing rather than a view.
        JumpUtils.jumpTo(game, CommandParams.FAKE_ACTIVITIES_LOGIN, "com.game.promo", params);
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        assertTrue(host.isFinishing());
    }
}

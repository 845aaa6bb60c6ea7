/*
 * Fills the appeal pages for an account with no recovery way, opened through a game jump with the
 * account's uuid and name. Every field of the game-info section is set to 88, the title button
 * moves on to the contacts section, and that section's title button submits. The test counts
 * CenterEndpoints.APPEALS before submitting, waits for a new entry and a toast, and then checks
 * the latest appeal's account, its phone and the toast text.
 */
package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.vivo.standin.AccountStore;
import com.vivo.standin.CenterEndpoints;
import com.vivo.standin.LoginEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.JumpingGame;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * An account with no way to recover its password (jump 8, opened by a game's jump): the game played, then how to
 * reach the player, reach the server with the account's uuid, which keeps them and answers, and the page shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class FindUserInfoPageTest {

    @Test
    public void theGameInfoAndContactsReachTheServer() throws Exception {
        StandInServer.start();
        LoginEndpoints.addAccount("player88", "old888abc");
        Map<String, String> params = new HashMap<String, String>();
        // The uuid is read from AccountStore, which holds the account that addAccount created.
        params.put("uuid", AccountStore.find("player88").uuid);
        params.put("account", "player88");
        Activity host = new JumpingGame("com.game.find8").jump(CommandParams.FAKE_FIND_USER_GAME_INFO, params);
        View input = ResourceUtil.findView("vivo_find_info_input_total_layout", host.getWindow().getDecorView());
        for (String field : new String[] {"imei_num_input", "game_num_input", "role_num_input", "role_level_input",
                "role_classes_input", "the_hall_input", "top_up_amount_input", "top_up_date_input", "exchange_num_input"}) {
            ((EditText) ResourceUtil.findView(field, input)).setText("88");
        }
        // The info section's title button opens the contacts section, whose fields are looked up
        // below.
        ResourceUtil.findView("titleRightBtn", input).performClick();
        View commit = ResourceUtil.findView("vivo_find_info_commit_total_layout", host.getWindow().getDecorView());
        ((EditText) ResourceUtil.findView("phone_num_input", commit)).setText("13800000088");
        ((EditText) ResourceUtil.findView("exchange_num_input", commit)).setText("player88@example.com");
        // Counted before the click so the wait can tell this submission's entry from any entries
        // already in the list.
        int appeals = CenterEndpoints.APPEALS.size();
        ResourceUtil.findView("titleRightBtn", commit).performClick();
        StandInRequests.idleUntil(() -> CenterEndpoints.APPEALS.size() > appeals && ShadowToast.getLatestToast() != null);

        // The last entry is this submission's appeal, and the phone is sent under the key
        // phonenum.
        Map<String, String> sent = CenterEndpoints.APPEALS.get(CenterEndpoints.APPEALS.size() - 1);
        assertEquals("player88", sent.get("account"));
        assertEquals("13800000088", sent.get("phonenum"));
        assertEquals("申诉已提交，结果将发送到您的联系方式", ShadowToast.getTextOfLatestToast());
    }
}

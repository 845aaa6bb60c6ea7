/*
 * Registers and logs in a player, opens the real-name page through a JumpingGame, fills the name
 * and ID fields with spaced text and submits. The test then waits until the server's recorded real
 * names hold an entry for the player's openId. That entry joins name and ID with an underscore,
 * with every space gone and the ID's trailing letter in lower case.
 */
package com.vivo.sdkplugin.payment.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.vivo.standin.CenterEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionAccountEndpoints;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.JumpingGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The real-name page (jump 28), opened by a game's jump: a name and ID pasted with spaces lose them, and reach the server so. */
@RunWith(RobolectricTestRunner.class)
public class RealNamePasteTest {

    @Test
    public void aNameAndIdPastedWithSpacesAreKeptWithout() throws Exception {
        StandInServer.start();
        // register returns the openId that the server later uses as the key for the stored real
        // name.
        String openId = UnionAccountEndpoints.register("player28", "secret28");
        JumpingGame game = new JumpingGame("com.game.realname");
        StandInRequests.logIn(RuntimeEnvironment.getApplication(), "com.game.realname", "player28", "secret28");
        View page = game.jump(CommandParams.FAKE_USER_INFO, null).getWindow().getDecorView();
        ((EditText) ResourceUtil.findView("user_name_editview", page)).setText("张 三 丰 ");
        ((EditText) ResourceUtil.findView("user_id_editview", page)).setText("1101 0519 4912 3100 2X");
        ResourceUtil.findView("user_info_commit_btn", page).performClick();
        // The submit completes asynchronously, so idleUntil runs pending work until the entry
        // appears.
        StandInRequests.idleUntil(() -> CenterEndpoints.REAL_NAMES.containsKey(openId));

        assertEquals("张三丰_11010519491231002x", CenterEndpoints.REAL_NAMES.get(openId));
    }
}

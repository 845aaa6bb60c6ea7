package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;
import android.view.View;
import android.widget.CheckBox;

import com.vivo.standin.AccountStore;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.JumpingGame;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * One-key login (jump 7), opened by a game's jump: the page sends the SMS to the number the server gives; once the
 * server has it, the page's polling gets the phone's new account, which the game's login callback carries. A guest
 * the server makes logs in for the game the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginActivityTest {

    @Test
    public void theSmsSentRegistersThePhoneWhoseAccountTheGameGets() throws Exception {
        StandInServer.start();
        JumpingGame game = new JumpingGame("com.game.onekey");
        View page = game.jump(CommandParams.FAKE_LOGIN_ONE_KEY, null).getWindow().getDecorView();
        ((CheckBox) ResourceUtil.findView("protocol_select_btn", page)).setChecked(true);
        ResourceUtil.findView("register_onekey_layout", page).performClick();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        StandInRequests.runClockUntil(() -> sms.getLastSentTextMessageParams() != null);

        // system: the phone's SMS reaches the server
        ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
        assertTrue(AccountStore.smsReceived("13800000091", sent.getDestinationAddress(), sent.getText()));
        JSONObject account = game.awaitLogin();
        assertEquals(AccountStore.find("13800000091").openId, account.getString("openid"));
        assertEquals("13800000091", account.getString("phonenum"));
    }

    @Test
    public void aGuestTheServerMakesLogsInForTheGame() throws Exception {
        StandInServer.start();
        JumpingGame game = new JumpingGame("com.game.guest");
        ResourceUtil.findView("temp_account_login", game.jump(CommandParams.FAKE_LOGIN_ONE_KEY, null).getWindow().getDecorView())
                .performClick();

        JSONObject guest = game.awaitLogin();
        assertTrue(guest.getBoolean("visitor"));
        assertTrue(AccountStore.find(guest.getString("name")).visitor);
    }
}

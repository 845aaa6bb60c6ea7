package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.SmsManager;
import android.widget.CheckBox;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.standin.AccountStore;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.UnionActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/**
 * One-key login (jump 7): the page sends the SMS to the number the server gives; once the server has it, the page's
 * polling gets the phone's new account (the login that follows is the page's join, issue 18).
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginActivityTest {

    @Test
    public void theSmsSentRegistersThePhoneAndThePollGetsItsAccount() throws Exception {
        StandInServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpTo(game, CommandParams.FAKE_LOGIN_ONE_KEY, "com.game.onekey", null);
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        ((CheckBox) ResourceUtil.findView("protocol_select_btn", host.getWindow().getDecorView())).setChecked(true);
        ResourceUtil.findView("register_onekey_layout", host.getWindow().getDecorView()).performClick();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        StandInRequests.runClockUntil(() -> sms.getLastSentTextMessageParams() != null);

        // system: the phone's SMS reaches the server
        ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
        assertTrue(AccountStore.smsReceived("13800000091", sent.getDestinationAddress(), sent.getText()));
        StandInRequests.runClockUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000091", AccountStore.find("13800000091").phone);
    }

    @Test
    public void aGuestTheServerMakesLogsInForTheGame() throws Exception {
        StandInServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpTo(game, CommandParams.FAKE_LOGIN_ONE_KEY, "com.game.guest", null);
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        ResourceUtil.findView("temp_account_login", host.getWindow().getDecorView()).performClick();
        StandInRequests.runClockUntil(() -> AccountManager2.getInstance().getAccountByClient("com.game.guest") != null);

        UserInfo guest = AccountManager2.getInstance().getAccountByClient("com.game.guest");
        assertTrue(guest.isVisitor());
        assertTrue(AccountStore.find(guest.getName()).visitor);
    }
}

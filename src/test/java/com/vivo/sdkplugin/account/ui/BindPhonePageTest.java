/*
 * Opens the bind-phone page the way a game would. An account is registered and stored as logged in
 * for the game, JumpUtils.jumpTo starts the page from a plain activity, and the intent it started
 * is used to build the UnionActivity host. The test requests a code for a phone, submits a code
 * that differs from the one sent and expects the error toast with the host still open. It then
 * submits the sent code and expects the host to finish and the stored account to carry the phone.
 */
package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

/**
 * The bind-phone page (jump 18, page type 1): a code is sent to the phone, and with it the phone is bound to the account;
 * a wrong code is told and the page stays.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhonePageTest {

    @Test
    public void aPhoneIsBoundWithTheCodeSentToIt() throws Exception {
        StandInServer.start();
        String openId = UnionAccountEndpoints.register("player18", "secret18");
        UserInfo player = new UserInfo();
        player.setOpenId(openId);
        player.setPassword("secret18");
        // Stores the account with its open id and password as the game's logged-in one before the
        // jump opens the page.
        AccountManager2.getInstance().updateAccountAndLogin("com.game.bind", player);

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageType", "1");
        JumpUtils.jumpTo(game, CommandParams.FAKE_BIND_MOBILE, "com.game.bind", params);
        // Robolectric does not launch the activity by itself, so the intent jumpTo recorded on the
        // game activity is taken and used to build and run the host.
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        View page = host.getWindow().getDecorView();
        ((EditText) ResourceUtil.findView("phone_num_input", page)).setText("13800000018");
        ResourceUtil.findView("get_verify_code", page).performClick();
        // Waiting on the sent-code toast itself, not on any toast, ensures the code exists before
        // codeSentTo reads it below.
        StandInRequests.idleUntil(() -> "验证码已发送至手机".equals(ShadowToast.getTextOfLatestToast()));

        // a wrong code is told, and the page stays for the right one
        ((EditText) ResourceUtil.findView("phone_num_verify_input", page)).setText("000000".equals(UnionAccountEndpoints
                .codeSentTo("13800000018")) ? "111111" : "000000");
        // The code typed just above always differs from the sent one: 111111 if the server sent
        // 000000, otherwise 000000.
        ResourceUtil.findView("titleRightBtn", page).performClick();
        StandInRequests.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());

        ((EditText) ResourceUtil.findView("phone_num_verify_input", page)).setText(UnionAccountEndpoints.codeSentTo("13800000018"));
        ResourceUtil.findView("titleRightBtn", page).performClick();
        // The host finishing is the success signal; the phone is then read back from the account
        // stored under the open id.
        StandInRequests.idleUntil(host::isFinishing);
        assertTrue(host.isFinishing());
        assertEquals("13800000018", AccountManager2.getInstance().getAccount(openId).getPhoneNum());
    }
}

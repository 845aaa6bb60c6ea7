/*
 * Drives the change-password page for an account stored as logged in for the game, opened by
 * jumpTo and built from the intent it started. The new and confirm fields are filled once. The
 * old-password field first gets a wrong value, which must leave the page open with a mismatch
 * error on that field. It then gets the registered password, after which the host finishes and the
 * stored account holds the new password.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The change-password page (jump 17): a wrong old password is marked on its field; the right one changes the
 * password at the server, keeps the new one for the account and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdPageTest {

    @Test
    public void theServerChangesThePasswordOnlyForTheRightOldOne() throws Exception {
        StandInServer.start();
        String openId = UnionAccountEndpoints.register("player17", "secret17");
        UserInfo player = new UserInfo();
        player.setOpenId(openId);
        player.setUserName("player17");
        AccountManager2.getInstance().updateAccountAndLogin("com.game.pwd", player);

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpTo(game, CommandParams.FAKE_CHANGE_PWD, "com.game.pwd", null);
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        View page = host.getWindow().getDecorView();
        EditText oldPwd = ResourceUtil.findView("old_password_input", page);
        ((EditText) ResourceUtil.findView("new_password_input", page)).setText("Better2024");
        ((EditText) ResourceUtil.findView("confirm_password_input", page)).setText("Better2024");
        View save = ResourceUtil.findView("titleRightBtn", page);

        oldPwd.setText("not-it");
        save.performClick();
        // A toast is the sign that the server has answered; the check that follows reads the error
        // set on the old-password field, not the toast.
        StandInRequests.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // getError returns a CharSequence, so String.valueOf turns it into text for the
        // comparison; a null error would become the text null and fail.
        assertEquals(ResourceUtil.getString("vivo_change_old_pwd_mismatch"), String.valueOf(oldPwd.getError()));
        assertFalse(host.isFinishing());

        oldPwd.setText("secret17");
        // The save button has to stay enabled after the failed attempt for the second click to
        // count.
        assertTrue(save.isEnabled());
        save.performClick();
        StandInRequests.idleUntil(host::isFinishing);
        assertTrue(host.isFinishing());
        // The password is read back by open id, so the change has to reach the stored account as
        // well as the server.
        assertEquals("Better2024", AccountManager2.getInstance().getAccount(openId).getPassword());
    }
}

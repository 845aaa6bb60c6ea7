/*
 * Checks the new-password step of recovery on its own. open registers an account, has the server
 * send it a code, and binds a SetNewPwdPresenter to the recovery layout with the account's open id
 * and the code already set. Each test fills both password fields, commits and waits for the
 * success toast. The first test then logs in through AccountUtils.login2 with the new password and
 * expects the same open id back; the second checks that the new-password field cuts pasted text at
 * 16 characters.
 */
package com.vivo.sdkplugin.account.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.sdkplugin.account.LoginCallback2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionAccountEndpoints;
import com.vivo.unionsdk.ResourceUtil;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Password recovery's last step: a new password with the code sent to the account, then a login with it. */
@RunWith(RobolectricTestRunner.class)
public class SetNewPwdPresenterTest {
    private UserInfo loggedIn;
    private String openId;
    private Activity activity;
    private View page;

    /** The page of an account the server sent a code to, on its new-password step. */
    private SetNewPwdPresenter open(String user) throws Exception {
        StandInServer.start();
        openId = UnionAccountEndpoints.register(user, "old123abc");
        String code = UnionAccountEndpoints.sendCode(user);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = ResourceUtil.inflate("vivo_find_pwd_layout", null);
        activity.setContentView(page);
        SetNewPwdPresenter presenter = new SetNewPwdPresenter(activity, "com.game.find", page);
        UserInfo account = new UserInfo();
        // The open id returned by register is set as the account's uuid, which is the only
        // identifier the presenter is bound with here.
        account.setUuid(openId);
        presenter.bindData(account);
        // The code the server sent is set on the presenter directly, so the page starts at the
        // new-password step without the user typing it.
        presenter.setVerifyCode(code, 2);
        presenter.show();
        return presenter;
    }

    @Test
    public void theNewPasswordLogsIn() throws Exception {
        SetNewPwdPresenter presenter = open("player3");
        ((EditText) ResourceUtil.findView("vivo_find_new_pwd_input", page)).setText("new456def");
        ((EditText) ResourceUtil.findView("vivo_find_confirm_pwd_input", page)).setText("new456def");
        presenter.commitNewPwd();
        StandInRequests.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        UserInfo login = new UserInfo();
        login.setUserName("player3");
        login.setPassword("new456def");
        // login2 sends the new password to the server's login; only onLoginSuccess records
        // anything, so a rejected login leaves loggedIn null and the wait below does not end by
        // its condition.
        AccountUtils.login2(activity, "com.game.find", login, null, new LoginCallback2() {
            @Override
            public void onLoginSuccess(UserInfo userInfo, ArrayList<UserInfo> accounts) {
                loggedIn = userInfo;
            }

            @Override
            public void onLoginFailed(String message, UserInfo userInfo) {
            }
        }, true);
        StandInRequests.idleUntil(() -> loggedIn != null);
        assertNotNull(loggedIn);
        assertEquals(openId, loggedIn.getOpenId());
    }

    @Test
    public void aPastedPasswordOver16IsCutAndSet() throws Exception {
        SetNewPwdPresenter presenter = open("player4");
        EditText newPwd = ResourceUtil.findView("vivo_find_new_pwd_input", page);
        // The text has 20 characters and the field keeps the first 16: new456defnew456defgh
        // becomes new456defnew456d, and the confirmation is set to that cut text so the two match.
        newPwd.setText("new456defnew456defgh");
        assertEquals("new456defnew456d", newPwd.getText().toString());
        ((EditText) ResourceUtil.findView("vivo_find_confirm_pwd_input", page)).setText("new456defnew456d");
        presenter.commitNewPwd();
        StandInRequests.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
    }
}

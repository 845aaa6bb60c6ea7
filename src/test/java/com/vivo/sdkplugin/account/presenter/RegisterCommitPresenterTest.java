/*
 * Tests the last registration step by binding a RegisterCommitPresenter to the commit section of
 * the register layout and capturing its result through the presenter's callback field. The setup
 * opens a fresh page before each test. commit binds an account number, shows the step, fills the
 * code and password, clicks commit and waits until the callback has fired. The assertions compare
 * the callback's user, the stored password and the toast with what the server issued.
 */
package com.vivo.sdkplugin.account.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionAccountEndpoints;
import com.vivo.unionsdk.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The registration's last step: the code sent to the account and a password committed, then the new account's
 * sub-account list, which logs it in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterCommitPresenterTest {
    private View page;
    private RegisterCommitPresenter presenter;
    private UserInfo registered;
    /**
     * Boxed so that null means the callback has not run yet; commit waits on that, and a false
     * result stays distinct from no result.
     */
    private Boolean success;

    @Before
    public void openCommitPage() {
        StandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = ResourceUtil.inflate("vivo_register_layout", null);
        activity.setContentView(page);
        presenter = new RegisterCommitPresenter(activity, "com.game.reg",
                ResourceUtil.findView("vivo_register_commit_total_layout", page));
        // The callback is the only way the test learns the outcome, and it records exactly the
        // user and flag that the assertions check.
        presenter.callback = new RegisterCommitListener() {
            @Override
            public void onCommitResult(UserInfo userInfo, boolean ok) {
                registered = userInfo;
                success = ok;
            }
        };
    }

    private void commit(String account, String code, String password) throws Exception {
        UserInfo userInfo = new UserInfo();
        userInfo.setAccount(account);
        presenter.bindData(userInfo);
        // The commit section is shown after the account is bound and before its fields are filled.
        presenter.showView2(true);
        ((EditText) ResourceUtil.findView("phone_num_verify_input", page)).setText(code);
        ((EditText) ResourceUtil.findView("pwd_input", page)).setText(password);
        ResourceUtil.findView("commit_register_btn", page).performClick();
        StandInRequests.idleUntil(() -> success != null);
    }

    @Test
    public void theSentCodeRegistersAndLogsTheAccountIn() throws Exception {
        // sendCode returns the code the server issued for this number, and the test types that
        // code back in.
        String code = UnionAccountEndpoints.sendCode("13800000011");
        commit("13800000011", code, "abc12345");

        assertTrue(success);
        assertEquals("13800000011", registered.getAccount());
        assertEquals("abc12345", AccountManager2.getInstance().getAccount(registered.getOpenId()).getPassword());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        UnionAccountEndpoints.sendCode("13800000002");
        commit("13800000002", "000000", "abc12345");

        assertFalse(success);
        // The callback assigns registered unconditionally, so null here means it was called with
        // no user on failure.
        assertNull(registered);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }
}

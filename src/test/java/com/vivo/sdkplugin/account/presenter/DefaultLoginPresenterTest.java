/*
 * Drives the login presenter through its real form against a server started for each test.
 * openForm builds an activity, inflates the login layout and binds a presenter to its form
 * section. login types the credentials, clicks the button and waits until either the activity
 * finishes or a toast appears. The two tests then read the outcome from the activity state, the
 * latest toast and the account AccountManager2 keeps for the game's package.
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
import com.vivo.unionsdk.ui.ProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The login form: account and password typed in and the login button clicked, through AccountUtils, the login
 * reply and the sub-account list to the game's account, or back to the form with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultLoginPresenterTest {
    private Activity activity;
    private View form;

    /**
     * Each test calls this first, so the server is running before the activity and presenter
     * exist. The game string given to the presenter is the key the tests later pass to
     * getAccountByClient.
     */
    private void openForm(String game) {
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        View page = ResourceUtil.inflate("vivo_account_login", null);
        activity.setContentView(page);
        form = ResourceUtil.findView("vivo_default_login_layout", page);
        DefaultLoginPresenter presenter = new DefaultLoginPresenter(activity, game, form, new ProgressView(activity));
        presenter.bindData(null);
        presenter.login(null, true);
    }

    private void login(String name, String password) throws Exception {
        ((EditText) ResourceUtil.findView("account_num_input", form)).setText(name);
        ((EditText) ResourceUtil.findView("account_password_input", form)).setText(password);
        ResourceUtil.findView("account_login", form).performClick();
        // Both outcomes end the wait, because a success finishes the activity and a failure shows
        // a toast; waiting on only one would leave the other test waiting on something that never
        // happens.
        StandInRequests.idleUntil(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void registeredAccountLogsInForTheGame() throws Exception {
        openForm("com.game.one");
        // The account is registered only at the server, after the form is open but before the
        // click, and the returned open id is what the stored account must carry.
        String openId = UnionAccountEndpoints.register("player1", "secret1");
        login("player1", "secret1");

        assertTrue(activity.isFinishing());
        UserInfo account = AccountManager2.getInstance().getAccountByClient("com.game.one");
        assertEquals(openId, account.getOpenId());
        assertEquals("player1", account.getUserName());
        // The password is read back from the account stored under the open id, so a login has to
        // keep the typed password as well as the name.
        assertEquals("secret1", AccountManager2.getInstance().getAccount(openId).getPassword());
    }

    @Test
    public void wrongPasswordShowsTheFormWithTheServersMessage() throws Exception {
        openForm("com.game.two");
        UnionAccountEndpoints.register("player2", "secret2");
        login("player2", "not-it");

        assertFalse(activity.isFinishing());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.getVisibility());
        // A rejected login leaves no account stored for this game.
        assertNull(AccountManager2.getInstance().getAccountByClient("com.game.two"));
    }
}

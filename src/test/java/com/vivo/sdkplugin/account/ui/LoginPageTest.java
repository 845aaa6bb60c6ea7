package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountHelpers;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.sdkplugin.account.LoginCallback2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionEndpoints;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.JumpingGame;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/**
 * The login page (jump 2), opened by a game's jump: a returning visitor kept without its sk has its token exchanged
 * at the server, is offered the upgrade and, choosing later, logs in for the game; with no last login, the device's
 * system account logs in by its token.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written only by onLoginSuccess, so it stays null until the temporary login succeeds; the
     * wait below polls it.
     */
    private UserInfo guest;

    @Test
    public void aReturningVisitorIsOfferedTheUpgradeAndLaterLogsIn() throws Exception {
        StandInServer.start();
        JumpingGame game = new JumpingGame("com.game.back");
        // The temporary login answers asynchronously through the callback, and only the success
        // branch records the user.
        AccountUtils.tempLogin2(app, "com.game.back", new LoginCallback2() {
            @Override
            public void onLoginSuccess(UserInfo userInfo, ArrayList<UserInfo> accounts) {
                guest = userInfo;
            }

            @Override
            public void onLoginFailed(String message, UserInfo userInfo) {
            }
        }, null, true);
        StandInRequests.runClockUntil(() -> guest != null);
        // Makes the guest the package's current account, so the page opened next finds a last
        // login to act on.
        AccountManager2.getInstance().updateAccountAndLogin("com.game.back", guest);
        guest.setSk(""); // kept without its sk, as an account from the older design's store is

        game.jump(CommandParams.FAKE_ACCOUNT_LOGIN, null);
        // The dialog is checked for null before its window is read, so the wait cannot throw while
        // no dialog is open yet.
        StandInRequests.runClockUntil(() -> ShadowDialog.getLatestDialog() != null
                && ResourceUtil.findView("temp_update_title", ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        TextView offer = ResourceUtil.findView("temp_update_title", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(ResourceUtil.getString("vivo_temp_update_tips"), offer.getText().toString());
        // Cancelling is the 'later' choice: the login goes on with the guest instead of the
        // upgrade.
        ResourceUtil.findView("temp_update_cancel_btn", ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();

        JSONObject account = game.awaitLogin();
        assertEquals(guest.getOpenId(), account.getString("openid"));
        // The stored sk was blank, so a non-empty oauthtoken shows that the login still obtained a
        // token from the server.
        assertNotEquals("", account.getString("oauthtoken"));
    }

    @Test
    public void theDevicesSystemAccountLogsInForTheGame() throws Exception {
        StandInServer.start();
        // The server learns the open id, token and name that the device's account is expected to
        // present.
        UnionEndpoints.addSystemAccount("open-sys18", "token-sys18", "sys-player18");
        // system: the device's account app holds the account signed in and its token
        shadowOf(AccountManager.get(app)).addAccount(new Account("sys-player18", "BBKOnLineService"));
        // Each cell is passed through encryptAccountInfo rather than given as plain text, in the
        // column names the reader queries.
        MatrixCursor signedIn = new MatrixCursor(new String[] {"name", "vivoToken", "id", "openid"});
        signedIn.addRow(new String[] {AccountHelpers.encryptAccountInfo("sys-player18"),
                AccountHelpers.encryptAccountInfo("token-sys18"), AccountHelpers.encryptAccountInfo("18"),
                AccountHelpers.encryptAccountInfo("open-sys18")});
        // Registers the provider under that authority, so content resolver queries for it reach
        // this object; query hands back the same one-row cursor whatever the uri or selection.
        ShadowContentResolver.registerProviderInternal("com.evmerel.account.accountinfo", new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                return signedIn;
            }

            // The write-side methods do nothing; only query is exercised here.
            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });

        // A package that was never logged in, so the page has no last login and falls to the
        // system account.
        JumpingGame game = new JumpingGame("com.game.system");
        game.jump(CommandParams.FAKE_ACCOUNT_LOGIN, null);
        JSONObject account = game.awaitLogin();
        // Both values must match those given to addSystemAccount, which shows the login used the
        // device's account.
        assertEquals("open-sys18", account.getString("openid"));
        assertEquals("sys-player18", account.getString("name"));
    }
}

/*
 * Takes one package through AccountManager2's life cycle, with a listener that records each
 * callback as one line. updateAccountAndLogin keeps the same UserInfo object, returns it from both
 * lookups, and also stores it in SdkPrefs. updateDisplayName is keyed by open id but reports a
 * refresh of the package that holds the account, and onAccountLogout clears the account and
 * reports its removal. The manager is one shared instance, so the listener is removed in finally
 * to keep it from hearing other tests.
 */
package com.vivo.sdkplugin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.vivo.unionsdk.SdkPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A game's account logging in, changing and logging out, as the account manager keeps and tells it. */
@RunWith(RobolectricTestRunner.class)
public class AccountManager2Test {

    @Test
    public void aGamesAccountIsKeptAndEachChangeIsHeard() {
        AccountManager2 manager = AccountManager2.getInstance();
        final List<String> heard = new ArrayList<String>();
        AccountChangeListener listener = new AccountChangeListener() {
            @Override
            public void onAccountChanged(String pkgName, UserInfo userInfo) {
                heard.add("changed " + pkgName + " " + userInfo.getOpenId());
            }

            @Override
            public void onAccountRefreshed(String pkgName) {
                heard.add("refreshed " + pkgName);
            }

            @Override
            public void onAccountRemoved(String pkgName) {
                heard.add("removed " + pkgName);
            }
        };
        manager.addAccountChangeListener(listener);
        try {
            UserInfo info = new UserInfo();
            info.setOpenId("open-9");
            info.setNickName("nine");
            manager.updateAccountAndLogin("com.game.nine", info);
            // assertSame checks identity: the manager keeps the caller's object, not a copy.
            assertSame(info, manager.getAccountByClient("com.game.nine"));
            assertSame(info, manager.getAccount("com.game.nine"));
            assertEquals("open-9", SdkPrefs.getInstance(RuntimeEnvironment.getApplication())
                    .getLoginedMainInfo("com.game.nine").getOpenId());

            manager.updateDisplayName("open-9", "Nine");
            manager.onAccountLogout("com.game.nine", 0);
            assertNull(manager.getAccountByClient("com.game.nine"));
            // Exactly three callbacks arrive in this order, and logout adds nothing beyond the
            // removal.
            assertEquals(Arrays.asList("changed com.game.nine open-9", "refreshed com.game.nine", "removed com.game.nine"),
                    heard);
        } finally {
            manager.removeAccountChangeListener(listener);
        }
    }
}

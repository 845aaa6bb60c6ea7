/*
 * Exercises AccountDb's save, query and delete, which run on AccountWorkerThread. Each step is
 * followed by drain before its effect is checked, so the worker has finished and any result
 * callback, here a list's addAll, has run on the main thread. Queries match the openid column on
 * the value from AccountHelpers.encryptAccountInfo. The account helper builds a UserInfo with
 * every field set, so a round trip can be compared field by field.
 */
package com.vivo.sdkplugin.account.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.vivo.sdkplugin.account.AccountHelpers;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.storage.AccountWorkerThread;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plugin's own account store: the userinfo table behind AccountManager2. */
@RunWith(RobolectricTestRunner.class)
public class AccountDbTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Waits until the account worker ran what was posted before, then delivers to the main thread. */
    private static void drain() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // The countdown is queued after the earlier work, so it runs only once that work is done,
        // provided the worker runs tasks in order. The wait is capped at ten seconds.
        AccountWorkerThread.post(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ArrayList<UserInfo> accountsWithOpenId(String openId) throws InterruptedException {
        ArrayList<UserInfo> found = new ArrayList<UserInfo>();
        // Matches the open id in the form encryptAccountInfo gives, not the plain value.
        AccountDb.query(context, "openid=?", new String[] {AccountHelpers.encryptAccountInfo(openId)}, found::addAll);
        drain();
        return found;
    }

    /**
     * Values that must differ between accounts are derived from the open id, and the rest are
     * shared.
     */
    private static UserInfo account(String openId, String vivoToken) {
        UserInfo info = new UserInfo();
        info.setOpenId(openId);
        info.setName("13800000000");
        info.setVivoToken(vivoToken);
        info.setUuid("uuid-" + openId);
        info.setPassword("pwd123");
        info.setEmail("a@b.example");
        info.setSk("sk-" + openId);
        info.setVisitor(true);
        info.setLoginTime("1700000000000");
        info.setExtraList(new ArrayList<String>(Arrays.asList("q1", "q2")));
        return info;
    }

    @Test
    public void aSavedAccountIsReadBackWhole() throws InterruptedException {
        AccountDb.saveAccount(context, account("open-1", "token-1"));
        drain();
        ArrayList<UserInfo> found = accountsWithOpenId("open-1");
        assertEquals(1, found.size());
        UserInfo back = found.get(0);
        // The getters return what the setters in account stored, under other names: name as
        // account, vivo token as token, password as pwd, sk as secret key, and the extra list as
        // questions.
        assertEquals("13800000000", back.getAccount());
        assertEquals("token-1", back.getToken());
        assertEquals("uuid-open-1", back.getUuid());
        assertEquals("pwd123", back.getPwd());
        assertEquals("a@b.example", back.getEmail());
        assertEquals("sk-open-1", back.getSecretKey());
        assertEquals("1700000000000", back.getLoginTime());
        assertTrue(back.isVisitor());
        assertEquals(Arrays.asList("q1", "q2"), back.getQuestions());
    }

    @Test
    public void savingAnAccountAgainUpdatesItsRow() throws InterruptedException {
        AccountDb.saveAccount(context, account("open-2", "old"));
        // Both saves use the same open id before any drain. The second replaces the first's row,
        // leaving one row with the newer token.
        AccountDb.saveAccount(context, account("open-2", "new"));
        drain();
        ArrayList<UserInfo> found = accountsWithOpenId("open-2");
        assertEquals(1, found.size());
        assertEquals("new", found.get(0).getVivoToken());
    }

    @Test
    public void deletingAMainAccountDeletesItsSubAccounts() throws InterruptedException {
        UserInfo main = account("open-3", "t");
        UserInfo sub = account("open-3-sub", "t");
        // Makes the second account a sub-account of the first through its main open id.
        sub.setMainOpenId("open-3");
        AccountDb.saveAccount(context, main);
        AccountDb.saveAccount(context, sub);
        drain();
        assertEquals("open-3", accountsWithOpenId("open-3-sub").get(0).getMainOpenId());
        // Deleting only the main account must also remove every row whose main open id points to
        // it.
        AccountDb.deleteAccount(context, main);
        drain();
        assertEquals(0, accountsWithOpenId("open-3").size());
        assertEquals(0, accountsWithOpenId("open-3-sub").size());
    }
}

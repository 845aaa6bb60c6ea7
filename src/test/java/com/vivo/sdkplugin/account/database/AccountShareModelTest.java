package com.vivo.sdkplugin.account.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;

import com.vivo.sdkplugin.account.AccountHelpers;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.storage.AccountShareDbHelper;
import com.vivo.sdkplugin.account.storage.AccountWorkerThread;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The account file that apps share on external storage: each login writes its row, and a fresh start reads them back. */
@RunWith(RobolectricTestRunner.class)
public class AccountShareModelTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Waits until the account worker ran what was posted before (twice: a task may post the next). */
    private static void drain() throws InterruptedException {
        for (int i = 0; i < 2; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            AccountWorkerThread.post(latch::countDown);
            assertTrue(latch.await(20, TimeUnit.SECONDS));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static UserInfo account(String openId) {
        UserInfo info = new UserInfo();
        info.setOpenId(openId);
        info.setName("name-" + openId);
        info.setVivoToken("token-" + openId);
        return info;
    }

    @Test
    public void twoLoginsWriteTwoSharedRowsThatAFreshStartRestores() throws Exception {
        // a device with its storage mounted, where the player allowed the permissions the manifest asks for
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        AccountManager2.getInstance().updateAccountAndLogin("com.game.share1", account("open-s1"));
        AccountManager2.getInstance().updateAccountAndLogin("com.game.share2", account("open-s2"));
        drain();
        Cursor rows = AccountShareDbHelper.getHelper(context, false).getReadableDatabase().query("accountinfo", null,
                "openid in (?, ?)", new String[] {AccountHelpers.encryptAccountInfo("open-s1"), AccountHelpers.encryptAccountInfo("open-s2")},
                null, null, null);
        assertEquals(2, rows.getCount());
        rows.close();

        // a fresh start: the plugin's own store has lost them, the shared file brings them back
        AccountDb.deleteAccount(context, account("open-s1"));
        AccountDb.deleteAccount(context, account("open-s2"));
        drain();
        AccountShareModel.asyncSdUserInfoToApp(context, openId -> { });
        drain();
        ArrayList<UserInfo> found = new ArrayList<UserInfo>();
        AccountDb.queryAccounts(context, null, null, found::addAll);
        drain();
        ArrayList<String> names = new ArrayList<String>();
        for (UserInfo info : found) {
            names.add(info.getName());
        }
        assertTrue(names.toString(), names.contains("name-open-s1") && names.contains("name-open-s2"));
    }
}

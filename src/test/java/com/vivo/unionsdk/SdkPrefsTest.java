/*
 * Round-trips accounts through SdkPrefs on the Robolectric application. Each test stores a
 * UserInfo under a game package with setLoginedMainInfo, reads it back with getLoginedMainInfo,
 * and checks which fields come back and under which getter.
 */
package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.sdkplugin.account.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account a game last logged in with, kept by SdkPrefs as the account bean's JSON. */
@RunWith(RobolectricTestRunner.class)
public class SdkPrefsTest {

    /**
     * Taken from the application context; the tests write under different package names, so their
     * entries cannot collide even if the instance is shared.
     */
    private final SdkPrefs prefs = SdkPrefs.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void aLoggedInAccountIsReadBackWhole() {
        UserInfo sub = new UserInfo();
        sub.setOpenId("sub-1");
        sub.setName("13800000000");
        sub.setVivoToken("token");
        sub.setVisitor(true);
        sub.setSubMax(3);
        sub.setExtraList(new ArrayList<String>(Arrays.asList("q1")));
        sub.setMainOpenId("main-1");
        sub.setMainAuthToken("main-auth");
        prefs.setLoginedMainInfo("com.game.one", sub);

        // Setters and getters differ in name: setName reads back as getAccount, setVivoToken as
        // getToken, setSubMax as getTotalCount and setExtraList as getQuestions.
        UserInfo back = prefs.getLoginedMainInfo("com.game.one");
        assertEquals("sub-1", back.getOpenId());
        assertEquals("13800000000", back.getAccount());
        assertEquals("token", back.getToken());
        assertTrue(back.isVisitor());
        assertEquals(3, back.getTotalCount());
        assertEquals(Arrays.asList("q1"), back.getQuestions());
        // isSubAccount holds for this account, which carries its own main open id and main auth
        // token.
        assertTrue(back.isSubAccount());
        assertEquals("main-1", back.getMainOpenId());
        assertEquals("main-auth", back.getMainAuthToken());
    }

    @Test
    public void aMainAccountIsItsOwnMainAndAnUnknownGameHasNone() {
        UserInfo main = new UserInfo();
        main.setOpenId("main-2");
        main.setAuthToken("auth-2");
        prefs.setLoginedMainInfo("com.game.two", main);

        UserInfo back = prefs.getLoginedMainInfo("com.game.two");
        // With no main id set, the stored account reports its own open id and auth token as its
        // main ones.
        assertEquals("main-2", back.getMainOpenId());
        assertEquals("auth-2", back.getMainAuthToken());
        // A package never written gives null rather than an empty account.
        assertNull(prefs.getLoginedMainInfo("com.game.unknown"));
    }
}

package com.vivo.sdkplugin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionAccountEndpoints;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A password login through AccountUtils: the login reply, then the sub-account list, then the login callback. */
@RunWith(RobolectricTestRunner.class)
public class AccountUtilsLoginTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private UserInfo loggedIn;
    private String failure;

    @Before
    public void startServer() {
        StandInServer.start();
    }

    private void login(String name, String password) throws Exception {
        UserInfo request = new UserInfo();
        request.setUserName(name);
        request.setPassword(password);
        AccountUtils.login2(context, "com.game.one", request, null, new LoginCallback2() {
            @Override
            public void onLoginSuccess(UserInfo userInfo, ArrayList<UserInfo> accounts) {
                loggedIn = userInfo;
            }

            @Override
            public void onLoginFailed(String message, UserInfo userInfo) {
                failure = message;
            }
        }, true);
        StandInRequests.idleUntil(() -> loggedIn != null || failure != null);
    }

    @Test
    public void registeredAccountLogsInAndIsKept() throws Exception {
        String openId = UnionAccountEndpoints.register("player1", "secret1");
        login("player1", "secret1");

        assertNull(failure);
        assertEquals(openId, loggedIn.getOpenId());
        assertEquals("player1", loggedIn.getUserName());
        UserInfo kept = AccountManager2.getInstance().getAccount(openId);
        assertEquals("secret1", kept.getPassword());
        assertEquals(loggedIn.getAuthToken(), kept.getAuthToken());
    }

    @Test
    public void wrongPasswordReachesTheFailurePath() throws Exception {
        UnionAccountEndpoints.register("player2", "secret2");
        login("player2", "not-it");

        assertNull(loggedIn);
        assertEquals("wrong account name or password", failure);
    }
}

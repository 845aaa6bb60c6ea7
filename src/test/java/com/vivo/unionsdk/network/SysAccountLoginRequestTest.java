/*
 * Sends the system-account login to StandInServer and records which listener method fired. login
 * stores the entity response or the failure result, and idles the main looper until one is set.
 * StandInServer is started before and again after each test; the After call puts the server
 * setting back after the network-failure test points it at a closed port. The accounts each test
 * adds through UnionEndpoints decide the answer. The last test goes through
 * AccountUtils.loginForSysAccount2 instead and checks the account list its success callback
 * receives.
 */
package com.vivo.unionsdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.sdkplugin.account.LoginCallback2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.parse.LoginInfoParser;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionEndpoints;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The system-account login as AccountUtils sends it: NetRequest and EntityRequest to the stand-in
 * server, LoginInfoParser, and a listener that overrides onSuccess and onFail, the names
 * SysAccountLoginCallback uses.
 */
@RunWith(RobolectricTestRunner.class)
public class SysAccountLoginRequestTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Null until a listener method sets it; JUnit builds a fresh instance per test, so values
     * never carry over between tests.
     */
    private EntityResponse response;
    private ResponseResult result;

    private void login(String openId, String authToken) throws Exception {
        // A raw map, as sendRequest takes it; openid and authtoken name the account and the token
        // it logs in with.
        HashMap map = new HashMap();
        map.put("openid", openId);
        map.put("authtoken", authToken);
        NetRequest.sendRequest(context, Constants.URL_SYS_ACCOUNT_LOGIN, map, new ResponseListener() {
            @Override
            public void onSuccess(EntityResponse entityResponse) {
                response = entityResponse;
            }

            @Override
            public void onFail(ResponseResult responseResult) {
                result = responseResult;
            }
        }, new LoginInfoParser(context));
        // idleUntil gives up after 30 s and leaves both null, so a lost answer fails at the
        // assertions instead of hanging.
        StandInRequests.idleUntil(() -> response != null || result != null);
    }

    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void pointBackAtServer() {
        // Restores the server setting after pointAtClosedPort changed it, so later tests reach the
        // server again.
        StandInServer.start();
    }

    @Test
    public void knownAccountLogsIn() throws Exception {
        UnionEndpoints.addSystemAccount("open-1", "token-1", "Player One");
        login("open-1", "token-1");

        assertNull(result);
        UserInfo user = (UserInfo) response.getEntity();
        assertEquals("open-1", user.getOpenId());
        assertEquals("Player One", user.getName());
    }

    @Test
    public void overdueTokenReachesTheFailurePathWithTheParsersMessage() throws Exception {
        UnionEndpoints.addSystemAccount("open-2", "token-2", "Player Two");
        // A token other than the registered "token-2" is answered as overdue: code 441 and the
        // parser's overdue string.
        login("open-2", "an-old-token");

        assertNull(response);
        assertEquals(441, result.getCode());
        assertEquals(ResourceUtil.getString("vivo_system_account_login_overdue"), result.getErrorMessage());
    }

    @Test
    public void networkFailureReachesTheFailurePath() throws Exception {
        // The port was opened only to read its number and then closed, so nothing listens on it;
        // the connection fails and onFail gets the network error string.
        StandInRequests.pointAtClosedPort();
        login("open-1", "token-1");

        assertNull(response);
        assertEquals(ResourceUtil.getString("vivo_load_network_error"), result.getErrorMessage());
    }

    @Test
    public void theSystemAccountsLoginEndsWithItsAccountList() throws Exception {
        UnionEndpoints.addSystemAccount("open-3", "token-3", "Player Three");
        UserInfo system = new UserInfo();
        system.setOpenId("open-3");
        system.setAuthToken("token-3");
        ArrayList<UserInfo> listed = new ArrayList<UserInfo>();
        AccountUtils.loginForSysAccount2(context, "com.game.system", system, new LoginCallback2() {
            @Override
            public void onLoginSuccess(UserInfo userInfo, ArrayList<UserInfo> accounts) {
                listed.addAll(accounts);
            }

            @Override
            public void onLoginFailed(String message, UserInfo userInfo) {
            }
        }, false);
        // A failed login never fills the list, so then the wait runs to its 30 s limit.
        StandInRequests.idleUntil(() -> !listed.isEmpty());

        // Exactly one account is listed: the system account that logged in.
        assertEquals(1, listed.size());
        assertEquals("open-3", listed.get(0).getOpenId());
    }
}

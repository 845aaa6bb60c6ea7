package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.vivo.plugin.aidl.LoginAccInfoService;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.accounts.OnVivoAccountChangedListener;
import com.vivo.sdkplugin.aidl.VivoUnionManager;
import com.vivo.standin.AccountStore;
import com.vivo.standin.LoginEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A game's startLogin opens the plugin's login screen; a registered account logs in and the game hears it, and so
 * does a visitor the server makes for the device.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private final List<String> received = new ArrayList<String>();
	private ServiceController<LoginAccInfoService> plugin;

	/** The game's startLogin, as a game on a phone without a SIM card makes it: the login screen it opens. */
	private LoginActivity open(String appId) {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		plugin = Robolectric.buildService(LoginAccInfoService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LoginAccInfoService.class),
				plugin.get().onBind(null));
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		VivoUnionManager sdk = new VivoUnionManager(game);
		sdk.registVivoAccountChangeListener(new OnVivoAccountChangedListener() {
			public void onAccountLogin(String userId, String userName, String token) {
				received.add("login " + userName);
			}

			public void onAccountLoginCancled() {
				received.add("cancelled");
			}

			public void onAccountRemove(boolean clearUserData) {
				received.add("removed");
			}
		});
		sdk.startLogin(appId);
		ShadowLooper.idleMainLooper();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
		// system: the login screen is the task's top activity
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = opened.getComponent();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		// a phone without a SIM card: the screen offers the login form rather than the one-key registration
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		return Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
	}

	/** Waits (the screen's timers running on) until the game heard something, handing the intents sent to the plugin's service on. */
	private void awaitGame() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		for (long end = System.currentTimeMillis() + 30000; received.isEmpty() && System.currentTimeMillis() < end; ) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			// system: the intents sent to the plugin's service reach it
			for (Intent sent; (sent = shadowOf(app).getNextStartedService()) != null;) {
				if (LoginAccInfoService.class.getName().equals(sent.getComponent().getClassName())) {
					plugin.withIntent(sent).startCommand(0, 0);
				}
			}
		}
	}

	@Test
	public void aRegisteredAccountLogsInAndTheGameHearsIt() throws Exception {
		LoginEndpoints.addAccount("13800000071", "secret71");
		LoginActivity login = open("login-app");
		login.accountInput.setText("13800000071");
		login.passwordInput.setText("secret71");
		login.findViewById(MResource.getIdByName(login, "id", "account_login")).performClick();
		awaitGame();
		assertEquals("login 13800000071", received.get(0));
		assertTrue(login.isFinishing());
	}

	@Test
	public void aVisitorTheServerMakesLogsInAndTheGameHearsIt() throws Exception {
		LoginActivity login = open("visitor-app");
		login.findViewById(MResource.getIdByName(login, "id", "temp_account_login")).performClick();
		StandInRequests.runClockUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		// the login screen hands on to the confirmation screen, whose countdown ends the login
		Intent confirm = shadowOf(login).getNextStartedActivity();
		assertEquals(LoginDialogActivity.class.getName(), confirm.getComponent().getClassName());
		Robolectric.buildActivity(LoginDialogActivity.class, confirm).setup();
		awaitGame();
		String name = received.get(0).substring("login ".length());
		assertNotNull(AccountStore.find(name));
		assertTrue(AccountStore.find(name).visitor);
		assertTrue(login.isFinishing());
	}
}

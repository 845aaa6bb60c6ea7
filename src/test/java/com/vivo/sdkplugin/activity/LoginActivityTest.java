package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.vivo.sdkplugin.SelfUpdateDialog;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.aidl.VivoUnionManager;
import com.vivo.standin.ActivateEndpoints;
import com.vivo.standin.AccountStore;
import com.vivo.standin.LoginEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A game's startLogin opens the plugin's login screen; a registered account logs in and the game hears it, and so
 * does a visitor the server makes for the device. Without the plugin app, the server's old-user check decides
 * between the login screen and the offer of the plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void aRegisteredAccountLogsInAndTheGameHearsIt() throws Exception {
		LoginEndpoints.addAccount("13800000071", "secret71");
		OldDesignGame game = new OldDesignGame();
		LoginActivity login = game.logIn("login-app", "13800000071", "secret71");
		game.awaitGame();
		assertEquals("login 13800000071", game.received.get(0));
		assertTrue(login.isFinishing());
	}

	@Test
	public void aVisitorTheServerMakesLogsInAndTheGameHearsIt() throws Exception {
		OldDesignGame game = new OldDesignGame();
		LoginActivity login = game.startLogin("visitor-app", false);
		login.findViewById(MResource.getIdByName(login, "id", "temp_account_login")).performClick();
		StandInRequests.runClockUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		// the login screen hands on to the confirmation screen, whose countdown ends the login
		Intent confirm = shadowOf(login).getNextStartedActivity();
		assertEquals(LoginDialogActivity.class.getName(), confirm.getComponent().getClassName());
		Robolectric.buildActivity(LoginDialogActivity.class, confirm).setup();
		game.awaitGame();
		String name = game.received.get(0).substring("login ".length());
		assertNotNull(AccountStore.find(name));
		assertTrue(AccountStore.find(name).visitor);
		assertTrue(login.isFinishing());
	}

	@Test
	public void withoutThePluginAppANewDeviceGoesToTheLoginAndAnActivatedOneIsOfferedThePlugin() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).removePackage("com.vivo.sdkplugin"); // not installed, as Android reports it
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000073");
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// system: the game is the task's top activity
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = game.getComponentName();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		VivoUnionManager sdk = new VivoUnionManager(game);

		// the server's old-user check: a device never activated goes on to the SDK's own login screen
		sdk.startLogin("plugin-app");
		StandInRequests.idleUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		// one activated before is offered the plugin app
		ActivateEndpoints.activateDevice("860000000000073");
		sdk.startLogin("plugin-app");
		StandInRequests.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SelfUpdateDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}

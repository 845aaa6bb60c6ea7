package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.standin.AccountStore;
import com.vivo.standin.LoginEndpoints;
import com.vivo.standin.StandInRequests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A game's startLogin opens the plugin's login screen; a registered account logs in and the game hears it, and so
 * does a visitor the server makes for the device.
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
}

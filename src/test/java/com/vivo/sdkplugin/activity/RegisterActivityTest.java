/*
 * Checks phone registration on RegisterActivity along two paths. A number the on-screen check
 * rejects gets a toast, no code at the server and no next screen. A number reached from the game's
 * login through the one-key screen gets a code, which the commit screen sends with a password so
 * the game hears the login. requestCode types the number, taps the send-code button and runs the
 * main looper until any toast appears.
 */
package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.standin.LoginEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering by phone: the number is checked on the screen, then the account server sends a code; the code
 * registers the number, and the game hears its login.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	/**
	 * Polls at most 1000 times with a 10 ms sleep each, about ten seconds. On timeout it simply
	 * returns, so the caller's assertions report the failure.
	 */
	private static void requestCode(RegisterActivity activity, String number) throws InterruptedException {
		activity.accountNameInput.setText(number);
		activity.findViewById(MResource.getIdByName(activity, "id", "turn_to_regist2_btn")).performClick();
		// the screen's answer is a toast (with the next screen for a sent code)
		for (int i = 0; i < 1000 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void aNumberTheFormatCheckRejectsGetsNoCode() throws Exception {
		StandInServer.start();
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Ten digits starting with 2, unlike the eleven-digit numbers the other tests register.
		requestCode(activity, "2380000001");
		assertEquals("请输入您真实的手机号", ShadowToast.getTextOfLatestToast());
		assertNull(LoginEndpoints.codeSentTo("2380000001"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aNumberRegisteredFromTheLoginPlays() throws Exception {
		OldDesignGame game = new OldDesignGame();
		RegisterOneKeyActivity oneKey = OldDesignGame.next(game.startLogin("register-app", true), RegisterOneKeyActivity.class);
		oneKey.findViewById(MResource.getIdByName(oneKey, "id", "vivo_new_account_regist_view")).performClick();
		RegisterActivity register = OldDesignGame.next(oneKey, RegisterActivity.class);
		requestCode(register, "13800000022");
		PhoneRegisterCommitActivity commit = OldDesignGame.next(register, PhoneRegisterCommitActivity.class);
		commit.verifyCodeInput.setText(LoginEndpoints.codeSentTo("13800000022"));
		commit.pwdInput.setText("secret22");
		commit.findViewById(MResource.getIdByName(commit, "id", "commit_register_btn")).performClick();
		StandInRequests.idleUntil(commit::isFinishing);
		// Results go back innermost first: the commit screen's result to the register screen, then
		// the register screen's to the one-key screen. Only then does awaitGame hand the service
		// intents on.
		OldDesignGame.returnResult(register, commit);
		OldDesignGame.returnResult(oneKey, register);
		game.awaitGame();
		assertEquals(Arrays.asList("login 13800000022"), game.received);
	}
}

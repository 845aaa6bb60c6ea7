package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.standin.AccountStore;
import com.vivo.standin.StandInRequests;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * On a phone with a SIM card and no account, the game's startLogin hands on to the one-key registration: it sends
 * the SMS to the server's number and polls until the server has it. A number the SMS registered sets its password
 * (SetpwdActivity), then plays; so does a visitor the server makes.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterOneKeyActivityTest {

	@Test
	public void theNumberTheSmsRegistersSetsItsPasswordAndPlays() throws Exception {
		OldDesignGame game = new OldDesignGame();
		RegisterOneKeyActivity oneKey = OldDesignGame.next(game.startLogin("onekey-app", true), RegisterOneKeyActivity.class);
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		sms.clearLastSentTextMessageParams(); // the JVM's one SmsManager may hold an earlier test's SMS
		oneKey.registerOneKeyLayout.performClick();
		StandInRequests.runClockUntil(() -> sms.getLastSentTextMessageParams() != null);
		// system: the phone's SMS reaches the server
		ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
		sms.clearLastSentTextMessageParams();
		assertTrue(AccountStore.smsReceived("13800000101", sent.getDestinationAddress(), sent.getText()));
		StandInRequests.runClockUntil(() -> shadowOf(oneKey).peekNextStartedActivity() != null);

		SetpwdActivity setpwd = OldDesignGame.next(oneKey, SetpwdActivity.class);
		setpwd.newPasswordInput.setText("own101pw");
		setpwd.confirmPasswordInput.setText("own101pw");
		setpwd.findViewById(MResource.getIdByName(setpwd, "id", "titleRightBtn")).performClick();
		StandInRequests.idleUntil(setpwd::isFinishing);
		OldDesignGame.returnResult(oneKey, setpwd);
		game.awaitGame();
		assertEquals(Arrays.asList("login 13800000101"), game.received);
		assertNotNull(StandInRequests.logIn(RuntimeEnvironment.getApplication(), "onekey-app", "13800000101", "own101pw"));
	}

	@Test
	public void aVisitorTheServerMakesPlays() throws Exception {
		OldDesignGame game = new OldDesignGame();
		RegisterOneKeyActivity oneKey = OldDesignGame.next(game.startLogin("onekey-visitor-app", true), RegisterOneKeyActivity.class);
		oneKey.findViewById(MResource.getIdByName(oneKey, "id", "temp_account_login")).performClick();
		game.awaitGame();
		assertEquals(1, game.received.size());
		assertTrue(AccountStore.find(game.received.get(0).substring("login ".length())).visitor);
		assertTrue(oneKey.isFinishing());
	}
}

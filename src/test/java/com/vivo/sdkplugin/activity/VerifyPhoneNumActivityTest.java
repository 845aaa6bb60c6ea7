/*
 * Checks the register screen's verification step, where the send-code button starts disabled while
 * a wait runs. open() starts the server and builds the activity with the account and password
 * extras. The first test advances the main looper's clock past the wait, asks for a new code and
 * reads back the code the server recorded for that number. It submits that code and expects the
 * screen to finish with RESULT_OK. The second test submits a code never issued and expects the
 * error toast with the screen still open.
 */
package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.standin.LoginEndpoints;
import com.vivo.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Registering: after the wait a new code can be asked for; only the code the server sent completes the register. */
@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneNumActivityTest {

	private static VerifyPhoneNumActivity open(String account) {
		StandInServer.start();
		Intent start = new Intent(RuntimeEnvironment.getApplication(), VerifyPhoneNumActivity.class)
				.putExtra("account", account).putExtra("pwd", "secret");
		return Robolectric.buildActivity(VerifyPhoneNumActivity.class, start).setup().get();
	}

	@Test
	public void aNewCodeIsSentAfterTheWaitAndTheSentCodeIsAccepted() throws Exception {
		VerifyPhoneNumActivity activity = open("13800000041");
		assertFalse(activity.getVerifyCodeButton.isEnabled());
		// Idling for 61 s runs everything posted to the main looper within that time, which is
		// enough for the wait to end and re-enable the button.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(activity.getVerifyCodeButton.isEnabled());

		activity.getVerifyCodeButton.performClick();
		// The button turns disabled again once the request has gone out and a new wait begins; the
		// loop waits for that, at most about 5 s, before asking the server which code it sent.
		for (int i = 0; i < 500 && activity.getVerifyCodeButton.isEnabled(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		String code = LoginEndpoints.codeSentTo("13800000041");
		assertNotNull(code);
		assertFalse(activity.getVerifyCodeButton.isEnabled());

		activity.phoneNumInput.setText(code);
		activity.findViewById(MResource.getIdByName(activity, "id", "titleRightBtn")).performClick();
		for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void aCodeTheServerNeverSentIsRefusedAndTheScreenStays() throws Exception {
		// This account number is not used in the other test, so no code sent there is recorded for
		// it.
		VerifyPhoneNumActivity activity = open("13800000042");
		activity.phoneNumInput.setText("123456");
		activity.findViewById(MResource.getIdByName(activity, "id", "titleRightBtn")).performClick();
		for (int i = 0; i < 500 && ShadowToast.shownToastCount() == 0; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}

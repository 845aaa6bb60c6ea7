/*
 * Opens SetpwdActivity directly with an intent holding an account and the code the server sent it,
 * sets matching passwords and taps the title's right button. Once the screen finishes, its result
 * must be RESULT_OK with the id the server holds for that account.
 */
package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.standin.AccountStore;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older design's set-password step of a registration (SetpwdActivity, which nothing starts yet): the account and
 * the code the server sent it, with the password set here, register the account.
 */
@RunWith(RobolectricTestRunner.class)
public class SetpwdActivityTest {

	@Test
	public void theCodeAndThePasswordRegisterTheAccount() throws Exception {
		StandInServer.start();
		// The code comes from the server for this number, so the screen's request carries a code
		// the server issued.
		String code = AccountStore.sendCode("13800000081");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetpwdActivity.class)
				.putExtra("account", "13800000081").putExtra("code", code);
		SetpwdActivity activity = Robolectric.buildActivity(SetpwdActivity.class, intent).setup().get();
		activity.newPasswordInput.setText("set81pwd");
		activity.confirmPasswordInput.setText("set81pwd");
		activity.findViewById(MResource.getIdByName(activity, "id", "titleRightBtn")).performClick();
		StandInRequests.idleUntil(activity::isFinishing);

		// The result id is compared with the server's stored account, which also shows the account
		// now exists there.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(AccountStore.find("13800000081").id, shadowOf(activity).getResultIntent().getStringExtra("id"));
	}
}

/*
 * Builds ChangePassWordActivity for an account the server knows by uuid with old password
 * oldpass1, fills the old, new and confirmation fields and taps the title's right button. change
 * then waits for either a toast, which carries the server's answer, or an error on the new
 * password field, which the screen sets without asking the server. The two tests check one branch
 * each and that the screen stays open.
 */
package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.standin.CenterEndpoints;
import com.vivo.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Changing the password from the personal center: the server refuses a wrong old one, the screen a short new one (the change itself: AccountPersonalCenterActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class ChangePassWordActivityTest {

	private ChangePassWordActivity change(String oldPassword, String newPassword) throws Exception {
		StandInServer.start();
		CenterEndpoints.addAccount("uuid-change", "oldpass1");
		BBKAccountManager account = new BBKAccountManager(RuntimeEnvironment.getApplication());
		account.setUuid("uuid-change");
		account.setToken("token-change");
		ChangePassWordActivity activity = Robolectric.buildActivity(ChangePassWordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChangePassWordActivity.class)).setup().get();
		activity.passwordInput.setText(oldPassword);
		activity.newPasswordInput.setText(newPassword);
		activity.confirmPasswordInput.setText(newPassword);
		activity.findViewById(MResource.getIdByName(activity, "id", "titleRightBtn")).performClick();
		// Polls up to 500 times at 10 ms; the two stop conditions cover both outcomes, so one loop
		// serves both tests.
		for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null && activity.newPasswordInput.getError() == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return activity;
	}

	@Test
	public void aWrongOldPasswordShowsTheServersMessage() throws Exception {
		ChangePassWordActivity activity = change("wrongpw1", "newpass2");
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("原密码错误", activity.passwordInput.getError().toString());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aNewPasswordUnderSixCharactersIsRefusedOnTheScreen() throws Exception {
		ChangePassWordActivity activity = change("oldpass1", "new12");
		// new12 has five characters, one fewer than the six the test's name calls for.
		assertEquals(activity.getString(activity.getStringId("vivo_password_error_2")),
				activity.newPasswordInput.getError().toString());
		// No toast appears, so the refusal came from the screen and not from a server reply.
		assertNull(ShadowToast.getLatestToast());
		assertFalse(activity.isFinishing());
	}
}

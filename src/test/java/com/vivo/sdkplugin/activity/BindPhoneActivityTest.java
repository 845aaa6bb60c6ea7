/*
 * Puts an account on the server under a uuid and token and starts BindPhoneActivity with the
 * password as the pwd extra. It then asks for a code and submits one chosen to be wrong. The
 * single test checks the toast text, that the account still has no phone and that the screen stays
 * open.
 */
package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.standin.AccountStore;
import com.vivo.standin.CenterEndpoints;
import com.vivo.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone from the personal center: a wrong code binds nothing (the binding itself: AccountPersonalCenterActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

	/** Asks for a code for the phone, then binds with the code sent, or with a wrong one. */
	private BindPhoneActivity bind(String phone, boolean rightCode) throws Exception {
		StandInServer.start();
		CenterEndpoints.addAccount("uuid-bind", "secret12");
		BBKAccountManager account = new BBKAccountManager(RuntimeEnvironment.getApplication());
		account.setUuid("uuid-bind");
		account.setToken("token-bind");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("pwd", "secret12");
		BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
		activity.phoneNumInput.setText(phone);
		activity.getVerifyCodeButton.performClick();
		// Polls up to 500 times, sleeping 10 ms and running the main looper each time, until the
		// code button is disabled; that is taken as the sign that the code request went out.
		for (int i = 0; i < 500 && activity.getVerifyCodeButton.isEnabled(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		String code = CenterEndpoints.CODES.get(phone);
		// The typed code always differs from the one sent: if the sent code is 000000, 111111 is
		// typed, otherwise 000000.
		activity.verifyCodeEdit.setText(rightCode ? code : code.equals("000000") ? "111111" : "000000");
		// Clearing earlier toasts lets the loop below wait for this submit's toast only.
		ShadowToast.reset();
		activity.findViewById(MResource.getIdByName(activity, "id", "titleRightBtn")).performClick();
		for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return activity;
	}

	@Test
	public void aWrongCodeShowsTheServersMessageAndBindsNothing() throws Exception {
		BindPhoneActivity activity = bind("13800000052", false);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(AccountStore.byUuid("uuid-bind").phone);
		assertFalse(activity.isFinishing());
	}
}

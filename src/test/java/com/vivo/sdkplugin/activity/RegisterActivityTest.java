package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.standin.LoginEndpoints;
import com.vivo.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Registering by phone: the number is checked on the screen, then the account server sends a code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	private RegisterActivity requestCode(String number) throws InterruptedException {
		StandInServer.start();
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		activity.accountNameInput.setText(number);
		activity.findViewById(com.vivo.sdkplugin.Utils.MResource.getIdByName(activity, "id", "turn_to_regist2_btn")).performClick();
		// the screen's answer is a toast (with the next screen for a sent code)
		for (int i = 0; i < 1000 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return activity;
	}

	@Test
	public void aNumberTheFormatCheckRejectsGetsNoCode() throws Exception {
		RegisterActivity activity = requestCode("2380000001");
		assertEquals("请输入您真实的手机号", ShadowToast.getTextOfLatestToast());
		assertNull(LoginEndpoints.codeSentTo("2380000001"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aNewNumberGetsACodeAndTheCommitScreenOpens() throws Exception {
		RegisterActivity activity = requestCode("13800000021");
		assertNotNull(LoginEndpoints.codeSentTo("13800000021"));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PhoneRegisterCommitActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void theCodeSentRegistersTheNumber() throws Exception {
		RegisterActivity activity = requestCode("13800000022");
		String code = LoginEndpoints.codeSentTo("13800000022");
		PhoneRegisterCommitActivity commit = Robolectric.buildActivity(PhoneRegisterCommitActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		commit.verifyCodeInput.setText(code);
		commit.pwdInput.setText("secret22");
		commit.findViewById(com.vivo.sdkplugin.Utils.MResource.getIdByName(commit, "id", "commit_register_btn")).performClick();
		for (int i = 0; i < 500 && !commit.isFinishing(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(commit.isFinishing());
		// the account server's game role for the new account, fetched once it is registered
		assertEquals("13800000022", new BBKAccountManager(commit).getGameNickName());
	}
}

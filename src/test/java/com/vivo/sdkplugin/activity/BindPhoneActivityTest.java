package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

/** Binding a phone from the personal center: the server sends a code, the screen binds with it. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

	@Test
	public void thePhoneIsBoundWithTheCodeTheServerSent() throws Exception {
		StandInServer.start();
		CenterEndpoints.addAccount("uuid-bind", "secret12");
		BBKAccountManager account = new BBKAccountManager(RuntimeEnvironment.getApplication());
		account.setUuid("uuid-bind");
		account.setToken("token-bind");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("pwd", "secret12");
		BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
		activity.phoneNumInput.setText("13800000051");
		activity.getVerifyCodeButton.performClick();
		for (int i = 0; i < 500 && activity.getVerifyCodeButton.isEnabled(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		activity.verifyCodeEdit.setText(CenterEndpoints.CODES.get("13800000051"));
		activity.findViewById(MResource.getIdByName(activity, "id", "titleRightBtn")).performClick();
		for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("13800000051", CenterEndpoints.PHONES.get("uuid-bind"));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertNotNull(shadowOf(activity).getResultIntent());
		assertEquals("13800000051", shadowOf(activity).getResultIntent().getStringExtra("phonenum"));
	}
}

/*
 * Submits the real-name form twice for one stored open id. The first submission has an ID number
 * whose check character is wrong, the second has the right one. The server's REAL_NAMES record is
 * checked after each.
 */
package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

/** The real-name form the cashier opens: an ID number whose check character is wrong stays on the screen. */
@RunWith(RobolectricTestRunner.class)
public class VivoUserInfoActivityTest {

	@Test
	public void aWrongCheckCharacterIsRefusedAndTheRightOneIsRegistered() throws Exception {
		StandInServer.start();
		// The form registers the name under the main open id kept here, which is the key read back
		// from REAL_NAMES.
		new BBKAccountManager(RuntimeEnvironment.getApplication()).setmainOpenId("openid-realname");
		VivoUserInfoActivity activity = Robolectric.buildActivity(VivoUserInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), VivoUserInfoActivity.class)).setup().get();
		activity.userNameEdit.setText("张三");
		// The first seventeen digits, weighted as ID numbers are, sum to 167; 167 mod 11 is 2,
		// whose check character is X, so the final 1 is wrong.
		activity.userIdEdit.setText("110105194912310021");
		activity.findViewById(MResource.getIdByName(activity, "id", "user_info_commit_btn")).performClick();
		// Asserted right after the click with no looper run, so the refusal has to happen
		// synchronously, before anything is sent.
		assertEquals("请填写正确的身份证号码", ShadowToast.getTextOfLatestToast());
		assertNull(CenterEndpoints.REAL_NAMES.get("openid-realname"));

		activity.userIdEdit.setText("11010519491231002X");
		activity.findViewById(MResource.getIdByName(activity, "id", "user_info_commit_btn")).performClick();
		for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(activity.isFinishing());
		assertEquals("张三_11010519491231002X", CenterEndpoints.REAL_NAMES.get("openid-realname"));
	}
}

package com.evmerel.payment;

import static com.evmerel.payment.PaymentActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.aidl.VivoUnionManager;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The V-coin recharge a game's recharge call opens for the player who logged in: the server's channels. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRechargeActivityTest {

	@Test
	public void theLoggedInPlayerSeesTheServersRechargeChannels() throws Exception {
		StandInServer.start();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		BBKAccountManager account = new BBKAccountManager(game);
		account.setGamePackageName(game.getPackageName());
		account.setmainOpenId("recharge-user");
		account.setMainToken("recharge-token");
		VivoUnionManager sdk = new VivoUnionManager(game);
		sdk.recharge(game);
		ShadowLooper.idleMainLooper();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PaymentRechargeActivity.class.getName(), opened.getComponent().getClassName());

		PaymentRechargeActivity recharge = Robolectric.buildActivity(PaymentRechargeActivity.class, opened).setup().get();
		StandInRequests.idleUntil(() -> recharge.channelListLayout.getVisibility() == View.VISIBLE);
		List<String> shown = texts(recharge.getWindow().getDecorView(), new ArrayList<String>());
		assertTrue(shown.toString(), shown.contains("支付宝"));
		assertTrue(shown.toString(), shown.contains("游戏卡"));
		assertEquals("recharge-user", recharge.orderInfo.getUserId());
	}
}

package com.evmerel.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

import com.evmerel.payment.util.ResourceUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.standin.CashierEndpoints;
import com.vivo.standin.StandInServer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The promotions a game's paymentInitial call pops up over the game, and the page of one. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActionActivityTest {

	@Test
	public void aPromotionOfTheGamePopsUpAndOpensItsPage() throws Exception {
		// The promotion is keyed by app id, so only a paymentInitial call for "promo-app" finds
		// it.
		CashierEndpoints.addPromotion("promo-app", new JSONObject().put("activityId", "P-1").put("title", "首充双倍")
				.put("date", "6月1日至6月30日").put("object", "全部玩家").put("desc", "充值即送等额V币"));
		PayScreens screens = new PayScreens();
		new BBKAccountManager(screens.game).setGamePackageName(screens.game.getPackageName());
		// Android: the game is the task in front
		ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
		front.topActivity = screens.game.getComponentName();
		shadowOf((ActivityManager) screens.game.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(front));

		screens.sdk.paymentInitial(screens.game, "promo-app", "promo-cp");
		// Idles the main looper through 2 s of simulated time, so that work posted with a delay
		// can run and start the promotion screen.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		screens.open(PaymentActionActivity.class);
		// Waits until a dialog has been shown, then searches the window of the latest one.
		View dialog = PayScreens.until(() -> ShadowDialog.getLatestDialog()).getWindow().getDecorView();
		List<String> shown = PayScreens.texts(dialog, "首充双倍");
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("6月1日至6月30日", "全部玩家", "充值即送等额V币")));

		dialog.findViewById(ResourceUtil.getId(screens.game, "action_details_ok_id")).performClick();
		PaymentDetailsActivity details = screens.open(PaymentDetailsActivity.class);
		assertEquals(StandInServer.start() + "/vcoin/activityDetails?activityId=P-1&appId=promo-app",
				shadowOf(details.webView).getLastLoadedUrl());
		assertTrue(screens.heard.isEmpty());
	}
}

package com.evmerel.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmerel.payment.payment.OnVivoPayResultListener;
import com.vivo.sdkplugin.aidl.VivoUnionManager;
import com.vivo.standin.PayEndpoints;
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

/** The V-coin cashier a game's payment call opens: the order, the player's balance, the server's channels. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
	private final List<String> results = new ArrayList<String>();

	/** The texts the screen shows. */
	public static List<String> texts(View view, List<String> into) {
		if (view instanceof TextView && view.isShown()) {
			into.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), into);
		}
		return into;
	}

	@Test
	public void theCashierShowsTheOrderBalanceAndChannelsAndLeavingItCancels() throws Exception {
		StandInServer.start();
		PayEndpoints.BALANCES.put("cashier-user", 30L);
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		VivoUnionManager sdk = new VivoUnionManager(game);
		sdk.initVivoPaymentAndRecharge(game, new OnVivoPayResultListener() {
			public void payResult(String transNo, boolean isSuccess, String resultCode, String msg) {
				results.add(transNo + " " + isSuccess + " " + resultCode);
			}

			public void rechargeResult(String uid, boolean isSuccess, String resultCode, String msg) {
			}
		});
		Bundle order = new Bundle();
		order.putString("transNo", "cashier-order-1");
		order.putString("signature", "sig");
		order.putString("useMode", "00");
		order.putString("productName", "100 gems");
		order.putString("productDes", "A pouch of gems");
		order.putString("userId", "cashier-user");
		order.putLong("price", 100L);
		sdk.payment(game, order);
		ShadowLooper.idleMainLooper();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PaymentActivity.class.getName(), opened.getComponent().getClassName());

		PaymentActivity cashier = Robolectric.buildActivity(PaymentActivity.class, opened).setup().get();
		View root = cashier.getWindow().getDecorView();
		StandInRequests.idleUntil(() -> texts(root, new ArrayList<String>()).contains("支付宝"));
		List<String> shown = texts(root, new ArrayList<String>());
		assertTrue(shown.toString(), shown.contains("100 gems"));
		assertTrue(shown.toString(), shown.contains("V币余额：0.3"));
		assertTrue(shown.toString(), shown.contains("充值0.7元并支付"));
		assertTrue(shown.toString(), shown.contains("银联支付"));

		cashier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		cashier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		StandInRequests.idleUntil(() -> !results.isEmpty());
		assertEquals("cashier-order-1 false 6001", results.get(0));
	}
}

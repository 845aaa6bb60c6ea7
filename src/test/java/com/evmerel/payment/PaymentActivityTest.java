package com.evmerel.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evmerel.payment.payment.OnVivoPayResultListener;
import com.vivo.sdkplugin.aidl.VivoUnionManager;
import com.vivo.standin.PayEndpoints;
import com.vivo.standin.PayPageEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The V-coin cashier a game's payment call opens: the order, the player's balance, the server's channels, and
 * what the game hears once the player paid with V-coins, a ticket, or a recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
	/**
	 * Each payResult adds one "transNo isSuccess resultCode" line, and the tests check the first
	 * one.
	 */
	private final List<String> results = new ArrayList<String>();

	/** The texts the screen shows. */
	public static List<String> texts(View view, List<String> into) {
		// isShown excludes views that are hidden themselves or have a hidden ancestor. Texts are
		// collected depth-first, in layout order.
		if (view instanceof TextView && view.isShown()) {
			into.add(((TextView) view).getText().toString());
		}
		// The instanceof test in the loop condition stops leaf views before any cast.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), into);
		}
		return into;
	}

	/** The game pays 1 yuan (100 fen) for an order of the player, whose V-coin balance is the one given. */
	private PaymentActivity open(String player, long balance) {
		StandInServer.start();
		// Balances are in hundredths: 30 appears as "V币余额：0.3", and 100 covers the 100-fen price.
		PayEndpoints.BALANCES.put(player, balance);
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
		order.putString("transNo", player + "-order");
		order.putString("signature", "sig");
		order.putString("useMode", "00");
		order.putString("productName", "100 gems");
		order.putString("productDes", "A pouch of gems");
		order.putString("userId", player);
		order.putLong("price", 100L);
		sdk.payment(game, order);
		// Runs the SDK's posted work, so that the cashier's start is recorded on the application.
		ShadowLooper.idleMainLooper();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PaymentActivity.class.getName(), opened.getComponent().getClassName());

		// setup runs create, start and resume, so the cashier loads its data just as a real launch
		// would.
		return Robolectric.buildActivity(PaymentActivity.class, opened).setup().get();
	}

	@Test
	public void theCashierShowsTheOrderBalanceAndChannelsAndLeavingItCancels() throws Exception {
		PaymentActivity cashier = open("cashier-user", 30L);
		View root = cashier.getWindow().getDecorView();
		// A balance of 30 against a price of 100 leaves 70 short, which is shown as a recharge of
		// 0.7.
		List<String> expected = Arrays.asList("100 gems", "V币余额：0.3", "支付宝", "银联支付", "充值0.7元并支付");
		StandInRequests.idleUntil(() -> texts(root, new ArrayList<String>()).containsAll(expected));
		List<String> shown = texts(root, new ArrayList<String>());
		assertTrue(shown.toString(), shown.containsAll(expected));

		// A full back press is a down event and then an up event. Leaving the cashier must report
		// the order unpaid with code 6001.
		cashier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		cashier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		StandInRequests.idleUntil(() -> !results.isEmpty());
		assertEquals("cashier-user-order false 6001", results.get(0));
	}

	@Test
	public void aVCoinPaymentShowsWhatItTookAndTheGameHearsItPaid() throws Exception {
		PayScreens screens = new PayScreens();
		// 150 against a price of 100: 1 V-coin is taken and 50, shown as 0.5, remains.
		PayEndpoints.BALANCES.put("vcoin-payer", 150L);
		PaymentActivity cashier = screens.pay("vcoin-payer", "vcoin-app");
		PayScreens.tap(cashier, "下一步");
		PaySuccActivity paid = screens.open(PaySuccActivity.class);
		List<String> shown = PayScreens.texts(paid, "已扣除1 V币");
		assertTrue(shown.toString(), shown.contains("V币余额：0.5"));

		assertEquals(Arrays.asList("payResult(vcoin-payer-order, true, 9000)"), screens.leave(paid, "返回游戏", cashier));
	}

	@Test
	public void aTicketPickedFromTheListPaysWithTheBalance() throws Exception {
		PayScreens screens = new PayScreens();
		PayEndpoints.BALANCES.put("ticket-payer", 50L);
		PayPageEndpoints.addTicket("ticket-payer", "T-20", "2角券", 20, true);
		PayPageEndpoints.addTicket("ticket-payer", "T-50", "5角券", 50, true);
		PaymentActivity cashier = screens.pay("ticket-payer", "ticket-app");
		// With both tickets stored, the 20 one is applied first: 100 - 50 - 20 leaves 30 to
		// recharge, shown as 0.3.
		assertTrue(PayScreens.texts(cashier, "代金券抵扣0.2元").contains("充值0.3元并支付"));
		PayScreens.tap(cashier, "我的代金券");
		TicketActivity tickets = screens.open(TicketActivity.class);
		PayScreens.tap(tickets, "5角券");
		// Closing the ticket list hands its result to the cashier. With the 50 ticket picked, the
		// balance of 50 covers the remaining 50, so the balance falls to 0.
		screens.closed(tickets);
		PayScreens.tap(cashier, "下一步");
		PaySuccActivity paid = screens.open(PaySuccActivity.class);
		List<String> shown = PayScreens.texts(paid, "已扣除0.5 V币，代金券抵扣0.5元");
		assertTrue(shown.toString(), shown.contains("V币余额：0"));

		assertEquals(Arrays.asList("payResult(ticket-payer-order, true, 9000)"), screens.leave(paid, "返回游戏", cashier));
	}

	@Test
	public void aShortBalanceRechargedByAlipayPaysTheOrderAndTheGameHearsIt() throws Exception {
		PayScreens screens = new PayScreens();
		PayEndpoints.BALANCES.put("topup-payer", 30L);
		PaymentActivity cashier = screens.pay("topup-payer", "topup-app");
		PayTask.answer(PayScreens.ALIPAY_PAID);
		try {
			PayScreens.tap(cashier, "充值0.7元并支付");
			screens.open(RechargeChoiceActivity.class);
			// Marks the recharge order paid on the server, which lets the result screen report a
			// successful recharge and payment.
			screens.rechargePaid();
		} finally {
			PayTask.answer(null);
		}
		DetectPayResultActivity result = screens.open(DetectPayResultActivity.class);
		List<String> shown = PayScreens.texts(result, "充值并支付成功");
		// 30 plus the 70 recharged makes 100, which pays the order in full and leaves 0.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("已充值0.7元，扣除1 V币", "V币余额：0")));

		assertEquals(Arrays.asList("payResult(topup-payer-order, true, 9000)"), screens.leave(result, "返回游戏", cashier));
	}

	@Test
	public void aBalanceThatCoversThePriceHidesTheChannels() throws Exception {
		// A balance equal to the price needs no recharge, so the channels are absent and only
		// "下一步" remains.
		PaymentActivity cashier = open("rich-user", 100L);
		View root = cashier.getWindow().getDecorView();
		StandInRequests.idleUntil(() -> texts(root, new ArrayList<String>()).contains("V币余额：1"));
		List<String> shown = texts(root, new ArrayList<String>());
		assertTrue(shown.toString(), shown.contains("下一步"));
		assertFalse(shown.toString(), shown.contains("支付宝"));
	}
}

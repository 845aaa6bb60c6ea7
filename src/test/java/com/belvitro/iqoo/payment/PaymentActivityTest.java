package com.belvitro.iqoo.payment;

import static com.evmerel.payment.PaymentActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.evmerel.payment.PayScreens;
import com.tenpay.android.service.TenpayActivity;
import com.unionpay.uppay.UnionPayActivity;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.activity.VivoUserInfoActivity;
import com.vivo.sdkplugin.aidl.VivoUnionManager;
import com.vivo.standin.PayEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The single payment a game's singlePayment call opens: the order and the channels, or 1000 for a bad order. When the
 * pay server asks for the real-name check, the real-name form comes first. UnionPay and Tenpay, plugins of their own,
 * are started with the server's order and answer the screen, which tells the game. Alipay tells the server of an order
 * paid, but its answer carries no signature of Alipay's key, so the screen waits for another choice, as after a cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
	private final List<String> results = new ArrayList<String>();

	/** The plugin's update checks a payment began end in its test, each closing its loading dialog (not later, on a window gone). */
	@After
	public void awaitUpdateChecks() throws InterruptedException {
		StandInRequests.idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof VivoProgressDialog && d.isShowing()));
	}

	private PaymentActivity open(Bundle order) {
		return Robolectric.buildActivity(PaymentActivity.class, opened(order)).setup().get();
	}

	/** The screen the game's singlePayment call opens. */
	private Intent opened(Bundle order) {
		StandInServer.start();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		VivoUnionManager sdk = new VivoUnionManager(game);
		sdk.initVivoSinglePayment(game, (transNo, isSuccess, resultCode, msg) -> results.add(transNo + " " + isSuccess + " " + resultCode));
		sdk.singlePayment(game, order);
		ShadowLooper.idleMainLooper();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PaymentActivity.class.getName(), opened.getComponent().getClassName());
		return opened;
	}

	private static Bundle order(String transNo) {
		Bundle order = new Bundle();
		order.putString("transNo", transNo);
		order.putString("signature", "sig");
		order.putString("useMode", "00");
		order.putString("productName", "100 gems");
		order.putString("productDes", "A pouch of gems");
		order.putString("userId", "single-user");
		order.putDouble("price", 1.5);
		order.putInt("mPaymentType", 0);
		return order;
	}

	@Test
	public void theOrderAndItsChannelsAreShown() throws Exception {
		PaymentActivity payment = open(order("single-order-1"));
		View root = payment.getWindow().getDecorView();
		StandInRequests.idleUntil(() -> texts(root, new ArrayList<String>()).contains("支付宝"));
		List<String> shown = texts(root, new ArrayList<String>());
		assertTrue(shown.toString(), shown.contains("100 gems"));
		assertTrue(shown.toString(), shown.contains("1.50"));
		assertTrue(shown.toString(), shown.contains("银联支付"));
	}

	@Test
	public void aRealNameAskedForIsGivenBeforeTheChannels() throws Exception {
		PayEndpoints.askRealName();
		PaymentActivity payment = open(order("single-order-3"));
		StandInRequests.idleUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
		Intent toForm = shadowOf(payment).getNextStartedActivity();
		assertEquals(VivoUserInfoActivity.class.getName(), toForm.getComponent().getClassName());
		Activity form = Robolectric.buildActivity(VivoUserInfoActivity.class, toForm).setup().get();
		((EditText) form.findViewById(MResource.getIdByName(form, "id", "user_name_editview"))).setText("张三");
		((EditText) form.findViewById(MResource.getIdByName(form, "id", "user_id_editview"))).setText("11010519491231002X");
		form.findViewById(MResource.getIdByName(form, "id", "user_info_commit_btn")).performClick();
		StandInRequests.idleUntil(form::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		shadowOf(payment).receiveResult(toForm, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		View root = payment.getWindow().getDecorView();
		StandInRequests.idleUntil(() -> texts(root, new ArrayList<String>()).contains("支付宝"));
		assertTrue(texts(root, new ArrayList<String>()).contains("100 gems"));
	}

	@Test
	public void aPayServerOutOfReachStillLeadsToTheChannels() throws Exception {
		Intent opened = opened(order("single-order-4"));
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		System.setProperty(StandInServer.PROPERTY, "http://localhost:" + closed.getLocalPort());
		try {
			View root = Robolectric.buildActivity(PaymentActivity.class, opened).setup().get().getWindow().getDecorView();
			StandInRequests.idleUntil(() -> texts(root, new ArrayList<String>()).contains("支付宝"));
			assertTrue(texts(root, new ArrayList<String>()).contains("100 gems"));
		} finally {
			StandInServer.start();
		}
	}

	/** The player pays the order in the plugin of the row tapped, which answers the screen: what the game hears of it. */
	private String payInPlugin(String transNo, String row, Class<? extends Activity> plugin) throws Exception {
		PaymentActivity payment = open(order(transNo));
		PayScreens.tap(payment, row);
		StandInRequests.idleUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
		Intent toPlugin = shadowOf(payment).getNextStartedActivity();
		Activity answered = Robolectric.buildActivity(plugin, toPlugin).setup().get();
		shadowOf(payment).receiveResult(toPlugin, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
		StandInRequests.idleUntil(() -> results.stream().anyMatch(heard -> heard.startsWith(transNo)));
		return results.stream().filter(heard -> heard.startsWith(transNo)).findFirst().get();
	}

	@Test
	public void anOrderPaidOrLeftInUnionPayOrTenpayReachesTheGame() throws Exception {
		UnionPayActivity.WALLET.answer(true);
		TenpayActivity.WALLET.answer(true);
		try {
			assertEquals("single-unionpay-1 true 9000", payInPlugin("single-unionpay-1", "银联支付", UnionPayActivity.class));
			assertEquals("single-tenpay-1 true 9000", payInPlugin("single-tenpay-1", "财付通", TenpayActivity.class));
		} finally {
			UnionPayActivity.WALLET.answer(false);
			TenpayActivity.WALLET.answer(false);
		}
		// the plugins told the pay server
		assertEquals("paid", PayEndpoints.ORDERS.get("single-unionpay-1"));
		assertEquals("paid", PayEndpoints.ORDERS.get("single-tenpay-1"));
		assertEquals("single-unionpay-2 false 6002", payInPlugin("single-unionpay-2", "银联支付", UnionPayActivity.class));
		assertEquals("single-tenpay-2 false 6002", payInPlugin("single-tenpay-2", "财付通", TenpayActivity.class));
	}

	/** The player pays the order in Alipay from the list, which Alipay answers, and then leaves the list: what the game hears. */
	private String payInAlipayAndLeave(String transNo) throws Exception {
		PaymentActivity payment = open(order(transNo));
		long answered = alipayAnswers();
		PayScreens.tap(payment, "支付宝");
		StandInRequests.idleUntil(() -> alipayAnswers() > answered);
		assertFalse(payment.isFinishing());
		payment.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		StandInRequests.idleUntil(() -> results.stream().anyMatch(heard -> heard.startsWith(transNo)));
		return results.stream().filter(heard -> heard.startsWith(transNo)).findFirst().get();
	}

	/** How many of Alipay's answers the screen's handler has taken. */
	private static long alipayAnswers() {
		return ShadowLog.getLogsForTag("PaymentActivity").stream().filter(log -> log.msg.startsWith("alipay pay failed")).count();
	}

	@Test
	public void anOrderPaidOrLeftInAlipayIsToldToTheServerAndTheGameHearsTheCancel() throws Exception {
		PayTask.answer(PayScreens.ALIPAY_PAID);
		try {
			assertEquals("single-alipay-1 false 6001", payInAlipayAndLeave("single-alipay-1"));
		} finally {
			PayTask.answer(null);
		}
		assertEquals("paid", PayEndpoints.ORDERS.get("single-alipay-1"));
		assertEquals("single-alipay-2 false 6001", payInAlipayAndLeave("single-alipay-2"));
		// the screen voids the order on a thread of its own
		StandInRequests.idleUntil(() -> "void".equals(PayEndpoints.ORDERS.get("single-alipay-2")));
		assertEquals("void", PayEndpoints.ORDERS.get("single-alipay-2"));
	}

	@Test
	public void anOrderWithoutItsDescriptionIsRefusedAsInvalid() throws Exception {
		Bundle order = order("single-order-2");
		order.remove("productDes");
		PaymentActivity payment = open(order);
		StandInRequests.idleUntil(() -> !results.isEmpty());
		assertEquals("single-order-2 false 1000", results.get(0));
		assertTrue(payment.isFinishing());
	}
}

/*
 * Drives the V-coin recharge screens under Robolectric against StandInServer, from a game's
 * recharge call to the rechargeResult the game's listener receives. The open helper logs a player
 * into BBKAccountManager, keeps each rechargeResult call as a line in results, starts the recharge
 * and builds the PaymentRechargeActivity the SDK started; the other flows go through PayScreens,
 * whose heard list or leave call gives what the game heard. What each wallet answers is set on
 * static hooks (PayTask, UnionPayActivity.WALLET, TenpayActivity.WALLET, WXAPIFactory) before the
 * tap and put back in a finally block, so a paying answer does not carry into a later test. Each
 * flow ends by leaving the result or amount screen and comparing the recorded rechargeResult
 * lines.
 */
package com.evmerel.payment;

import static com.evmerel.payment.PaymentActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.evmerel.payment.payment.OnVivoPayResultListener;
import com.evmerel.payment.weixin.VivoWXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tenpay.android.service.TenpayActivity;
import com.unionpay.uppay.UnionPayActivity;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.aidl.VivoUnionManager;
import com.vivo.standin.PayEndpoints;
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
 * The V-coin recharge a game's recharge call opens for the player who logged in: the server's channels, and
 * what the game hears once the player recharged by Alipay, WeChat, UnionPay, Tenpay or a game card, or left a wallet unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentRechargeActivityTest {

	/**
	 * Filled only by the listener registered in open, one line per rechargeResult as "uid
	 * isSuccess resultCode", for example "null false 1000" when no player is logged in.
	 */
	private final List<String> results = new ArrayList<String>();

	/**
	 * A null player skips the account setup entirely, which is how the refused-recharge test gets
	 * a recharge with nobody logged in.
	 */
	private PaymentRechargeActivity open(String player) {
		// The server must be running before the SDK is created, since the recharge screen asks it
		// for channels as soon as it opens.
		StandInServer.start();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		if (player != null) {
			// The account is written under the game's own package name, so the recharge started
			// from this game finds this openId, token and sk.
			BBKAccountManager account = new BBKAccountManager(game);
			account.setGamePackageName(game.getPackageName());
			account.setmainOpenId(player);
			account.setMainToken("recharge-token");
			account.setLoginSk("recharge-sk");
		}
		VivoUnionManager sdk = new VivoUnionManager(game);
		// Only rechargeResult is recorded; payResult is left empty because these flows never make
		// a payment.
		sdk.initVivoPaymentAndRecharge(game, new OnVivoPayResultListener() {
			public void payResult(String transNo, boolean isSuccess, String resultCode, String msg) {
			}

			public void rechargeResult(String uid, boolean isSuccess, String resultCode, String msg) {
				results.add(uid + " " + isSuccess + " " + resultCode);
			}
		});
		sdk.recharge(game);
		// The recharge screen is started from a posted task, so the main looper is idled before
		// the started intent is looked for.
		ShadowLooper.idleMainLooper();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PaymentRechargeActivity.class.getName(), opened.getComponent().getClassName());
		// Building the activity from the very intent the SDK started gives it whatever extras the
		// SDK put there.
		return Robolectric.buildActivity(PaymentRechargeActivity.class, opened).setup().get();
	}

	@Test
	public void theLoggedInPlayerSeesTheServersRechargeChannels() throws Exception {
		PaymentRechargeActivity recharge = open("recharge-user");
		// The channel list arrives from the server off the main thread, so the test waits until
		// its layout turns visible rather than reading it at once.
		StandInRequests.idleUntil(() -> recharge.channelListLayout.getVisibility() == View.VISIBLE);
		List<String> shown = texts(recharge.getWindow().getDecorView(), new ArrayList<String>());
		assertTrue(shown.toString(), shown.contains("支付宝"));
		assertTrue(shown.toString(), shown.contains("游戏卡"));
		// The order carries the openId set in open, so the logged-in player, not the game, is the
		// one recharged.
		assertEquals("recharge-user", recharge.orderInfo.getUserId());
	}

	@Test
	public void aRechargeByAlipayReachesTheGameAsTheResultScreenShowsIt() throws Exception {
		PayScreens screens = new PayScreens();
		PaymentRechargeActivity recharge = screens.recharge("alipay-recharger");
		PayScreens.tap(recharge, "支付宝");
		PayScreens.tap(recharge, "下一步");
		RechargeChoiceActivity choice = screens.open(RechargeChoiceActivity.class);
		choice.amountEdit.setText("5");
		// Set before the tap so the Alipay call made by 立即充值 returns a paid answer; the finally
		// block resets it to null for later tests.
		PayTask.answer(PayScreens.ALIPAY_PAID);
		try {
			PayScreens.tap(choice, "立即充值");
			screens.rechargePaid();
		} finally {
			PayTask.answer(null);
		}
		DetectPayResultActivity result = screens.open(DetectPayResultActivity.class);
		List<String> shown = PayScreens.texts(result, "充值成功");
		// With 5 entered and no balance before, the result screen shows a 5 yuan recharge and a
		// balance of 5.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("已成功充值5元", "V币余额：5")));

		// Tapping 返回 closes the result screen, and the game hears one success with code 9000 for
		// the openId.
		assertEquals(Arrays.asList("rechargeResult(alipay-recharger, true, 9000)"), screens.leave(result, "返回", recharge));
	}

	/** The player recharges 5 yuan through the channel (used last, so listed first) and its wallet, which pays or not: what the game hears. */
	private static List<String> recharge(String player, int channel, Class<? extends Activity> wallet, boolean pays) throws Exception {
		PayScreens screens = new PayScreens();
		BBKAccountManager account = new BBKAccountManager(screens.game);
		account.setmainOpenId(player);
		// The channel stored as last selected is listed first, so tapping 下一步 without choosing one
		// goes on with it; these tests pass 2 for UnionPay, 8 for Tenpay and 7 for WeChat.
		account.setLastSelectPayChannel(channel);
		PaymentRechargeActivity recharge = screens.recharge(player);
		PayScreens.texts(recharge, "支付宝");
		PayScreens.tap(recharge, "下一步");
		RechargeChoiceActivity choice = screens.open(RechargeChoiceActivity.class);
		choice.amountEdit.setText("5");
		PayScreens.tap(choice, "立即充值");
		if (wallet == VivoWXPayEntryActivity.class) {
			// WeChat answers the callback screen the request names (declared in the manifest), which tells the amount screen
			Intent answer = PayScreens.until(() -> shadowOf(choice).getNextStartedActivityForResult()).intent;
			// Resolving the answer intent through the package manager checks that it lands on the
			// WeChat callback screen and not on some other activity.
			assertEquals(wallet.getName(), choice.getPackageManager().resolveActivity(answer, 0).activityInfo.name);
			// Building the callback screen from that intent is what delivers WeChat's answer to
			// the recharge.
			Robolectric.buildActivity(wallet, answer).setup();
		} else {
			// Any other wallet is its own activity: it opens, answers as its WALLET hook says, and
			// must be closed again.
			screens.closed(screens.open(wallet));
		}
		if (!pays) {
			// the amount screen stays for another try; the player leaves it and the recharge
			assertTrue(!choice.isFinishing() && PayEndpoints.BALANCES.get(player) == null);
			choice.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			screens.closed(choice);
			// Backing out of both screens is what makes the game hear the unpaid result.
			recharge.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			screens.closed(recharge);
			return screens.heard;
		}
		DetectPayResultActivity result = screens.open(DetectPayResultActivity.class);
		List<String> shown = PayScreens.texts(result, "充值成功");
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("已成功充值5元", "V币余额：5")));
		return screens.leave(result, "返回", recharge);
	}

	@Test
	public void aRechargeInUnionPayOrTenpayReachesTheGamePaidOrLeft() throws Exception {
		// Both wallets pay only inside the try; the finally sets them back to unpaid, which the
		// two leaver runs below then rely on.
		UnionPayActivity.WALLET.answer(true);
		TenpayActivity.WALLET.answer(true);
		try {
			// A paid UnionPay or Tenpay recharge reaches the game with code 9000, the same code as
			// Alipay.
			assertEquals(Arrays.asList("rechargeResult(unionpay-payer, true, 9000)"), recharge("unionpay-payer", 2, UnionPayActivity.class, true));
			assertEquals(Arrays.asList("rechargeResult(tenpay-payer, true, 9000)"), recharge("tenpay-payer", 8, TenpayActivity.class, true));
		} finally {
			UnionPayActivity.WALLET.answer(false);
			TenpayActivity.WALLET.answer(false);
		}
		// Run after the finally, so the wallet answers unpaid and the game hears false with code
		// 6001.
		assertEquals(Arrays.asList("rechargeResult(unionpay-leaver, false, 6001)"), recharge("unionpay-leaver", 2, UnionPayActivity.class, false));
		assertEquals(Arrays.asList("rechargeResult(tenpay-leaver, false, 6001)"), recharge("tenpay-leaver", 8, TenpayActivity.class, false));
	}

	@Test
	public void aRechargePaidInWeChatReachesItsScreenAndTheGame() throws Exception {
		// WeChat answers paid with code 0 during this run; it is set back to unpaid with -2
		// afterwards.
		WXAPIFactory.answer(true, 0);
		try {
			assertEquals(Arrays.asList("rechargeResult(wechat-payer, true, 9000)"), recharge("wechat-payer", 7, VivoWXPayEntryActivity.class, true));
		} finally {
			WXAPIFactory.answer(false, -2);
		}
	}

	@Test
	public void aGameCardRechargesItsFaceValueAndTheGameHearsIt() throws Exception {
		// A face value of 2000 shows as 20 yuan and a balance of 20, so the card value is held in
		// hundredths (2000 / 100 = 20).
		PayEndpoints.addGameCard("1111222233334444", "5555666677778888", 2000L);
		PayScreens screens = new PayScreens();
		PaymentRechargeActivity recharge = screens.recharge("card-recharger");
		PayScreens.tap(recharge, "游戏卡");
		PayScreens.tap(recharge, "下一步");
		JCardActivity card = screens.open(JCardActivity.class);
		card.cardNumberEdit.setText("1111222233334444");
		card.cardPasswdEdit.setText("5555666677778888");
		// The card number and password entered must equal the pair registered above for the card
		// to be accepted.
		PayScreens.tap(card, "确认支付");
		screens.rechargePaid();
		DetectPayResultActivity result = screens.open(DetectPayResultActivity.class);
		List<String> shown = PayScreens.texts(result, "充值成功");
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("已成功充值20元", "V币余额：20")));

		assertEquals(Arrays.asList("rechargeResult(card-recharger, true, 9000)"), screens.leave(result, "返回", recharge));
	}

	@Test
	public void withNoPlayerLoggedInTheRechargeIsRefusedAsInvalid() throws Exception {
		PaymentRechargeActivity recharge = open(null);
		// With no player the refusal comes back asynchronously, so the test waits for the first
		// listener call.
		StandInRequests.idleUntil(() -> !results.isEmpty());
		// The uid is null, success false and code 1000, and the recharge screen is already
		// finishing.
		assertEquals("null false 1000", results.get(0));
		assertTrue(recharge.isFinishing());
	}
}

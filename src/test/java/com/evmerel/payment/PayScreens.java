package com.evmerel.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.OnVivoPayResultListener;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.aidl.VivoUnionManager;
import com.vivo.standin.PayEndpoints;
import com.vivo.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

/**
 * For the payment tests: a game that makes the SDK's calls, and Android's part between the screens they
 * open. A screen gets the intent it was started with as a parcelled copy; a finished screen's result goes,
 * parcelled, to the screen that started it for a result (with FLAG_ACTIVITY_FORWARD_RESULT, to that
 * screen's own caller), and reaches it when it is on top again, before it resumes.
 */
public final class PayScreens {

	/** One screen on the stack: where its result goes, and the results waiting for it. */
	private static final class Screen {
		final ActivityController<? extends Activity> controller;
		Screen resultTo;
		final int requestCode;
		boolean covered;
		final List<Object[]> results = new ArrayList<Object[]>();

		Screen(ActivityController<? extends Activity> controller, Screen resultTo, int requestCode) {
			this.controller = controller;
			this.resultTo = resultTo;
			this.requestCode = requestCode;
		}
	}

	/** What the Alipay stand-in answers for a paid order (its signature is no Alipay's). */
	public static final String ALIPAY_PAID = "resultStatus={9000};memo={};result={success=\"true\"&sign_type=\"RSA\"&sign=\"standin\"}";

	/** What the game's listener heard. */
	final List<String> heard = new CopyOnWriteArrayList<String>();
	final Activity game;
	final VivoUnionManager sdk;
	private final List<Screen> stack = new ArrayList<Screen>();
	private IntentForResult started;

	PayScreens() {
		StandInServer.start();
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		game = controller.get();
		stack.add(new Screen(controller, null, -1));
		sdk = new VivoUnionManager(game);
		sdk.initVivoPaymentAndRecharge(game, new OnVivoPayResultListener() {
			public void payResult(String transNo, boolean isSuccess, String resultCode, String msg) {
				heard.add("payResult(" + transNo + ", " + isSuccess + ", " + resultCode + ")");
			}

			public void rechargeResult(String uid, boolean isSuccess, String resultCode, String msg) {
				heard.add("rechargeResult(" + uid + ", " + isSuccess + ", " + resultCode + ")");
			}
		});
	}

	/** The game's payment call: the player pays 1 yuan (100 fen) for its order "player-order" of appId. */
	PaymentActivity pay(String player, String appId) throws InterruptedException {
		Bundle order = new Bundle();
		order.putString("transNo", player + "-order");
		order.putString("signature", "sig");
		order.putString("useMode", "00");
		order.putString("productName", "100 gems");
		order.putString("userId", player);
		order.putString("appId", appId);
		order.putLong("price", 100L);
		sdk.payment(game, order);
		return open(PaymentActivity.class);
	}

	/** The game's recharge call, for the player who logged in. */
	PaymentRechargeActivity recharge(String player) throws InterruptedException {
		BBKAccountManager account = new BBKAccountManager(game);
		account.setGamePackageName(game.getPackageName());
		account.setmainOpenId(player);
		account.setMainToken("recharge-token");
		account.setLoginSk("recharge-sk");
		sdk.recharge(game);
		return open(PaymentRechargeActivity.class);
	}

	/** The intent of the screen started next, as the screen will get it. */
	Intent next() throws InterruptedException {
		started = until(() -> shadowOf(game).getNextStartedActivityForResult());
		started.intent = parcelled(started.intent);
		return started.intent;
	}

	/** The player paid the recharge of the screen started next (in Alipay, or by the card's issuer): the server knows it. */
	void rechargePaid() throws InterruptedException {
		PayEndpoints.markPaid(((OrderInfo) next().getParcelableExtra("orderInfo")).getRechargeOrderNumber());
	}

	/** The player leaves the result screen by its button, and its caller closes too: what the game heard. */
	List<String> leave(Activity result, String button, Activity caller) throws InterruptedException {
		tap(result, button);
		closed(result);
		closed(caller);
		return heard;
	}

	/** Opens the screen started next, on top of the screen that started it. */
	<T extends Activity> T open(Class<T> type) throws InterruptedException {
		if (started == null) {
			next();
		}
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		Screen starter = stack.get(stack.size() - 1);
		Screen resultTo = started.requestCode >= 0 ? starter : null;
		int requestCode = started.requestCode;
		if ((started.intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0) {
			resultTo = starter.resultTo;
			requestCode = starter.requestCode;
			starter.resultTo = null;
		}
		removeFinished();
		Screen below = stack.get(stack.size() - 1);
		if (!below.covered) {
			below.controller.pause().stop();
			below.covered = true;
		}
		ActivityController<T> controller = Robolectric.buildActivity(type, started.intent).setup();
		started = null;
		stack.add(new Screen(controller, resultTo, requestCode));
		return controller.get();
	}

	/** Waits until screen has finished; the screen below it gets the results waiting for it and resumes. */
	void closed(Activity screen) throws InterruptedException {
		until(() -> screen.isFinishing() ? screen : null);
		removeFinished();
		Screen top = stack.get(stack.size() - 1);
		if (top.covered) {
			top.controller.restart();
			for (Object[] result : top.results) {
				shadowOf(top.controller.get()).callOnActivityResult((Integer) result[0], (Integer) result[1], (Intent) result[2]);
			}
			top.results.clear();
			top.controller.resume();
			top.covered = false;
		}
		ShadowLooper.idleMainLooper();
	}

	/** Finished screens leave the stack; each one's result waits for the screen it goes to. */
	private void removeFinished() {
		for (int i = stack.size() - 1; i > 0; i--) {
			Screen screen = stack.get(i);
			if (screen.controller.get().isFinishing()) {
				stack.remove(i);
				Activity done = screen.controller.get();
				if (screen.resultTo != null) {
					screen.resultTo.results.add(new Object[] {screen.requestCode, shadowOf(done).getResultCode(),
							parcelled(shadowOf(done).getResultIntent())});
				}
			}
		}
	}

	private static Intent parcelled(Intent intent) {
		if (intent == null) {
			return null;
		}
		Parcel parcel = Parcel.obtain();
		try {
			intent.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			Intent copy = Intent.CREATOR.createFromParcel(parcel);
			copy.setExtrasClassLoader(PayScreens.class.getClassLoader());
			return copy;
		} finally {
			parcel.recycle();
		}
	}

	/** Idles the main looper until value answers non-null, for up to 30 s. */
	static <T> T until(Supplier<T> value) throws InterruptedException {
		T answer = null;
		for (long end = System.currentTimeMillis() + 30000; (answer = value.get()) == null && System.currentTimeMillis() < end;) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertNotNull("waited 30 s", answer);
		return answer;
	}

	/** The texts the screen shows, once it shows text (waiting up to 30 s). */
	static List<String> texts(Activity screen, String text) throws InterruptedException {
		return texts(screen.getWindow().getDecorView(), text);
	}

	static List<String> texts(View root, String text) throws InterruptedException {
		until(() -> find(root, text));
		return PaymentActivityTest.texts(root, new ArrayList<String>());
	}

	/** The player taps the text shown, once it is shown (a list's row is tapped as its item). */
	public static void tap(Activity screen, String text) throws InterruptedException {
		tap(screen.getWindow().getDecorView(), text);
	}

	static void tap(View root, String text) throws InterruptedException {
		View view = until(() -> find(root, text));
		for (; !view.hasOnClickListeners(); view = (View) view.getParent()) {
			if (view.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) view.getParent();
				list.performItemClick(view, list.getPositionForView(view), 0);
				return;
			}
		}
		view.performClick();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}

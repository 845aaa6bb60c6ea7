package com.vivo.sdkplugin.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Message;
import android.os.Messenger;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmerel.payment.payment.OnVivoPayResultListener;
import com.vivo.assist.widget.AssistView;
import com.evmerel.payment.payment.OnVivoSinglePayResultListener;
import com.vivo.plugin.aidl.LoginAccInfoService;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.sdkplugin.account.LoginCallback2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.OnVivoAccountChangedListener;
import com.vivo.sdkplugin.aidl.VivoUnionManager;
import com.vivo.standin.FloatViewEndpoints;
import com.vivo.standin.HjEndpoints;
import com.vivo.standin.PayEndpoints;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionAccountEndpoints;
import com.vivo.standin.UnionPayEndpoints;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.CommandService;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.request.RequestQueues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An example game, run by the README's start command: it makes the SDK call that -Dgame.call names
 * (login, payment, singlePayment, recharge) as a game makes it, with the stand-in server running. It
 * prints the texts of the screen the call opens, writes a PNG of it to target/, lets the player leave
 * the screen, and prints what the game's listeners receive. Robolectric hosts one app, so the game's
 * activity runs in the plugin's package; the lines marked "system" do what Android does between the
 * two apps: bind the plugin's service and hand it the intents it is sent. One JVM also means one
 * VivoPaymentManager for both sides, so a payment screen's result reaches the game's listeners
 * directly as well as through the service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleGame {

	/** The game's own screen. */
	public static class GameActivity extends Activity {
	}

	private final List<String> received = new ArrayList<String>();

	/** The screens' background tasks (their server requests) still running. */
	private static final AtomicInteger RUNNING = new AtomicInteger();

	@Test
	public void play() throws Exception {
		String call = System.getProperty("game.call", "login");
		StandInServer.start();
		// system: background tasks run on threads the example counts, so that it can wait for their answers
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			RUNNING.incrementAndGet();
			new Thread(() -> {
				try {
					task.run();
				} finally {
					RUNNING.decrementAndGet();
				}
			}).start();
		});
		Application app = RuntimeEnvironment.getApplication();
		if ("jump".equals(call) || "unionRecharge".equals(call)) {
			playUnion(call, app);
			return;
		}
		// system: the plugin's service, bound when the SDK binds it
		ServiceController<LoginAccInfoService> plugin = Robolectric.buildService(LoginAccInfoService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LoginAccInfoService.class),
				plugin.get().onBind(null));

		Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		VivoUnionManager sdk = new VivoUnionManager(game);
		sdk.registVivoAccountChangeListener(new OnVivoAccountChangedListener() {
			public void onAccountLogin(String userId, String userName, String token) {
				received.add("onAccountLogin(" + userId + ", " + userName + ", " + token + ")");
			}

			public void onAccountLoginCancled() {
				received.add("onAccountLoginCancled()");
			}

			public void onAccountRemove(boolean clearUserData) {
				received.add("onAccountRemove(" + clearUserData + ")");
			}
		});
		sdk.initVivoPaymentAndRecharge(game, new OnVivoPayResultListener() {
			public void payResult(String transNo, boolean isSuccess, String resultCode, String msg) {
				received.add("payResult(" + transNo + ", " + isSuccess + ", " + resultCode + ", " + msg + ")");
			}

			public void rechargeResult(String uid, boolean isSuccess, String resultCode, String msg) {
				received.add("rechargeResult(" + uid + ", " + isSuccess + ", " + resultCode + ", " + msg + ")");
			}
		});
		sdk.initVivoSinglePayment(game, (transNo, isSuccess, resultCode, msg) -> received
				.add("single payResult(" + transNo + ", " + isSuccess + ", " + resultCode + ", " + msg + ")"));

		if ("login".equals(call)) {
			sdk.startLogin("example-app");
		} else if ("payment".equals(call)) {
			Bundle order = order();
			order.putLong("price", 100L); // the network cashier takes fen
			sdk.payment(game, order);
		} else if ("singlePayment".equals(call)) {
			Bundle order = order();
			order.putDouble("price", 1.0); // the single payment takes yuan
			order.putInt("mPaymentType", 0);
			order.putString("mBroadcastAction", "com.vivo.examplegame.PAY_RESULT");
			order.putString("mCpOrderNo", order.getString("transNo"));
			sdk.singlePayment(game, order);
		} else if ("recharge".equals(call)) {
			// the player logged in earlier: the account the recharge credits, as the login keeps it
			BBKAccountManager account = new BBKAccountManager(game);
			account.setGamePackageName(game.getPackageName());
			account.setmainOpenId("example-user");
			account.setMainToken("example-token");
			account.setLoginSk("example-sk");
			sdk.recharge(game);
		} else if ("assist".equals(call)) {
			// the player logged in earlier, and the plugin app is not installed (as Android reports it), so
			// the SDK shows its own assist button with the functions the game's config on the server gives
			shadowOf(app.getPackageManager()).removePackage("com.vivo.sdkplugin");
			BBKAccountManager account = new BBKAccountManager(game);
			account.setGamePackageName(game.getPackageName());
			account.setmainOpenId("example-user");
			account.setLoginSuccess(true);
			FloatViewEndpoints.addFunction(game.getPackageName(), 1002, 1, "礼包", "");
			FloatViewEndpoints.addFunction(game.getPackageName(), 1005, 2, "论坛", "");
			sdk.showVivoAssitView(game);
			tapAssistButton(app);
		} else if ("strategies".equals(call) || "dealRecords".equals(call)) {
			// another app starts the plugin's strategy list or trade records (exported; no file names a caller) for
			// the player logged in earlier, as the login keeps the player: the game, main open id, token, key
			BBKAccountManager account = new BBKAccountManager(game);
			account.setGamePackageName(game.getPackageName());
			account.setAppId("example-app");
			account.setmainOpenId("example-user");
			account.setMainToken("example-token");
			account.setLoginSk("example-sk");
			Intent screen = new Intent();
			if ("strategies".equals(call)) {
				// the content server holds the game's strategies under two tags
				HjEndpoints.addStrategy(game.getPackageName(), "新手", "新手入门", "先完成主线任务。");
				HjEndpoints.addStrategy(game.getPackageName(), "副本", "Boss guide", "Dodge left, then strike.");
				screen.setClassName("com.vivo.sdkplugin", "com.vivo.sdkplugin.activity.GameInfoMoreListActivity")
						.putExtra("game_info_type", 3).putExtra("game_info_hj_strategy_filter_key", "新手");
			} else {
				// the player's recharge of 6 yuan, paid earlier
				PayEndpoints.markPaid(PayEndpoints.placeRecharge("example-user", "600"));
				screen.setClassName("com.vivo.sdkplugin", "com.evmerel.payment.dealRecord.VivoDealRecordActivity");
			}
			game.startActivity(screen);
		} else {
			throw new IllegalArgumentException(
					"game.call is one of: login, payment, singlePayment, recharge, assist, strategies, dealRecords");
		}
		shadowOf(Looper.getMainLooper()).idle();

		Intent opened = shadowOf(app).getNextStartedActivity();
		if (opened == null || opened.getComponent() == null) {
			System.out.println(call + ": the call opened no screen");
		} else {
			show(call, opened);
		}
		// system: the intents sent to the plugin's service so far reach it (once: an answer it
		// sends back may start it again)
		List<Intent> sent = new ArrayList<Intent>();
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			sent.add(intent);
		}
		for (Intent intent : sent) {
			if (LoginAccInfoService.class.getName().equals(intent.getComponent().getClassName())) {
				plugin.withIntent(intent).startCommand(0, 0);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("the game's listeners received: " + (received.isEmpty() ? "nothing" : ""));
		for (String line : received) {
			System.out.println("  " + line);
		}
	}

	/** The player taps the assist button once it shows, and then the first row of the panel it opens. */
	private static void tapAssistButton(Application app) throws Exception {
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		for (int i = 0; i < 3000 && !(windows.getViews().get(windows.getViews().size() - 1) instanceof AssistView); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View button = windows.getViews().get(windows.getViews().size() - 1);
		System.out.println("assist: the button shows: " + button);
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		ViewGroup panel = (ViewGroup) windows.getViews().get(windows.getViews().size() - 1);
		System.out.println("a tap opens the panel; its rows:");
		printTexts(panel);
		panel.getChildAt(0).performClick();
	}

	/**
	 * A game of the newer design (jump with -Dgame.jump=N, unionRecharge): it binds the plugin's CommandService,
	 * registers, logs the player in as the login page does (except for the login page itself, jump 2), sends the
	 * jump command or VivoUnionSDK.recharge, shows the page that opens and prints the callbacks its Messenger and
	 * its pay callback received.
	 */
	private void playUnion(String call, Application app) throws Exception {
		// system: the plugin's command service, bound when a game binds it
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CommandService.class),
				Robolectric.buildService(CommandService.class).create().get().onBind(null));
		Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		Messenger[] plugin = new Messenger[1];
		game.bindService(new Intent().setClassName("com.vivo.sdkplugin", CommandService.class.getName()),
				new ServiceConnection() {
					public void onServiceConnected(ComponentName name, IBinder binder) {
						plugin[0] = new Messenger(binder);
					}

					public void onServiceDisconnected(ComponentName name) {
					}
				}, Context.BIND_AUTO_CREATE);
		shadowOf(Looper.getMainLooper()).idle();
		Messenger callbacks = new Messenger(new Handler(Looper.getMainLooper(), message -> {
			received.add("callback " + name(message.what) + " " + message.getData());
			return true;
		}));
		Bundle register = new Bundle();
		register.putString("appId", "example-app");
		register.putInt("gameType", 1); // an online game
		register.putInt("sdkVersion", 700);
		register.putInt("orientation", 1); // portrait
		send(plugin[0], CommandServer.REGISTER_CLIENT, register, game.getPackageName(), callbacks);
		settle();

		int jump = Integer.getInteger("game.jump", CommandParams.FAKE_ACCOUNT_LOGIN);
		UserInfo player = null;
		if (!"jump".equals(call) || jump != CommandParams.FAKE_ACCOUNT_LOGIN) {
			player = login(game);
		}
		if ("unionRecharge".equals(call)) {
			// the open id, sk and token the login callback gave the game
			VivoRechargeInfo info = new VivoRechargeInfo(player.getOpenId(), player.getSk(), player.getAuthToken(),
					"example-app");
			VivoUnionSDK.recharge(game, info, (transNo, success, code) -> received
					.add("onVivoPayResult(" + transNo + ", " + success + ", " + code + ")"));
		} else {
			if (JumpUtils.getPageClass(jump) == null) {
				System.out.println("jump " + jump + " has no page in the build");
			}
			Map<String, String> params = new HashMap<String, String>();
			if (player != null) {
				params.put("openId", player.getOpenId()); // the player the login callback told the game of
			}
			if (jump == CommandParams.FAKE_PAYMENT_SELECT) {
				// the order the game's server placed; the pay server offers Alipay
				UnionPayEndpoints.offerChannel(1, null);
				Bundle order = order();
				for (String key : order.keySet()) {
					params.put(key, order.getString(key));
				}
				params.put("productPrice", "100");
				params.put("appId", "example-app");
			} else if (jump == CommandParams.FAKE_STRATEGY_LIST) {
				// the content server holds a strategy for the game
				HjEndpoints.addStrategy(game.getPackageName(), "guide", "Boss guide", "Dodge left, then strike.");
			}
			JumpCommand command = new JumpCommand(game, jump, params);
			send(plugin[0], command.getCommandId(), command.toBundle(), game.getPackageName(), callbacks);
		}
		settle();
		Intent opened = shadowOf(app).getNextStartedActivity();
		String name = "unionRecharge".equals(call) ? call : call + "-" + jump;
		if (opened == null || opened.getComponent() == null) {
			System.out.println(name + ": the call opened no screen");
		} else {
			show(name, opened);
		}
		System.out.println("the game received: " + (received.isEmpty() ? "nothing" : ""));
		for (String line : received) {
			System.out.println("  " + line);
		}
	}

	/** The game's message to the plugin's service: the command id, its params and the game's package. */
	private static void send(Messenger plugin, int what, Bundle data, String pkg, Messenger replyTo) throws Exception {
		Message message = Message.obtain(null, what);
		data.putString(CommandServer.KEY_PKG, pkg);
		message.setData(data);
		message.replyTo = replyTo;
		plugin.send(message);
	}

	/** The player's account on the account server, logged in as the login page does: login, then kept for the game. */
	private static UserInfo login(Activity game) throws Exception {
		UnionAccountEndpoints.register("example-player", "example-pass");
		UserInfo form = new UserInfo();
		form.setUserName("example-player");
		form.setPassword("example-pass");
		UserInfo[] player = new UserInfo[1];
		AccountUtils.login2(game, game.getPackageName(), form, null, new LoginCallback2() {
			public void onLoginSuccess(UserInfo userInfo, ArrayList<UserInfo> accounts) {
				player[0] = userInfo;
			}

			public void onLoginFailed(String message, UserInfo userInfo) {
				System.out.println("login failed: " + message);
			}
		}, true);
		settle();
		AccountManager2.getInstance().updateAccountAndLogin(game.getPackageName(), player[0]);
		settle();
		return player[0];
	}

	/** The name CommandParams gives a command id. */
	private static String name(int what) {
		for (Field field : CommandParams.class.getFields()) {
			try {
				if (field.getName().startsWith("COMMAND_") && field.getInt(null) == what) {
					return field.getName();
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return String.valueOf(what);
	}

	/** The order a game's server would have placed. */
	private static Bundle order() {
		Bundle order = new Bundle();
		order.putString("transNo", "example-" + System.currentTimeMillis());
		order.putString("signature", "example-signature");
		order.putString("useMode", "00");
		order.putString("productName", "100 gems");
		order.putString("productDes", "A pouch of 100 gems");
		order.putString("userId", "example-user");
		return order;
	}

	private void show(String call, Intent opened) throws Exception {
		String name = opened.getComponent().getClassName();
		// the newer design's host activity shows the page of its jump type
		int jump = opened.getIntExtra(CommandParams.KEY_JUMP_TYPE, -1);
		String shown = jump < 0 ? name : "the page " + JumpUtils.getPageClass(jump).getName() + " (jump " + jump + ")";
		Class<? extends Activity> screen;
		try {
			screen = Class.forName(name).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			System.out.println(call + " opens " + name + ", which is not in the build yet");
			return;
		}
		Activity activity = Robolectric.buildActivity(screen, opened).setup().get();
		settle();
		// a screen whose request runs on a thread of its own (the strategy list's) shows its loading dialog until the answer
		for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() instanceof VivoProgressDialog
				&& ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// a screen that closes at once and opens another (either login screen on a phone with a SIM) hands on to it
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (activity.isFinishing() && next != null) {
			System.out.println(call + ": " + shown + " closed and opened the next screen");
			show(call, next);
			return;
		}
		View root = activity.getWindow().getDecorView();
		System.out.println(call + " opens " + shown + "; its texts:");
		printTexts(root);
		File png = new File("target/example-" + call + ".png");
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture of the screen: " + png.getPath());
		// the player leaves the screen with the back key
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/**
	 * Runs the main looper until no background task or Volley request (the newer pages') is left running and their
	 * answers have arrived.
	 */
	private static void settle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		while (RUNNING.get() > 0 || requests() > 0) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The Volley requests not yet answered (the filter counts them and cancels none). */
	private static int requests() {
		int[] count = {0};
		RequestQueues.getQueue(RuntimeEnvironment.getApplication(), 0).cancelAll(request -> ++count[0] < 0);
		return count[0];
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				System.out.println("  " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

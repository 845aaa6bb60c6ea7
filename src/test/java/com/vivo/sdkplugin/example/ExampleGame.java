package com.vivo.sdkplugin.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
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
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.vivo.sdkplugin.activity.ShadowDialogActivity;
import com.vivo.sdkplugin.aidl.VivoUnionManager;
import com.vivo.standin.FloatViewEndpoints;
import com.vivo.standin.HjEndpoints;
import com.vivo.standin.LoginEndpoints;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
@Config(shadows = ShadowDialogActivity.class)
public class ExampleGame {

	/** The game's own screen. */
	public static class GameActivity extends Activity {
	}

	private final List<String> received = new ArrayList<String>();

	/** The plugin's service of the older design, bound when the SDK binds it. */
	private ServiceController<LoginAccInfoService> plugin;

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
		plugin = Robolectric.buildService(LoginAccInfoService.class).create();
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
			show(call, game, opened);
		}
		deliver();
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
			show(name, game, opened);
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

	/** The name of the screen the intent opens: the newer design's host activity shows the page of its jump type. */
	private static String shown(Intent opened) {
		int jump = opened.getIntExtra(CommandParams.KEY_JUMP_TYPE, -1);
		return jump < 0 ? opened.getComponent().getClassName()
				: "the page " + JumpUtils.getPageClass(jump).getName() + " (jump " + jump + ")";
	}

	private void show(String call, Activity game, Intent opened) throws Exception {
		String shown = shown(opened);
		Class<?> screen = screen(opened);
		if (screen == null) {
			System.out.println(call + " opens " + opened.getComponent().getClassName() + ", which is not in the build yet");
			return;
		}
		onTop(opened.getComponent());
		Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), opened).setup().get();
		await();
		// a screen that closes at once and opens another (either login screen on a phone with a SIM) hands on to it
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (activity.isFinishing() && next != null) {
			System.out.println(call + ": " + shown + " closed and opened the next screen");
			show(call, game, next);
			return;
		}
		View root = activity.getWindow().getDecorView();
		System.out.println(call + " opens " + shown + "; its texts:");
		printTexts(root);
		if (System.getProperty("game.taps") != null) {
			activity = playSteps(game, activity, System.getProperty("game.taps").split("\\|"));
			root = activity.getWindow().getDecorView();
		}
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
	 * The player's steps (-Dgame.taps) from the screen shown: each taps a text or types "hint=value" (a value
	 * "code:N" is the code the server sent to N, as its SMS or mail carries it); the screens then follow as on
	 * Android. Returns the top screen at the end.
	 */
	private Activity playSteps(Activity game, Activity first, String[] steps) throws Exception {
		List<Activity> stack = new ArrayList<Activity>(Arrays.asList(game, first));
		// the screen each started one answers and the intent it asked with (for a result)
		Map<Activity, Object[]> requests = new HashMap<Activity, Object[]>();
		while (shadowOf(first).getNextStartedActivityForResult() != null) {
			// the screens started so far are shown
		}
		for (String step : steps) {
			Activity top = stack.get(stack.size() - 1);
			String[] typed = step.split("=", 2);
			int toasts = ShadowToast.shownToastCount();
			View view = find(top, typed[0], typed.length > 1);
			if (view == null) {
				System.out.println("tap " + step + ": not found on " + (top == game ? "the game" : shown(top.getIntent())));
				break;
			}
			if (typed.length > 1) {
				((TextView) view).setText(typed[1].startsWith("code:") ? LoginEndpoints.codeSentTo(typed[1].substring(5)) : typed[1]);
			} else {
				tap(view);
			}
			// system: started screens are built on top, finished ones leave, a result reaches the screen that asked
			for (boolean moved = true; moved;) {
				// the player looks at the screen for 3 s: its timers run, and its requests on threads of their own are answered
				for (int ms = 0; ms < 3000; ms += 100) {
					Thread.sleep(50);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
					settle();
				}
				deliver();
				await();
				top = stack.get(stack.size() - 1);
				IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
				moved = next != null;
				Class<?> screen = next == null ? null : screen(next.intent);
				if (screen != null) {
					Activity started = Robolectric.buildActivity(screen.asSubclass(Activity.class), next.intent).setup().get();
					stack.add(started);
					boolean forward = (next.intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0;
					requests.put(started, forward ? requests.remove(top) : next.requestCode >= 0 ? new Object[] {top, next.intent} : null);
				} else if (next != null) {
					System.out.println("  (" + next.intent + " opens no screen of the build)");
				}
				for (int i = stack.size() - 1; i > 0; i--) {
					Activity done = stack.get(i);
					Object[] asked = requests.get(done);
					if (done.isFinishing()) {
						stack.remove(i);
						moved = true;
						if (asked != null) {
							shadowOf((Activity) asked[0]).receiveResult((Intent) asked[1], shadowOf(done).getResultCode(),
									shadowOf(done).getResultIntent());
							// a screen the result made start another (and close, handing its request on) is top in the next round
							break;
						}
					}
				}
			}
			top = stack.get(stack.size() - 1);
			onTop(top.getComponentName());
			System.out.println("tap " + step + ": " + (top == game ? "the game" : shown(top.getIntent())));
			printTexts(top.getWindow().getDecorView());
			if (dialogOn(top) != null) {
				System.out.println(" a dialog shows:");
				printTexts(dialogOn(top).getWindow().getDecorView());
			}
			if (ShadowToast.shownToastCount() > toasts) {
				System.out.println(" the last toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
		return stack.get(stack.size() - 1);
	}

	/** system: the screen is the top activity of the task on top, as ActivityManager reports it. */
	private static void onTop(ComponentName screen) {
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = screen;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(top));
	}

	/** The class of the screen the intent opens, or null where the build has none. */
	private static Class<?> screen(Intent intent) {
		try {
			return intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/** The dialog showing above the screen (the last one shown, if the screen showed it), or null. */
	private static Dialog dialogOn(Activity screen) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		Context context = dialog != null && dialog.isShowing() ? dialog.getContext() : null;
		while (context instanceof ContextWrapper && context != screen) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context == screen ? dialog : null;
	}

	/**
	 * The shown TextView whose text is text (a field that opens a choice when tapped, by its hint too), or (typed) the
	 * EditText whose text, hint or label (the text just before it) is (text "" is an empty field): on a showing dialog,
	 * else on the screen; "#name" is the view of that id.
	 */
	private static View find(Activity screen, String text, boolean typed) {
		Dialog dialog = dialogOn(screen);
		if (text.startsWith("#")) {
			// a control with no text of its own (an image) is named by its id
			int id = screen.getResources().getIdentifier(text.substring(1), "id", screen.getPackageName());
			View found = id == 0 || dialog == null ? null : dialog.findViewById(id);
			return found != null || id == 0 ? found : screen.findViewById(id);
		}
		View found = dialog != null ? find(dialog.getWindow().getDecorView(), text, typed) : null;
		return found != null ? found : find(screen.getWindow().getDecorView(), text, typed);
	}

	private static View find(View view, String text, boolean typed) {
		if (view instanceof TextView && view.isShown() && (typed == view instanceof EditText || !typed && view.hasOnClickListeners())
				&& (text.equals(((TextView) view).getText().toString())
						|| view instanceof EditText && text.equals(String.valueOf(((TextView) view).getHint())))) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text, typed);
			View after = i + 1 < ((ViewGroup) view).getChildCount() ? ((ViewGroup) view).getChildAt(i + 1) : null;
			if (found != null || typed && after instanceof EditText && after.isShown()
					&& find(((ViewGroup) view).getChildAt(i), text, false) != null) {
				return found != null ? found : after;
			}
		}
		return null;
	}

	/** The player taps the view: its first clickable ancestor, or the list row it is on as the list's item. */
	private static void tap(View view) {
		for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
			if (at.isClickable()) {
				at.performClick();
				return;
			}
			if (at.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) at.getParent();
				int position = list.getPositionForView(at);
				list.performItemClick(at, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		view.performClick();
	}

	/**
	 * system: the intents sent to the plugin's service so far reach it, once: the answer it sends back may start it again
	 * (one JVM holds the game's VivoPaymentManager and the plugin's), and that start is dropped.
	 */
	private void deliver() {
		List<Intent> sent = new ArrayList<Intent>();
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			sent.add(intent);
		}
		for (Intent intent : sent) {
			if (plugin != null && LoginAccInfoService.class.getName().equals(intent.getComponent().getClassName())) {
				plugin.withIntent(intent).startCommand(0, 0);
			}
		}
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
			// the answer's own start
		}
	}

	/** Settles, and waits while a loading dialog shows (a screen whose request runs on a thread of its own, the strategy list's). */
	private static void await() throws InterruptedException {
		settle();
		for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() instanceof VivoProgressDialog
				&& ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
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

package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.vivo.plugin.aidl.LoginAccInfoService;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.accounts.OnVivoAccountChangedListener;
import com.vivo.sdkplugin.aidl.VivoUnionManager;
import com.vivo.standin.StandInServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A game of the older design, for the tests of the screens its startLogin opens: it binds the plugin's service,
 * registers its account listener and keeps what it hears ("login userName", "cancelled"; the last user id). The lines
 * marked "system" do what Android does between the game and the plugin.
 */
final class OldDesignGame {
	final List<String> received = new ArrayList<String>();
	String userId;
	private final ServiceController<LoginAccInfoService> plugin;
	private final VivoUnionManager sdk;

	OldDesignGame() {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		plugin = Robolectric.buildService(LoginAccInfoService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LoginAccInfoService.class),
				plugin.get().onBind(null));
		sdk = new VivoUnionManager(Robolectric.buildActivity(Activity.class).setup().get());
		sdk.registVivoAccountChangeListener(new OnVivoAccountChangedListener() {
			public void onAccountLogin(String id, String userName, String token) {
				userId = id;
				received.add("login " + userName);
			}

			public void onAccountLoginCancled() {
				received.add("cancelled");
			}

			public void onAccountRemove(boolean clearUserData) {
				received.add("removed");
			}
		});
	}

	/** The game's startLogin on a phone with or without a SIM card: the login screen it opens. */
	LoginActivity startLogin(String appId, boolean sim) {
		Application app = RuntimeEnvironment.getApplication();
		LoginActivity.lastTime = 0; // the screen an earlier test opened is long gone (one JVM holds them all)
		sdk.startLogin(appId);
		ShadowLooper.idleMainLooper();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
		// system: the SDK starts the screen twice; the second, within a second of the first, closes at once
		while (shadowOf(app).peekNextStartedActivity() != null) {
			shadowOf(app).getNextStartedActivity();
		}
		// system: the login screen is the task's top activity
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = opened.getComponent();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(sim ? TelephonyManager.SIM_STATE_READY : TelephonyManager.SIM_STATE_ABSENT);
		return Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
	}

	/** The login screen of a phone without a SIM card, where the player logs in by name and password. */
	LoginActivity logIn(String appId, String name, String password) {
		LoginActivity login = startLogin(appId, false);
		login.accountInput.setText(name);
		login.passwordInput.setText(password);
		login.findViewById(MResource.getIdByName(login, "id", "account_login")).performClick();
		return login;
	}

	/** The screen the given one started next, of the expected class, as Android opens it. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** system: a screen started for a result closed; its result reaches the screen that started it. */
	static void returnResult(Activity from, Activity closed) {
		shadowOf(from).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(),
				shadowOf(closed).getResultIntent());
	}

	/** Waits (the screens' timers running on) until the game heard something, handing the intents sent to the plugin's service on. */
	void awaitGame() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		for (long end = System.currentTimeMillis() + 30000; received.isEmpty() && System.currentTimeMillis() < end; ) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			// system: the intents sent to the plugin's service reach it
			for (Intent sent; (sent = shadowOf(app).getNextStartedService()) != null;) {
				if (LoginAccInfoService.class.getName().equals(sent.getComponent().getClassName())) {
					plugin.withIntent(sent).startCommand(0, 0);
				}
			}
		}
	}
}

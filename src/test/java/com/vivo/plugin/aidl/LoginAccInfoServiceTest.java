/*
 * Runs a game's VivoUnionManager against LoginAccInfoService inside one process. setUp creates the
 * service and registers its binder with the shadow application, so a bindService call from the
 * game reaches it. The plugin side then acts through VivoPaymentManager or VivoMakeDiffUtil, which
 * start the service with an action. Robolectric only records started services, so deliver picks
 * out the matching intent and runs onStartCommand on the created service, which then calls the
 * game's registered callback and adds a line to received.
 */
package com.vivo.plugin.aidl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.evmerel.payment.payment.VivoPaymentManager;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.OnVivoAccountChangedListener;
import com.vivo.sdkplugin.aidl.VivoUnionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A game binds the plugin's service, registers its callbacks, and hears what the service sends it. */
@RunWith(RobolectricTestRunner.class)
public class LoginAccInfoServiceTest {
	/**
	 * Each callback adds one line here, so comparing the exact list checks both what arrived and
	 * how many times.
	 */
	private final List<String> received = new ArrayList<String>();
	private Application app;
	private ServiceController<LoginAccInfoService> plugin;
	private Activity game;
	private VivoUnionManager sdk;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		plugin = Robolectric.buildService(LoginAccInfoService.class).create();
		// From here on, binding to this component returns the created service's binder. onBind is
		// called with a null intent.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LoginAccInfoService.class),
				plugin.get().onBind(null));
		game = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = new VivoUnionManager(game);
	}

	/** What Android does: the intent sent to the plugin's service with this action reaches it. */
	private void deliver(String action) {
		// Skips started-service intents with other actions until one matches. If none matches,
		// getNextStartedService returns null, sent.getAction() throws, and the test fails.
		Intent sent;
		do {
			sent = shadowOf(app).getNextStartedService();
		} while (!action.equals(sent.getAction()));
		// Runs onStartCommand with start id 0 and flags 0.
		plugin.withIntent(sent).startCommand(0, 0);
	}

	@Test
	public void gameReceivesTheSinglePaymentResultTheServiceSendsForIt() {
		sdk.initVivoSinglePayment(game,
				(transNo, isSuccess, resultCode, msg) -> received.add(transNo + " " + isSuccess + " " + resultCode + " " + msg));
		// Idles the main looper so whatever init queued there runs before the plugin sends
		// anything.
		shadowOf(Looper.getMainLooper()).idle();

		// The plugin's payment screen ends: the plugin's own manager keeps the result and starts the service.
		new VivoPaymentManager(plugin.get()).singlePayResult("T-1", true, "9000", "paid", game.getPackageName());
		deliver(LoginAccInfoService.SEND_SINGLE_PAY_MSG_TO_GAME_ACTION);

		// The callback receives the transaction number, success flag, result code and message
		// exactly as the plugin passed them.
		assertEquals(Arrays.asList("T-1 true 9000 paid"), received);
	}

	@Test
	public void anotherGamesSinglePaymentDoesNotReachThisGame() {
		sdk.initVivoSinglePayment(game,
				(transNo, isSuccess, resultCode, msg) -> received.add(transNo + " " + isSuccess + " " + resultCode + " " + msg));
		shadowOf(Looper.getMainLooper()).idle();
		VivoPaymentManager payments = new VivoPaymentManager(plugin.get());
		payments.singlePayResult("T-1", true, "9000", "paid", game.getPackageName());
		deliver(LoginAccInfoService.SEND_SINGLE_PAY_MSG_TO_GAME_ACTION);

		// Then a game that registered no callback with the service pays.
		payments.singlePayResult("T-2", true, "9000", "paid", "com.other.game");
		deliver(LoginAccInfoService.SEND_SINGLE_PAY_MSG_TO_GAME_ACTION);

		// Only T-1 is heard, because the second result names another package and must not reach
		// this game's callback.
		assertEquals(Arrays.asList("T-1 true 9000 paid"), received);
	}

	@Test
	public void gameHearsThatThePlayerLeftThePluginsLogin() {
		sdk.registVivoAccountChangeListener(new OnVivoAccountChangedListener() {
			public void onAccountLogin(String userId, String userName, String token) {
				received.add("login " + userId);
			}

			public void onAccountLoginCancled() {
				received.add("cancelled");
			}

			public void onAccountRemove(boolean clearUserData) {
				received.add("removed");
			}
		});
		// The listener is registered before the service is bound, and idling lets the binding
		// complete.
		sdk.bindUnionService();
		shadowOf(Looper.getMainLooper()).idle();

		// The player leaves the plugin's login screen.
		VivoMakeDiffUtil.startServiceCancelLogin(plugin.get());
		deliver(LoginAccInfoService.SEND_CANCEL_LOGIN_MSG_TO_GAME_ACTION);

		// Leaving login reaches only onAccountLoginCancled; neither login nor removal is reported.
		assertEquals(Arrays.asList("cancelled"), received);
	}
}

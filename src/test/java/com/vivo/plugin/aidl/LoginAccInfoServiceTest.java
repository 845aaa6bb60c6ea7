package com.vivo.plugin.aidl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.evmerel.payment.payment.VivoPaymentManager;
import com.vivo.sdkplugin.aidl.VivoUnionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginAccInfoServiceTest {

	@Test
	public void gameReceivesTheSinglePaymentResultTheServiceSendsForIt() {
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<LoginAccInfoService> plugin = Robolectric.buildService(LoginAccInfoService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LoginAccInfoService.class),
				plugin.get().onBind(null));
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> received = new ArrayList<String>();
		new VivoUnionManager(game).initVivoSinglePayment(game,
				(transNo, isSuccess, resultCode, msg) -> received.add(transNo + " " + isSuccess + " " + resultCode + " " + msg));
		shadowOf(Looper.getMainLooper()).idle();

		// The plugin's payment screen ends: the plugin's own manager keeps the result and starts the service.
		new VivoPaymentManager(plugin.get()).singlePayResult("T-1", true, "9000", "paid", game.getPackageName());
		Intent sent;
		do {
			sent = shadowOf(app).getNextStartedService();
		} while (!LoginAccInfoService.SEND_SINGLE_PAY_MSG_TO_GAME_ACTION.equals(sent.getAction()));
		plugin.withIntent(sent).startCommand(0, 0);

		assertEquals(Arrays.asList("T-1 true 9000 paid"), received);
	}
}

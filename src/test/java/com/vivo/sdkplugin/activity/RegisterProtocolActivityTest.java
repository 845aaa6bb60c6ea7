package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.standin.LoginEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.UnionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The registration protocol the server holds: the older screen (linked from the one-key registration) shows the page
 * the server answers, the newer page (jump FAKE_USER_PROTOCAL) loads the address the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterProtocolActivityTest {

	@Test
	public void theOlderScreenShowsTheServersProtocol() throws Exception {
		// the one-key registration (a phone with a SIM card and no account) links the protocol
		LoginActivity login = new OldDesignGame().startLogin("protocol-app", true);
		RegisterOneKeyActivity oneKey = OldDesignGame.next(login, RegisterOneKeyActivity.class);
		oneKey.findViewById(MResource.getIdByName(oneKey, "id", "read_protocol_textview")).performClick();
		RegisterProtocolActivity activity = OldDesignGame.next(oneKey, RegisterProtocolActivity.class);
		StandInRequests.idleUntil(() -> shadowOf(activity.webView).getLastLoadDataWithBaseURL() != null);
		assertEquals(LoginEndpoints.protocol, shadowOf(activity.webView).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void theNewerPageLoadsTheProtocolsAddress() throws Exception {
		String server = StandInServer.start();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		JumpUtils.jumpTo(game, CommandParams.FAKE_USER_PROTOCAL, "com.game.protocol", null);
		Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		WebView page = ResourceUtil.findView("web_layer_web", host.getWindow().getDecorView());
		StandInRequests.idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
		assertEquals(server + "/pro/regpro", shadowOf(page).getLastLoadedUrl());
	}
}

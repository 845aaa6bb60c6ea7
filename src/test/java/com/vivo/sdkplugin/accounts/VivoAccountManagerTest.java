package com.vivo.sdkplugin.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.vivo.assist.AssistWindowManager;
import com.vivo.assist.widget.AssistView;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.activity.AccountAssistWebViewActivity;
import com.vivo.sdkplugin.activity.AccountPersonalCenterActivity;
import com.vivo.sdkplugin.aidl.VivoUnionManager;
import com.vivo.standin.AccountStore;
import com.vivo.standin.CenterEndpoints;
import com.vivo.standin.FloatViewEndpoints;
import com.vivo.standin.StandInServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * A logged-in game without the plugin app: the SDK shows its own assist button with the panel the server's
 * config gives (its personal-centre row opens the personal centre, which asks the server for the real name given; its gifts
 * row opens the gifts page over https), and sends the role report with the account's
 * main open id.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoAccountManagerTest {

	private Application app;
	private Activity game;

	@Before
	public void setUp() {
		StandInServer.start();
		// one of each a process, as on a device: each test is a new app
		ReflectionHelpers.setStaticField(AssistWindowManager.class, "sInstance", null);
		ReflectionHelpers.setStaticField(VivoAccountManager.class, "instance", null);
		ReflectionHelpers.setStaticField(VivoAccountManager.class, "messageHandler", null);
		app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).removePackage("com.vivo.sdkplugin"); // not installed, as Android reports it
		game = Robolectric.buildActivity(Activity.class).setup().get();
		BBKAccountManager account = new BBKAccountManager(game);
		account.setGamePackageName(game.getPackageName());
		account.setLoginSuccess(true);
		account.setApkPluginStarted(false);
	}

	@Test
	public void theButtonOpensTheConfiguredPanelWhoseRowOpensItsPage() throws Exception {
		FloatViewEndpoints.addFunction(game.getPackageName(), 2001, 1, "攻略站", "http://pages.example/strategy");
		VivoUnionManager sdk = new VivoUnionManager(game);
		Intent started = tapPanelRow(sdk, "攻略站");
		AccountAssistWebViewActivity page = Robolectric.buildActivity(AccountAssistWebViewActivity.class, started).setup().get();
		assertEquals("攻略站", ((TextView) page.findViewById(MResource.getIdByName(page, "id", "title"))).getText().toString());
		assertEquals("http://pages.example/strategy", shadowOf((WebView) page.findViewById(MResource.getIdByName(page, "id", "webview")))
				.getLastLoadedUrl());

		// the game leaves and comes back with the server out of reach: the config cannot be had (UI message
		// 13), and the button shows again with the functions had before
		sdk.hideVivoAssitView(game);
		new BBKAccountManager(game).setLoginSuccess(true);
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		System.setProperty("sdkplugin.server", "http://127.0.0.1:" + closed.getLocalPort());
		sdk.showVivoAssitView(game);
		waitForButton();
		StandInServer.start();
		sdk.hideVivoAssitView(game);
		assertTrue(windows().getViews().stream().noneMatch(v -> v instanceof AssistView));
	}

	@Test
	public void theGiftsRowOpensItsPageOverHttps() throws Exception {
		FloatViewEndpoints.addFunction(game.getPackageName(), 1002, 1, "礼包", "");
		Intent started = tapPanelRow(new VivoUnionManager(game), "礼包");
		AccountAssistWebViewActivity page = Robolectric.buildActivity(AccountAssistWebViewActivity.class, started).setup().get();
		assertTrue(shadowOf((WebView) page.findViewById(MResource.getIdByName(page, "id", "webview"))).getLastLoadedUrl()
				.startsWith("https://"));
	}

	@Test
	public void thePersonalCentreRowOpensThePersonalCentreWhichKeepsTheRealNameGiven() throws Exception {
		AccountStore.Account account = AccountStore.add("13800000131", "pw131pw");
		CenterEndpoints.REAL_NAMES.put(account.openId, "李梅_110101199003077571"); // given earlier
		new BBKAccountManager(game).setmainOpenId(account.openId); // as the login keeps it
		FloatViewEndpoints.addFunction(game.getPackageName(), 1001, 1, "个人中心", "");
		Intent started = tapPanelRow(new VivoUnionManager(game), "个人中心");
		assertEquals(AccountPersonalCenterActivity.class.getName(), started.getComponent().getClassName());
		AccountPersonalCenterActivity centre = Robolectric.buildActivity(AccountPersonalCenterActivity.class, started).setup().get();
		View realName = centre.findViewById(MResource.getIdByName(centre, "id", "vivo_account_personal_center_realname"));
		waitFor(() -> realName.getVisibility() == View.INVISIBLE ? realName : null);
		assertEquals("李梅_110101199003077571", new BBKAccountManager(game).getUserRealNameInfo(account.openId));
	}

	/** The button shown, a tap opens the panel, a tap on the row: the screen the row starts. */
	private Intent tapPanelRow(VivoUnionManager sdk, String title) throws InterruptedException {
		sdk.showVivoAssitView(game);
		View button = waitForButton();
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		ViewGroup panel = (ViewGroup) last(windows().getViews());
		View row = null;
		for (int i = 0; i < panel.getChildCount(); i++) {
			row = title.equals(((TextView) panel.getChildAt(i)).getText().toString()) ? panel.getChildAt(i) : row;
		}
		row.performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void theRoleReportCarriesTheMainOpenId() throws Exception {
		String openId = "open-" + System.nanoTime();
		new BBKAccountManager(game).setmainOpenId(openId); // as the login keeps it
		VivoUnionManager.vivoAccountreportRoleInfo("role-1", "12", "s1", "勇者", game, "一区");
		Map<String, String> report = waitFor(() -> FloatViewEndpoints.ROLE_REPORTS.stream()
				.filter(r -> openId.equals(r.get("openid"))).findFirst().orElse(null));
		assertEquals("role-1", report.get("roleid"));
	}

	private ShadowWindowManagerImpl windows() {
		return Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
	}

	private View waitForButton() throws InterruptedException {
		return waitFor(() -> last(windows().getViews()) instanceof AssistView ? last(windows().getViews()) : null);
	}

	private static View last(List<View> views) {
		return views.isEmpty() ? null : views.get(views.size() - 1);
	}

	private static <T> T waitFor(Supplier<T> found) throws InterruptedException {
		for (int i = 0; i < 3000 && found.get() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(found.get() != null);
		return found.get();
	}
}

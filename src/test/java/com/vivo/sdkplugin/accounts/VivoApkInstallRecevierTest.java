package com.vivo.sdkplugin.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.plugin.aidl.LoginAccInfoService;
import com.vivo.sdkplugin.SelfUpdateDialog;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.activity.LoginActivity;
import com.vivo.sdkplugin.aidl.VivoUnionManager;
import com.vivo.sdkplugin.data.AccountEventInfoDbHelper;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UpdateEndpoints;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A game starts its login without the plugin app while the update server forces the plugin: 安装 copies the plugin
 * the game carries and hands it to the package installer; once Android reports the plugin added, the receiver records
 * event 022 and starts the login again, now on the plugin's login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoApkInstallRecevierTest {

	/** The offer is the server's, which outlives the test: a later login without the plugin would be offered it. */
	@After
	public void withdrawTheOffer() {
		UpdateEndpoints.withdraw("com.vivo.sdkplugin");
	}

	@Test
	public void installingTheForcedPluginResumesTheLogin() throws Exception {
		StandInServer.start();
		UpdateEndpoints.offer("com.vivo.sdkplugin", 622, "2.0.08", "3", 1024);
		Application app = RuntimeEnvironment.getApplication();
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.vivo.sdkplugin"));
		// system: the receivers the manifest declares for it (Robolectric's own delivery ignores a filter's data scheme)
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(added, 0);
		PackageInfo plugin = app.getPackageManager().getPackageInfo("com.vivo.sdkplugin", 0);
		shadowOf(app.getPackageManager()).removePackage("com.vivo.sdkplugin"); // not installed, as Android reports it
		// system: the plugin's service, bound once the plugin is there
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LoginAccInfoService.class),
				Robolectric.buildService(LoginAccInfoService.class).create().get().onBind(null));
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		new VivoUnionManager(game).startLogin("update-app");
		for (int i = 0; i < 3000 && !(ShadowDialog.getLatestDialog() instanceof SelfUpdateDialog); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		SelfUpdateDialog offer = (SelfUpdateDialog) ShadowDialog.getLatestDialog();
		offer.findViewById(MResource.getIdByName(game, "id", "vivo_upgrade_ok")).performClick();

		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertTrue(new File(installer.getData().getPath()).length() > 0);

		// system: the installer adds the plugin, and Android hands its PACKAGE_ADDED to those receivers
		shadowOf(app.getPackageManager()).installPackage(plugin);
		for (ResolveInfo receiver : receivers) {
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
					.onReceive(app, added);
		}
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		try (Cursor events = new AccountEventInfoDbHelper(app).getReadableDatabase()
				.rawQuery("SELECT param FROM sdkeventinfo WHERE eventid = ?", new String[] {"022"})) {
			assertTrue(events.moveToFirst());
		}
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}

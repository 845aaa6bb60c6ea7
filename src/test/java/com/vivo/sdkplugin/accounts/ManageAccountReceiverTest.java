package com.vivo.sdkplugin.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.data.AccountEventInfoDbHelper;
import com.vivo.standin.AccountEndpoints;
import com.vivo.standin.StandInServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The SDK event upload: on Wi-Fi, the events FunctionUtils stored go to the account server and are cleared once it took them. */
@RunWith(RobolectricTestRunner.class)
public class ManageAccountReceiverTest {

	/**
	 * nanoTime makes the param unique, so the server's event list can be searched for this run's
	 * upload alone.
	 */
	private final String param = "upload-" + System.nanoTime();
	private Context context;
	private ManageAccountReceiver receiver;

	@Before
	public void setUp() {
		StandInServer.start();
		context = RuntimeEnvironment.getApplication();
		// Arguments are: connected, TYPE_WIFI, subtype 0, available.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		// Exactly one row is stored; the failure test expects that single row to remain.
		FunctionUtils.saveEventValues("015", param, context);
		receiver = new ManageAccountReceiver();
	}

	@After
	public void tearDown() {
		StandInServer.start();
	}

	@Test
	public void uploadedEventsAreCleared() throws Exception {
		// sendBroadcast goes to the app's registered receivers, so the receiver field plays no
		// part in this test.
		context.sendBroadcast(wifiConnected());
		// Rows are cleared only after the server took them, so an empty table means the upload
		// finished.
		waitFor(() -> storedEvents() == 0);
		assertEquals(0, storedEvents());
		// The recorded event body is JSON text containing the "param" key with this run's value.
		assertTrue(AccountEndpoints.EVENTS.stream().anyMatch(e -> e.contains("\"param\":\"" + param + "\"")));
	}

	@Test
	public void unreachableServerIsANetworkErrorAndKeepsTheEvents() throws Exception {
		// Binding port 0 gets a free loopback port; closing it leaves an address whose connections
		// are refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		System.setProperty("sdkplugin.server", "http://127.0.0.1:" + closed.getLocalPort());
		List<Message> answers = new ArrayList<Message>();
		// Message.obtain copies the message, because the looper recycles the original once
		// handleMessage returns.
		receiver.callbackHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answers.add(Message.obtain(msg));
			}
		};
		// Called directly so that this instance, with the capturing handler, is the one that runs.
		receiver.onReceive(context, wifiConnected());
		waitFor(() -> !answers.isEmpty());
		// The failure answer is a message with what 13 whose obj is the network-error string.
		assertEquals(13, answers.get(0).what);
		assertEquals(context.getString(MResource.getIdByName(context, "string", "vivo_get_data_network_error")),
				answers.get(0).obj);
		assertEquals(1, storedEvents());
	}

	private Intent wifiConnected() {
		// The extra carries the same active NetworkInfo that setUp shadowed as connected Wi-Fi.
		Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intent.putExtra(WifiManager.EXTRA_NETWORK_INFO,
				((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo());
		return intent;
	}

	/** Runs the main looper until the upload's answer has done its work. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Bounded at 30 s; on timeout the loop simply ends and the caller's assertion fails.
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private long storedEvents() {
		return DatabaseUtils.queryNumEntries(new AccountEventInfoDbHelper(context).getReadableDatabase(), "sdkeventinfo");
	}
}

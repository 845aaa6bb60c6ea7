/*
 * Calls LoginCenter.doVivoLogin against an account registered in LoginEndpoints and reads the
 * outcome from the Message sent to a main-looper Handler. The handler copies the message because
 * the looper recycles the original once handleMessage returns. login polls for at most about five
 * seconds while idling the main looper, and returns null if nothing arrived. Success arrives as
 * what 2, with JSON in obj and an id in the data bundle. Failure arrives as what 3, with the text
 * to show in obj.
 */
package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.standin.LoginEndpoints;
import com.vivo.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginCenterTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private Message answer;
	/**
	 * A new LoginCenter is built for each call, but all of them report to this one handler.
	 */
	private final Handler callback = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			answer = Message.obtain(msg);
		}
	};

	@Before
	public void startServer() {
		StandInServer.start();
		LoginEndpoints.addAccount("13800000001", "secret1");
	}

	private Message login(String account, String password) throws InterruptedException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		// The request carries the password hashed with MD5.encode32, not the plain text.
		params.put("pwd", MD5.encode32(password));
		params.put("e", "1");
		new LoginCenter(context, callback).doVivoLogin(params);
		for (int i = 0; i < 500 && answer == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return answer;
	}

	@Test
	public void aRegisteredAccountLogsInWithItsDetails() throws Exception {
		Message msg = login("13800000001", "secret1");
		assertEquals(2, msg.what);
		assertEquals("13800000001", new JSONObject((String) msg.obj).getString("phonenum"));
		assertTrue(msg.getData().getString("id").length() > 0);
	}

	@Test
	public void aWrongPasswordFailsWithTheServersMessage() throws Exception {
		Message msg = login("13800000001", "wrong");
		assertEquals(3, msg.what);
		assertEquals("账号或密码错误", msg.obj);
	}

	@Test
	public void anUnreachableServerFailsWithTheNetworkMessage() throws Exception {
		String server = System.getProperty(StandInServer.PROPERTY);
		// Points the server property at port 1 on localhost so the connection fails. The old value
		// is restored in finally so that later tests reach StandInServer again.
		System.setProperty(StandInServer.PROPERTY, "http://127.0.0.1:1");
		try {
			Message msg = login("13800000001", "secret1");
			assertEquals(3, msg.what);
			// The expected text is the app's vivo_get_data_network_error string, resolved by name
			// through MResource.
			assertEquals(context.getString(com.vivo.sdkplugin.Utils.MResource.getIdByName(context, "string",
					"vivo_get_data_network_error")), msg.obj);
		} finally {
			System.setProperty(StandInServer.PROPERTY, server);
		}
	}
}

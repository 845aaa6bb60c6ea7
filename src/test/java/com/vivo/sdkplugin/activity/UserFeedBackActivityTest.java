/*
 * Drives the feedback screen under Robolectric against the local server that StandInServer starts.
 * Each test fills the description and contact fields and clicks submit through submit(). It then
 * checks what the server's FEEDBACK record holds, the latest toast and whether the activity is
 * finishing. Toast texts are compared with the string resources the screen looks up by name, so
 * the checks follow the resources rather than fixed wording.
 */
package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.standin.FeedbackEndpoints;
import com.vivo.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The feedback screen sends what was written to the server and closes; a wrong contact or a failed upload keeps it open. */
@RunWith(RobolectricTestRunner.class)
public class UserFeedBackActivityTest {

	@Before
	public void startServer() {
		StandInServer.start();
	}

	/**
	 * Polls up to 500 times with a 10 ms sleep each, about 5 s in all, and idles the main looper
	 * so replies from the upload's background thread reach the screen; it stops as soon as the
	 * activity is finishing or any toast has shown, so a refusal ends the wait early.
	 */
	private static UserFeedBackActivity submit(String description, String phone) throws InterruptedException {
		UserFeedBackActivity activity = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
		activity.feedbackInfoEdit.setText(description);
		activity.telEdit.setText(phone);
		activity.findViewById(MResource.getIdByName(activity, "id", "submit")).performClick();
		for (int i = 0; i < 500 && !activity.isFinishing() && ShadowToast.shownToastCount() == 0; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return activity;
	}

	private static String text(UserFeedBackActivity activity, String name) {
		return activity.getString(MResource.getIdByName(activity, "string", name));
	}

	@Test
	public void aFeedbackReachesTheServerAndTheScreenCloses() throws Exception {
		UserFeedBackActivity activity = submit("登录后闪退", "13800000000");
		assertTrue(FeedbackEndpoints.FEEDBACK.contains("登录后闪退"));
		assertTrue(activity.isFinishing());
		assertEquals(text(activity, "vivo_feedback_success"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWrongPhoneNumberIsRefusedBeforeAnythingIsSent() throws Exception {
		// The contact has seven digits, not the eleven of the number the first test sends, so it
		// is refused and the description never reaches FEEDBACK.
		UserFeedBackActivity activity = submit("pay page hangs", "1380000");
		assertEquals(text(activity, "question_feedback_format_wrong"), ShadowToast.getTextOfLatestToast());
		assertFalse(FeedbackEndpoints.FEEDBACK.contains("pay page hangs"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void anUnreachableServerKeepsTheScreenOpenWithTheFailure() throws Exception {
		// The previous address is put back in finally so that later tests reach the running server
		// again; port 1 on the loopback address gives a server that cannot be reached.
		String server = System.getProperty(StandInServer.PROPERTY);
		System.setProperty(StandInServer.PROPERTY, "http://127.0.0.1:1");
		try {
			// An empty contact is passed, so the submission gets past the contact check and fails
			// only at the upload.
			UserFeedBackActivity activity = submit("sound is off", "");
			assertEquals(text(activity, "vivo_feedback_failed"), ShadowToast.getTextOfLatestToast());
			assertFalse(activity.isFinishing());
		} finally {
			System.setProperty(StandInServer.PROPERTY, server);
		}
	}
}

package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.standin.FeedbackEndpoints;
import com.vivo.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The feedback screen sends what was written to the server and closes. */
@RunWith(RobolectricTestRunner.class)
public class UserFeedBackActivityTest {

	@Test
	public void aFeedbackReachesTheServerAndTheScreenCloses() throws Exception {
		StandInServer.start();
		UserFeedBackActivity activity = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
		activity.feedbackInfoEdit.setText("crashes after login");
		activity.telEdit.setText("13800000000");
		activity.findViewById(MResource.getIdByName(activity, "id", "submit")).performClick();
		for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(FeedbackEndpoints.FEEDBACK.contains("crashes after login"));
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(MResource.getIdByName(activity, "string", "vivo_feedback_success")),
				ShadowToast.getTextOfLatestToast());
	}
}

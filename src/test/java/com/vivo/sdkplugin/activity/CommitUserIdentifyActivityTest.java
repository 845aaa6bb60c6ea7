package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vivo.standin.CenterEndpoints;
import com.vivo.standin.StandInServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The account appeal find-password opens: the game played and the IMEI, then how to answer; the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class CommitUserIdentifyActivityTest {

	@Test
	public void theAppealReachesTheServerWithBothStepsDetails() throws Exception {
		StandInServer.start();
		CenterEndpoints.addAccount("uuid-appeal", "secret12");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommitUserIdentifyActivity.class)
				.putExtra("uuid", "uuid-appeal").putExtra("account", "appealer");
		CommitUserIdentifyActivity identify = Robolectric.buildActivity(CommitUserIdentifyActivity.class, intent).setup().get();
		identify.gameNameInput.setText("Dragon Quest");
		identify.roleNameInput.setText("Hero");
		identify.roleLevelInput.setText("30");
		identify.roleJobInput.setText("Mage");
		identify.imeiInput.setText("861234567890123");
		identify.submitButton.performClick();
		Intent next = shadowOf(identify).getNextStartedActivity();
		assertEquals(CommitUserContactActivity.class.getName(), next.getComponent().getClassName());

		CommitUserContactActivity contact = Robolectric.buildActivity(CommitUserContactActivity.class, next).setup().get();
		contact.emailEdit.setText("appealer@example.com");
		contact.mobileEdit.setText("13800000061");
		contact.commitButton.performClick();
		for (int i = 0; i < 500 && !Integer.valueOf(1).equals(shadowOf(contact).getLastShownDialogId()); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		Map<String, String> appeal = CenterEndpoints.APPEALS.get(CenterEndpoints.APPEALS.size() - 1);
		assertEquals("Dragon Quest", appeal.get("gameName"));
		assertEquals("861234567890123", appeal.get("imei"));
		assertEquals("appealer@example.com", appeal.get("email"));
		// dialog 1 tells the server's answer (Robolectric builds only onCreateDialog(int)'s dialogs, so the id is checked)
		assertEquals(Integer.valueOf(1), shadowOf(contact).getLastShownDialogId());
	}
}

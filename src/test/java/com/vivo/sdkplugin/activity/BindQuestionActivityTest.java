/*
 * Walks BindQuestionActivity through choosing three questions from the list the server sends, then
 * submitting the answers, for an account whose uuid the server knows. answer picks entries 0, 0
 * and 1 and checks that they become system questions 0, 1 and 3. It then fills the answers and
 * waits until the screen finishes or marks the third answer. The test gives a third answer ending
 * in ~ and expects the format error, nothing stored for the uuid and the screen still open.
 */
package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.standin.CenterEndpoints;
import com.vivo.standin.FeedbackEndpoints;
import com.vivo.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Setting the security questions: the choices come from the server; an answer out of the rule is not sent (the setting itself: AccountPersonalCenterActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class BindQuestionActivityTest {

	/**
	 * Polls up to 3000 times, sleeping 10 ms and running the main looper each time, so that
	 * replies can post back. When the limit is reached it returns quietly and leaves the
	 * assertions to fail.
	 */
	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	/** Taps the row, then picks the choice as the platform shows it (Robolectric's showDialog skips onCreateDialog(int, Bundle)). */
	private static void pick(BindQuestionActivity activity, int row, int which) throws InterruptedException {
		activity.findViewById(MResource.getIdByName(activity, "id", "question" + row + "_layout")).performClick();
		// Waits for the server's list of questions before the dialog is built from it.
		waitFor(() -> activity.sysQuestionArray != null);
		ShadowLooper.idleMainLooper();
		activity.onCreateDialog(BindQuestionActivity.DIALOG_SELECT_QUESTION, null);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(which);
	}

	private static BindQuestionActivity answer(String uuid, String answer3) throws InterruptedException {
		StandInServer.start();
		CenterEndpoints.addAccount(uuid, "secret31");
		BBKAccountManager account = new BBKAccountManager(RuntimeEnvironment.getApplication());
		account.saveAccount("13800000031", "secret31", "o-31");
		account.setUuid(uuid);
		BindQuestionActivity activity = Robolectric.buildActivity(BindQuestionActivity.class).setup().get();
		pick(activity, 1, 0);
		pick(activity, 2, 0);
		// Row 3 takes index 1. With questions 0 and 1 already chosen, the list left starts at
		// question 2, so index 1 is question 3, as the check below expects.
		pick(activity, 3, 1);
		assertEquals(FeedbackEndpoints.SYSTEM_QUESTIONS.get(0), activity.question1Input.getText().toString());
		assertEquals(FeedbackEndpoints.SYSTEM_QUESTIONS.get(1), activity.question2Input.getText().toString());
		assertEquals(FeedbackEndpoints.SYSTEM_QUESTIONS.get(3), activity.question3Input.getText().toString());
		activity.answer1Input.setText("李梅");
		activity.answer2Input.setText("王强");
		activity.answer3Input.setText(answer3);
		activity.findViewById(MResource.getIdByName(activity, "id", "titleRightBtn")).performClick();
		waitFor(() -> activity.isFinishing() || activity.answer3Input.getError() != null);
		return activity;
	}

	@Test
	public void anAnswerWithAForbiddenSignIsMarkedAndNotSent() throws Exception {
		BindQuestionActivity activity = answer("u-32", "实验小学~");
		assertEquals(activity.getString(activity.getStringId("vivo_answer_format_wrong")),
				String.valueOf(activity.answer3Input.getError()));
		assertNull(FeedbackEndpoints.questionsOf("u-32"));
		assertFalse(activity.isFinishing());
	}
}

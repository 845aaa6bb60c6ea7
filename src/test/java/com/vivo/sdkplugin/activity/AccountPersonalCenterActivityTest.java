/*
 * Exercises the personal centre for an account that centre creates in AccountStore and saves
 * through BBKAccountManager with its open id, uuid and id, before the activity is built. Rows are
 * found by resource name and clicked. Rows behind the password go through behindPassword, which
 * fills the latest alert dialog, confirms it and waits for the next screen. Each test ends by
 * checking the result on the server: a login with the new password, the phone stored on the
 * account, or three questions recorded for its uuid.
 */
package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.standin.AccountStore;
import com.vivo.standin.FeedbackEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The personal centre the assist panel opens, for the account logged in: its password is changed on
 * ChangePassWordActivity; behind the password (page 1) a phone is bound on BindPhoneActivity and the security
 * questions are set on BindQuestionActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDialogActivity.class)
public class AccountPersonalCenterActivityTest {

	/** The account, logged in as the older login keeps it: its personal centre. */
	private static AccountPersonalCenterActivity centre(String name, String password) {
		// Started here, so every test that goes through centre has the server running before any
		// request.
		StandInServer.start();
		AccountStore.Account a = AccountStore.add(name, password);
		BBKAccountManager account = new BBKAccountManager(RuntimeEnvironment.getApplication());
		account.saveAccount(name, password, a.openId);
		account.setUuid(a.uuid);
		account.setAccountId(a.id);
		// The activity is built only after the manager holds the account, so its setup finds the
		// account logged in.
		return Robolectric.buildActivity(AccountPersonalCenterActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AccountPersonalCenterActivity.class)).setup().get();
	}

	/** A row behind the password: page 1 takes it, the server checks it, and the row's screen opens. */
	private static <T extends android.app.Activity> T behindPassword(AccountPersonalCenterActivity centre, String row,
			String password, Class<T> screen) throws Exception {
		centre.findViewById(MResource.getIdByName(centre, "id", row)).performClick();
		AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(page).getView()).setText(password);
		page.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The next screen is started only once the password check returns, so the wait is on a
		// started activity rather than on the click.
		StandInRequests.idleUntil(() -> shadowOf(centre).peekNextStartedActivity() != null);
		// Hands the started screen back typed as the class the caller expects.
		return OldDesignGame.next(centre, screen);
	}

	@Test
	public void aChangedPasswordLogsIn() throws Exception {
		AccountPersonalCenterActivity centre = centre("13800000121", "old121pw");
		centre.findViewById(MResource.getIdByName(centre, "id", "change_password_layout")).performClick();
		ChangePassWordActivity change = OldDesignGame.next(centre, ChangePassWordActivity.class);
		change.passwordInput.setText("old121pw");
		change.newPasswordInput.setText("new121pw");
		change.confirmPasswordInput.setText("new121pw");
		change.findViewById(MResource.getIdByName(change, "id", "titleRightBtn")).performClick();
		// The change counts as done when the screen finishes; only then is the new password tried.
		StandInRequests.idleUntil(change::isFinishing);
		// A fresh login with the new password, under another app name, shows that the server
		// stored it.
		assertNotNull(StandInRequests.logIn(RuntimeEnvironment.getApplication(), "center-app", "13800000121", "new121pw"));
	}

	@Test
	public void aPhoneIsBoundBehindThePassword() throws Exception {
		AccountPersonalCenterActivity centre = centre("p122@example.com", "old122pw");
		BindPhoneActivity bind = behindPassword(centre, "phone_num_layout", "old122pw", BindPhoneActivity.class);
		bind.phoneNumInput.setText("13800000122");
		bind.getVerifyCodeButton.performClick();
		// The code is read from what the server recorded as sent to this phone, then typed in as
		// the player would.
		StandInRequests.idleUntil(() -> AccountStore.codeSentTo("13800000122") != null);
		bind.verifyCodeEdit.setText(AccountStore.codeSentTo("13800000122"));
		bind.submitButton.performClick();
		StandInRequests.idleUntil(bind::isFinishing);
		// The phone is read from the account found by its name, not from anything on the screen.
		assertEquals("13800000122", AccountStore.find("p122@example.com").phone);
	}

	@Test
	public void securityQuestionsAreSetBehindThePassword() throws Exception {
		AccountPersonalCenterActivity centre = centre("q123@example.com", "old123pw");
		BindQuestionActivity questions = behindPassword(centre, "security_question_layout", "old123pw",
				BindQuestionActivity.class);
		for (int row = 1; row <= 3; row++) {
			// Remembers the current dialog so that the wait below can tell when a new one has
			// appeared.
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			questions.findViewById(MResource.getIdByName(questions, "id", "question" + row + "_layout")).performClick();
			// the server's questions come as a new list to choose from
			StandInRequests.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
					&& ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // the first question not chosen yet
		}
		questions.answer1Input.setText("李梅");
		questions.answer2Input.setText("王强");
		questions.answer3Input.setText("实验小学");
		questions.findViewById(MResource.getIdByName(questions, "id", "titleRightBtn")).performClick();
		StandInRequests.idleUntil(questions::isFinishing);
		// The server keeps the questions as a JSON array under the account's uuid; a length of
		// three means every row was sent.
		assertEquals(3, new JSONArray(FeedbackEndpoints.questionsOf(AccountStore.find("q123@example.com").uuid)).length());
	}
}

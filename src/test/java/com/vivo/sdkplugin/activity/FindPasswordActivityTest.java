/*
 * Starts each case from the login screen that OldDesignGame opens, taps 忘记密码 and submits the
 * account on FindPasswordActivity. It then follows the path the server's answer picks: the
 * phone-code screen, the choice and question dialogs, the e-mail message, or the two appeal
 * screens. OldDesignGame.returnResult passes each finished screen's result back to the screen that
 * started it. The chain ends on the login screen, whose password field must hold the new password
 * before 登录 is tapped. find sets the game and login fields that logIn reads, so find must run
 * first in each test.
 */
package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.standin.AccountStore;
import com.vivo.standin.CenterEndpoints;
import com.vivo.standin.StandInRequests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * 忘记密码 on the login screen: the account's ways decide the next step. By its phone or its security question a
 * new password is set, which the login screen is filled with and logs in; by e-mail the screen tells where the mail
 * went; an account with no way appeals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDialogActivity.class)
public class FindPasswordActivityTest {
	private OldDesignGame game;
	private LoginActivity login;

	/** From the login screen, 忘记密码 with the account typed and 下一步. */
	private FindPasswordActivity find(String account) {
		game = new OldDesignGame();
		login = game.startLogin("find-app", false);
		login.findViewById(MResource.getIdByName(login, "id", "vivo_for_pwd_btn")).performClick();
		FindPasswordActivity find = OldDesignGame.next(login, FindPasswordActivity.class);
		find.accountNumInput.setText(account);
		find.findViewById(MResource.getIdByName(find, "id", "next_step")).performClick();
		return find;
	}

	/** The new password set on SetPassWordActivity, which the screen that opened it gets back. */
	private static void setNewPassword(Activity from, String password) throws Exception {
		// The set-password screen is started only after the previous step is accepted, so the wait
		// comes before it is built.
		StandInRequests.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		SetPassWordActivity set = OldDesignGame.next(from, SetPassWordActivity.class);
		set.newPasswordInput.setText(password);
		set.confirmPasswordInput.setText(password);
		set.titleRightButton.performClick();
		StandInRequests.idleUntil(set::isFinishing);
		// Hands set's result to from; this is how the new password travels back toward the login
		// screen.
		OldDesignGame.returnResult(from, set);
	}

	/** Back on the login screen, filled with the new password: 登录, and the game hears it. */
	private void logIn(FindPasswordActivity find, String password) throws Exception {
		// FindPasswordActivity's result goes to the login screen, which must have filled the
		// password field from it, as the next line checks.
		OldDesignGame.returnResult(login, find);
		assertEquals(password, login.passwordInput.getText().toString());
		login.findViewById(MResource.getIdByName(login, "id", "account_login")).performClick();
		game.awaitGame();
	}

	@Test
	public void byTheBoundPhoneANewPasswordLogsIn() throws Exception {
		AccountStore.add("13800000111", "old111pw");
		FindPasswordActivity find = find("13800000111");
		StandInRequests.idleUntil(() -> shadowOf(find).peekNextStartedActivity() != null);
		FindpwdVerifyPhoneNumActivity verify = OldDesignGame.next(find, FindpwdVerifyPhoneNumActivity.class);
		StandInRequests.idleUntil(() -> AccountStore.codeSentTo("13800000111") != null);
		verify.phoneInput.setText(AccountStore.codeSentTo("13800000111"));
		verify.titleRightButton.performClick();
		setNewPassword(verify, "new111pw");
		// Results go back one screen at a time: verify gets set's result first, then find gets
		// verify's.
		OldDesignGame.returnResult(find, verify);
		logIn(find, "new111pw");
		assertEquals("login 13800000111", game.received.get(0));
	}

	@Test
	public void byTheRightAnswerANewPasswordLogsIn() throws Exception {
		AccountStore.add("q112@example.com", "old112pw");
		AccountStore.setQuestion("q112@example.com", 1, "你的小学?", "实验小学");
		FindPasswordActivity find = find("q112@example.com");
		// Waits by dialog id, because each dialog appears only after a server reply and each step
		// shows a different id.
		StandInRequests.idleUntil(() -> Integer.valueOf(3).equals(shadowOf(find).getLastShownDialogId()));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // the security question, before the e-mail
		StandInRequests.idleUntil(() -> Integer.valueOf(4).equals(shadowOf(find).getLastShownDialogId()));
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) question.findViewById(MResource.getIdByName(find, "id", "dialog_input"))).setText("实验小学");
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Here find itself opened the set-password screen, so the result goes straight to find.
		setNewPassword(find, "new112pw");
		logIn(find, "new112pw");
		assertEquals("login q112@example.com", game.received.get(0));
	}

	@Test
	public void byEmailTheScreenTellsWhereTheMailWent() throws Exception {
		AccountStore.add("m113@example.com", "old113pw");
		FindPasswordActivity find = find("m113@example.com");
		StandInRequests.idleUntil(() -> Integer.valueOf(2).equals(shadowOf(find).getLastShownDialogId()));
		TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
		assertTrue(message.getText().toString().contains("m113@example.com"));
	}

	@Test
	public void anAccountWithNoWayAppeals() throws Exception {
		// Unlike the other tests' accounts, this one is added through CenterEndpoints rather than
		// AccountStore.
		CenterEndpoints.addAccount("13800000114", "old114pw"); // no phone bound to it
		FindPasswordActivity find = find("13800000114");
		StandInRequests.idleUntil(() -> shadowOf(find).peekNextStartedActivity() != null);
		CommitUserIdentifyActivity identify = OldDesignGame.next(find, CommitUserIdentifyActivity.class);
		identify.gameNameInput.setText("Dragon Quest");
		identify.roleNameInput.setText("Hero");
		identify.roleLevelInput.setText("30");
		identify.roleJobInput.setText("Mage");
		identify.imeiInput.setText("861234567890123");
		identify.submitButton.performClick();
		CommitUserContactActivity contact = OldDesignGame.next(identify, CommitUserContactActivity.class);
		contact.emailEdit.setText("appealer@example.com");
		contact.mobileEdit.setText("13800000061");
		// The count taken before submitting is the index the new appeal will have, so the checks
		// read that entry and not an earlier one.
		int appeals = CenterEndpoints.APPEALS.size();
		contact.commitButton.performClick();
		StandInRequests.idleUntil(() -> CenterEndpoints.APPEALS.size() > appeals);
		// The appeal carries the account name in its uuid field.
		assertEquals("13800000114", CenterEndpoints.APPEALS.get(appeals).get("uuid"));
		assertEquals("Dragon Quest", CenterEndpoints.APPEALS.get(appeals).get("gameName"));
	}
}

/*
 * Drives the sub-account screens against the local server. open adds an account to the server,
 * saves it in BBKAccountManager as the older login keeps it, launches SubAccountActivity and waits
 * until the first row shows the phone number. waitFor and firstName do the polling and reading.
 * The tests rename the first role through the editor and its commit screen, retry a rename after
 * the network drops, check which parts each row shows and refuse a one-character name locally. The
 * last test starts from a game login, adds a role from the list's last row and chooses it.
 * ShadowDialogActivity is installed so the screens' showDialog(id, args) reaches their own
 * onCreateDialog.
 */
package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.adapter.SubAccount;
import com.vivo.standin.LoginEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * The sub-account list comes from the server, each row showing only its role or the add row; a role renamed in the
 * editor shows its new name when the list reloads, and one tapped offline is sent at the next tap; a name out of the rule
 * is refused. From the login's confirmation
 * screen, a role added from the list's last row is listed, and chosen (dialog 4) it is the account the game hears of.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDialogActivity.class)
public class SubAccountActivityTest {

	/**
	 * Polls at most 500 times, sleeping 10 ms and then running the main looper each time, about
	 * five seconds in all. It returns quietly on timeout, leaving the failure to the assertion
	 * after it.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	/**
	 * Returns the text of the sub_account_id view in the first row, or null while the list has no
	 * rows yet, which keeps waitFor polling.
	 */
	private static String firstName(SubAccountActivity activity) {
		ListView list = activity.subAccountList;
		return list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0)
				.findViewById(MResource.getIdByName(activity, "id", "sub_account_id"))).getText().toString();
	}

	/** The account the server knows, logged in as the older login keeps it: its sub-account list, once loaded. */
	private static SubAccountActivity open(String phone, String password) throws InterruptedException {
		StandInServer.start();
		LoginEndpoints.addAccount(phone, password);
		BBKAccountManager account = new BBKAccountManager(RuntimeEnvironment.getApplication());
		// The local account keeps the phone, the password and an openid of "o-" plus the phone.
		// Its id is the one LoginEndpoints.idOf reports for that phone.
		account.saveAccount(phone, password, "o-" + phone);
		account.setAccountId(LoginEndpoints.idOf(phone));
		SubAccountActivity activity = Robolectric.buildActivity(SubAccountActivity.class).setup().get();
		// A new account's first row shows its phone number, so that text marks the list as loaded.
		waitFor(() -> phone.equals(firstName(activity)));
		return activity;
	}

	@Test
	public void theListLoadsAndARenamedRoleShowsItsNewName() throws Exception {
		SubAccountActivity activity = open("13800000051", "secret51");
		assertEquals("13800000051", firstName(activity));

		activity.editImage.performClick();
		Intent toEditor = shadowOf(activity).getNextStartedActivity();
		SubAccountEditActivity editor = Robolectric.buildActivity(SubAccountEditActivity.class, toEditor).setup().get();
		ListView roles = editor.findViewById(MResource.getIdByName(editor, "id", "subeditlist_listview"));
		// Runs the main looper's pending work before the first row of the editor's list is tapped.
		ShadowLooper.idleMainLooper();
		roles.performItemClick(roles.getChildAt(0), 0, 0);
		Intent toRename = shadowOf(editor).getNextStartedActivity();
		SubAccountEditCommitActivity rename = Robolectric.buildActivity(SubAccountEditCommitActivity.class, toRename)
				.setup().get();
		rename.subIdEdit.setText("主号角色");
		rename.findViewById(MResource.getIdByName(rename, "id", "subeditcommit_commit_btn")).performClick();
		waitFor(rename::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(rename).getResultCode());

		editor.findViewById(MResource.getIdByName(editor, "id", "subeditlist_back")).performClick();
		// The editor's back button set its result. Handing that code to the list screen, with the
		// intent that started the editor, is what makes the list reload and show the new name.
		shadowOf(activity).receiveResult(toEditor, shadowOf(editor).getResultCode(), null);
		waitFor(() -> "主号角色".equals(firstName(activity)));
		assertEquals("主号角色", firstName(activity));
		assertTrue(editor.isFinishing());
	}

	@Test
	public void aRenameTappedOfflineIsSentWhenTappedAgainOnline() throws Exception {
		SubAccountActivity activity = open("13800000055", "secret55");
		activity.editImage.performClick();
		SubAccountEditActivity editor = Robolectric.buildActivity(SubAccountEditActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		ListView roles = editor.findViewById(MResource.getIdByName(editor, "id", "subeditlist_listview"));
		ShadowLooper.idleMainLooper();
		roles.performItemClick(roles.getChildAt(0), 0, 0);
		SubAccountEditCommitActivity rename = Robolectric.buildActivity(SubAccountEditCommitActivity.class,
				shadowOf(editor).getNextStartedActivity()).setup().get();
		rename.subIdEdit.setText("法师");
		View commit = rename.findViewById(MResource.getIdByName(rename, "id", "subeditcommit_commit_btn"));
		ConnectivityManager connectivity = (ConnectivityManager) rename.getSystemService(Context.CONNECTIVITY_SERVICE);
		ShadowConnectivityManager network = shadowOf(connectivity);
		// The current network info is kept so it can be restored; setting null makes
		// getActiveNetworkInfo report no connection.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		network.setActiveNetworkInfo(null);
		commit.performClick(); // offline: the no-network notice, the screen stays
		network.setActiveNetworkInfo(online);
		commit.performClick();
		waitFor(rename::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(rename).getResultCode());
		// The result intent carries the renamed SubAccount, so its nickname shows the second tap
		// sent the new name.
		assertEquals("法师", ((SubAccount) shadowOf(rename).getResultIntent().getParcelableExtra("subAccount")).getMnickname());
	}

	@Test
	public void eachRowShowsOnlyWhatItHolds() throws Exception {
		SubAccountActivity activity = open("13800000054", "secret54");
		ListView list = activity.subAccountList;
		assertEquals(2, list.getChildCount()); // the account's role, and the row that adds one
		for (int i = 0; i < list.getChildCount(); i++) {
			// the newer design's rename row shares the layout: it shows in none of these rows
			assertFalse(list.getChildAt(i).findViewById(MResource.getIdByName(activity, "id", "subedititem_edit_btn")).isShown());
		}
		// isShown is true only if the view and all its ancestors are visible. So these checks
		// cover what each row displays: the role's layout in the first row and the add layout in
		// the second.
		assertTrue(list.getChildAt(0).findViewById(MResource.getIdByName(activity, "id", "user_layout")).isShown());
		assertTrue(list.getChildAt(1).findViewById(MResource.getIdByName(activity, "id", "vivo_sub_foot_layout")).isShown());
	}

	@Test
	public void aOneLetterNameIsRefusedWithoutARequest() {
		// The commit screen is opened directly with a position and a role as extras, so no list is
		// involved and the server is never started.
		Intent fromEditor = new Intent(RuntimeEnvironment.getApplication(), SubAccountEditCommitActivity.class)
				.putExtra("position", 0).putExtra("subAccount", new SubAccount("", "主号", "o-52", "s-52", "", false, "", "", true));
		SubAccountEditCommitActivity rename = Robolectric.buildActivity(SubAccountEditCommitActivity.class, fromEditor)
				.setup().get();
		rename.subIdEdit.setText("甲");
		rename.findViewById(MResource.getIdByName(rename, "id", "subeditcommit_commit_btn")).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("创建失败，不支持此名称", ShadowToast.getTextOfLatestToast());
		// A null verifyThread shows the name was refused before any request thread started.
		assertNull(rename.verifyThread);
		assertFalse(rename.isFinishing());
	}

	@Test
	public void aRoleAddedFromTheLastRowAndChosenIsTheGamesAccount() throws Exception {
		LoginEndpoints.addAccount("13800000053", "secret53");
		OldDesignGame game = new OldDesignGame();
		game.logIn("sub-app", "13800000053", "secret53");
		game.awaitGame();
		// awaitGame stops as soon as received is non-empty, so the first login's entry is cleared
		// before the second wait.
		game.received.clear();
		// at the game's next start the account kept logs in again; the confirmation screen's button opens its roles
		LoginActivity again = game.startLogin("sub-app", false);
		// With the account kept, the login screen starts the confirmation screen by itself; the
		// clock runs until it does.
		StandInRequests.runClockUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
		LoginDialogActivity confirm = OldDesignGame.next(again, LoginDialogActivity.class);
		confirm.findViewById(MResource.getIdByName(confirm, "id", "auto_login_switch_btn")).performClick();
		SubAccountActivity activity = OldDesignGame.next(confirm, SubAccountActivity.class);
		waitFor(() -> "13800000053".equals(firstName(activity)));

		// The add row is the last entry of subAccounts, so its position is size minus one.
		// performItemClick with a null view still reaches the list's item listener.
		activity.subAccountList.performItemClick(null, activity.subAccounts.size() - 1, 0); // the row that adds one
		SubAccountAddCommitActivity add = OldDesignGame.next(activity, SubAccountAddCommitActivity.class);
		add.subIdInput.setText("弓箭手");
		add.findViewById(MResource.getIdByName(add, "id", "subaddcommit_commit_btn")).performClick();
		waitFor(add::isFinishing);
		OldDesignGame.returnResult(activity, add);
		// After the add screen's result reaches the list, the new role is expected second, after
		// the account's own role.
		waitFor(() -> activity.subAccounts.size() > 1 && "弓箭手".equals(((SubAccount) activity.subAccounts.get(1)).getMnickname()));

		// the role chosen, confirmed in dialog 4, is the one the game plays
		activity.subAccountList.performItemClick(null, 1, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Once the role is tapped and dialog 4's positive button is clicked, the game hears the
		// login under the account's phone. The user id it gets, though, is the chosen role's
		// openid.
		game.awaitGame();
		assertEquals("login 13800000053", game.received.get(0));
		assertEquals(((SubAccount) activity.subAccounts.get(1)).getMopenid(), game.userId);
	}
}

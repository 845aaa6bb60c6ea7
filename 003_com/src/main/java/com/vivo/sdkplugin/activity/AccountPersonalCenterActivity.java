/*
 * Runs the personal-center screen. Taps on its entries go to one shared click listener. Checks
 * that need the server, the account password on page 1 or the answer for security question
 * questionNum, are posted on a background HandlerThread while loading dialog 0 is shown. Their
 * answers and the user-info result arrive as messages for PersonalCenterHandler on the UI thread,
 * which can fill resultData for returnResult. Switching account listens for the game's force-stop
 * broadcast, kills the game's background processes, then opens LoginActivity and finishes;
 * receivers and the background thread live from onCreate to onDestroy.
 */
package com.vivo.sdkplugin.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import com.vivo.sdkplugin.CheckUserInfoManager;
import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人中心: change password, bind a phone or security questions (each behind the account's password), the
 * security question check, coupons, V-coin recharge, visitor upgrade and switching account. Pages 1
 * (password), 3 (security question) and 4 (error) are dialogs of those ids; the answers come to
 * {@link PersonalCenterHandler}.
 */
public class AccountPersonalCenterActivity extends VivoBaseActvitiy {
	Context context;
	/**
	 * Both names refer to the same BBKAccountManager, built in onCreate with the UI handler.
	 */
	BBKAccountManager accountManager, accountInfo;
	Handler handler;
	private Handler backgroundHandler;
	private HandlerThread backgroundThread;
	/**
	 * Extras to return to the caller; handlers reach it through getResultData, and returnResult
	 * copies each entry into the result Intent.
	 */
	private final HashMap<String, String> resultData = new HashMap<String, String>();
	private boolean pcsCanceled;
	private GameKillReceiver gameKillReceiver;
	private FinishReceiver finishReceiver;
	String password, securityAnswer, vcoinBalance, ticketBalance;
	/**
	 * questionNum starts at 1; it picks the question shown on page 3 and is sent as num with the
	 * answer.
	 */
	int questionNum = 1, operationType;
	JSONArray questionArray;
	View realNameView, idCardView;
	boolean switchKill;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_account_personal_center"));
		// The handler is created first because BBKAccountManager and CheckUserInfoManager are both
		// given it to report their results.
		handler = new PersonalCenterHandler(this);
		accountManager = accountInfo = new BBKAccountManager(this, handler);
		PersonalCenterClickListener clickListener = new PersonalCenterClickListener(this);
		// All seven entries share one listener instance.
		for (String name : new String[] {"change_password_layout", "security_question_layout", "phone_num_layout",
				"vivo_account_personal_center_gift_layout", "temp_update_btn", "vivo_account_personal_center_vcoin_btn",
				"switch_account_btn"}) {
			findViewById(getViewId(name)).setOnClickListener(clickListener);
		}
		findViewById(getViewId("titleLeftBtn")).setOnClickListener(new BackClickListener3(this));
		findViewById(getViewId("titleLeftBtn_layout")).setOnClickListener(new CloseClickListener2(this));
		realNameView = findViewById(getViewId("vivo_account_personal_center_realname"));
		idCardView = findViewById(getViewId("vivo_account_personal_center_idcard"));
		// Starts the user-info check at once; its answer comes to the handler.
		new CheckUserInfoManager(this, handler, false).checkUserInfo();
		backgroundThread = new HandlerThread("AccountPersonalCenterActivity");
		backgroundThread.start();
		// Requests run on this thread's looper so the HTTP call stays off the UI thread; quitting
		// it in onDestroy drops any request not yet started.
		backgroundHandler = new Handler(backgroundThread.getLooper());
		finishReceiver = new FinishReceiver(this);
		registerReceiver(finishReceiver, new IntentFilter("vivo_action_finish"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers are registered by this activity; the game-kill receiver exists only once
		// switchAccount has run, hence the null check.
		unregisterReceiver(finishReceiver);
		if (gameKillReceiver != null) {
			unregisterReceiver(gameKillReceiver);
		}
		backgroundThread.quit();
	}

	final int getViewId(String name) {
		return MResource.getIdByName(getApplication(), "id", name);
	}

	private String text(String name) {
		return getString(MResource.getIdByName(getApplication(), "string", name));
	}

	@Override
	public Dialog onCreateDialog(int id, Bundle args) {
		switch (id) {
		case 0:
			return new VivoProgressDialog(this, text("vivo_loading_string"));
		case 100:
			return new DialogUtil(this, this).createDialog(id);
		case 1:
		case 3: {
			EditText input = new EditText(this);
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(input)
					.setNegativeButton(android.R.string.cancel, new DialogCancelClickListener(this, id));
			if (id == 1) {
				// args must be non-null for page 1; the type it carries is kept for after the
				// password is verified.
				operationType = args.getInt("type");
				builder.setTitle(text("vivo_center_password_title"))
						.setPositiveButton(android.R.string.ok, new PasswordDialogConfirmListener(this, input));
			} else {
				String question = accountManager.getQuestion(questionNum, accountManager.getQuesTion());
				// args must be non-null here too; type 5 adds the empty-answer message, 6 the
				// wrong-answer one, any other type none.
				int type = args.getInt("type");
				builder.setTitle(question)
						.setMessage(type == 5 ? text("vivo_center_answer_empty") : type == 6 ? text("vivo_center_answer_wrong") : null)
						.setPositiveButton(android.R.string.ok, new SecurityAnswerConfirmListener(this, input, id))
						.setNeutralButton(text("vivo_center_next_question"), new QuestionNextClickListener(this, id));
			}
			Dialog dialog = builder.create();
			dialog.setOnKeyListener(new DialogKeyCancelListener(this, id));
			// Posted rather than run now, so the keyboard is asked for after showDialog has shown
			// the dialog, not while it is still being built.
			handler.post(new ShowInputMethodRunnable(this, input));
			return dialog;
		}
		case 4: {
			// Page 4 takes its text from errorMsg; its dismiss listener lets handleDialogDismiss
			// remove it so the next error builds a new dialog.
			Dialog dialog = new AlertDialog.Builder(this).setMessage(args.getString("errorMsg"))
					.setPositiveButton(android.R.string.ok, new DialogDismissClickListener2(this)).create();
			dialog.setOnKeyListener(new DialogBackKeyListener4(this));
			dialog.setOnDismissListener(new DialogDismissListener2(this, id));
			return dialog;
		}
		default:
			return super.onCreateDialog(id, args);
		}
	}

	static void showPage(AccountPersonalCenterActivity activity, int page, Bundle bundle) {
		// Removing first makes onCreateDialog run again with the new bundle; a dialog that is only
		// reshown keeps the arguments it was built with.
		activity.removeDialog(page);
		if (!activity.isFinishing()) {
			activity.showDialog(page, bundle);
		}
	}

	final void showDialogById(int id) {
		if (!isFinishing()) {
			showDialog(id);
		}
	}

	final void hideDialog(int id) {
		try {
			// dismissDialog throws IllegalArgumentException for an id never shown, so hiding an
			// absent dialog does nothing.
			dismissDialog(id);
		} catch (IllegalArgumentException e) {
			// not showing
		}
	}

	/** A page closed: it is built afresh next time. */
	final void handleDialogDismiss(int id) {
		removeDialog(id);
	}

	/** 1: check the password entered on page 1 (answers 39, or 40 with the server's message); 19: check the security answer. */
	final void showAccountDialog(int id) {
		// Any id other than 1 or 19 builds these parameters and sends nothing, without showing the
		// loading dialog.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uuid", accountManager.getUuid());
		if (id == 1) {
			params.put("e", "1");
			params.put("pwd", MD5.encode32(password));
			send(Contants.ACCOUNT_VARIFYASSWORD_URL, params, new PasswordCheckResponder());
		} else if (id == 19) {
			params.put("num", String.valueOf(questionNum));
			params.put("answer", securityAnswer);
			send(Contants.VERIFY_PWD_QUESTION_URL, params, new VerifyPasswordResponder(this));
		}
	}

	private void send(final String url, final Map<String, String> params, final HttpResponed responder) {
		// The loading dialog is shown on the calling thread before the request is queued.
		showDialogById(0);
		backgroundHandler.post(new Runnable() {
			public void run() {
				new HttpConnect(AccountPersonalCenterActivity.this, null, null).connect(url, null, params, 0, 1, null, responder);
			}
		});
	}

	private final class PasswordCheckResponder implements HttpResponed {
		public void respond(HttpConnect connect, Object tag, int connStatus, String body) {
			connect.disconnect();
			// Starts as 13, so a failed parse keeps 13 and carries the network-error text.
			Message message = handler.obtainMessage(13);
			try {
				// Any connStatus other than 300 parses an empty string, which throws, so a
				// connection failure also ends as 13.
				JSONObject json = new JSONObject(connStatus == 300 ? body : "");
				// stat 200 gives 39, any other stat 40; msg is passed either way and is empty when
				// the reply has none.
				message.what = json.getInt("stat") == 200 ? 39 : 40;
				message.obj = json.optString("msg");
			} catch (Exception e) {
				message.obj = text("vivo_get_data_network_error");
			}
			handler.sendMessage(message);
		}

		public void respond(HttpConnect connect, Object tag, int connStatus, android.graphics.Bitmap bitmap) {
		}
	}

	static void dismissLoading(AccountPersonalCenterActivity activity) {
		activity.hideDialog(0);
	}

	static Map<String, String> getResultData(AccountPersonalCenterActivity activity) {
		return activity.resultData;
	}

	static void setPcsCanceled(AccountPersonalCenterActivity activity, boolean canceled) {
		activity.pcsCanceled = canceled;
	}

	final void returnResult(Map<String, String> result) {
		Intent data = new Intent();
		for (Map.Entry<String, String> entry : result.entrySet()) {
			data.putExtra(entry.getKey(), entry.getValue());
		}
		// Added after the map's entries, so an entry keyed pcsCanceled is replaced by the boolean.
		data.putExtra("pcsCanceled", pcsCanceled);
		// Only sets the result; finishing is left to the caller.
		setResult(RESULT_OK, data);
	}

	static void clearLoginState(AccountPersonalCenterActivity activity) {
		activity.accountManager.removeAccount();
	}

	static void clearAccountInfo(AccountPersonalCenterActivity activity) {
		activity.accountManager.clearSpAccount(activity.accountManager.getAccountNum());
	}

	final void setSwitchKill(boolean switchKill) {
		this.switchKill = switchKill;
	}

	/** Waits for the game to be force-stopped, then logs in anew. */
	final void switchAccount() {
		if (gameKillReceiver == null) {
			// Created and registered once; a later switchAccount reuses it and only kills the game
			// again.
			gameKillReceiver = new GameKillReceiver(this);
			// The action is built from the game's package name, so only that package's force-stop
			// is heard.
			registerReceiver(gameKillReceiver,
					new IntentFilter("android.intent.action.FORCE_STOP_PACKAGE." + accountManager.getGamePackageName()));
		}
		killGame(accountManager.getGamePackageName());
	}

	final void killGame(String packageName) {
		((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(packageName);
	}

	final void onGameKilled() {
		// switchAccount tells LoginActivity this login is an account switch for the named game
		// package.
		startActivity(new Intent(this, LoginActivity.class).putExtra("switchAccount", true)
				.putExtra("package", accountManager.getGamePackageName()));
		finish();
	}
}

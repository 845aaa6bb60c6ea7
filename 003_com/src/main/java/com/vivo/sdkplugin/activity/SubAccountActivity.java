/*
 * Lists the signed-in account's sub accounts and sends change, edit and list requests for them.
 * Network work runs on a HandlerThread created on first use. requestSubAccounts,
 * requestAccountInfo and sendSilentRequest share one worker thread and one SubAccountHandler. Each
 * posts a message id to it, but when the connection check returns 0 it shows dialog 100 and sends
 * nothing. changeSubAccount, requestSubAccountInfo and editSubAccount each build a parameter map
 * with the same credential rule and hand it to HttpConnect with a responder tied to this activity.
 * When request code 9 returns RESULT_OK, showLoginProgress starts a countdown timer, which onStop
 * pauses, onRestart restarts and onDestroy cancels.
 */
package com.vivo.sdkplugin.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.TempNoticeDialog;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.VivoAccountManager;
import com.vivo.sdkplugin.adapter.SubAccount;
import com.vivo.sdkplugin.adapter.SubAccountJsonPaser;
import com.vivo.sdkplugin.adapter.SubUserAdapter;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubAccountActivity extends VivoBaseActvitiy {
	/**
	 * Set to this in the constructor and passed as the context for the adapter, the notice dialog
	 * and the VivoMakeDiffUtil service calls.
	 */
	SubAccountActivity selfRef;
	SubAccountHandler workHandler;
	/**
	 * Started by whichever request method runs first, so the thread takes that caller's name;
	 * onDestroy quits it.
	 */
	HandlerThread workerThread;
	/**
	 * Created in onCreate, and recreated by each request method if it is still null.
	 */
	Handler eventHandler;
	ImageView editImage;
	BBKAccountManager accountManager;
	ListView subAccountList;
	SubUserAdapter subUserAdapter;
	SubAccountJsonPaser jsonParser;
	/**
	 * The rows handed to the adapter in refreshSubView; addFootViewIfRoom may append a footer
	 * entry to it.
	 */
	ArrayList subAccounts;
	ArrayList dataList;
	TextView retryView;
	private TextView accountNameView;
	private TextView exitView;
	public final static String KEY_SWITCH_ACCOUNT = "switchAccount";
	/**
	 * The target of changeSubAccount and editSubAccount. Both read its id without a null check, so
	 * it must be set before either runs.
	 */
	SubAccount currentSubAccount;
	/**
	 * Compared with subCount in addFootViewIfRoom, and both values are passed to the adapter by
	 * refreshSubView.
	 */
	int subMax;
	int subCount;
	boolean pending;
	RelativeLayout parentLayout;
	EditText nicknameInput;
	/**
	 * Sent as the nickname by editSubAccount; starts as an empty string.
	 */
	String nickname;
	private OnItemClickListener itemClickListener;
	private OnClickListener exitClickListener;
	private OnClickListener retryClickListener;
	TempNoticeDialog noticeDialog;
	private Dialog loginDialog;
	/**
	 * Exists only after showLoginProgress, so each lifecycle use of it is guarded by a null check.
	 */
	private SubAccountCountdownTimer turnToGameTimer;

	public SubAccountActivity() {
		this.selfRef = this;
		this.workHandler = null;
		this.workerThread = null;
		this.eventHandler = null;
		this.dataList = new ArrayList();
		this.nickname = "";
		this.exitClickListener = new SwitchAccountClickListener(this);
		this.retryClickListener = new SubAccountActionClickListener(this);
		this.noticeDialog = null;
		this.turnToGameTimer = null;
		this.itemClickListener = new SubAccountItemClickListener2(this);
		this.pending = false;
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		VivoLog.i("SubAccountActivity", "---------onCreate------------");
		setContentView(MResource.getIdByName(this.getApplication(), "layout",
				"vivo_subaccount_list_layout"));
		int i = this.getResources().getConfiguration().orientation;
		this.eventHandler = new SubAccountResultHandler(this);
		this.accountManager = new BBKAccountManager(this);
		VivoAccountManager.getInstance(this.getApplicationContext());
		this.parentLayout = ((RelativeLayout) this.findViewById(MResource
				.getIdByName(this.getApplication(), "id", "sublist_parent_layout")));
		this.editImage = ((ImageView) this.findViewById(MResource.getIdByName(
				this.getApplication(), "id", "sublist_edit_sub")));
		// Stays disabled until refreshSubView runs with loaded data.
		this.editImage.setEnabled(false);
		this.editImage.setOnClickListener(new EditSubAccountClickListener(this));
		this.subAccountList = ((ListView) this.findViewById(MResource
				.getIdByName(this.getApplication(), "id", "list")));
		this.retryView = ((TextView) this.findViewById(MResource.getIdByName(
				this.getApplication(), "id", "retry_btn")));
		this.accountNameView = ((TextView) this.findViewById(MResource
				.getIdByName(this.getApplication(), "id",
						"sublist_account_name")));
		this.exitView = ((TextView) this.findViewById(MResource.getIdByName(
				this.getApplication(), "id", "sublist_account_exit")));
		this.exitView.setOnClickListener(this.exitClickListener);
		// Visitors see the fixed guest label; other accounts see their account number masked by
		// getSecretAccount.
		if (this.accountManager.getVisitor()) {
			this.accountNameView.setText("游客帐号");
		} else {
			this.accountNameView.setText(FunctionUtils
					.getSecretAccount(this.accountManager.getAccountNum()));
		}
		this.subUserAdapter = new SubUserAdapter(this.selfRef);
		this.subAccountList.setAdapter(this.subUserAdapter);
		this.subAccountList.setOnItemClickListener(this.itemClickListener);
		this.retryView.setOnClickListener(this.retryClickListener);
		// Must exist before requestSubAccounts, since addFootViewIfRoom and refreshSubView call
		// size() on it.
		this.subAccounts = new ArrayList();
		requestSubAccounts();
	}

	@Override
	protected void onActivityResult(int paramInt1, int paramInt2,
			Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		VivoLog.i("SubAccountActivity", "-----------onActivityResult()----------");
		// Request code 9 with RESULT_OK (-1) moves on to the login progress. Any other result,
		// including a cancel, makes the list layout visible again and reloads it through
		// requestSubAccounts.
		if ((paramInt1 == 9) && (paramInt2 == -1)) {
			showLoginProgress();
		} else {
			this.parentLayout.setVisibility(View.VISIBLE);
			requestSubAccounts();
		}
	}

	/**
	 * Skips showDialog once the activity is finishing, so no dialog is opened on a closing
	 * activity.
	 */
	final void showDialogIfAlive(int paramInt) {
		if (!isFinishing()) {
			showDialog(paramInt);
		}
	}

	@Override
	protected Dialog onCreateDialog(int paramInt, Bundle paramBundle) {
		VivoLog.i("SubAccountActivity", "---------onCreateDialog() enter ------------");
		// Id 0 is the loading dialog shown around requests and closed by dismissLoadingDialog; the
		// framework keeps it after the first creation.
		if (paramInt == 0) {
			VivoProgressDialog dialog = new VivoProgressDialog(this,
					getString(MResource.getIdByName(getApplication(), "string",
							"vivo_loading_string")));
			dialog.setOnKeyListener(new SubAccountKeyListener(this));
			return dialog;
		}
		// Id 4 is built and shown here, and null is returned. The activity keeps no managed copy,
		// so each showDialog(4) builds a new dialog.
		if (paramInt == 4) {
			AlertDialog builder = new AlertDialog.Builder(this)
					.setTitle(
							getString(MResource.getIdByName(getApplication(),
									"string", "vivo_cue")))
					.setMessage(
							getString(MResource.getIdByName(getApplication(),
									"string",
									"vivo_commit_user_contact_tip")))
					.setPositiveButton(
							MResource.getIdByName(getApplication(), "string",
									"vivo_ok_label"),
							new SubAccountConfirmClickListener(this)).show();
			return null;
		}
		// For id 100, DialogUtil builds its own dialog and control falls through to the base
		// class, which returns null, so nothing is cached for this id.
		if (paramInt == 100) {
			DialogUtil dialog = new DialogUtil(this, this);
			dialog.createDialog(100);
		} else if (paramInt == 5) {
			LayoutInflater layoutInflater = this.getLayoutInflater();
			View dialogView = layoutInflater
					.inflate(
							MResource.getIdByName(this.getApplication(),
									"layout", "vivo_check_dialog"),
							(ViewGroup) this.findViewById(MResource
									.getIdByName(this.getApplication(), "id",
											"dialog_layout")));
			Dialog dialog = new Dialog(this, MResource.getIdByName(this,
					"style", "customdialog"));
			dialog.setContentView(dialogView);
			int width = this.getResources().getDisplayMetrics().widthPixels;
			final LayoutParams lp = dialog.getWindow().getAttributes();
			// The width is fixed at 325 dp converted to pixels, whatever screen width was read
			// above.
			lp.width = FunctionUtils.dipToPix(this, 325);
			dialog.getWindow().setAttributes(lp);
			this.nicknameInput = ((EditText) dialogView.findViewById(MResource
					.getIdByName(this.getApplication(), "id", "dialog_input")));
			Button cancel = (Button) dialogView.findViewById(MResource
					.getIdByName(this, "id", "vivo_cancel_btn"));
			Button commit = (Button) dialogView.findViewById(MResource
					.getIdByName(this, "id", "vivo_commit_btn"));
			cancel.setOnClickListener(new ClearTextCancelClickListener(this,
					dialog));
			this.nicknameInput
					.addTextChangedListener(new NicknameLengthWatcher(this));
			commit.setOnClickListener(new NicknameConfirmClickListener(this,
					dialog));
			Window window = dialog.getWindow();
			// Opens the keyboard as soon as the nickname dialog appears.
			window.setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			return dialog;
		}
		return super.onCreateDialog(paramInt, paramBundle);
	}

	/**
	 * With a connection, shows the loading dialog and posts message 19 to the worker. With
	 * connection type 0, shows dialog 100 and posts nothing. The worker thread and its handler are
	 * created only if no earlier request made them.
	 */
	final void requestSubAccounts() {
		if (workerThread == null) {
			this.workerThread = new HandlerThread(
					"com.evmerel.CIMMIT_VERIFY_CODE");
			this.workerThread.start();
			this.workHandler = new SubAccountHandler(this,
					this.workerThread.getLooper());
		}
		if (this.eventHandler == null) {
			this.eventHandler = new SubAccountResultHandler(this);
		}
		if (NetworkUtilities.getConnectionType(this) == 0) {
			this.showDialogIfAlive(100);
			return;
		} else {
			this.showDialogIfAlive(0);
			this.workHandler.sendEmptyMessage(19);
		}
	}

	/**
	 * Builds text such as 正在登录:<masked account>/<game nickname>, hides the list layout behind the
	 * login dialog, then starts the timer.
	 */
	final void showLoginProgress() {
		String loginMessage = new StringBuilder("正在登录:")
				.append(FunctionUtils.getSecretAccount(accountManager
						.getAccountNum())).append("/")
				.append(accountManager.getGameNickName()).toString();
		this.parentLayout.setVisibility(View.INVISIBLE);
		this.loginDialog = DialogUtil.createNormalLoginDialog(this,
				loginMessage);
		this.loginDialog.show();
		turnToGameTime();
	}

	/**
	 * Counts down 2000 ms in 1000 ms ticks. Each call creates a new timer and replaces the field.
	 */
	public void turnToGameTime() {
		this.turnToGameTimer = new SubAccountCountdownTimer(this, 2000L, 1000L);
		this.turnToGameTimer.start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		VivoLog.e("SubAccountActivity","-------onRestart() --------");
		if (this.turnToGameTimer != null) {
			this.turnToGameTimer.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (this.turnToGameTimer != null) {
			this.turnToGameTimer.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.turnToGameTimer != null) {
			this.turnToGameTimer.cancel();
		}
		// Quitting the looper stops the worker thread, and any messages still queued on it are
		// dropped.
		if (this.workerThread != null) {
			this.workerThread.quit();
		}
	}

	@Override
	public void onBackPressed() {
		// The base call finishes the activity before startServiceCancelLogin is sent.
		super.onBackPressed();
		VivoMakeDiffUtil.startServiceCancelLogin(selfRef);
	}

	// Always shows the no-network dialog; the passed id is not used.
	void showNoNetworkDialog(int dialogId) {
		this.showDialogIfAlive(100);
	}

	/**
	 * Hides the list layout first, so only the notice dialog is visible, and gives it separate
	 * confirm and cancel listeners.
	 */
	void showTempNoticeDialog() {
		this.parentLayout.setVisibility(View.INVISIBLE);
		this.noticeDialog = new TempNoticeDialog(this.selfRef, 1,
				new NoticeDialogConfirmListener(this),
				new NoticeDialogCancelListener(this));
		this.noticeDialog.show();
	}

	/**
	 * Uses the same worker setup and connection check as requestSubAccounts but posts message 4.
	 * If this method creates the thread, the thread gets this method's name.
	 */
	void requestAccountInfo(int requestType) {
		if (this.workerThread == null) {
			this.workerThread = new HandlerThread("com.evmerel.ACCOUNT_INFO");
			this.workerThread.start();
			this.workHandler = new SubAccountHandler(this,
					this.workerThread.getLooper());
		}
		if (this.eventHandler == null) {
			this.eventHandler = new SubAccountResultHandler(this);
		}
		if (NetworkUtilities.getConnectionType(this) == 0) {
			this.showDialogIfAlive(100);
			return;
		}
		this.showDialogIfAlive(0);
		this.workHandler.sendEmptyMessage(4);
	}

	/**
	 * Posts the change request for currentSubAccount. With a stored password, MD5.encode32 of it
	 * goes as pwd with e=1; with an empty one, the token goes as tk instead, so only one
	 * credential kind is sent. Returns the same map that was passed to connect.
	 */
	Map changeSubAccount() {
		HashMap params = new HashMap();
		params.put("subid", this.currentSubAccount.getMsubid());
		String password = this.accountManager.getPassword();
		if (TextUtils.isEmpty(password)) {
			params.put("tk", this.accountManager.getToken());
		} else {
			String md5Password = MD5.encode32(this.accountManager.getPassword());
			params.put("pwd", md5Password);
			params.put("e", "1");
		}
		params.put("userid", this.accountManager.getAccountId());
		HttpConnect connect = new HttpConnect(this, null, null);
		connect.setappendSDKGreneralInfomation(true);
		connect.connect(Contants.ACCOUNT_CHANGESUBACCOUNT_URL, null, params,
				0, 0, null, new SubAccountAddResponder(this));
		return params;
	}

	/**
	 * Follows the same credential rule as changeSubAccount but sends no subid;
	 * SubAccountListResponder receives the answer.
	 */
	Map requestSubAccountInfo() {
		HashMap params = new HashMap();
		params.put("userid", this.accountManager.getAccountId());
		String password = this.accountManager.getPassword();
		if (TextUtils.isEmpty(password)) {
			params.put("tk", this.accountManager.getToken());
		} else {
			String md5Password = MD5.encode32(this.accountManager.getPassword());
			params.put("pwd", md5Password);
			params.put("e", "1");
		}
		HttpConnect connect = new HttpConnect(this, null, null);
		connect.setappendSDKGreneralInfomation(true);
		connect.connect(Contants.ACCOUNT_GETSUBACCOUNTINFO_URL, null, params,
				0, 0, null, new SubAccountListResponder(this));
		return params;
	}

	/**
	 * Sends the current nickname field for currentSubAccount, so nickname must be set before this
	 * runs; SubAccountUpdateResponder receives the answer.
	 */
	Map editSubAccount() {
		HashMap params = new HashMap();
		params.put("userid", this.accountManager.getAccountId());
		params.put("subid", this.currentSubAccount.getMsubid());
		params.put("nickname", this.nickname);
		String password = this.accountManager.getPassword();
		if (TextUtils.isEmpty(password)) {
			params.put("tk", this.accountManager.getToken());
		} else {
			String md5Password = MD5.encode32(this.accountManager.getPassword());
			params.put("pwd", md5Password);
			params.put("e", "1");
		}
		HttpConnect connect = new HttpConnect(this, null, null);
		connect.setappendSDKGreneralInfomation(true);
		connect.connect(Contants.ACCOUNT_EDITSUBACCOUNT_URL, null, params,
				0, 0, null, new SubAccountUpdateResponder(this));
		return params;
	}

	// Always dismisses the loading dialog (id 0).
	void dismissLoadingDialog(int dialogId) {
		// dismissDialog throws IllegalArgumentException when dialog 0 was never created, for
		// example when a request stopped at the connection check. That case is caught and logged.
		try {
			this.dismissDialog(0);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	// Appends a footer item for adding a new sub account while below the limit.
	void addFootViewIfRoom() {
		VivoLog.e("SubAccountActivity",
				new StringBuilder("before size: ").append(this.subAccounts.size())
						.append(" subaccount: ").append(this.subCount)
						.append(" submax: ").append(this.subMax).toString());
		// Example: subCount 2 and subMax 3 add a footer, so a list of 2 rows becomes 3; subCount 3
		// and subMax 3 add nothing. A second call while still below the limit adds a second
		// footer.
		if (this.subCount < this.subMax) {
			SubAccount footAccount = new SubAccount();
			footAccount.setFootView(true);
			this.subAccounts.add(footAccount);
		}
		VivoLog.e("SubAccountActivity", new StringBuilder("after size: ")
				.append(this.subAccounts.size()).toString());
	}

	/**
	 * Sets count, limit and rows on the adapter before notifyDataSetChanged, so the redraw sees
	 * all three together.
	 */
	void refreshSubView() {
		VivoLog.e("SubAccountActivity", "-----refreshSubView() enter ------");
		VivoLog.e("SubAccountActivity", new StringBuilder("mSubAccountList size: ")
				.append(this.subAccounts.size()).toString());
		this.retryView.setVisibility(View.GONE);
		this.editImage.setEnabled(true);
		this.subUserAdapter.setSubCount(this.subCount);
		this.subUserAdapter.setSubMax(this.subMax);
		this.subUserAdapter.setData(this.subAccounts);
		this.subUserAdapter.notifyDataSetChanged();
		this.subAccountList.setVisibility(View.VISIBLE);
	}

	/**
	 * Sends the game info service call while the activity still exists, then finishes.
	 */
	void turnToGame() {
		VivoLog.i("SubAccountActivity", "------turnToGame------");
		VivoMakeDiffUtil.startServiceSendGameInfo(this.selfRef);
		this.finish();
	}

	// Sends the nickname edit (message 9) on the worker thread, without a loading dialog.
	void sendSilentRequest() {
		if (this.workerThread == null) {
			this.workerThread = new HandlerThread("com.evmerel.CIMMIT_VERIFY_CODE");
			this.workerThread.start();
			this.workHandler = new SubAccountHandler(this,
					this.workerThread.getLooper());
		}
		if (this.eventHandler == null) {
			this.eventHandler = new SubAccountResultHandler(this);
		}
		// Unlike the other request methods, this one shows no loading dialog; only the offline
		// case brings up dialog 100.
		if (NetworkUtilities.getConnectionType(this) == 0) {
			this.showDialogIfAlive(100);
			return;
		}
		this.workHandler.sendEmptyMessage(9);
	}
}

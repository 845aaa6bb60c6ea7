/*
 * Collects a name for a new sub account and submits it. onCreate reads a SubAccount parcel and
 * subCount from the intent, prefills the name field, and wires the back button, title area and
 * commit button to one SubAddCommitClickListener. requestAddSubAccount posts message 5 to a worker
 * thread created on first use. addSubAccount sends the nickname with the account's credentials
 * through HttpConnect, and AddSubAccountResponder receives the answer. The activity ends with
 * RESULT_OK through finishWithSuccess or RESULT_CANCELED through cancelAndFinish.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.adapter.SubAccount;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;
import java.util.Map;

public class SubAccountAddCommitActivity extends VivoBaseActvitiy {
	/**
	 * Set to this in the constructor; used as the context for resource id lookups and for
	 * DialogUtil.
	 */
	Context hostContext;
	private SubAccount subAccount;
	private int subCount;
	EditText subIdInput;
	private Button commitButton;
	BBKAccountManager accountManager;
	HandlerThread workerThread;
	SubAddCommitHandler commitWorker;
	Handler eventHandler;
	/**
	 * Sent by addSubAccount but not assigned in this class, so it holds null until something else
	 * sets it.
	 */
	String nickname;
	private LinearLayout titleLayout;
	private ImageView backButton;
	private OnClickListener clickListener;

	public SubAccountAddCommitActivity() {
		this.hostContext = this;
		this.workerThread = null;
		this.commitWorker = null;
		this.eventHandler = null;
		this.clickListener = new SubAddCommitClickListener(this);
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		VivoLog.i("SubAccountAddCommitActivity", "---------onCreate------------");
		setContentView(MResource.getIdByName(this.getApplication(), "layout",
				"vivo_subaccount_add_commit_layout"));
		Intent intent = getIntent();
		// Without an intent, subAccount stays null and subCount stays 0.
		if (intent != null) {
			this.subAccount = ((SubAccount) intent
					.getParcelableExtra("subAccount"));
			this.subCount = intent.getIntExtra("subCount", 0);
		}
		VivoLog.e("SubAccountAddCommitActivity",
				new StringBuilder("----------mSubAccount: ")
						.append(this.subAccount).append("  mSubCount: ")
						.append(this.subCount).toString());
		this.backButton = ((ImageView) this.findViewById(MResource.getIdByName(
				this.getApplication(), "id", "subaddcommit_back")));
		this.titleLayout = ((LinearLayout) this.findViewById(MResource
				.getIdByName(this.getApplication(), "id",
						"titleLeftBtn_layout")));
		this.backButton.setOnClickListener(this.clickListener);
		this.titleLayout.setOnClickListener(this.clickListener);
		this.accountManager = new BBKAccountManager(this);
		this.eventHandler = new AddSubAccountHandler(this);
		this.subIdInput = ((EditText) this.findViewById(MResource.getIdByName(
				this.getApplication(), "id", "subaddcommit_subid")));
		this.commitButton = ((Button) this.findViewById(MResource
				.getIdByName(this.getApplication(), "id",
						"subaddcommit_commit_btn")));
		this.commitButton.setOnClickListener(this.clickListener);
		// Prefills a default name; for example, subCount 2 gives 小号2. The cursor is placed after
		// that text, so typing appends to it.
		this.subIdInput.setText(new StringBuilder("小号")
				.append(this.subCount).toString());
		this.subIdInput.setSelection(this.subIdInput.getText().toString().length());
		this.subIdInput.addTextChangedListener(new SubAddNameLengthWatcher(this));
	}

	@Override
	public void onBackPressed() {
		// The base call already finishes the activity; cancelAndFinish then sets RESULT_CANCELED.
		super.onBackPressed();
		this.cancelAndFinish();
	}

	final void cancelAndFinish() {
		this.setResult(Activity.RESULT_CANCELED);
		this.finish();
	}

	final void showDialogIfAlive(int paramInt) {
		if (!this.isFinishing()) {
			this.showDialog(paramInt);
		}
	}

	@Override
	protected Dialog onCreateDialog(int paramInt, Bundle paramBundle) {
		VivoLog.i("SubAccountAddCommitActivity","---------onCreateDialog() enter ------------");
		if (paramInt == 0) {
			VivoProgressDialog dialog = new VivoProgressDialog(this,getString(MResource.getIdByName(getApplication(),"string","vivo_loading_string")));
			dialog.setOnKeyListener(new DialogBackKeyListener2(this));
			return dialog;
		} else if (paramInt == 100) {
			DialogUtil dialogUtil = new DialogUtil(this, this.hostContext);
			dialogUtil.createDialog(100);
		}
		return super.onCreateDialog(paramInt, paramBundle);

	}

	/**
	 * Looks up view ids by name at runtime through MResource, as everywhere else in this class.
	 */
	int getViewId(String name) {
		return MResource.getIdByName(this.hostContext, "id", name);
	}

	/**
	 * Creates the worker thread and SubAddCommitHandler on first use. With connection type 0, it
	 * shows dialog 100 and stops; otherwise it shows the loading dialog and posts message 5.
	 */
	void requestAddSubAccount() {
		if (this.workerThread == null) {
			this.workerThread = new HandlerThread("com.evmerel.CIMMIT_VERIFY_CODE");
			this.workerThread.start();
			this.commitWorker = new SubAddCommitHandler(this,
					this.workerThread.getLooper());
		}
		if (this.eventHandler == null) {
			this.eventHandler = new AddSubAccountHandler(this);
		}
		if (NetworkUtilities.getConnectionType(this) == 0) {
			this.showDialogIfAlive(100);
			return;
		}
		this.showDialogIfAlive(0);
		this.commitWorker.sendEmptyMessage(5);
	}

	/**
	 * Sends the token as tk when no password is stored; otherwise it sends MD5.encode32 of the
	 * password as pwd plus e=1. Returns the map that was sent.
	 */
	Map addSubAccount() {
		HashMap params = new HashMap();
		params.put("userid", this.accountManager.getAccountId());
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
		connect.connect(Contants.ACCOUNT_ADDSUBACCOUNT_URL, null, params, 1, 0,
				null, new AddSubAccountResponder(this));
		return params;
	}

	// Always dismisses the loading dialog (id 0).
	void dismissLoadingDialog(int dialogId) {
		// Caught so that dismissing a loading dialog that was never created, such as after the
		// offline branch, does not crash.
		try {
			this.dismissDialog(0);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	void finishWithSuccess() {
		this.setResult(Activity.RESULT_OK);
		this.finish();
	}

	@Override
	protected void onDestroy() {
		// Quitting before super.onDestroy drops any queued message 5, and clearing the field
		// leaves no reference to the stopped thread.
		if (this.workerThread != null) {
			this.workerThread.quit();
			this.workerThread = null;
		}
		super.onDestroy();
	}

}

/*
 * Runs the bind-phone form. Edits feed checkPhoneNumber and checkInfo, which enable submit only
 * for a valid number and a 6-character code. Both buttons lead to setErrorTip, which validates,
 * checks the network, shows the loading dialog and queues request 20 or 19 on a background looper.
 * sendVerifyCodeRequest and sendBindRequest build the two calls from the saved number, and their
 * responders post the outcome to callbackHandler; a countdown of 60 s in 1 s steps is kept for the
 * code button.
 */
package com.vivo.sdkplugin.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Button;
import android.widget.EditText;
import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.CheckFormatUtil;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;
import java.util.HashMap;

/**
 * 绑定手机: asks the server for a verify code sent to the number (message 20), then binds the number with
 * that code (19). Started by the personal center with the account's password (extra {@code pwd}, request 5);
 * answers RESULT_OK with the bound {@code phonenum}.
 */
public class BindPhoneActivity extends VivoBaseActvitiy {
	Context context;
	BBKAccountManager accountInfo;
	Handler callbackHandler, msgHandler;
	private Handler backgroundHandler;
	private HandlerThread backgroundThread;
	EditText phoneNumInput, phoneEdit, verifyCodeEdit;
	Button getVerifyCodeButton, submitButton;
	VerifyCountDownTimer countDownTimer;
	boolean phoneValid;
	String phoneNum;
	private String password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_bind_phone"));
		// Built without a handler; here only the uuid and token are read from it.
		accountInfo = new BBKAccountManager(this);
		// Null when the starter omits pwd; sendBindRequest then hashes an empty string instead.
		password = getIntent().getStringExtra("pwd");
		phoneNumInput = phoneEdit = (EditText) findViewById(getViewId("phone_num_input"));
		verifyCodeEdit = (EditText) findViewById(getViewId("verify_code_input"));
		getVerifyCodeButton = (Button) findViewById(getViewId("get_verify_code_btn"));
		submitButton = (Button) findViewById(getViewId("titleRightBtn"));
		// Stays disabled until checkInfo sees a valid number and a 6-character code.
		submitButton.setEnabled(false);
		phoneEdit.addTextChangedListener(new BindPhoneTextWatcher(this));
		phoneEdit.setOnFocusChangeListener(new BindPhoneFocusListener(this));
		verifyCodeEdit.addTextChangedListener(new BindPhoneCodeWatcher(this));
		getVerifyCodeButton.setOnClickListener(new BindPhoneVerifyCodeListener(this));
		submitButton.setOnClickListener(new BindPhoneSubmitListener(this));
		findViewById(getViewId("titleLeftBtn")).setOnClickListener(new BindPhoneBackListener(this));
		findViewById(getViewId("titleLeftBtn_layout")).setOnClickListener(new BindPhoneCloseListener(this));
		// 60000 ms in 1000 ms ticks; cancelled in onDestroy so it stops with the screen.
		countDownTimer = new VerifyCountDownTimer(this, 60000, 1000);
		callbackHandler = msgHandler = new BindPhoneHandler2(this);
		backgroundThread = new HandlerThread("BindPhoneActivity");
		backgroundThread.start();
		// Its looper belongs to the background thread, so requests queued by setErrorTip run off
		// the UI thread; onDestroy quits it.
		backgroundHandler = new BindPhoneHandler(this, backgroundThread.getLooper());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		countDownTimer.cancel();
		backgroundThread.quit();
	}

	@Override
	public Dialog onCreateDialog(int id, Bundle args) {
		if (id == 0) {
			return new VivoProgressDialog(this, getString(getStringId("vivo_loading_string")));
		}
		if (id == 100) {
			return new DialogUtil(this, this).createDialog(id);
		}
		return super.onCreateDialog(id, args);
	}

	final int getViewId(String name) {
		return MResource.getIdByName(getApplication(), "id", name);
	}

	final int getStringId(String name) {
		return MResource.getIdByName(getApplication(), "string", name);
	}

	final int getStringResId(String name) {
		return getStringId(name);
	}

	static void showDialogSafely(BindPhoneActivity activity, int id) {
		if (!activity.isFinishing()) {
			activity.showDialog(id);
		}
	}

	static void dismissDialogSafely(BindPhoneActivity activity, int id) {
		try {
			activity.dismissDialog(id);
		} catch (IllegalArgumentException e) {
			// never shown
		}
	}

	final void checkPhoneNumber(boolean showTip) {
		// showTip decides whether the check shows its message; the result is kept for checkInfo
		// and setErrorTip.
		phoneValid = CheckFormatUtil.checkMobileNumber(this, phoneEdit, showTip);
	}

	final void checkInfo() {
		// For example a valid number with code 12345 leaves submit off; a sixth character turns it
		// on.
		submitButton.setEnabled(phoneValid && verifyCodeEdit.getText().length() == 6);
	}

	/** Sends request 19 (bind) or 20 (get a code) once the number is a mobile number and the network is up. */
	final void setErrorTip(int request) {
		// The number is rechecked with its tip shown on every request, so a bad number stops here
		// with a message.
		checkPhoneNumber(true);
		if (!phoneValid) {
			return;
		}
		phoneNum = phoneEdit.getText().toString().trim();
		// Type 0 means no connection: dialog 100 is shown and nothing is sent.
		if (NetworkUtilities.getConnectionType(this) == 0) {
			showDialogSafely(this, 100);
			return;
		}
		showDialogSafely(this, 0);
		// The request number travels as the message's what: 20 asks for a code, 19 binds.
		backgroundHandler.sendEmptyMessage(request);
	}

	/**
	 * phoneNum is the trimmed number saved by setErrorTip, so that must have run first.
	 */
	private HashMap<String, String> accountParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uuid", accountInfo.getUuid());
		params.put("tk", accountInfo.getToken());
		params.put("phonenum", phoneNum);
		return params;
	}

	static void sendVerifyCodeRequest(BindPhoneActivity activity) {
		HttpConnect connection = new HttpConnect(activity, null, null);
		connection.setappendSDKGreneralInfomation(true);
		// BindPhoneCodeResponder turns the reply into 21 for stat 200, 22 for another stat, or 13
		// for a failure.
		connection.connect(Contants.ACCOUNT_BIND_PHONE_CODE_URL, null, activity.accountParams(), 0, 1, null,
				new BindPhoneCodeResponder(activity));
	}

	static void sendBindRequest(BindPhoneActivity activity) {
		HashMap<String, String> params = activity.accountParams();
		// Adds the typed code and, with e=1, the MD5 of the password to the shared parameters.
		params.put("code", activity.verifyCodeEdit.getText().toString().trim());
		params.put("e", "1");
		params.put("pwd", MD5.encode32(activity.password == null ? "" : activity.password));
		HttpConnect connection = new HttpConnect(activity, null, null);
		connection.setappendSDKGreneralInfomation(true);
		connection.connect(Contants.ACCOUNT_BIND_PHONE_URL, null, params, 0, 1, null,
				new BindPhoneResponder(activity));
	}
}

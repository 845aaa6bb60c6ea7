/*
 * Runs the change-password form. Each of the three inputs gets a text watcher and a focus
 * listener, while the result codes come from checkPassword and checkConfirmPassword and are shown
 * by updateErrorIcon. Submitting rechecks all three with finished set; only if every code is 7 and
 * a network is up does it show the loading dialog and queue message 0 on a background looper.
 * handleResponse posts the MD5 hashes of the old and new passwords, and
 * PasswordChangeResponseCallback takes the reply.
 */
package com.vivo.sdkplugin.activity;

import android.app.Dialog;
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
 * 修改密码: the old password, a new one and its confirmation; started by the personal center (request 7).
 * Password checks answer 1 empty, 2 too short, 3 too long, 4 not yet judged, 5 bad character, 6 no match, 7 fine.
 */
public class ChangePassWordActivity extends VivoBaseActvitiy {
	BBKAccountManager accountManager;
	CheckFormatUtil formatChecker = new CheckFormatUtil();
	Handler handler;
	private Handler backgroundHandler;
	private HandlerThread backgroundThread;
	private Button submitButton;
	EditText passwordInput, newPasswordInput, confirmPasswordInput;
	/**
	 * Second names for the same three EditTexts found in onCreate.
	 */
	EditText passwordEdit, newPasswordEdit, confirmPasswordEdit;
	/**
	 * Filled by submitPasswordChange with trimmed text; handleResponse reads passwordText and
	 * newPassword from here.
	 */
	String passwordText, newPasswordText, confirmPasswordText;
	String newPassword, confirmPassword;
	/**
	 * All start at 0, which is not 7, so submit stays off until the results are set.
	 */
	int passwordResult, newPasswordResult, confirmPasswordResult, checkResult, mode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_change_password"));
		accountManager = new BBKAccountManager(this);
		mode = 7;
		passwordInput = passwordEdit = (EditText) findViewById(getViewId("password_input"));
		newPasswordInput = newPasswordEdit = (EditText) findViewById(getViewId("new_password_input"));
		confirmPasswordInput = confirmPasswordEdit = (EditText) findViewById(getViewId("confirm_password_input"));
		submitButton = (Button) findViewById(getViewId("titleRightBtn"));
		// Disabled until updateSubmitState sees every needed result at 7.
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(new SubmitClickListener(this));
		findViewById(getViewId("titleLeftBtn")).setOnClickListener(new CancelClickListener(this));
		findViewById(getViewId("titleLeftBtn_layout")).setOnClickListener(new CloseClickListener(this));
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
		passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
		newPasswordInput.addTextChangedListener(new NewPasswordTextWatcher2(this));
		newPasswordInput.setOnFocusChangeListener(new NewPasswordFocusListener(this));
		confirmPasswordInput.addTextChangedListener(new NewPasswordTextWatcher(this));
		confirmPasswordInput.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));
		handler = new ChangePassWordUiHandler(this);
		backgroundThread = new HandlerThread("ChangePassWordActivity");
		backgroundThread.start();
		// Runs on the background thread, so work queued as message 0 stays off the UI thread;
		// onDestroy quits it.
		backgroundHandler = new ChangePassWordHandler(this, backgroundThread.getLooper());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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

	final void showDialogSafely(int id) {
		if (!isFinishing()) {
			showDialog(id);
		}
	}

	final void dismissDialogSafely(int id) {
		try {
			dismissDialog(id);
		} catch (IllegalArgumentException e) {
			// never shown
		}
	}

	/**
	 * finished says whether the user is done with the field: while typing, empty or short text
	 * gives 4 so no error shows yet. Examples: "" gives 1 when finished, "abc" 2, 17 characters 3
	 * either way, "abcdef1" 7.
	 */
	final int checkPassword(boolean finished, String password) {
		int length = password.length();
		if (length == 0) {
			return finished ? 1 : 4;
		}
		if (length < 6) {
			return finished ? 2 : 4;
		}
		if (length > 16) {
			return 3;
		}
		for (int i = 0; i < length; i++) {
			// Only printable ASCII passes: a character at or below space, such as a space or tab,
			// or above 0x7F, such as a Chinese character, gives 5; "abc def" gives 5.
			if (password.charAt(i) <= ' ' || password.charAt(i) > '\u007f') {
				return 5;
			}
		}
		return 7;
	}

	final int checkConfirmPassword(boolean finished, String password, String confirm) {
		if (confirm.length() == 0) {
			return finished ? 1 : 4;
		}
		// A mismatch is only reported once finished; "abc123" against "abc12" gives 4 while typing
		// and 6 when finished.
		return confirm.equals(password) ? 7 : finished ? 6 : 4;
	}

	static int checkPasswordStrength(ChangePassWordActivity activity, boolean finished, String password, String confirm) {
		int result = activity.checkPassword(finished, password);
		// The confirmation is judged only once the password itself is 7, so a short password
		// reports 2 rather than a mismatch.
		return result == 7 ? activity.checkConfirmPassword(finished, password, confirm) : result;
	}

	final void updateErrorIcon(int result, EditText input) {
		// 4 and 7 clear the icon; any other code picks the string vivo_password_error_ followed by
		// the code, e.g. 6 uses vivo_password_error_6.
		input.setError(result == 4 || result == 7 ? null
				: getString(getStringId("vivo_password_error_" + result)));
	}

	static void showPasswordError(ChangePassWordActivity activity, int result, EditText input) {
		activity.updateErrorIcon(result, input);
	}

	final void updateSubmitState() {
		// Needs the old and new passwords at 7, and the confirmation at 7 in either
		// confirmPasswordResult or checkResult.
		submitButton.setEnabled(passwordResult == 7 && newPasswordResult == 7
				&& (confirmPasswordResult == 7 || checkResult == 7));
	}

	static void updateSubmitState(ChangePassWordActivity activity) {
		activity.updateSubmitState();
	}

	static void submitPasswordChange(ChangePassWordActivity activity) {
		// Reads all three inputs afresh and trimmed, so surrounding spaces are neither checked nor
		// sent.
		activity.passwordText = activity.passwordInput.getEditableText().toString().trim();
		activity.newPassword = activity.newPasswordInput.getEditableText().toString().trim();
		activity.confirmPassword = activity.confirmPasswordInput.getEditableText().toString().trim();
		activity.passwordResult = activity.checkPassword(true, activity.passwordText);
		activity.newPasswordResult = activity.checkPassword(true, activity.newPassword);
		activity.confirmPasswordResult = activity.checkConfirmPassword(true, activity.newPassword, activity.confirmPassword);
		activity.updateErrorIcon(activity.passwordResult, activity.passwordInput);
		activity.updateErrorIcon(activity.newPasswordResult, activity.newPasswordInput);
		// Icons for all three are refreshed before the early return, so every failing field shows
		// its error at once.
		activity.updateErrorIcon(activity.confirmPasswordResult, activity.confirmPasswordInput);
		if (activity.passwordResult != 7 || activity.newPasswordResult != 7 || activity.confirmPasswordResult != 7) {
			return;
		}
		// Type 0 means no connection: dialog 100 is shown and nothing is sent.
		if (NetworkUtilities.getConnectionType(activity) == 0) {
			activity.showDialogSafely(100);
			return;
		}
		activity.showDialogSafely(0);
		// The loading dialog is shown on the UI thread before message 0 is queued on the
		// background looper.
		activity.backgroundHandler.sendEmptyMessage(0);
	}

	/** Posts the change: the old and new password as MD5 (e=1), with the account's uuid and token. */
	static void handleResponse(ChangePassWordActivity activity) {
		// Must run after submitPasswordChange, whose trimmed passwordText and newPassword it
		// hashes.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uuid", activity.accountManager.getUuid());
		params.put("tk", activity.accountManager.getToken());
		params.put("e", "1");
		params.put("oldPwd", MD5.encode32(activity.passwordText));
		params.put("newPwd", MD5.encode32(activity.newPassword));
		HttpConnect connection = new HttpConnect(activity, null, null);
		connection.setappendSDKGreneralInfomation(true);
		connection.connect(Contants.ACCOUNT_CHANGEPASSWORD_URL, null, params, 0, 1, null,
				new PasswordChangeResponseCallback(activity));
	}
}

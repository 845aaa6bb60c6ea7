/*
 * Second step of the account appeal. The user types an e-mail address and a mobile number, and
 * `submitContact` builds the request from those fields plus the extras handed on by the identify
 * step. The request runs on `backgroundThread`. `AppealResponder` then hops back to the main
 * thread through `uiHandler` to close the progress dialog and show dialog 1, a toast or dialog
 * 100. `onCreate` must run first, because it starts the thread whose looper `submitContact` needs.
 */
package com.vivo.sdkplugin.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;
import com.vivo.sdkplugin.net.NetworkUtilities;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * 账号申诉, second step: an e-mail address and a mobile number to answer on; sends the appeal with what the
 * identify step handed on. Success shows the server's message (dialog 1) and answers RESULT_OK.
 */
public class CommitUserContactActivity extends VivoBaseActvitiy {
	Context context;
	Button commitButton;
	EditText emailEdit, mobileEdit;
	boolean emailValid, mobileValid;
	private HandlerThread backgroundThread;
	private Handler uiHandler;
	/**
	 * Written by the responder just before `showDialog(1)`, so that `onCreateDialog` can read it
	 * as the alert's text.
	 */
	private String resultMessage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_commit_user_contact"));
		emailEdit = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "email_input"));
		mobileEdit = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "mobile_input"));
		commitButton = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "titleRightBtn"));
		// The button starts disabled; nothing in this class turns it back on.
		commitButton.setEnabled(false);
		emailEdit.addTextChangedListener(new ContactEmailTextWatcher(this));
		emailEdit.setOnFocusChangeListener(new ContactEmailFocusListener(this));
		mobileEdit.addTextChangedListener(new ContactPhoneTextWatcher(this));
		mobileEdit.setOnFocusChangeListener(new ContactPhoneFocusListener(this));
		commitButton.setOnClickListener(new CommitContactClickListener(this));
		findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn"))
				.setOnClickListener(new FinishActivityClickListener(this));
		// Created in `onCreate` on the main thread, so it is bound to the main looper and the
		// responder's posted work touches views there.
		uiHandler = new Handler();
		backgroundThread = new HandlerThread("CommitUserContactActivity");
		backgroundThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Quitting the looper means a request posted after the screen is destroyed never runs.
		backgroundThread.quit();
	}

	@Override
	public Dialog onCreateDialog(int id, Bundle args) {
		switch (id) {
		case 0:
			return new VivoProgressDialog(this, getString(MResource.getIdByName(getApplication(), "string", "vivo_loading_string")));
		case 1:
			AlertDialog dialog = new AlertDialog.Builder(this).setMessage(resultMessage)
					.setPositiveButton(android.R.string.ok, new ResultOkClickListener(this)).create();
			dialog.setOnKeyListener(new KeyDismissDialogListener(this));
			return dialog;
		case 100:
			return new DialogUtil(this, this).createDialog(id);
		default:
			return super.onCreateDialog(id, args);
		}
	}

	static void submitContact(final CommitUserContactActivity activity) {
		// Connection type 0 means no connection. Dialog 100 is then shown and nothing is sent.
		if (NetworkUtilities.getConnectionType(activity) == 0) {
			activity.showDialog(100);
			return;
		}
		final HashMap<String, String> params = new HashMap<String, String>();
		// `String.valueOf` turns an absent extra into the text "null". For example, starting
		// without "imei" sends imei=null as a string, not an empty value.
		for (String key : new String[] {"uuid", "account", "gameName", "roleName", "roleLevel", "roleJob", "imei"}) {
			params.put(key, String.valueOf(activity.getIntent().getStringExtra(key)));
		}
		params.put("email", activity.emailEdit.getText().toString().trim());
		params.put("phonenum", activity.mobileEdit.getText().toString().trim());
		// The progress dialog 0 stays up until the responder removes it on the main thread.
		activity.showDialog(0);
		new Handler(activity.backgroundThread.getLooper()).post(new Runnable() {
			public void run() {
				new HttpConnect(activity, null, null).connect(Contants.ACCOUNT_APPEAL_URL, null, params, 0, 1, null,
						activity.new AppealResponder());
			}
		});
	}

	/**
	 * Inner class, so it reads `uiHandler`, `context` and `resultMessage` from the activity that
	 * sent the request.
	 */
	private final class AppealResponder implements HttpResponed {
		public void respond(HttpConnect connect, Object tag, final int connStatus, final String body) {
			connect.disconnect();
			uiHandler.post(new Runnable() {
				public void run() {
					removeDialog(0);
					try {
						// A status other than 300 parses "", which throws. A reply without "stat"
						// makes `getInt` throw. Both cases land in the catch and show dialog 100.
						JSONObject json = new JSONObject(connStatus == 300 ? body : "");
						resultMessage = json.optString("msg");
						if (json.getInt("stat") == 200) {
							showDialog(1);
						} else {
							// Any other stat shows the server's text briefly; the screen stays
							// open so the user can retry.
							Toast.makeText(context, resultMessage, Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						showDialog(100);
					}
				}
			});
		}

		public void respond(HttpConnect connect, Object tag, int connStatus, android.graphics.Bitmap bitmap) {
		}
	}
}

/*
 * Drives the first steps of password recovery: the account typed into the input is submitted, and
 * the user then picks a recovery method (security question, email or phone) and goes on to
 * SetPassWordActivity. Static helpers take the activity and change its fields directly.
 * startBackgroundTask posts work to a lazily created HandlerThread behind a waiting dialog, and
 * the request helpers send parameter maps through HttpConnect to responder objects. Each request
 * stores its connection in httpConnect so that cancelBgThread can abort it. Dialog ids are 0 for
 * waiting, 2 for email sent, 3 for the method choice, 4 for the security question and 100 for no
 * network, and currentDialogId records which one is open.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.ArrayList;
import java.util.HashMap;

public class FindPasswordActivity extends VivoBaseActvitiy
		implements DialogInterface.OnKeyListener {
	EditText accountNumInput;//账号input
	String accountNum;//账号
	/**
	 * Server session token from the account step; sent with the email, question and verify
	 * requests and passed on to SetPassWordActivity.
	 */
	String uuid;
	/**
	 * Passed to SetPassWordActivity as the "code" extra.
	 */
	String verifyCode;
	/**
	 * Overwritten each time dialog 4 is built, so verifyPwdQuestion sends the text of the question
	 * last shown.
	 */
	String question;//密保
	/**
	 * Question number starting at 1: reset to 1 by findPasswordByQuestion, resetQuestionId and
	 * restartQuestions, and raised by nextQuestion.
	 */
	int questionId;
	String questionType;
	String answer;
	/**
	 * These three flags choose which items dialog 3 offers.
	 */
	boolean hasEmailOption = false;
	boolean hasQuestionOption = false;
	boolean hasPhoneOption = false;
	String presetAccount;
	/**
	 * Substituted into the "email sent" message of dialog 2.
	 */
	String email;
	String unusedText;

	Context context;

    private Intent intent;
	BBKAccountManager accountManager;

	Handler mainHandler;
	HandlerThread backgroundThread;
    FindPasswordHandler2 backgroundHandler;

    /**
     * Most recent connection only; each request helper replaces it, so cancelBgThread can cancel
     * just the latest one.
     */
    HttpConnect httpConnect;

    private Button nextStepButton;
    private LinearLayout totalLayout;
    private LinearLayout titleLeftLayout;
    private Button titleLeftButton;

    /**
     * -1 when no dialog is tracked; onKey uses it to tell whether back was pressed on the waiting
     * dialog.
     */
    int currentDialogId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VivoLog.e("FindPasswordActivity", "----onCreate()------");
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		// Layouts, ids and strings are looked up by name through MResource rather than through
		// compiled R constants.
		setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_account_findpassword"));

		context = this;
		titleLeftLayout = (LinearLayout)findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn_layout"));
		titleLeftButton = (Button)findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn"));

		accountNumInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "account_num_input"));
		nextStepButton = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "next_step"));
		totalLayout = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "vivo_login_total_layout"));
		totalLayout.setOnTouchListener(hideKeyboradListener);
		nextStepButton.setOnClickListener(new FindAccountClickListener(this));
		titleLeftLayout.setOnClickListener(new FindPasswordCloseClickListener(this));
		titleLeftButton.setOnClickListener(new FindPasswordCloseClickListener2(this));
		accountNumInput.addTextChangedListener(new FindPasswordAccountWatcher(this));
		accountManager =new BBKAccountManager(this);
		intent =getIntent();
		presetAccount =intent.getStringExtra("account");
		// A non-empty "account" extra is prefilled, and the cursor is placed after its last
		// character.
		if((null != presetAccount) && !presetAccount.equals("")){
			accountNumInput.setText(presetAccount);
			accountNumInput.requestFocus();
			accountNumInput.setSelection(accountNumInput.length());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		FunctionUtils.saveEventValues("018",
				"\u2014\u2014", context);
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the back key is consumed. On the waiting dialog it closes the dialog and stops all
		// background work, while on any other dialog that uses this listener it does nothing.
		// Other keys return false so the dialog handles them.
		Log.d("FindPasswordActivity", "onKey,keyCode=" + keyCode+", curDlgId="+currentDialogId);
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(currentDialogId == 0) {
				dismissDialogSafely(0);
				cancelBgThread();
			}
			return true;
		}
		return false;
	}

	/**
	 * The thread is nulled so the next startBackgroundTask builds a new one. The current request
	 * and the account manager's own thread are stopped as well.
	 */
	public void cancelBgThread() {
		Log.d("FindPasswordActivity", "cancelBgThread, mBackgroundThread="+backgroundThread);
		if(backgroundThread != null)
		{
			backgroundThread.quit();
			backgroundThread = null;
		}
		if(httpConnect != null)
		{
			httpConnect.cancelConnect();
		}
		accountManager.cancelBgThread();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelBgThread();
	}

	/**
	 * Skips the dialog while the activity is finishing, and records the id only when the dialog is
	 * actually shown.
	 */
	final void showDialogSafely(int id){
		if (!isFinishing()) {
			showDialog(id);
			currentDialogId = id;
		}
	}
	/**
	 * dismissDialog throws IllegalArgumentException for a dialog never shown through showDialog;
	 * it is caught, and currentDialogId then keeps its old value.
	 */
	final void dismissDialogSafely(int id){
		try{
			dismissDialog(id);
			currentDialogId = -1;
		}catch (IllegalArgumentException e){
			e.printStackTrace();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Log.d("FindPasswordActivity", "onCreateDialog, id="+id);
		currentDialogId = id;
		AlertDialog.Builder builder;
		AlertDialog dialog;
		switch (id) {
			case 2:
				String dialogTip =getString(MResource.getIdByName(getApplication(), "string", "vivo_send_email_success"));
				dialogTip =String.format(dialogTip, email);
				builder=new AlertDialog.Builder(this);
				dialog =builder.setTitle(getString(MResource.getIdByName(getApplication(), "string", "vivo_commit_success")))
						.setMessage(dialogTip)
						.setPositiveButton(getString(MResource.getIdByName(getApplication(), "string", "vivo_ok_label")),
								new FindPasswordDialogClickListener(this))
						.create();
				dialog.show();
				dialog.setOnDismissListener(new FindPasswordDismissListener2(this));
				break;
            case 0:
                VivoProgressDialog loadingDialog = new VivoProgressDialog(FindPasswordActivity.this, getString(MResource.getIdByName
                        (getApplication(), "string", "vivo_loading_string")));
                // The activity itself is the key listener, so back on this dialog goes to onKey
                // and cancels the work.
                loadingDialog.setOnKeyListener(this);
                return loadingDialog;
			case 4:
				LayoutInflater layoutInflater = getLayoutInflater();
				builder =new AlertDialog.Builder(this);
				View dialogView =layoutInflater.inflate(MResource.getIdByName(getApplication(), "layout", "check_dialog"), null,false);
				final EditText inputView =(EditText) dialogView.findViewById(MResource.getIdByName(getApplication(), "id", "dialog_input"));
				final TextView questionView =(TextView) dialogView.findViewById(MResource.getIdByName(getApplication(), "id", "dialog_into_label"));
				final TextView errorView =(TextView) dialogView.findViewById(MResource.getIdByName(getApplication(), "id", "dialog_error_label"));
				builder.setView(dialogView);
				builder.setTitle(MResource.getIdByName(getApplication(), "string", "vivo_input_answer"));
				builder.setCancelable(true);
				// args must be non-null, as showQuestionDialog supplies it. Type 3 hides the error
				// label, 5 and 6 show the empty-answer and wrong-answer messages, and any other
				// value shows the label without setting its text.
				int type =args.getInt("type");
				if(type != 3){
					errorView.setVisibility(View.VISIBLE);
					errorView.setTextColor(Color.RED);
					if(type==5){
						errorView.setText(MResource.getIdByName(getApplication(), "string", "vivo_answer_empty_wrong"));
					} else if(type==6){
						errorView.setText(MResource.getIdByName(getApplication(), "string", "vivo_answer_wrong"));
					}
				} else {
					errorView.setVisibility(View.GONE);
				}
				// Stored in the field so the answer check sends the same question. For questionId
				// 2 the label reads the prefix followed by "2:" and the question.
				question =accountManager.getQuestion(questionId,questionType);
				questionView.setText(getResources().getString(MResource.getIdByName(getApplication(), "string", "vivo_question_lable"))+questionId+":"+question);
				questionView.setVisibility(View.VISIBLE);
				builder.setPositiveButton(MResource.getIdByName(getApplication(), "string", "vivo_ok_label"),
						new AccountNameConfirmListener(this,inputView));
				builder.setNeutralButton(MResource.getIdByName(getApplication(), "string", "vivo_question_next"),
						new QuestionNumDialogListener(this));
				builder.setNegativeButton(MResource.getIdByName(getApplication(), "string", "cancle"),
						new DialogRetryClickListener(this));
				builder.setOnKeyListener(new DialogBackKeyListener(this));
				dialog =builder.create();
				Window window = dialog.getWindow();
				window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				dialog.show();
				dialog.setOnDismissListener(new FindPasswordDismissListener(this));
				break;
			case 100:
				DialogUtil cancelDialog = new DialogUtil(this,this);
				dialog = cancelDialog.createDialog(100);
				dialog.setOnDismissListener(new FindPasswordCancelDismissListener(this));
				break;
            case 3:
                builder=new AlertDialog.Builder(this);
                builder.setTitle(MResource.getIdByName(getApplication(), "string", "vivo_account_findpassword"));
                // These locals hide the question and email fields inside this case, so the fields
                // keep their values.
                String question =getString(MResource.getIdByName(getApplication(), "string", "vivo_from_question"));
                String email=getString(MResource.getIdByName(getApplication(), "string", "vivo_from_email"));
                String phone=getString(MResource.getIdByName(getApplication(), "string", "vivo_from_phone"));
                ArrayList<String> chioceList =new ArrayList<String>();
                if(hasQuestionOption){
                    chioceList.add(question);
                }
                if(hasEmailOption){
                    chioceList.add(email);
                }
                if(hasPhoneOption){
                    int findPhoneOpened;
                    try {
                        // A missing setting counts as 0, so the phone option is then offered.
                        findPhoneOpened = Settings.System.getInt(getContentResolver(), "isFindPhoneOpened");
                    } catch (Settings.SettingNotFoundException ex) {
                        findPhoneOpened = 0;
                        ex.printStackTrace();
                    }
                    // phone recovery is only offered while "find phone" is off
                    if(findPhoneOpened == 0){
                        chioceList.add(phone);
                    }
                }
                // Items appear in the order question, email, phone, leaving out absent ones, so an
                // option's position varies; for example, with only email and phone present, email
                // is item 0.
                String[] choices = chioceList.toArray(new String[chioceList.size()]);
                builder.setItems(choices, new FindPasswordDialogChoiceListener(this));
                builder.setOnKeyListener(new FindPasswordBackKeyListener(this));
                dialog = builder.create();
                dialog.show();
                dialog.setOnDismissListener(new FindPasswordDismissRefreshListener(this));
                break;
		}
		return super.onCreateDialog(id, args);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if(-1 == resultCode){
				data.putExtra("account", accountNum);
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		}else if(-1 == resultCode){
			finish();
		}
	}

	/**
	 * Sends uuid, the question text stored by dialog 4 and the answer field;
	 * VerifyQuestionResponder handles the reply.
	 */
	static void verifyPwdQuestion(FindPasswordActivity activity) {
		VivoLog.e("FindPasswordActivity", "-------verifyPwdQuestion() enter ----------" + activity.question);
		HashMap map = new HashMap();
		map.put("uuid", activity.uuid);
		map.put("question", activity.question);
		map.put("answer", activity.answer);
		activity.httpConnect = new HttpConnect(activity, null, null);
		activity.httpConnect.setappendSDKGreneralInfomation(true);
		activity.httpConnect.connect(Contants.VERIFY_PWD_QUESTION_URL, null, map, 1, 1, null,
				new VerifyQuestionResponder(activity));
	}

	/**
	 * Reads the trimmed input again, so the account sent matches what is on screen now.
	 */
	static void commitAccountNum(FindPasswordActivity activity) {
		activity.accountNum = activity.accountNumInput.getEditableText().toString().trim();
		HashMap map = new HashMap();
		Log.d("FindPasswordActivity", "commitAccountNum(), mAccountNum=" + activity.accountNum);
		map.put("account", activity.accountNum);
		activity.httpConnect = new HttpConnect(activity, null, null);
		activity.httpConnect.setappendSDKGreneralInfomation(true);
		activity.httpConnect.connect(Contants.ACCOUNT_FINDPASSWORD_COMMIT_ACCOUNT_NUM_URL, null, map, 1, 1, null,
				new CommitAccountResponder(activity));
	}

	/**
	 * Unlike the other requests, this one does not turn on setappendSDKGreneralInfomation.
	 */
	static void findPasswordByEmail(FindPasswordActivity activity) {
		HashMap map = new HashMap();
		map.put("uuid", activity.uuid);
		activity.httpConnect = new HttpConnect(activity, null, null);
		activity.httpConnect.connect(Contants.ACCOUNT_FINDPASSWORD_BY_EMAIL_URL, null, map, 1, 1, null,
				new FindByEmailResponder(activity));
	}

	// the id argument is ignored, the waiting dialog is always dismissed
	static void dismissWaitingDialog(FindPasswordActivity activity, int id) {
		activity.dismissDialogSafely(0);
	}

	static void findPasswordByQuestion(FindPasswordActivity activity) {
		// Restarts at the first question before each new question request.
		activity.questionId = 1;
		HashMap map = new HashMap();
		map.put("uuid", activity.uuid);
		activity.httpConnect = new HttpConnect(activity, null, null);
		activity.httpConnect.setappendSDKGreneralInfomation(true);
		activity.httpConnect.connect(Contants.ACCOUNT_FINDPASSWORD_BY_QUESTION_URL, null, map, 0, 1, null,
				new FindByQuestionResponder(activity));
	}

	// runs the given message on the background thread after showing the waiting dialog
	static void startBackgroundTask(FindPasswordActivity activity, int what) {
		// Stores the current input before any network check, so later steps use this value even
		// when the request is not sent.
		activity.accountNum = activity.accountNumInput.getEditableText().toString().trim();
		// The thread is reused across tasks and rebuilt only after cancelBgThread has nulled it;
		// the handler is replaced together with it.
		if (activity.backgroundThread == null) {
			activity.backgroundThread = new HandlerThread("com.evmerel.Account.HandlerThread");
			activity.backgroundThread.start();
			activity.backgroundHandler = new FindPasswordHandler2(activity, activity.backgroundThread.getLooper());
		}
		if (activity.mainHandler == null) {
			activity.mainHandler = new FindPasswordHandler(activity);
		}
		// Connection type 0 means no network: dialog 100 is shown and no message is posted, though
		// the thread has already been started.
		if (NetworkUtilities.getConnectionType(activity) == 0) {
			activity.showDialogSafely(100);
			return;
		}
		// The waiting dialog opens before the message is posted, so the worker can close it with
		// dismissWaitingDialog.
		activity.showDialogSafely(0);
		Message message = activity.backgroundHandler.obtainMessage();
		message.what = what;
		activity.backgroundHandler.sendMessage(message);
	}

	static void resetQuestionId(FindPasswordActivity activity, int id) {
		activity.questionId = 1;
	}

	/**
	 * Request code 1 ties the result back to the first branch of onActivityResult.
	 */
	static void startSetPassword(FindPasswordActivity activity) {
		Intent intent = new Intent(activity.context, SetPassWordActivity.class);
		intent.putExtra("type", "1");
		intent.putExtra("uuid", activity.uuid);
		intent.putExtra("code", activity.verifyCode);
		activity.startActivityForResult(intent, 1);
	}

	// the id argument is ignored, the question dialog is always shown
	static void showQuestionDialog(FindPasswordActivity activity, int id, Bundle args) {
		// Same as showDialogSafely, except that it passes the args bundle that dialog 4 needs.
		if (!activity.isFinishing()) {
			activity.showDialog(4, args);
			activity.currentDialogId = 4;
		}
	}

	/**
	 * The id argument is ignored.
	 */
	static void clearCurrentDialogId(FindPasswordActivity activity, int id) {
		activity.currentDialogId = -1;
	}

	static void restartQuestions(FindPasswordActivity activity) {
		activity.questionId = 1;
	}

	/**
	 * No upper limit is checked here; the next dialog 4 asks accountManager for whatever number
	 * results.
	 */
	static void nextQuestion(FindPasswordActivity activity) {
		activity.questionId++;
	}
}

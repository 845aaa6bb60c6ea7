/*
 * Screen for entering a new password twice and sending it to a reset endpoint. onCreate binds the
 * two password fields, a show-password checkbox and the title buttons to listener objects, then
 * reads uuid, code and type from the launching intent. The validate methods return small status
 * codes, where 7 means valid and 4 means show nothing. setPasswordError turns these codes into
 * field errors or a pass icon, and updateSubmitButton enables submit only when both fields hold 7.
 * submitPassword validates again and lazily starts a background HandlerThread with a handler on
 * its looper. It then shows either dialog 100 or the loading dialog (id 0) before posting message
 * 1, and resetPassword builds the request whose reply goes to CommitEmailResponder.
 */
package com.vivo.sdkplugin.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;

/**
 * @Description : 修改、找回密码UI界面
 */

public class SetPassWordActivity extends VivoBaseActvitiy
        implements OnKeyListener, android.view.View.OnClickListener {
	private LinearLayout titleLeftLayout;
    private Button titleLeftButton;
    Button titleRightButton;

	/** 有风险提示drawable **/
    private Drawable errorIndicator = null;
   /**密码提示正常**/
    private Drawable passIndicator = null;
    
    private Resources resources = null;
     /** 密码输入框 **/
    EditText newPasswordInput;
    EditText confirmPasswordInput;
    /** 新密码状态 **/
    int newPasswordState = 0;
    /** 重复密码状态 **/
    int confirmPasswordState = 0;
    /** 后台服务 **/
    HandlerThread backgroundThread = null;
    /** 输入密码结果处理 **/
    SetPassWordHandler validationHandler = null;
    /** 修改界面密码显示处理handler **/
    Handler changeHandler = null;

    private CheckBox showPasswordCheckBox;

    Context context;
    /** 新密码 **/
    String newPassword;
    /** 重复密码 **/
    String confirmPassword;
    /**
     * Set in onCreate from the intent's uuid extra; if that extra is absent it becomes null rather
     * than staying empty.
     */
    String uuid = "";
    /**
     * Sent as the code parameter; stays empty unless the intent carries a non-empty code extra.
     */
    String code = "";

    /**
     * Default for the t request parameter, replaced only by a non-empty type extra.
     */
    String type = "2";
	
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Shows the soft keyboard whenever the window gains focus, so the user can type at once.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		context = this;
		
		// Layouts, ids, strings and drawables are all looked up by name at runtime through
		// MResource.
		setContentView(MResource.getIdByName(getApplication(),"layout",
		"vivo_set_password"));

		titleLeftLayout = (LinearLayout)findViewById(MResource.getIdByName(getApplication(),"id",
		"titleLeftBtn_layout"));
		titleLeftButton = (Button)findViewById(MResource.getIdByName(getApplication(),"id",
		"titleLeftBtn"));
		titleRightButton = (Button)findViewById(MResource.getIdByName(getApplication(),"id",
		"titleRightBtn"));
		
		// Submit starts disabled; updateSubmitButton enables it once both fields validate to 7.
		titleRightButton.setEnabled(false);
		
		newPasswordInput = (EditText)findViewById(MResource.getIdByName(getApplication(),"id",
		"new_password_input"));
		confirmPasswordInput = (EditText)findViewById(MResource.getIdByName(getApplication(),"id",
		"confirm_password_input"));
		newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		confirmPasswordInput.
		setTransformationMethod(PasswordTransformationMethod.getInstance());

        showPasswordCheckBox  = (CheckBox)findViewById(MResource.getIdByName(getApplication(),"id",
                "show_password_checkbox"));

		resources = getResources();
		errorIndicator = resources.getDrawable(MResource.
		    getIdByName(getApplication(),"drawable",
		    "vivo_indicator_input_error"));
		// setError draws an icon with its current bounds, so each indicator is sized to its
		// intrinsic dimensions here before it is used.
		errorIndicator.setBounds(0,0,
		errorIndicator.getIntrinsicWidth(),errorIndicator.getIntrinsicHeight());
		
		passIndicator = resources.getDrawable(MResource.
		getIdByName(getApplication(),"drawable",
		"vivo_indicator_input_pass"));
		passIndicator.setBounds(0,0,
		passIndicator.getIntrinsicWidth(),passIndicator.getIntrinsicHeight());

		titleLeftLayout.setOnClickListener(new SetPasswordCloseListener(this));
		titleLeftButton.setOnClickListener(new SetPasswordBackListener(this));
		titleRightButton.setOnClickListener(new SetPasswordSubmitListener(this));
		
	    newPasswordInput.setOnFocusChangeListener(new PasswordFocusListener2(this));
	    newPasswordInput.addTextChangedListener(new PasswordTextWatcher3(this));
	    confirmPasswordInput.setOnFocusChangeListener(new ConfirmPasswordFocusListener2(this));
	    confirmPasswordInput.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
        showPasswordCheckBox.setOnCheckedChangeListener(new PassWordVisibilityListener(this));

		Intent intent = this.getIntent();
		uuid = intent.getStringExtra("uuid");
		// A null extra and an empty extra both leave the default in place, so code stays empty and
		// type stays 2.
		if(null != intent.getStringExtra("code") && !TextUtils.isEmpty(intent.getStringExtra("code"))) {
			code = intent.getStringExtra("code");
		}
		
		if(null != intent.getStringExtra("type") && !TextUtils.isEmpty(intent.getStringExtra("type"))) {
			type = intent.getStringExtra("type");
		}
		
		VivoLog.e("-----------------type:"+type);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("SetPassWordActivity","SetPassWordActivity,onResume");
		// Sets the checkbox label again on every resume.
		showPasswordCheckBox.setText(MResource.
				getIdByName(getApplication(),"string", "vivo_show_password"));

	}

    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        Log.d("SetPassWordActivity","onCreateDialog, id="+id);
        // Records the requested id so that currentDialogId also tracks dialogs created through
        // showDialog.
        currentDialogId = id;

        switch (id) {

            // Loading dialog; the activity is its key listener, so onKey swallows Back while it is
            // showing.
            case 0:{
            	    VivoProgressDialog loadingDialog  = new VivoProgressDialog(
            	    		SetPassWordActivity.this,
        			getString(MResource.getIdByName(getApplication(),"string",
        			"vivo_loading_string")));
        	    loadingDialog.setOnKeyListener(this);
                  return loadingDialog;
            }
            // Dialog 100 is requested by submitPassword when the connection type is 0; its
            // dismissal goes to SetPassWordDismissListener.
            case 100: {
            	DialogUtil dialogUtil = new DialogUtil(this,this);
            	Dialog dialog = dialogUtil.createDialog(id);
            	dialog.setOnDismissListener(new SetPassWordDismissListener(this));
                  break;
            }
            default:
                Log.d("SetPassWordActivity","Unsupport type");
          }
        return super.onCreateDialog(id, args);
      }
    
    public void onClick(View v) {

	}
    
    /**
	 * 
	 * @Description 设置错误提示
	 * @param error
	 *            int type
	 * @param view
	 *            EditText
	 */
	final void setPasswordError(int error, EditText view) {
		// Maps the validate methods' codes to the field: 1, 2, 3, 5 and 6 show a message with the
		// error icon, 4 clears both message and icon, and 7 shows only the pass icon. Any other
		// value leaves the field unchanged.
		switch (error) {
		case 1:
			
			view.setError(getString(MResource.getIdByName(getApplication(),"string",
			"vivo_password_empty_wrong")),errorIndicator);
			break;
		case 2:
			view.setError(getString(MResource.getIdByName(getApplication(),"string",
			"vivo_password_formatless_wrong")),errorIndicator);
			break;
		case 3:
			view.setError(getString(MResource.getIdByName(getApplication(),"string",
			"vivo_password_formatmore_wrong")),errorIndicator);
			break;
		case 4:
			view.setError(null, null);
			break;
		case 5:
			view.setError(getString(MResource.getIdByName(getApplication(),"string",
			"vivo_password_format_character_wrong")),errorIndicator);
			break;
		case 6:
			view.setError(getString(MResource.getIdByName(getApplication(),"string",
			"vivo_password_confirm_wrong")),errorIndicator);
			break;
		case 7:
			view.setError(null,passIndicator);
			break;
	}

}

    /**
	 * 
	 * @Description 判断字符串是否只由英文字母与数字组成
	 * @param str
	 *            待校验string
	 * @return boolean 是否只含字母与数字
	 */
	private static boolean isAlphanumeric(String str){
	    for (int i=0;i<str.length();i++){
	      char cTemp=str.charAt(i);
	      // Only ASCII letters and digits pass. For example, "abc123" gives true and "abc_123"
	      // gives false at the underscore. An empty string gives true because the loop never runs.
	      if (!((cTemp>='A' && cTemp<='Z') || (cTemp>='a' && cTemp<='z') || (cTemp>='0' && cTemp<='9'))){
	      return false;
	      }
	    }
	    return true;
	}

    /**
	 * 
	 * @Description 密码校验:6~16位，只允许可见ASCII字符
	 * @param passwordFinished
	 *            是否输入完成
	 * @param password
	 *            密码string
	 * @return int 密码校验结果
	 */
	static int validatePassword(boolean passwordFinished, String password) {
		Log.d("SetPassWordActivity","passwordFinished="+passwordFinished);
		// Length is counted in UTF-16 chars. For example, "abc" gives 4 while typing and 2 when
		// finished, "abcdef" gives 7, "abc def" gives 5 because of the space, and any 17-char
		// string gives 3 whether finished or not.
		int passwordLength = password.length();
		if (passwordLength == 0) {
			if (passwordFinished) {
				return 1;
			}
			return 4;
		}
		if (passwordLength >= 6 && passwordLength <= 16) {
			for (int i = 0; i < passwordLength; i++) {
				char c = password.charAt(i);
				// Only chars from 33 to 127 inclusive pass, so a space, a control char or a char
				// such as 'é' (233) yields 5.
				if (c <= ' ' || c > '\u007f') {
					Log.d("SetPassWordActivity","PASSWORD_FORMAT_CHARACTER_WRONG");
					return 5;
				}
			}
			return 7;
		}
		if (passwordLength < 6) {
			if (passwordFinished) {
				return 2;
			}
			return 4;
		}
		return 3;
	}

    /**
	 * 
	 * @Description 密码格式校验:6~16位，由英文字母与数字组成，不支持特殊字符
	 * @param passwordFinished
	 *            是否输入完成
	 * @param password
	 *            密码string
	 * @return int 密码校验结果
	 */
	static int checkPasswordFormat(boolean passwordFinished, String password) {
		Log.d("SetPassWordActivity","passwordFinished="+passwordFinished);
		// Same length rules and codes as validatePassword, but inside the 6 to 16 range only
		// letters and digits pass, so "pass!word" gives 5 here and 7 there.
		int passwordLength = password.length();
		if (passwordLength == 0) {
			if (passwordFinished) {
				return 1;
			}
			return 4;
		}
		if (passwordLength >= 6 && passwordLength <= 16) {
			if (isAlphanumeric(password)) {
				return 7;
			}
			return 5;
		}
		if (passwordLength < 6) {
			if (passwordFinished) {
				return 2;
			}
			return 4;
		}
		return 3;
	}
    
    /**
	 * 
	 * @Description 重复密码校验
	 * @param isLose
	 *            是否失去焦点
	 * @param password
	 *            密码string
	 * @param confirmPassword
	 *            重复密码string
	 * @return int 重复密码校验结果
	 */
    static int validateConfirmPassword(boolean isLose,
			String password, String confirmPassword) {
		// Empty and mismatched input report an error only when isLose is true and otherwise give
		// 4. For example, with password "abcdef", confirm "abc" gives 4 while focused and 6 after
		// focus is lost. Equality alone decides 7, so an invalid password repeated exactly still
		// gets 7 here.
		int confirmLength = confirmPassword.length();
		if (confirmLength == 0) {
			if (isLose) {
				return 1;
			}
			return 4;
		} else if (!confirmPassword.equals(password)) {
			if (isLose) {
				return 6;
			}
			return 4;
		} else {
			return 7;
		}
	}


	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.d("SetPassWordActivity","onKey,keyCode="+keyCode
                +", curDlgId="+currentDialogId);

        // Consuming Back keeps the loading dialog from being cancelled while a request runs; other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
         }
         return false;
	}


	public void cancelBgThread() {
		Log.d("SetPassWordActivity","cancelBgThread, mBackgroundThread="+
		backgroundThread);
		// quit drops messages still queued on the background looper, and nulling the field makes
		// the next submitPassword start a fresh thread and handler.
		if (backgroundThread != null) {
			backgroundThread.quit();
			backgroundThread = null;
		}
		// connection is assigned only in resetPassword, so it stays null until a reset request has
		// been made.
		if(connection != null){
            connection.cancelConnect();
        }
	}
    
   /**
	 * 
	 * @Description 安全显示Dialog
	 * @param id
	 *            dialog id
	 */
	private void showDialogSafely(int id) {
		// No dialog is shown once the activity is finishing, and then the id is not recorded
		// either.
		if (!isFinishing()) {
			showDialog(id);
            currentDialogId = id;
		}
	}

	/**
	 * 
	 * @Description 关闭加载中Dialog
	 */
	void dismissLoadingDialog() {
		try {
			// Dismisses only when the recorded dialog is the loading dialog, then resets the id to
			// -1. An IllegalArgumentException from dismissDialog, thrown for a dialog that was
			// never shown, is caught and printed.
			if (currentDialogId == -1 || currentDialogId != 0) {
				return;
			}
			dismissDialog(0);
			currentDialogId = -1;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @Description 校验输入的密码，通过后发起重置密码请求
	 */
	void submitPassword() {
		// Both values are trimmed, so leading and trailing spaces are dropped before validation
		// and before newPassword is sent.
		newPassword = newPasswordInput.getEditableText().toString().trim();
		confirmPassword = confirmPasswordInput.getEditableText().toString().trim();
		// Uses finished=true so empty or short input shows its error now instead of the silent
		// code 4.
		newPasswordState = validatePassword(true, newPassword);
		confirmPasswordState = validateConfirmPassword(true, newPassword, confirmPassword);
		setPasswordError(newPasswordState, newPasswordInput);
		setPasswordError(confirmPasswordState, confirmPasswordInput);
		if (newPasswordState == 7 && confirmPasswordState == 7) {
			// The thread and its handler are created together once and reused across submits until
			// cancelBgThread clears the thread.
			if (backgroundThread == null) {
				backgroundThread = new HandlerThread("com.evmerel.BIND_NAME");
				backgroundThread.start();
				validationHandler = new SetPassWordHandler(this, backgroundThread.getLooper());
			}
			if (changeHandler == null) {
				changeHandler = new SetPassWordUiHandler(this);
			}
			// With connection type 0, dialog 100 is shown and nothing is posted, so no loading
			// dialog appears.
			if (NetworkUtilities.getConnectionType(this) == 0) {
				showDialogSafely(100);
				return;
			}
			// The loading dialog is up before message 1 is posted, so Back is swallowed for the
			// whole request.
			showDialogSafely(0);
			validationHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * 
	 * @Description 向服务器提交新密码（MD5）
	 */
	void resetPassword() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uuid", uuid);
		// Only the MD5.encode32 result of the trimmed password goes into newPwd; the plain text is
		// not placed in params.
		String md5Password = MD5.encode32(newPassword);
		params.put("e", "1");
		params.put("newPwd", md5Password);
		params.put("code", code);
		params.put("t", type);
		// Kept in a field so cancelBgThread can cancel it when the activity is destroyed.
		connection = new HttpConnect(this, null, null);
		connection.setappendSDKGreneralInfomation(true);
		connection.connect(Contants.ACCOUNT_RESETPASSWORD_URL, null, params, 0, 1, null,
				new CommitEmailResponder(this));
	}

	/**
	 * 
	 * @Description 两次密码均校验通过时才允许提交
	 */
	void updateSubmitButton() {
		// Any state other than 7 in either field, including the silent 4, disables submit.
		if (newPasswordState == 7 && confirmPasswordState == 7) {
			titleRightButton.setEnabled(true);
			return;
		}
		titleRightButton.setEnabled(false);
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the background looper and cancels any reset request once the activity is gone.
		cancelBgThread();
	}
	
	/**
	 * Current reset request; null until resetPassword runs.
	 */
	HttpConnect connection;
	/**
	 * Id of the dialog last recorded by showDialogSafely or onCreateDialog, or -1 when there is
	 * none. dismissLoadingDialog reads it so it dismisses dialog 0 only when that dialog was
	 * recorded.
	 */
	int currentDialogId = -1;
}

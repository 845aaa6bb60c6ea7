/*
 * Registration screen where the user sets a password for an account passed in the intent and
 * submits it. The validate methods return the same status codes as the reset screen, with 7 for a
 * valid field and 4 for nothing to show. setPasswordError applies these codes to the fields, and
 * updateSubmitButton enables the right title button only when both fields are 7. submitPassword
 * validates again, lazily starts a background HandlerThread with SetpwdHandler on its looper, and
 * shows dialog 100 or the loading dialog before posting message 1. register picks the endpoint by
 * whether a code extra was given and sends the reply to SetpwdCommitResponder, and returnResult
 * packs results for the caller through setResult.
 */
package com.vivo.sdkplugin.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * @Description 注册设置密码UI类
 */
public class SetpwdActivity extends VivoBaseActvitiy
                              implements OnKeyListener,
                              android.view.View.OnClickListener{
    /** 密码输入框 **/
    EditText newPasswordInput;
    EditText confirmPasswordInput;
    /** 有风险提示drawable **/
    private Drawable errorIndicator = null;
    /**密码提示正常**/
    private Drawable passIndicator = null;
    
    private Resources resources = null;

    /** 新密码状态 **/
    int newPasswordState = 0;
    /** 重复密码状态 **/
    int confirmPasswordState = 0;
  
    /** 后台服务 **/
    HandlerThread backgroundThread = null;
    /** 注册结果处理 **/
    SetpwdHandler registerHandler = null;
	/** 注册结果回调处理 **/
    Handler registerCallbackHandler = null;
  
    BBKAccountManager accountManager;

    /** 新密码 **/
    String newPassword;
    /** 重复密码 **/
    String confirmPassword;

    boolean processing = false;
    /** 帐户名 **/
    String account;
    /**
     * Verification code from the intent. A null value selects the one-key URL in register and
     * makes onCreate show the account name row.
     */
    String code;
	String authToken = null;

    Map extras;

	/**左边按钮**/
    private Button leftButton;
	/**右边按钮**/
    Button rightButton;
	/**当前Activity**/
    SetpwdActivity self = this;
	
	/**规则协议**/
	private TextView protocolTextView;

	/**临时uuid**/
	String uuid = "";

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Shows the soft keyboard whenever the window gains focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		setContentView(MResource.
		getIdByName(getApplication(),"layout",
		"vivo_register_phone_setpwd"));

		leftButton = (Button) this.findViewById(MResource.getIdByName(getApplication(),"id",
		"titleLeftBtn"));
		rightButton = (Button) this.findViewById(MResource.getIdByName(getApplication(),"id",
		"titleRightBtn"));
		newPasswordInput = (EditText)findViewById(MResource.getIdByName(getApplication(),"id",
		"new_password_input"));
		confirmPasswordInput = (EditText)findViewById(MResource.getIdByName(getApplication(),"id",
		"confirm_password_input"));
		newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		confirmPasswordInput.
		setTransformationMethod(PasswordTransformationMethod.getInstance());
		
		resources = getResources();
		errorIndicator = resources.getDrawable(MResource.getIdByName(getApplication(),"drawable",
		"vivo_indicator_input_error"));
		errorIndicator.setBounds(0,0,
		errorIndicator.getIntrinsicWidth(),errorIndicator.getIntrinsicHeight());
		
		passIndicator = resources.getDrawable(MResource.getIdByName(getApplication(),"drawable",
		"vivo_indicator_input_pass"));
		passIndicator.setBounds(0,0,
		passIndicator.getIntrinsicWidth(),passIndicator.getIntrinsicHeight());

		protocolTextView = (TextView)findViewById(MResource.getIdByName(getApplication(),"id",
		"read_protocol_textview"));
		protocolTextView.setText(getResources().
		getString(MResource.getIdByName(getApplication(),"string",
		"vivo_read_protocol")));
		// Underlined and anti-aliased so the protocol text reads as a link; tapping it goes to
		// RegisterProtocolClickListener.
		protocolTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		protocolTextView.setOnClickListener(new RegisterProtocolClickListener(this));

		leftButton.setOnClickListener(new FinishClickListener2(this));
		rightButton.setOnClickListener(new SetpwdClickListener(this));
		
	    newPasswordInput.setOnFocusChangeListener(new NewPasswordFocusListener2(this));
	    newPasswordInput.addTextChangedListener(new NewPasswordTextWatcher3(this));
	    confirmPasswordInput.setOnFocusChangeListener(new ConfirmPasswordFocusListener3(this));
	    confirmPasswordInput.addTextChangedListener(new ConfirmPasswordTextWatcher2(this));
        
        Intent intent = this.getIntent();
        // Created here because register later asks it for the temporary uuid.
        accountManager = new BBKAccountManager(this);
	    account = intent.getStringExtra("account");
	    code = intent.getStringExtra("code");
		// Without a code, the account name row is made visible and filled with the account extra.
		// With a code, the row keeps whatever visibility the layout gives it.
		if(code == null){		    
			   LinearLayout usernameLinear = (LinearLayout)findViewById(MResource.getIdByName(getApplication(),"id",
			   "account_name_input_layout"));
			   usernameLinear.setVisibility(View.VISIBLE);
			   TextView usernameTextview = (TextView)findViewById(MResource.getIdByName(getApplication(),"id",
			   "account_name_input"));
			   usernameTextview.setText(account);
		}
		
		setTitle(MResource.getIdByName(getApplication(),"string","vivo_set_password_label"));
    }

		@Override
		protected void onResume() {
			super.onResume();
			Log.d("SetPassWordActivityLog","SetPassWordActivity,onResume");
		}

    public void returnResult(Map params,String result) {
    	Intent intent = new Intent();
    	Bundle b = new Bundle();
    	// Copies each entry with a non-null key into the bundle. The raw Map must hold String keys
    	// and values, since the String assignments cast each entry and other types would throw
    	// ClassCastException.
    	Set<Map.Entry<String, String>> entries = params.entrySet();
    	for (Map.Entry<String, String> entry:entries) {
    		String k = entry.getKey();
    		String v = entry.getValue();
    		if (k != null)
    			b.putString(k, v);
    	}
    	// The fixed keys are written after the map, so they overwrite any map entries with the
    	// same names; pwd is the trimmed current field text.
    	b.putString("LoginResult", result);
    	b.putString("account",account);
    	b.putString("pwd",newPasswordInput.getEditableText().toString().trim());
    	b.putString("authtoken", authToken);
    	intent.putExtras(b);
    	// Only sets the result; finishing the activity is left to whoever calls this.
    	this.setResult(RESULT_OK, intent);
    }


    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        switch (id) {
            case 0: {
            	    VivoProgressDialog loadingDialog  = new VivoProgressDialog(
            	    		this, 
        			getString(MResource.getIdByName(getApplication(),"string",
        			"vivo_loading_string")));
        	    // The activity is the key listener, so Back while loading runs onKey's cancel
        	    // path.
        	    loadingDialog.setOnKeyListener(this);
                  return loadingDialog;
              }
            case 100:{
                	DialogUtil dialogUtil = new DialogUtil(this,this);
                	dialogUtil.createDialog(id);
                    break;
                }

            default:
                Log.d("SetPassWordActivityLog","Unsupport type");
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
	void setPasswordError(int error, EditText view) {
		// Same mapping as the reset screen: 1, 2, 3, 5 and 6 show a message with the error icon, 4
		// clears the field, 7 shows the pass icon, and other values do nothing.
		switch (error) {
		case 1:
			
			view.setError(getString(MResource.
			getIdByName(getApplication(),"string",
			"vivo_password_empty_wrong")),errorIndicator);
			break;
		case 2:
			view.setError(getString(MResource.
			getIdByName(getApplication(),"string",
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
	* @Description 密码校验
	* @param passwordFinished
	*            是否输入完成
	* @param password
	*            密码string
	* @return int 密码校验结果
	*/
	static int validatePassword(
			boolean passwordFinished, String password) {
		Log.d("SetPassWordActivityLog","passwordFinished="+passwordFinished);
		// Same outcomes as the reset screen's check in a different order: empty, then shorter than
		// 6, then over 16 (3 even while typing), then the per-char check.
		int passwordLength = password.length();
		if (passwordLength == 0) {
			if (passwordFinished) {
				return 1;
			}
			return 4;
		} else if (passwordLength < 6) {
			if (passwordFinished) {
				return 2;
			}
			return 4;
		} else if (passwordLength > 16) {
			return 3;
		} else {
		    for (int i = 0; i < passwordLength; i++) {
			char c = password.charAt(i);
			// Chars from 33 to 127 inclusive pass. For example, "Ab1!xy" gives 7, while "abcédef"
			// gives 5 because 'é' is 233.
			if (c <= 32 || c > 127) {
				Log.d("SetPassWordActivityLog","PASSWORD_FORMAT_CHARACTER_WRONG");
				return 5;
			}
		    }
		    return 7;
		}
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
		// Empty and mismatched input return 4 while the field is focused and 1 or 6 once isLose is
		// true; an exact match gives 7 whatever the password's own state.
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
        // Back is consumed and cancels the pending work. It quits the looper so queued messages
        // are dropped, nulls the thread so the next submit rebuilds it, and dismisses the loading
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK){
        	Log.d("SetPassWordActivityLog","onKey,keyCode="+keyCode);
	         if(backgroundThread!=null){
	         backgroundThread.quit();
	         backgroundThread = null;
	         }
	         dismissLoadingDialog();
             return true;
         }
         return false;
	}

	final void showDialogSafely(int id){
		// Unlike the reset screen, no dialog id is recorded here.
		if(!isFinishing()) {
			showDialog(id);
		}
	}

	/**
	 * 
	 * @Description 关闭加载中Dialog
	 */
	void dismissLoadingDialog() {
		// Dismisses dialog 0 without checking which dialog is showing; if it was never shown, the
		// IllegalArgumentException is caught and printed.
		try {
			dismissDialog(0);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @Description 校验输入的密码，通过后发起注册请求
	 */
	void submitPassword() {
		// Both fields are trimmed before validation, so surrounding spaces never count toward
		// length or matching.
		newPassword = newPasswordInput.getEditableText().toString().trim();
		confirmPassword = confirmPasswordInput.getEditableText().toString().trim();
		newPasswordState = validatePassword(true, newPassword);
		confirmPasswordState = validateConfirmPassword(true, newPassword, confirmPassword);
		setPasswordError(newPasswordState, newPasswordInput);
		setPasswordError(confirmPasswordState, confirmPasswordInput);
		if (newPasswordState == 7 && confirmPasswordState == 7) {
			// The thread and SetpwdHandler are created together once and kept until onKey or
			// onDestroy clears the thread.
			if (backgroundThread == null) {
				backgroundThread = new HandlerThread("com.evmerel.SET_PASSWD");
				backgroundThread.start();
				registerHandler = new SetpwdHandler(this, backgroundThread.getLooper());
			}
			if (registerCallbackHandler == null) {
				registerCallbackHandler = new SetpwdHandler2(this);
			}
			// With connection type 0, dialog 100 is shown and message 1 is not posted.
			if (NetworkUtilities.getConnectionType(this) == 0) {
				showDialogSafely(100);
				return;
			}
			// The loading dialog is shown first, so Back during the request goes through onKey.
			showDialogSafely(0);
			registerHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * 
	 * @Description 提交帐户与密码完成注册；有验证码时走验证码注册，否则走一键注册
	 */
	void register() {
		HashMap<String, String> params = new HashMap<String, String>();
		Log.d("SetPassWordActivityLog","uuid=null");
		params.put("account", account);
		// The password is read again from the field, trimmed and sent in plain form, unlike the
		// hashed value on the reset screen.
		params.put("pwd", newPasswordInput.getEditableText().toString().trim());
		String url;
		// A present code is sent and selects ACCOUNT_REGISTE_SUBALL_URL; without one,
		// ACCOUNT_REGISTE_FINISHONEKEYREG_URL is used.
		if (code != null) {
			params.put("code", code);
			url = Contants.ACCOUNT_REGISTE_SUBALL_URL;
		} else {
			url = Contants.ACCOUNT_REGISTE_FINISHONEKEYREG_URL;
		}
		// The temporary uuid is fetched at send time and also kept in the uuid field.
		uuid = accountManager.getTempUuid();
		Log.d("SetPassWordActivityLog","********LocalUUID, uuid="+uuid);
		params.put("uuid", uuid);
		// Held only in a local variable, so no field keeps this connection after register returns.
		HttpConnect connect = new HttpConnect(this, null, null);
		connect.connect(url, null, params, 0, 1, null, new SetpwdCommitResponder(this));
	}

	/**
	 * 
	 * @Description 两次密码均校验通过时才允许提交
	 */
	void updateSubmitButton() {
		// Either state other than 7, including the silent 4, disables the button.
		if (newPasswordState == 7 && confirmPasswordState == 7) {
			rightButton.setEnabled(true);
			return;
		}
		rightButton.setEnabled(false);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		  // Quits the background looper so its thread ends with the activity; nulling matches the
		  // checks in submitPassword and onKey.
		  if(backgroundThread!=null){
          backgroundThread.quit();
          backgroundThread = null;
		  }
	}
}

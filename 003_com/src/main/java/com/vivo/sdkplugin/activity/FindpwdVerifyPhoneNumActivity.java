/*
 * Checks the phone number during password recovery. onCreate masks the number from the extras,
 * starts a 60 second countdown with the resend button disabled, and asks for a code at once
 * through sendVerifyMessage. Network work runs on a lazily started HandlerThread, whose handler
 * calls the static request helpers; the responders handle the replies. An SMS receiver registered
 * in onCreate fills the code input from matching incoming messages, and onDestroy stops the thread
 * and timer and unregisters it.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;
import java.util.Map;

public class FindpwdVerifyPhoneNumActivity extends VivoBaseActvitiy
		implements  DialogInterface.OnKeyListener {

	EditText phoneInput = null;
	Button getCodeButton=null;
	Handler uiHandler=null;
	/**
	 * Runs for 60000 ms in 1000 ms ticks.
	 */
	VerifyCodeCountDownTimer countDownTimer=null;

	private Resources resources = null;
	private Drawable errorIcon = null;
	private Drawable passIcon = null;

	//输入框和被注册的信息
	String unusedPhone = null;
	/**
	 * The phone number being recovered; it must have at least 11 characters for the masking in
	 * onCreate.
	 */
	String account;
	String uuid;
	/**
	 * Created on first use by sendVerifyMessage and quit in onDestroy.
	 */
	private HandlerThread verifyThread = null;
	private VerifyHandler verifyHandler = null;

    private LinearLayout titleLeftLayout;
    private Button titleLeftButton;
    Button titleRightButton;
    private TextView titleView;
    /**
     * The trimmed input as last submitted by commitVerifyCode.
     */
    String verifyCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VivoLog.e("FindpwdVerifyPhoneNumActivity", "***********************onCreate---------------");
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_verify_phone_num"));

		uiHandler = new VerifyPhoneHandler(this);
		titleLeftLayout = (LinearLayout)findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn_layout"));
		titleLeftButton = (Button)findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn"));
		titleRightButton = (Button)findViewById(MResource.getIdByName(getApplication(), "id", "titleRightBtn"));
		titleView = (TextView)findViewById(MResource.getIdByName(getApplication(), "id", "titleview"));

		titleView.setText(MResource.getIdByName(getApplication(), "string", "vivo_find_password"));

		phoneInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "phone_num_verify_input"));
		getCodeButton = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "get_verify_code"));

		getCodeButton.setOnClickListener(new ResendClickListener(this));
		titleLeftButton.setOnClickListener(new BackClickListener(this));
		titleLeftLayout.setOnClickListener(new VerifyCancelClickListener(this));
		// Next starts disabled.
		titleRightButton.setEnabled(false);
		titleRightButton.setOnClickListener(new NextClickListener(this));
		phoneInput.addTextChangedListener(new ButtonEnableTextWatcher(this));

		resources = getResources();
		errorIcon = resources.getDrawable(MResource.getIdByName(getApplication(), "drawable", "vivo_indicator_input_error"));
		errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(),
				errorIcon.getIntrinsicHeight()); 
		passIcon = resources.getDrawable(MResource.getIdByName(getApplication(), "drawable", "vivo_indicator_input_pass"));
		passIcon.setBounds(0, 0, passIcon.getIntrinsicWidth(),
				passIcon.getIntrinsicHeight());

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// The extras bundle must be present, since it is used without a null check.
		account = bundle.getString("account");
		TextView phoneTip =(TextView)findViewById(MResource.getIdByName(getApplication(), "id", "phone_num_tip"));
		// Keeps characters 0-2 and 7-10, so "12345678901" shows as "123****8901"; a shorter
		// account throws StringIndexOutOfBoundsException.
		phoneTip.setText(account.substring(0, 3)+"****"+account.substring(7, 11));
		uuid =bundle.getString("uuid");

		// Stays disabled while the countdown runs; resetGetCodeButton restores its label and
		// enables it.
		getCodeButton.setEnabled(false);
		countDownTimer =new VerifyCodeCountDownTimer(this, 60000L, 1000L);//开始倒计时，60秒
		countDownTimer.start();
		// Requests the first code as soon as the screen opens.
		sendVerifyMessage(20);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");

        // Must be matched by the unregisterReceiver call in onDestroy.
        registerReceiver(smsReceiver, intentFilter);
	}

	/**
	 * Builds the worker thread and the UI handler if they are missing. With no network it shows
	 * dialog 100 and sends nothing; otherwise it shows the waiting dialog and then posts type as
	 * an empty message.
	 */
	final void sendVerifyMessage(int type){
		if(verifyThread == null){
			verifyThread = new HandlerThread("com.evmerel.CIMMIT_VERIFY_CODE");
			verifyThread.start();
			verifyHandler = new VerifyHandler(this, verifyThread.getLooper());
		}	
		if(null ==uiHandler){
			uiHandler = new VerifyPhoneHandler(this);
		}	
		int ret = NetworkUtilities.getConnectionType(this);
		if (ret == 0) {
			showDialogSafely(100);
			return;
		}
		showDialogSafely(0);
		verifyHandler.sendEmptyMessage(type);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (-1 == resultCode) {
			VivoLog.e("222222222222222");
			data.putExtra("account", account);
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}

	@Override
	public Dialog onCreateDialog(int id, Bundle arg1) {
		DialogUtil dialogUtil;
		Dialog dialog;
		switch (id) {
			case 0:
				VivoProgressDialog loadingDialog = new VivoProgressDialog(this, getString
						(MResource.getIdByName(getApplication(), "string", "vivo_loading_string")));
				loadingDialog.setOnKeyListener(this);
				return loadingDialog;
			case 100:
				dialogUtil = new DialogUtil(this, this);
				dialog =dialogUtil.createDialog(100);
				break;
			default:
				Log.d("FindpwdVerifyPhoneNumActivity", "Unsupport type");
				break;
		}
		return super.onCreateDialog(id, arg1);

	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			Log.d("FindpwdVerifyPhoneNumActivity", "onKey,keyCode="+keyCode);
			return true;
		}
		return false;
	}

	/**
	 * Records no dialog id, unlike the account screen.
	 */
	final void showDialogSafely(int id){
		if (!isFinishing()) {
			showDialog(id);
		}
	}

	public void returnResult(Map result) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(verifyThread != null){
			verifyThread.quit();
			verifyThread = null;
		}
		if(countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
        unregisterReceiver(smsReceiver);
	}

    /**
     * Each PDU is parsed on its own. A message is used only if it is under 60000 ms old by the
     * device clock and starts with Contants.VERIFY_MSG, and a later matching PDU overwrites an
     * earlier one.
     */
    public BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            SmsMessage msg = null;
            if(null != bundle){
                Object[] smsObj = (Object[]) bundle.get("pdus");
                for(Object object:smsObj){
                    msg = SmsMessage.createFromPdu((byte[]) object);
                    if(System.currentTimeMillis()-msg.getTimestampMillis()<60000&&msg.getMessageBody().startsWith(Contants.VERIFY_MSG)){
                        // Takes the characters at indexes 4 to 7; a body shorter than 8 characters
                        // throws.
                        phoneInput.setText((msg.getMessageBody()).substring(4, 8));
                    }
                }
            }
        }
    };

	static void resetGetCodeButton(FindpwdVerifyPhoneNumActivity activity) {
		String text = activity.getResources()
				.getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_get_verify_code"));
		activity.getCodeButton.setText(text);
		activity.getCodeButton.setEnabled(true);
	}

	/**
	 * Stores the trimmed input in verifyCode, sends account, uuid and code, and returns the map it
	 * sent; CommitVerifyCodeResponder handles the reply.
	 */
	static Map commitVerifyCode(FindpwdVerifyPhoneNumActivity activity) {
		activity.verifyCode = activity.phoneInput.getEditableText().toString().trim();
		HashMap map = new HashMap();
		map.put("account", activity.account);
		map.put("uuid", activity.uuid);
		map.put("code", activity.verifyCode);
		HttpConnect connect = new HttpConnect(activity, null, null);
		connect.connect(Contants.ACCOUNT_FINDPWDFORVALIDATECODE_URL, null, map, 0, 1, null,
				new CommitVerifyCodeResponder(activity));
		return map;
	}

	/**
	 * Sends account and uuid to request a code by phone and returns the map; RegisterCodeResponder
	 * handles the reply.
	 */
	static Map requestPhoneVerifyCode(FindpwdVerifyPhoneNumActivity activity) {
		HashMap map = new HashMap();
		map.put("account", activity.account);
		map.put("uuid", activity.uuid);
		HttpConnect connect = new HttpConnect(activity, null, null);
		connect.connect(Contants.ACCOUNT_FINDPASSWORD_BY_PHONE_URL, null, map, 0, 1, null,
				new RegisterCodeResponder(activity));
		return map;
	}

	static void dismissWaitingDialog(FindpwdVerifyPhoneNumActivity activity) {
		// dismissDialog throws IllegalArgumentException when the waiting dialog was never shown;
		// it is caught here.
		try {
			activity.dismissDialog(0);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	static Map noResultMap(FindpwdVerifyPhoneNumActivity activity) {
		return null;
	}

	// the id argument is ignored, the network dialog is always shown
	static void showNetworkDialog(FindpwdVerifyPhoneNumActivity activity, int id) {
		activity.showDialogSafely(100);
	}
}

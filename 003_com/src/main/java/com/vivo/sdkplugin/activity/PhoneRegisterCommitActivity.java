/*
 * Lets the user enter the code sent to a phone or email account, plus a password, and submit them
 * to create the account. onCreate reads the account and isEmail extras, restores a resend
 * countdown saved for that account, wires the views to listener classes and starts the countdown;
 * onTimerFinished re-enables the resend button when it ends. startCommit shows the loading dialog
 * and posts message 19 to a lazily created background HandlerThread, while commitRegister and
 * getAccountInfo build request maps and pass replies to callback classes. Leaving by Back saves
 * the countdown through RegisterManager, so a later visit for the same account resumes it.
 */
package com.vivo.sdkplugin.activity;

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
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.GetVerifyCodeManager;
import com.vivo.sdkplugin.ReportFirstLoginManager;
import com.vivo.sdkplugin.TempNoticeDialog;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.RegisterManager;
import com.vivo.sdkplugin.accounts.VivoAccountManager;
import com.vivo.sdkplugin.model.MAccountInfo;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PhoneRegisterCommitActivity extends VivoBaseActvitiy implements
        DialogInterface.OnKeyListener {
    EditText verifyCodeInput = null;
    EditText pwdInput = null;
    FrameLayout verifyCodeLayout = null;
    TextView verifyCodeStartView = null;
    TextView verifyCodeEndView = null;
    /**
     * Receives the outcome of requestVerifyCode through GetVerifyCodeManager; startCommit
     * recreates it if it has been set to null.
     */
    Handler verifyCodeHandler = new PhoneRegisterCommitHandler(this);

    private Resources resources = null;
    private Drawable errorIcon = null;
    private Drawable passIcon = null;
    
    /**
     * Account the code was sent to, taken from the USER_NAME extra; it is also the key under which
     * RegisterManager stores this account's countdown.
     */
    String accountNumber="";
    /**
     * Trimmed password that commitRegister captures and returnResult hands back as pwd.
     */
    String password;
    // 消息线程
    HandlerThread handlerThread = null;
    // 消息线程的handler
    PhoneCommitHandler handlerThreadHandler = null;
    public static final int REGIST_SUCCESS = 5;
    String authToken = null;

    /**
     * Set to true only by markPcsCancelled; in this class it is only logged, by returnResult.
     */
    boolean pcsCancelled = false;
    Map resultMap;
    /**
     * Bound to this activity at construction and used as the Context for dialogs, toasts and
     * managers.
     */
    Context context = PhoneRegisterCommitActivity.this;
    /** 提交按钮 */
    private Button commitButton;

    BBKAccountManager accountManager;
    private TextView accountLabel;
    private TextView titleLabel;
    /**
     * Selects the email wording and verify-code type 2 instead of the phone wording and type 1.
     */
    boolean isEmail = false;
    ImageView showPwdIcon;
    private LinearLayout showPwdLayout;
    boolean verifyEnabled = true;
    /**
     * Static, so every instance shares it; onTimerFinished sets it to true once a countdown has
     * ended.
     */
    public static boolean isfinished = false;

    // 重发验证码倒计时
    VerifyCodeCountDownTimer2 resendTimer = null;

    public static final String IS_EMAIL = "isEmail";
    public static final String USER_NAME = "user_name";
    public static final String TIME = "time";
    private RegisterManager registerManager;
    /**
     * Resend countdown length in ms: 60 s by default, shortened in onCreate to whatever remained
     * of a saved countdown.
     */
    long countdownMillis = 60 * 1000;
    /**
     * Saved countdown seconds for this account, read in onCreate; onTimerFinished sets it to 0,
     * and saveTimerAndFinish stores it divided by 1000.
     */
    long releaseTime;

    private RelativeLayout rootLayout;
    boolean pendingRequest = false;
    String pendingText = "";
    private LinearLayout titleLeftLayout;
    private ImageView titleLeftIcon;

    /**
     * dismissDialog throws IllegalArgumentException when no dialog with that id was shown through
     * showDialog, so the error is printed instead of reaching the caller.
     */
    private void dismissDialogSafely(int id) {
        try {
            dismissDialog(id);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建加载框或提示框
     * 
     * @param id 对话框类型
     * @param bundle bundle
     * @return Dialog
     */
    public Dialog onCreateDialog(int id, Bundle bundle) {
        VivoProgressDialog progressDialog;
        switch (id) {
            case 100:
                // 提示框
                DialogUtil dialog = new DialogUtil(this, this);
                dialog.createDialog(100);

                break;
            // For the loading dialog the activity becomes the key listener, so Back is handled by
            // onKey instead of closing the dialog.
            case 0:
                // 显示loading
                String loadingString = getString(MResource.getIdByName(this.getApplication(), "string",
                        "vivo_loading_string"));
                progressDialog = new VivoProgressDialog(this, loadingString);
                progressDialog.setOnKeyListener(this);
                return progressDialog;

            default:
                Log.d("PhoneRegisterCommitActivity", "Unsupport type");
                break;
        }
        return super.onCreateDialog(id, bundle);
    }

    /**
     * 当对话框打开时，按返回键的处理方法
     * 
     * @param dialog dialog
     * @param keyCode 返回键
     * @param event KeyEvent
     * @return 不关闭对话框
     */
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consuming Back keeps the loading dialog open while a request runs, though the result is
        // still marked cancelled; other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            Log.d("PhoneRegisterCommitActivity", "onKey,keyCode=" + keyCode);
            return true;
        }
        return false;
    }

    /**
     * A dialog is shown only while the activity is not finishing, so calls that arrive after
     * finish() show nothing.
     */
    final void showDialogIfActive(int type) {
        if (!isFinishing()) {
            showDialog(type);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("PhoneRegisterCommitActivity", "***********************onCreate***********************");
        // The layout must be set before any of the findViewById calls below.
        setContentView(MResource.getIdByName(this.getApplication(), "layout",
                "vivo_phone_register_commit_layout"));
       
        // 注册接收验证码的短信广播
        IntentFilter filter = new IntentFilter();
        // smsReceiver already exists from its field initializer, so it can be registered here;
        // onDestroy unregisters it.
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, filter);
        registerManager = new RegisterManager(this);
        
        Intent intent = getIntent();
        if (intent != null) {
            accountNumber = intent.getStringExtra(USER_NAME);
            isEmail = intent.getBooleanExtra(IS_EMAIL, false);
        }
        VivoLog.e("PhoneRegisterCommitActivity",
                " mAccountNumber: " + accountNumber + " isEmail: " + isEmail);
        // Restores a countdown saved by saveTimerAndFinish by subtracting the seconds elapsed
        // since the saved clock time from the saved seconds. For example, 45 s saved 20 s ago
        // gives offTime 20 and countdownMillis 25 000; if 70 s have passed, the full 60 000 ms is
        // used.
        if (!TextUtils.isEmpty(accountNumber)) {
            releaseTime = registerManager.getTimeByUser(accountNumber);
            long systime = registerManager.getUserSysTime(accountNumber);
            long curTime = System.currentTimeMillis();
            long offTime = (curTime - systime)/1000;
            VivoLog.e("PhoneRegisterCommitActivity", " releaseTime: " + releaseTime
                    + " systime:" + new Date(System.currentTimeMillis()).toString()
                    + " lastsystim:" + new Date(systime).toString()
                    + " offTime: " + offTime
                    + " indexTime:" + countdownMillis);
            if (offTime < releaseTime) {
                countdownMillis = (releaseTime - offTime) * 1000;
            } else {
                countdownMillis = 60000L; 
            }
            VivoLog.e("PhoneRegisterCommitActivity", " indexTime:" + countdownMillis);
        }
        rootLayout = (RelativeLayout)findViewById(MResource.getIdByName(this.getApplication(), "id",
                "vivo_login_total_layout"));
        rootLayout.setOnTouchListener(hideKeyboradListener);
        // 初始化密码输入框的变量
        showPwdIcon = (ImageView)findViewById(MResource.getIdByName(this.getApplication(), "id",
                "switch_secret_btn"));
        showPwdLayout = (LinearLayout)findViewById(MResource.getIdByName(this.getApplication(), "id",
                "switch_secret_btn_layout"));
        commitButton = (Button)findViewById(MResource.getIdByName(this.getApplication(), "id",
                "commit_register_btn"));
        TextView pwdLabel = (TextView)findViewById(MResource.getIdByName(this.getApplication(), "id",
                "vivo_reg_pwd_label"));
        pwdInput = (EditText)findViewById(MResource.getIdByName(this.getApplication(), "id",
                "pwd_input"));
        pwdInput.addTextChangedListener(new CommitTextColorWatcher(this, pwdLabel));
        showPwdIcon.setBackgroundResource(getDrawableId("vivo_show_pwd_check_off"));
        // The password starts hidden, matching the off state of the show-password icon set just
        // above.
        pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        TextView accountNumLabel = (TextView)findViewById(MResource.getIdByName(this.getApplication(),
                "id", "account_num_label"));
        verifyCodeInput = (EditText)findViewById(MResource.getIdByName(this.getApplication(), "id",
                "phone_num_verify_input"));
        verifyCodeInput.addTextChangedListener(new CodeLengthTextWatcher(this, accountNumLabel));

        accountLabel = (TextView)findViewById(MResource.getIdByName(this.getApplication(), "id",
                "show_accout_label"));
        titleLabel = (TextView)findViewById(MResource.getIdByName(this.getApplication(), "id",
                "vivo_title"));
        showPwdLayout.setOnClickListener(new PasswordVisibilityToggleListener(this));

        if (isEmail) {
            titleLabel.setText(MResource.getIdByName(this, "string",
                    "vivo_account_registe_email"));
            verifyCodeInput.setHint(MResource.getIdByName(this, "string", "vivo_email_verify"));
            if (!TextUtils.isEmpty(accountNumber)) {
                // Addresses longer than 20 characters are masked with getSecretAccount before
                // going into the sent-to message; shorter addresses and phone numbers are shown in
                // full.
                if (accountNumber.length() > 20) {
                    accountLabel.setText(context.getString(MResource.getIdByName(this, "string",
                            "vivo_has_send_msg_to_email"), FunctionUtils
                            .getSecretAccount(accountNumber)));
                } else {
                    accountLabel.setText(context.getString(MResource.getIdByName(this, "string",
                            "vivo_has_send_msg_to_email"), accountNumber));
                }
            }
        } else {
            titleLabel.setText(MResource.getIdByName(this, "string",
                    "vivo_account_registe_phone"));
            verifyCodeInput.setHint(MResource.getIdByName(this, "string", "vivo_phone_num_verify"));
            if (!TextUtils.isEmpty(accountNumber)) {
                accountLabel.setText(context.getString(MResource.getIdByName(this, "string",
                        "vivo_has_send_msg_to_phone"), accountNumber));
            }
        }

        /** 获取验证码 */
        verifyCodeLayout = (FrameLayout)findViewById(MResource.getIdByName(this.getApplication(),
                "id", "get_verify_code_layout"));
        verifyCodeStartView = (TextView)findViewById(MResource.getIdByName(this.getApplication(),
                "id", "get_verify_code_start"));
        verifyCodeEndView = (TextView)findViewById(MResource.getIdByName(this.getApplication(),
                "id", "get_verify_code_end"));
        verifyCodeLayout.setOnClickListener(new GetSmsCodeClickListener(this));
        titleLeftLayout = (LinearLayout)findViewById(MResource.getIdByName(this.getApplication(),
                "id", "titleLeftBtn_layout"));
        titleLeftIcon = (ImageView)findViewById(MResource.getIdByName(this.getApplication(),
                "id", "titleLeftBtn"));
        titleLeftIcon.setOnClickListener(new RegisterCommitClickListener(this));
        titleLeftLayout.setOnClickListener(new PhoneCommitClickListener(this));

        commitButton.setOnClickListener(new PhoneCommitSubmitListener(this));

        resources = getResources();
        errorIcon = resources.getDrawable(MResource.getIdByName(this.getApplication(), "drawable",
                "vivo_indicator_input_error"));
        // Each icon is sized to its intrinsic width and height, because a Drawable without bounds
        // draws nothing where bounds are required, such as in setCompoundDrawables.
        errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight());
        passIcon = resources.getDrawable(MResource.getIdByName(this.getApplication(), "drawable",
                "vivo_indicator_input_pass"));
        passIcon.setBounds(0, 0, passIcon.getIntrinsicWidth(), passIcon.getIntrinsicHeight());
        // 开启倒计时
        resendTimer = new VerifyCodeCountDownTimer2(this, countdownMillis,
                1000L);
        accountManager = new BBKAccountManager(this);
        VivoAccountManager.getInstance(getApplicationContext());
        resendTimer.start();
        // Created last; onDestroy calls cancelReportFirstLogin on it, so it must exist by then.
        reportFirstLoginManager = new ReportFirstLoginManager(context);
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * 设置返回结果
     * 
     * @param result
     *            map
     */
    public void returnResult(Map result) {
        // Each map entry with a non-null key is copied as a string, so keys and values must be
        // Strings or null or the casts throw ClassCastException. The account, pwd and authtoken
        // values added afterwards replace any same keys from the map; for example, a map account
        // of x is replaced by accountNumber. Only the result is set here; the caller decides when
        // to finish.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        for (Iterator<Map.Entry> entries = result.entrySet().iterator(); entries
                .hasNext();) {
            Map.Entry entry = entries.next();
            String key = (String)entry.getKey();
            String value = (String)entry.getValue();
            if (key != null) {
                bundle.putString(key, value);
            }
        }
        bundle.putString("account", accountNumber);
        bundle.putString("pwd", password);
        bundle.putString("authtoken", authToken);
        intent.putExtras(bundle);
        Log.d("PhoneRegisterCommitActivity", "pcsCancle=" + pcsCancelled);
        setResult(RESULT_OK, intent);
    }

    /**
     * 本地只保存用户名、剩余时间、系统时间
     */
    final void saveTimerAndFinish() {
        // The timer is cancelled and cleared so onDestroy skips it. The saved seconds and the
        // current wall-clock time are what onCreate reads to resume the countdown for
        // accountNumber.
        resendTimer.cancel();
        resendTimer = null;
        registerManager.setUserAndTime(accountNumber, releaseTime/1000L);
        registerManager.setUserSysTime(accountNumber, System.currentTimeMillis());
        setResult(RESULT_CANCELED);
        finish();
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("PhoneRegisterCommitActivity","requestCode" + requestCode + "resultCode" + resultCode);
        // Request 0: an OK result is forwarded and the screen closes, unless the fromaddsubaccount
        // extra is "1". In that case the returned account and pwd are saved and LoginActivity
        // opens instead. Any other result code leaves this screen open.
        switch (requestCode) {
            case 0:
                String fromaddsubaccount = getIntent().getStringExtra("fromaddsubaccount");
                if (resultCode == RESULT_OK && (TextUtils.isEmpty(fromaddsubaccount) || !fromaddsubaccount.equals("1"))) {
                    setResult(RESULT_OK, data);
                	finish();
            	} else if (resultCode == RESULT_OK && !TextUtils.isEmpty(fromaddsubaccount) && fromaddsubaccount.equals("1")) {
                    String accountname = data.getStringExtra("account");
                    String password = data.getStringExtra("pwd");
                	accountManager.saveAccount(accountname, password, null);
                    Intent i = new Intent(context, LoginActivity.class);
                    startActivity(i);
                    finish();
            	}
                break;
            // Request 1: OK forwards the data, 20 forwards only the code 20, and 21 finishes
            // without setting a result here; other codes are ignored.
            case 1:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    this.finish();
                } else if (resultCode == 20) {
                    setResult(20);
                    this.finish();
                } else if (resultCode == 21) {
                    this.finish();
                }
                break;
            default:
                Log.e("PhoneRegisterCommitActivity", "Unsupport type");
                break;
        }
    }
    
    protected void onStop(){
		super.onStop();
		VivoLog.e("PhoneRegisterCommitActivity", "---------------onStop()-------------");
	}
    
    public void onBackPressed() {
    	super.onBackPressed();
    	// Saves the countdown state for this account, so reopening the screen for it resumes the
    	// remaining time.
    	saveTimerAndFinish();
    }

    public void onDestroy() {
        super.onDestroy();
        // The timer is already null after saveTimerAndFinish, hence the check.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        VivoLog.e("PhoneRegisterCommitActivity", "---------------onDestroy()-------------");
        // The commit thread exists only if startCommit has run; quitting it ends its looper.
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        // 停止report
        reportFirstLoginManager.cancelReportFirstLogin();

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(smsReceiver);
    }

    private int getDrawableId(String resName) {
        return MResource.getIdByName(this, "drawable", resName);
    }

    /**
     * 倒计时结束后允许重新获取验证码
     */
    static void onTimerFinished(PhoneRegisterCommitActivity activity) {
        // Ends the resend countdown. releaseTime becomes 0, so a later save stores 0 and onCreate
        // falls back to the full 60 s. The retry text replaces the countdown view, and the code
        // layout becomes clickable again.
        isfinished = true;
        activity.releaseTime = 0L;
        String text = activity.getResources().getString(
                MResource.getIdByName(activity.getApplication(), "string", "vivo_find_verify_code_again"));
        activity.verifyCodeEndView.setText(text);
        activity.verifyCodeStartView.setVisibility(View.GONE);
        activity.verifyCodeEndView.setVisibility(View.VISIBLE);
        activity.verifyCodeLayout.setBackgroundResource(activity.getDrawableId("vivo_register_other_button"));
        activity.verifyCodeLayout.setClickable(true);
    }

    /**
     * 提交注册请求
     */
    static Map commitRegister(PhoneRegisterCommitActivity activity) {
        // The trimmed password is kept in the field so returnResult can return it; only its
        // MD5.encode32 form is sent, with e set to 1.
        activity.password = activity.pwdInput.getEditableText().toString().trim();
        String code = activity.verifyCodeInput.getEditableText().toString().trim();
        HashMap map = new HashMap<>();
        map.put("account", activity.accountNumber);
        String md5Pwd = MD5.encode32(activity.password);
        VivoLog.e("-----------password encoded");
        map.put("e", "1");
        map.put("pwd", md5Pwd);
        map.put("code", code);
        // The uuid comes from the account manager's temp value, or else from the temp record
        // queried with tempQueryKeys; it is added to the request only when non-empty.
        String tempUuid = activity.accountManager.getTempUuid();
        if (TextUtils.isEmpty(tempUuid)) {
            MAccountInfo info = FunctionUtils.queryOneTemp(activity.tempQueryKeys, activity.context);
            Log.d("PhoneRegisterCommitActivity", "-----------MAccountInfo----------: " + info);
            tempUuid = info.getUuid();
        }
        Log.d("PhoneRegisterCommitActivity", "********LocalUUID, uuid=" + tempUuid);
        if (!TextUtils.isEmpty(tempUuid)) {
            map.put("uuid", tempUuid);
        }
        HttpConnect connect = new HttpConnect(activity, null, null);
        connect.setappendGreneralInfomation(false);
        connect.setappendSDKGreneralInfomation(true);
        // CommitVerifyCodeCallback receives the reply; the returned map holds only the request
        // parameters.
        connect.connect(Contants.ACCOUNT_REGISTE_SUBREGFORSDK_URL, null, map, 0, 0, null,
                new CommitVerifyCodeCallback(activity));
        return map;
    }

    /**
     * 获取子帐号信息
     */
    static Map getAccountInfo(PhoneRegisterCommitActivity activity) {
        Log.d("PhoneRegisterCommitActivity", "getAccountInfo()");
        HashMap map = new HashMap<>();
        map.put("userid", activity.accountManager.getAccountId());
        String savedPassword = activity.accountManager.getPassword();
        // With no saved password the stored token is sent as tk; otherwise the password is sent
        // MD5-encoded with e set to 1, as in commitRegister.
        if (TextUtils.isEmpty(savedPassword)) {
            map.put("tk", activity.accountManager.getToken());
        } else {
            String md5Pwd = MD5.encode32(activity.accountManager.getPassword());
            VivoLog.e("-----------pwd encoded");
            map.put("pwd", md5Pwd);
            map.put("e", "1");
        }
        HttpConnect connect = new HttpConnect(activity, null, null);
        connect.setappendSDKGreneralInfomation(true);
        // NickNameInfoCallback receives the reply.
        connect.connect(Contants.ACCOUNT_GETSUBACCOUNTINFO_URL, null, map, 0, 0, null,
                new NickNameInfoCallback(activity));
        return map;
    }

    static int drawableIdOf(PhoneRegisterCommitActivity activity, String resName) {
        return activity.getDrawableId(resName);
    }

    static void dismissProgressDialog(PhoneRegisterCommitActivity activity) {
        // This method and dismissLoading both close loading dialog 0 through the
        // exception-tolerant dismiss.
        activity.dismissDialogSafely(0);
    }

    static void markPcsCancelled(PhoneRegisterCommitActivity activity, boolean cancelled) {
        // Sets the flag to true; returnResult logs it.
        activity.pcsCancelled = true;
    }

    static void showNoNetworkDialog(PhoneRegisterCommitActivity activity, int id) {
        // Shows dialog 100, subject to the not-finishing check.
        activity.showDialogIfActive(100);
    }

    static void dismissLoading(PhoneRegisterCommitActivity activity, int id) {
        activity.dismissDialogSafely(0);
    }

    static void showTempNoticeDialog(PhoneRegisterCommitActivity activity) {
        // The account number is masked with getSecretAccount before the type-2 notice dialog shows
        // it, and noticeClickListener is passed as its listener.
        String secretAccount = FunctionUtils.getSecretAccount(activity.accountManager.getAccountNum());
        TempNoticeDialog dialog = new TempNoticeDialog(activity.context, 2, activity.noticeClickListener,
                secretAccount);
        dialog.show();
    }

    static void resetCountdown(PhoneRegisterCommitActivity activity, long millis) {
        // Puts the countdown back to the full 60 000 ms default.
        activity.countdownMillis = 60000L;
    }

    /**
     * 请求发送验证码
     */
    static void requestVerifyCode(PhoneRegisterCommitActivity activity) {
        if (!TextUtils.isEmpty(activity.accountNumber)) {
            HashMap map = new HashMap<>();
            // Type is 2 for an email account and 1 for a phone; for example, an email sign-up
            // sends type 2 with the address as account. The reply comes back on verifyCodeHandler.
            map.put("type", String.valueOf(activity.isEmail ? 2 : 1));
            map.put("account", activity.accountNumber);
            GetVerifyCodeManager manager = new GetVerifyCodeManager(activity.context, activity.verifyCodeHandler);
            manager.getVerifyCode(map);
            return;
        }
        // With no account nothing is requested; only a short toast is shown.
        Toast.makeText(activity.context, "\u8d26\u53f7\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
    }

    /**
     * 在消息线程中提交验证码
     */
    static void startCommit(PhoneRegisterCommitActivity activity, int what) {
        // The background thread and its handler are created on first use and reused for later
        // commits until onDestroy quits the thread.
        if (activity.handlerThread == null) {
            activity.handlerThread = new HandlerThread("com.evmerel.CIMMIT_VERIFY_CODE");
            activity.handlerThread.start();
            activity.handlerThreadHandler = new PhoneCommitHandler(activity,
                    activity.handlerThread.getLooper());
        }
        if (activity.verifyCodeHandler == null) {
            activity.verifyCodeHandler = new PhoneRegisterCommitHandler(activity);
        }
        // When getConnectionType returns 0, dialog 100 is shown and nothing is posted, so no
        // loading dialog is left open.
        if (NetworkUtilities.getConnectionType(activity) == 0) {
            activity.showDialogIfActive(100);
            return;
        }
        // The loading dialog is shown first; message 19 then goes to the background looper, off
        // the UI thread.
        activity.showDialogIfActive(0);
        activity.handlerThreadHandler.sendEmptyMessage(19);
    }
    
    /** 短信广播接收 */
    public BroadcastReceiver smsReceiver = new SmsCodeReceiver2(this);

	/**
	 * Passed to the TempNoticeDialog built by showTempNoticeDialog.
	 */
	TempNoticeDialog.PositiveClickListener noticeClickListener = new NoticeDialogClickListener(
			this);
	
	ReportFirstLoginManager reportFirstLoginManager;

	/**
	 * Column keys for the temp-account query that commitRegister runs when no temp uuid is stored.
	 */
	String[] tempQueryKeys = new String[] { "name", "openid", "vivoToken", "id",
		"pacakgefrom", "visitor", "uuid", "time", "pwd" };

}

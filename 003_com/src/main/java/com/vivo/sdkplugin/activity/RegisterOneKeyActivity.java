/*
 * Runs the account screen that offers one-key SMS registration, normal registration, visitor login
 * and switching to another account. onCreate makes a six-character random password, wires each
 * control to a helper listener class, and asks GetUserInfoManager for the user's status. Replies
 * from that request, LoginCenter and the worker thread all come back through callbackHandler.
 * Network work goes through doInBackground onto a HandlerThread, and the SMS-number and status
 * requests share smsUuid. After a successful login, a dialog is shown and a 2-second countdown
 * starts, which is paused, restarted and cancelled with the activity lifecycle.
 */
package com.vivo.sdkplugin.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.GetUserInfoManager;
import com.vivo.sdkplugin.LoginCenter;
import com.vivo.sdkplugin.ReportFirstLoginManager;
import com.vivo.sdkplugin.TempNoticeDialog;
import com.vivo.sdkplugin.TempNoticeDialog.CancelClickListener;
import com.vivo.sdkplugin.TempNoticeDialog.PositiveClickListener;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.RandomCodeUtil;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.LogWatcherService;
import com.vivo.sdkplugin.accounts.VivoAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RegisterOneKeyActivity extends VivoBaseActvitiy implements DialogInterface.OnKeyListener {
    /**
     * Set fresh by getSystemPhoneNum and sent again by getMsgstatInfo, so the status poll must
     * follow a number request; before one, null is sent.
     */
    String smsUuid;
    String phoneNumber;
    public static final String KEY_SWITCH_ACCOUNT = "switchAccount";
    /**
     * Read by setViewsEnabled to decide whether the links and checkbox are usable.
     */
    boolean interactionEnabled = false;
    /**
     * Id of the managed dialog believed to be showing; -1 means none, and it stops
     * showDialogIfNeeded from opening the same id twice.
     */
    int curDialogId = -1;
    private Dialog loginSuccessDialog;
    /**
     * Static, so it outlives instances. RegisterProtocolActivity sets it to true on agree,
     * onResume copies it into the checkbox, and onDestroy resets it to true.
     */
    public static boolean mAgreeProtocal = true;
    private Intent serviceIntent;
    private RegisterCountdownTimer gameTimer = null;
    PositiveClickListener positiveListener = new VisitorPositiveClickListener(this);
    CancelClickListener cancelListener = new TempLoginCancelClickListener(this);
    /**
     * Built in onCreate, then cancelled and nulled in onDestroy.
     */
    RegisterCountdownTimer2 loginTimer;
    ReportFirstLoginManager reportFirstLoginManager;
    boolean manualLoginDone = false;
    /**
     * Started lazily by doInBackground. It is quit when back is pressed in the loading dialog and
     * again in onDestroy.
     */
    HandlerThread handlerThread = null;
    RegisterHandler workHandler = null;
    /**
     * Main-thread handler shared by LoginCenter, GetUserInfoManager and the worker thread for
     * posting results.
     */
    Handler callbackHandler = null;
    String registerPwd;
    LoginCenter loginCenter;
    BBKAccountManager accountManager;
    RelativeLayout onekeyLoginProcessLayout;
    TextView remainTimeText;
    CheckBox protocolCheckBox;
    private TextView protocolText = null;
    /**
     * Starts as true until the status reply says otherwise. turnToOtherActivity uses it to choose
     * between the login and register screens.
     */
    boolean isOldUser = true;
    RelativeLayout totalParentLayout;
    LinearLayout registerOneKeyLayout;
    private TextView newAccountRegisterView;
    private TextView tempAccountLoginText;
    private TextView otherAccountLoginBtn;
    /** The number a one-key SMS has just registered, whose password SetpwdActivity sets; else null. */
    String pendingAccount = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("RegisterOneKeyActivity", "***********onCreate*************");
        setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_register_way_layout"));
        FunctionUtils.saveEventValues("026", "——", this);
        // Made again on every onCreate, so a recreated activity gets a different password.
        registerPwd = RandomCodeUtil.getSixRandomCode();
        VivoLog.e("RegisterOneKeyActivity", "------------registerPwd generated");
        // Must exist before LoginCenter and getIsOldUser are called, since both receive this
        // handler.
        callbackHandler = new RegisterOneKeyHandler(this);
        loginCenter = new LoginCenter(this, callbackHandler);
        accountManager = new BBKAccountManager(this);
        VivoAccountManager.getInstance(this);

        protocolCheckBox = (CheckBox) findViewById(MResource.getIdByName(getApplication(), "id", "protocol_select_btn"));
        protocolCheckBox.setOnCheckedChangeListener(new AgreeProtocolCheckListener(this));
        totalParentLayout = (RelativeLayout) findViewById(MResource.getIdByName(getApplication(), "id", "total_parent_layout"));
        newAccountRegisterView = (TextView) findViewById(MResource.getIdByName(getApplication(), "id",
                "vivo_new_account_regist_view"));
        registerOneKeyLayout = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id",
                "register_onekey_layout"));
        tempAccountLoginText = (TextView) findViewById(MResource.getIdByName(getApplication(), "id",
                "temp_account_login"));
        otherAccountLoginBtn = (TextView) findViewById(MResource.getIdByName(getApplication(), "id",
                "other_account_login_btn"));
        protocolText = (TextView) findViewById(MResource.getIdByName(getApplication(), "id",
                "read_protocol_textview"));
        protocolText.setText(getResources().getString(
                MResource.getIdByName(getApplication(), "string", "vivo_read_protocol")));

        onekeyLoginProcessLayout = (RelativeLayout) findViewById(MResource.getIdByName(getApplication(), "id",
                "onekey_login_process_layout"));
        remainTimeText = (TextView) findViewById(MResource.getIdByName(getApplication(), "id",
                "onekey_login_remain_time"));

        // 30000 ms total with a 1000 ms interval, so up to 30 ticks.
        loginTimer = new RegisterCountdownTimer2(this, 30000L, 1000L);
        reportFirstLoginManager = new ReportFirstLoginManager(this);
        protocolText.setOnClickListener(new OneKeyProtocolClickListener(this));
        newAccountRegisterView.setOnClickListener(new RegisterActionClickListener(this));
        otherAccountLoginBtn.setOnClickListener(new RegisterBackClickListener(this));
        registerOneKeyLayout.setOnClickListener(new VerifyCodeClickListener(this));
        tempAccountLoginText.setOnClickListener(new RegisterRetryClickListener(this));
        // The reply arrives later on callbackHandler, not as a return value.
        getIsOldUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started on every resume; onDestroy stops it using the last intent built here.
        serviceIntent = new Intent(this, LogWatcherService.class);
        startService(serviceIntent);
        // Pushes the static agreement flag into the checkbox, so agreeing on the protocol screen
        // ticks it on return.
        protocolCheckBox.setChecked(mAgreeProtocal);
    }

    /**
     * isOldUser() get[register-Status]
     */
    public void getIsOldUser() {
        VivoLog.e("RegisterOneKeyActivity", "---isOldUser() enter-------cancelLoad: ");
        GetUserInfoManager getUserInfoManager = new GetUserInfoManager(this, callbackHandler);
        getUserInfoManager.getUserInfo();
    }

    /**
     * Toggles clickability and colour of the protocol checkbox and text, the new-account link, the
     * visitor link and the other-account link together. Enabling also forces the checkbox on, and
     * disabling forces it off, whatever mAgreeProtocal holds.
     */
    final void setViewsEnabled() {
        if (interactionEnabled) {
            protocolCheckBox.setClickable(true);
            protocolCheckBox.setChecked(true);
            protocolText.setClickable(true);
            protocolText.setTextColor(getResources().getColor(MResource.getIdByName(this, "color",
                    "vivo_temp_update_cancel")));
            newAccountRegisterView.setClickable(true);
            newAccountRegisterView.setTextColor(getResources().getColor(MResource.getIdByName(this, "color",
                    "vivo_temp_update_cancel")));
            tempAccountLoginText.setClickable(true);
            otherAccountLoginBtn.setClickable(true);
            tempAccountLoginText.setTextColor(getResources().getColor(MResource.getIdByName(this, "color",
                    "vivo_temp_update_cancel")));
            otherAccountLoginBtn.setTextColor(getResources().getColor(MResource.getIdByName(this, "color",
                    "vivo_temp_update_cancel")));
        } else {
            protocolCheckBox.setClickable(false);
            protocolCheckBox.setChecked(false);
            protocolText.setClickable(false);
            protocolText.setTextColor(getResources().getColor(MResource.getIdByName(this, "color",
                    "vivo_title_click_color")));
            newAccountRegisterView.setClickable(false);
            newAccountRegisterView.setTextColor(getResources().getColor(MResource.getIdByName(this, "color",
                    "vivo_sub_notice")));
            tempAccountLoginText.setClickable(false);
            otherAccountLoginBtn.setClickable(false);
            tempAccountLoginText.setTextColor(getResources().getColor(MResource.getIdByName(this, "color",
                    "vivo_sub_notice")));
            otherAccountLoginBtn.setTextColor(getResources().getColor(MResource.getIdByName(this, "color",
                    "vivo_sub_notice")));
        }
    }

    void showLoginSuccessDialog(String text) {
        VivoLog.e("RegisterOneKeyActivity", "----------showLoginSuccDialog-------------:" + text);
        // Hides the main layout so only the success dialog is visible during the countdown.
        totalParentLayout.setVisibility(View.INVISIBLE);
        loginSuccessDialog = DialogUtil.createNormalLoginDialog(this, text);
        loginSuccessDialog.show();
        turnToGameTime();
    }

    public void turnToGameTime() {
        // 2000 ms with 1000 ms ticks. Each call builds a new timer, and only the latest one is
        // held for onStop, onRestart and onDestroy.
        gameTimer = new RegisterCountdownTimer(this, 2000L, 1000L);
        gameTimer.start();
    }

    void safeDismissDialog(int dialogId) {
        Log.i("RegisterOneKeyActivity", "safeDismissDialog" + dialogId);
        try {
            // dismissDialog throws IllegalArgumentException for an id never shown through
            // showDialog; it is caught, and curDialogId is reset only when the dismiss succeeds.
            dismissDialog(dialogId);
            curDialogId = -1;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    final void turnToLoginActivity() {
        Intent intent = new Intent(RegisterOneKeyActivity.this, LoginActivity.class);
        // Tells LoginActivity it was opened to switch accounts; this activity finishes, so it does
        // not stay underneath.
        intent.putExtra(KEY_SWITCH_ACCOUNT, true);
        startActivity(intent);
        finish();
    }

    final void turnToRegisterActivity() {
        Intent intent = new Intent(RegisterOneKeyActivity.this, RegisterActivity.class);
        // Request code 9. onActivityResult ignores the code and acts only on resultCode, while
        // this activity stays open behind the register screen.
        startActivityForResult(intent, 9);
        registerOneKeyLayout.setVisibility(View.VISIBLE);
        totalParentLayout.setVisibility(View.INVISIBLE);
        onekeyLoginProcessLayout.setVisibility(View.GONE);
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        Log.d("RegisterOneKeyActivity", "curDlgId=" + curDialogId);
        // Records the id here too, because Android can call this without going through
        // showDialogIfNeeded.
        curDialogId = id;
        switch (id) {
            case 0: {
                VivoProgressDialog dialog = new VivoProgressDialog(this, getString(MResource.getIdByName(
                        getApplication(), "string", "vivo_loading_string")));
                dialog.setOnKeyListener(this);
                return dialog;
            }
            case 100: {
                // Dismisses the loading dialog first so the network tips dialog does not sit
                // behind it.
                safeDismissDialog(0);
                DialogUtil dialogUtil = new DialogUtil(this, this);
                AlertDialog tipsDialog = dialogUtil.createDialog(100);
                tipsDialog.setOnDismissListener(new RegisterDialogDismissListener(this));
                return tipsDialog;
            }
            default:
                Log.d("RegisterOneKeyActivity", "Unsupport type");
                break;
        }
        // Any id other than 0 or 100 falls back to the base implementation.
        return super.onCreateDialog(id, args);
    }

    final void showDialogIfNeeded(int id) {
        VivoLog.d("RegisterOneKeyActivity", "----curDlgId: " + curDialogId + " id: " + id);
        // Skips when finishing or when this id is already current. For example, two offline taps
        // both ask for 100, but only the first opens it.
        if (isFinishing() || curDialogId == id) {
            return;
        }
        curDialogId = id;
        showDialog(id);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.d("RegisterOneKeyActivity", "onKey,keyCode=" + keyCode);
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                removeDialog(0);
                curDialogId = -1;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            consumed = true;

            if (handlerThread != null) {
                handlerThread.quit();
            }
        }
        return consumed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK shows the logged-in account; RESULT_CANCELED restores the main layout and
        // enables the controls. Any other code shows the visitor tips only for a visitor account,
        // then restores the layout without enabling the controls.
        if (resultCode == RESULT_OK) {
            StringBuilder sb = new StringBuilder();
            // Text is getSecretAccount of the account number, a slash, then the game nickname,
            // after a fixed prefix.
            sb.append(FunctionUtils.getSecretAccount(accountManager.getAccountNum()));
            sb.append("/");
            sb.append(accountManager.getGameNickName());
            showLoginSuccessDialog("正在登录:" + sb.toString());
        } else if (resultCode == RESULT_CANCELED) {
            totalParentLayout.setVisibility(View.VISIBLE);
            interactionEnabled = true;
            setViewsEnabled();
        } else {
            if (accountManager.getVisitor()) {
                String toastMessage = this.getResources().getString(
                        MResource.getIdByName(this, "string", "vivo_temp_login_tips"));
                showLoginSuccessDialog(toastMessage);
            }
            totalParentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        VivoLog.e("RegisterOneKeyActivity", "-------onRestart() --------");
        // Pairs with the pause in onStop so the success countdown only runs while the activity is
        // visible.
        if (gameTimer != null) {
            gameTimer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();// 父类方法要调用
        Log.d("RegisterOneKeyActivity", "***********onStop*********,notify_msg=" + null);
        if (gameTimer != null) {
            gameTimer.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // The base call finishes the activity; the cancel-login service is then told the user
        // backed out.
        super.onBackPressed();
        VivoMakeDiffUtil.startServiceCancelLogin(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on onResume having run at least once, because serviceIntent is only set there.
        stopService(serviceIntent);
        Log.d("RegisterOneKeyActivity", "***********onDestroy");
        if (gameTimer != null) {
            gameTimer.cancel();
        }
        // Resets the shared flag so the next instance starts with the protocol agreed.
        mAgreeProtocal = true;
        if (loginSuccessDialog != null && loginSuccessDialog.isShowing()) {
            loginSuccessDialog.dismiss();
        }
        loginTimer.cancel();
        loginTimer = null;
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        reportFirstLoginManager.cancelReportFirstLogin();
    }

    Map<String, String> getSystemPhoneNum() {
        Log.d("RegisterOneKeyActivity", "---------getSystemPhoneNum()-------------");
        // A UUID string is 36 characters with four dashes, so removing them leaves 32 hex
        // characters. A new value replaces the old on each call.
        smsUuid = UUID.randomUUID().toString().replace("-", "");
        VivoLog.e("RegisterOneKeyActivity", "----------mSmsUUID: " + smsUuid);
        HashMap<String, String> params = new HashMap<>();
        params.put("clientuuid", smsUuid);
        HttpConnect connect = new HttpConnect(this, null, null);
        // Only this request appends the SDK's general information; the status poll does not.
        connect.setappendSDKGreneralInfomation(true);
        connect.connect(Contants.ACCOUNT_REGISTE_GETMSGNUMBERFORONEKEYREG, null, params, 0, 1, null,
                new MessageNumberResponseListener(this));
        // Returns the map that was sent, holding only "clientuuid".
        return params;
    }

    Map<String, String> getMsgstatInfo() {
        Log.d("RegisterOneKeyActivity", "----getMsgstatInfo()");
        VivoLog.e("RegisterOneKeyActivity", "----------mSmsUUID: " + smsUuid);
        HashMap<String, String> params = new HashMap<>();
        params.put("clientuuid", smsUuid);
        HttpConnect connect = new HttpConnect(this, null, null);
        // Polls with the same uuid as the last number request; the reply goes to
        // MessageStatResponseListener.
        connect.connect(Contants.ONE_KEY_LOGIN_URL, null, params, 0, 1, null, new MessageStatResponseListener(this));
        return params;
    }

    /**
     * Sends the message to the worker thread, starting it if needed; shows the network tips dialog when offline.
     */
    void doInBackground(int msg) {
        Log.d("RegisterOneKeyActivity", "doInBackground,msg=" + msg);
        // Builds a new thread and workHandler when there is none or the old one was quit, for
        // example after back in the loading dialog.
        if (handlerThread == null || !handlerThread.isAlive()) {
            handlerThread = new HandlerThread("com.evmerel.CIMMIT_VERIFY_CODE");
            handlerThread.start();
            workHandler = new RegisterHandler(this, handlerThread.getLooper());
        }
        if (callbackHandler == null) {
            callbackHandler = new RegisterOneKeyHandler(this);
        }
        // Connection type 0 counts as offline. The tips dialog is shown and the message is
        // dropped, not queued, though the thread has already been started.
        if (NetworkUtilities.getConnectionType(this) == 0) {
            showDialogIfNeeded(100);
            return;
        }
        workHandler.sendEmptyMessage(msg);
    }

    void onTempLoginSuccess() {
        totalParentLayout.setVisibility(View.INVISIBLE);
        // When FunctionUtils asks for the update notice, that dialog is shown instead, and no
        // success countdown starts here.
        if (FunctionUtils.ifShowTempUpdateDialog(this)) {
            TempNoticeDialog dialog = new TempNoticeDialog(this, 1, positiveListener, cancelListener);
            dialog.show();
            return;
        }
        showLoginSuccessDialog(getResources().getString(
                MResource.getIdByName(this, "string", "vivo_temp_login_tips")));
    }

    void onAccountLoginSuccess() {
        StringBuilder sb = new StringBuilder();
        sb.append(FunctionUtils.getSecretAccount(accountManager.getAccountNum()));
        sb.append("/");
        sb.append(accountManager.getGameNickName());
        showLoginSuccessDialog("正在登录:" + sb.toString());
    }

    void turnToGame() {
        VivoLog.i("RegisterOneKeyActivity", "------turnToGame------");
        // Hands game info to a service and closes this screen.
        VivoMakeDiffUtil.startServiceSendGameInfo(this);
        finish();
    }

    void turnToOtherActivity() {
        VivoLog.i("RegisterOneKeyActivity", "---------turnToOtherActivity()------isOldUser: " + isOldUser);
        // Existing users fall back to LoginActivity, and others to RegisterActivity, each after
        // its own toast.
        if (isOldUser) {
            Toast.makeText(this, "\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u624b\u52a8\u767b\u5f55", Toast.LENGTH_SHORT).show();
            turnToLoginActivity();
            return;
        }
        Toast.makeText(this, "\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u624b\u52a8\u6ce8\u518c", Toast.LENGTH_SHORT).show();
        turnToRegisterActivity();
    }

    void startTempLogin() {
        // Offline shows only the tips dialog, so nothing is hidden and no login starts.
        if (NetworkUtilities.getConnectionType(this) == 0) {
            showDialogIfNeeded(100);
            return;
        }
        totalParentLayout.setVisibility(View.INVISIBLE);
        showDialogIfNeeded(0);
        // The result reaches callbackHandler, which LoginCenter was built with in onCreate.
        loginCenter.doTempLogin(null);
        FunctionUtils.setStartTime(this);
    }
}

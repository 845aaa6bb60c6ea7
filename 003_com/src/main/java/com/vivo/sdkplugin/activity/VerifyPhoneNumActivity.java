/*
 * Verification screen for a phone number. It reads "account" and "pwd" from the intent extras,
 * starts a 60-second countdown with the get-code button disabled, and wires the title, submit,
 * get-code and text listeners. startBackgroundTask lazily creates a HandlerThread with a
 * VerifyCodeHandler and a main-thread VerifyPhoneNumUiHandler, then shows dialog 100 or shows
 * progress dialog 0 and posts the given code. requestVerifyCode and commitVerifyCode keep their
 * HttpConnect in httpConnect, so cancelBgThread can cancel it. currentDialogId records the dialog
 * on screen, so dismissDialogSafely and onKey act only on that one.
 */
package com.vivo.sdkplugin.activity;

import android.app.AlertDialog;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;
import java.util.Map;

public class VerifyPhoneNumActivity extends VivoBaseActvitiy implements
        OnKeyListener {
    EditText phoneNumInput = null;
    Button getVerifyCodeButton = null;
    private Button titleLeftButton;
    Button titleRightButton;
    
    /**
     * Main-thread handler, created lazily by startBackgroundTask.
     */
    Handler handler = null;
    
    /**
     * Started in onCreate and cancelled in onDestroy.
     */
    VerifyCodeCountDownTimer3 countDownTimer = null;
    
    private Resources resources = null;
    private Drawable errorDrawable = null;
    private Drawable passDrawable = null;
    
    String verifyCodeText = null;
    String account;
    String pwd;
    
    // handler相关
    HandlerThread backgroundThread = null;
    VerifyCodeHandler backgroundHandler = null;
    
    Context context;
    
    /**
     * Holds the connection most recently opened by requestVerifyCode or commitVerifyCode; each
     * call replaces it, so cancelBgThread cancels only the latest.
     */
    HttpConnect httpConnect;
    
    // 对应Dialog的ID
    int currentDialogId = -1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("VerifyMobileNumLog", "***********************onCreate");
        // 输入法始终弹出
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        context = this;
        this.setContentView(MResource.getIdByName(this.getApplication(), "layout", "vivo_verify_phone_num")); // 内容页面
        titleLeftButton = (Button) findViewById(MResource.getIdByName(this
                .getApplication(), "id", "titleLeftBtn")); // 标题栏左边的按钮
        titleRightButton = (Button) findViewById(MResource.getIdByName(this
                .getApplication(), "id", "titleRightBtn")); // 标题栏右边的按钮
        phoneNumInput = (EditText) findViewById(MResource.getIdByName(this
                .getApplication(), "id", "phone_num_verify_input")); // 手机号码输入框
        getVerifyCodeButton = (Button) findViewById(MResource.getIdByName(this
                .getApplication(), "id", "get_verify_code"));// 获取验证码
        
        // 没有输入手机号码的时候，保存按钮不可点击
        titleRightButton.setEnabled(false);
        
        this.resources = this.getResources();
        this.errorDrawable = resources.getDrawable(MResource.getIdByName(this
                .getApplication(), "drawable",
                "vivo_indicator_input_error"));
        errorDrawable.setBounds(0, 0, errorDrawable.getIntrinsicWidth(),
                errorDrawable.getIntrinsicHeight());
        this.passDrawable = resources.getDrawable(MResource.getIdByName(this
                .getApplication(), "drawable",
                "vivo_indicator_input_pass"));
        passDrawable.setBounds(0, 0, passDrawable.getIntrinsicWidth(),
                passDrawable.getIntrinsicHeight());
        
        // 设置返回键监听器
        titleLeftButton.setOnClickListener(new BackClickListener2(this));
        
        // 提交步骤
        titleRightButton.setOnClickListener(new SubmitClickListener3(this));
        
        // 获取验证码
        getVerifyCodeButton
                .setOnClickListener(new GetVerifyCodeClickListener(this));
        
        // 设置帐号输入框焦点改变的监听器,返回焦点变化的信息
        phoneNumInput.addTextChangedListener(new PhoneNumTextWatcher(this));
        
        // 获取从上个页面传过来的参数
        Intent intent = getIntent();
        // getExtras returns null when the intent has no extras, so this screen must be launched
        // with a bundle holding "account" and "pwd".
        Bundle bundle = intent.getExtras();
        account = bundle.getString("account");
        pwd = bundle.getString("pwd");
        // The get-code button starts disabled while the countdown, 60 s with 1 s ticks, runs.
        getVerifyCodeButton.setEnabled(false);
        countDownTimer = new VerifyCodeCountDownTimer3(this, 60 * 1000, 1 * 1000);
        countDownTimer.start();
    }
    
    /**
     * 安全地使对应Id的Dialog消失，如果此Dialog存在的话
     */
    final void dismissDialogSafely(int id) {
        // Nothing is dismissed unless the tracked dialog is the one requested; for example, a call
        // for 0 while 100 is shown does nothing.
        if (this.currentDialogId == -1) {
            return;
        }
        if (this.currentDialogId != id) {
            return;
        }
        
        try {
            // Throws IllegalArgumentException if the dialog was never shown; that exception is
            // caught and printed, and the tracked id is then left unchanged.
            dismissDialog(id);
            // 必须在dismissDialog()方法之后,这样才有效,取消了ID就应该立即置为-1.
            currentDialogId = -1;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 异步操作开始前会将加载的对话框启动,在用户点击返回键时发出事件,进而取消对应的线程操作
     */
    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        Log.d("VerifyMobileNumLog", "onCreateDialog, id=" + id);
        // 记录当前显示的Dialog ID
        this.currentDialogId = id;
        switch (id) {
            
            // 正在加载的对话框
            case 0: {
                // 创建一个带监听器的进度对话框
                VivoProgressDialog dialog = new VivoProgressDialog(this, getString(
                        MResource.getIdByName(this.getApplication(), "string", "vivo_loading_string"))); // 断网的时候按返回键
                                                                                                         // 得结束进度条
                dialog.setOnKeyListener(this);
                return dialog;
            }
            case 100: { // 无网络提示对话框
                DialogUtil cancelDialog = new DialogUtil(this,this);
                AlertDialog cancelDlg = cancelDialog.createDialog(100);
                cancelDlg.setOnDismissListener(new VerifyDialogDismissListener(this));
                break;
            }
            default:
                Log.d("VerifyMobileNumLog", "Unsupport type");
        }
        
        return super.onCreateDialog(id, args);
    }
    
    /**
     * 监听器，在进行异步操作的时候，通过Dialog对话框防止用户进一步操作，此时
     * 按下返回键，则会取消Dialog的显示，并且取消后台进行的异步操作，即结束后台线程
     * 
     * @param dialog
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.d("VerifyMobileNumLog", "onKey,keyCode=" + keyCode + ", curDlgId="
                + currentDialogId);
        
        // Back is consumed in every case, so the dialog never handles it itself. Only when dialog
        // 0 is tracked is the background work also cancelled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentDialogId == 0) {
                // 使指定的Dialog消失
                dismissDialogSafely(0);
                // 结束后台线程，即取消异步操作
                this.cancelBgThread();
            }
            return true;
        } else {
            return false;
        }
    } // end of method
    
    /**
     * 结束后台线程，即取消异步操作
     */
    public void cancelBgThread() {
        Log.d("VerifyMobileNumLog", "cancelBgThread, mBackgroundThread="
                + backgroundThread);
        // 结束线程
        if (this.backgroundThread != null) {
            // Looper.quit drops any messages still queued. Clearing the field makes
            // startBackgroundTask build a new thread and handler next time.
            backgroundThread.quit();
            this.backgroundThread = null;
        }
        // 结束HTTP推模式连接
        if (httpConnect != null) {
            // Cancels the request most recently opened, whether it fetches or submits the code.
            httpConnect.cancelConnect();
        }
    }
    
    /**
     * 显示ID为指定值的Dialog对话框
     * 
     * @param id
     */
    final void showDialogSafely(int id) {
        if (!isFinishing()) {
            // The id is set here too, because onCreateDialog does not run again for a dialog that
            // was already created.
            showDialog(id);
            this.currentDialogId = id;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 结束倒计时
        if (countDownTimer != null) {
            // Stops the ticks so the timer no longer updates views after the activity is
            // destroyed.
            countDownTimer.cancel();
        }
        // 结束后台线程
        this.cancelBgThread();
    }

    /**
     * 提交输入的验证码
     */
    static Map commitVerifyCode(VerifyPhoneNumActivity activity) {
        // Sends the trimmed text of phoneNumInput as "code", together with the account and pwd
        // taken from the intent.
        String code = activity.phoneNumInput.getEditableText().toString().trim();
        HashMap map = new HashMap();
        map.put("account", activity.account);
        map.put("pwd", activity.pwd);
        map.put("code", code);
        activity.httpConnect = new HttpConnect(activity, null, null);
        // VerifyPhoneCommitCallback handles the server reply to the submitted code.
        activity.httpConnect.connect(Contants.ACCOUNT_REGISTE_COMMIT_VERIFY_CODE_URL, null, map, 1, 1, null,
                new VerifyPhoneCommitCallback(activity));
        return map;
    }

    /**
     * 请求服务端发送验证码
     */
    static Map requestVerifyCode(VerifyPhoneNumActivity activity) {
        HashMap map = new HashMap();
        map.put("account", activity.account);
        map.put("pwd", activity.pwd);
        // A new connection replaces any earlier one in httpConnect; GetVerifyCodeCallback handles
        // the reply.
        activity.httpConnect = new HttpConnect(activity, null, null);
        activity.httpConnect.connect(Contants.ACCOUNT_REGISTE_GET_VERIFY_CODE_URL, null, map, 1, 1, null,
                new GetVerifyCodeCallback(activity));
        return map;
    }

    // 始终关闭ID为0的进度对话框
    static void dismissProgressDialog(VerifyPhoneNumActivity activity, int id) {
        // The id argument is ignored; only dialog 0 is dismissed, and only if it is the tracked
        // dialog.
        activity.dismissDialogSafely(0);
    }

    static void hideProgressDialog(VerifyPhoneNumActivity activity) {
        // Has the same effect as dismissProgressDialog.
        activity.dismissDialogSafely(0);
    }

    // 始终显示ID为100的对话框
    static void showErrorDialog(VerifyPhoneNumActivity activity, int id) {
        // The id argument is ignored; dialog 100 is always shown unless the activity is finishing.
        activity.showDialogSafely(100);
    }

    /**
     * 在后台线程中处理指定的消息，无网络时显示提示对话框
     */
    static void startBackgroundTask(VerifyPhoneNumActivity activity, int what) {
        // The thread and background handler are created once and reused until cancelBgThread
        // clears them.
        if (activity.backgroundThread == null) {
            activity.backgroundThread = new HandlerThread("com.evmerel.CIMMIT_VERIFY_CODE");
            activity.backgroundThread.start();
            activity.backgroundHandler = new VerifyCodeHandler(activity, activity.backgroundThread.getLooper());
        }
        if (activity.handler == null) {
            activity.handler = new VerifyPhoneNumUiHandler(activity);
        }
        // A connection type of 0 means no connection: dialog 100 is shown and the message is never
        // sent.
        if (NetworkUtilities.getConnectionType(activity) == 0) {
            activity.showDialogSafely(100);
            return;
        }
        activity.showDialogSafely(0);
        // VerifyCodeHandler receives the what code on the background looper.
        activity.backgroundHandler.sendEmptyMessage(what);
    }

    // 对话框消失后清除当前Dialog的ID
    static void resetDialogId(VerifyPhoneNumActivity activity, int id) {
        // The id argument is ignored; each call clears the tracker to -1.
        activity.currentDialogId = -1;
    }
    
}

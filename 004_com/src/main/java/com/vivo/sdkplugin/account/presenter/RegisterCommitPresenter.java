/*
 * Drives the second registration step, where the user enters a verification code and a new
 * password. Its package-visible fields are state shared with its listener, watcher, parser and
 * callback classes: views, the bound UserInfo, the loading dialog, pwdHidden and phoneMode. onBind
 * must supply the UserInfo before showView2 fills in the labels or a commit is sent, and results
 * go out through the public callback field. It listens to SecondCountdown to relabel the get-code
 * button and, when SMS reading is allowed, to the SMS provider to fill in the code; hideView and
 * onDestroy drop those listeners.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.account.LoginCallback2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.util.CountdownListener;
import com.vivo.sdkplugin.account.util.SecondCountdown;
import com.vivo.sdkplugin.account.ui.RegisterSubmitCallback;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.ui.LoadingDialog;

public final class RegisterCommitPresenter extends com.dalrevex.apps.base.BasePresenter implements CountdownListener {
    String appId;
    Activity activity;
    View totalLayout;
    /**
     * Set by showView2; selects email or phone wording and which report RegisterCommitCallback
     * sends.
     */
    boolean phoneMode = false;
    UserInfo userInfo;
    /**
     * Built with the presenter and handed to AccountUtils.requestSubAccount after a successful
     * commit.
     */
    LoginCallback2 loginCallback = new RegisterLoginCallback(this);
    /**
     * Not assigned in this class; it receives onCommitStart and onCommitResult.
     */
    public RegisterCommitListener callback;
    /**
     * Replaced on each commit by CommitClickListener and dismissed by the response and login
     * callbacks.
     */
    LoadingDialog loadingDialog;
    /**
     * True means masked; ShowPwdClickListener flips it and PwdTextWatcher2 reapplies it on each
     * edit.
     */
    boolean pwdHidden = true;
    private TextView verifyCodeStart;
    private TextView verifyCodeEnd;
    private Button commitBtn;
    private FrameLayout verifyCodeLayout;
    private TextView accountShowLabel;
    EditText verifyCodeInput;
    private LinearLayout switchSecretLayout;
    ImageView switchSecretBtn;
    EditText pwdInput;
    TextView pwdLabel;
    TextView accountLabel;
    private SmsObserver2 smsObserver;
    /**
     * Set through setAccountView; GetVerifyCodeClickListener asks it to send a new code.
     */
    RegisterSubmitCallback accountView;

    public RegisterCommitPresenter(Activity activity, String appId, View view) {
        super(view);
        this.activity = activity;
        this.appId = appId;
        // The SMS observer is only created when this permission check passes. onDestroy
        // unregisters it only if it was created here.
        if (SdkUtils.canReadSms(this.context)) {
            this.smsObserver = new SmsObserver2(this, this.activity, new Handler());
            this.activity.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, this.smsObserver);
        }
    }

    public final void setAccountView(RegisterSubmitCallback registerSubmitCallback) {
        this.accountView = registerSubmitCallback;
    }

    @Override
    protected final void initView(View view) {
        // All views and listeners are wired here, so these fields stay null until initView has
        // run.
        this.totalLayout = findViewByName("vivo_register_commit_total_layout");
        this.verifyCodeInput = (EditText) findViewByName("phone_num_verify_input");
        this.switchSecretLayout = (LinearLayout) findViewByName("switch_secret_btn_layout");
        this.switchSecretBtn = (ImageView) findViewByName("switch_secret_btn");
        this.pwdInput = (EditText) findViewByName("pwd_input");
        this.pwdLabel = (TextView) findViewByName("vivo_reg_pwd_label");
        this.accountLabel = (TextView) findViewByName("account_num_label");
        this.commitBtn = (Button) findViewByName("commit_register_btn");
        this.verifyCodeLayout = (FrameLayout) findViewByName("get_verify_code_layout");
        this.verifyCodeStart = (TextView) findViewByName("get_verify_code_start");
        this.verifyCodeEnd = (TextView) findViewByName("get_verify_code_end");
        this.accountShowLabel = (TextView) findViewByName("show_accout_label");
        this.verifyCodeLayout.setOnClickListener(new GetVerifyCodeClickListener(this));
        this.commitBtn.setOnClickListener(new CommitClickListener(this));
        this.pwdInput.addTextChangedListener(new PwdTextWatcher2(this));
        this.switchSecretLayout.setOnClickListener(new ShowPwdClickListener(this));
        this.verifyCodeInput.addTextChangedListener(new PhoneTextWatcher(this));
    }

    @Override
    protected final void onBind(Object obj) {
        // A null here makes showView2 and CommitClickListener only log.
        this.userInfo = (UserInfo) obj;
    }

    @Override
    public final void onTick(int seconds) {
        // At zero or below, the wait label is hidden and the button is re-enabled with the
        // try-again text.
        if (seconds <= 0) {
            this.verifyCodeEnd.setText(ResourceUtil.getString("vivo_find_verify_code_again"));
            this.verifyCodeStart.setVisibility(View.GONE);
            this.verifyCodeEnd.setVisibility(View.VISIBLE);
            this.verifyCodeLayout.setEnabled(true);
            return;
        }
        // Otherwise "*" in the wait text becomes the seconds left, 42 for example, and the button
        // stays disabled.
        this.verifyCodeStart.setText(ResourceUtil.getString("vivo_get_verify_code_wait").replace("*", String.valueOf(seconds)));
        this.verifyCodeStart.setVisibility(View.VISIBLE);
        this.verifyCodeEnd.setVisibility(View.GONE);
        this.verifyCodeLayout.setEnabled(false);
    }

    public final void showView2(boolean phoneMode) {
        this.phoneMode = phoneMode;
        // The layout is shown before the null check, so a missing userInfo still leaves the form
        // visible with its previous hint and label.
        this.totalLayout.setVisibility(View.VISIBLE);
        if (this.userInfo == null) {
            LogUtil.info("RegisterCommitPresenter", "showView() userinfo is null ...");
            return;
        }
        if (!this.phoneMode) {
            this.verifyCodeInput.setHint(ResourceUtil.getString("vivo_email_verify"));
            this.accountShowLabel.setText(ResourceUtil.formatString("vivo_has_send_msg_to_email", new Object[]{this.userInfo.getAccount()}));
        } else {
            this.verifyCodeInput.setHint(ResourceUtil.getString("vivo_phone_num_verify"));
            this.accountShowLabel.setText(ResourceUtil.formatString("vivo_has_send_msg_to_phone", new Object[]{this.userInfo.getAccount()}));
        }
        // The presenter subscribes whether or not the countdown is running.
        if (SecondCountdown.isRunning()) {
            SecondCountdown.addListener(this);
        } else {
            SecondCountdown.addListener(this);
        }
    }

    public final void hideView() {
        // Unsubscribing stops ticks from updating a hidden form.
        SecondCountdown.removeListener(this);
        this.totalLayout.setVisibility(View.GONE);
    }

    public final void onDestroy() {
        SecondCountdown.removeListener(this);
        // Only an observer created in the constructor is unregistered.
        if (this.smsObserver != null) {
            this.activity.getContentResolver().unregisterContentObserver(this.smsObserver);
        }
    }
}

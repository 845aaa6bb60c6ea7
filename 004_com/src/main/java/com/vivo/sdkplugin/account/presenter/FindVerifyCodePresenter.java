/*
 * Drives the verification-code step of password recovery. onBind stores the UserInfo and shows the
 * account with its middle digits masked. The send button requests an SMS code, and a successful
 * send subscribes this presenter to the shared SecondCountdownAlt, whose onTick calls lock and
 * unlock the button. Codes that are typed, or filled in by SmsObserver, are checked by
 * validateVerifyCode2, and VerifyCodeCallback passes the result to verifyCodeListener. Both
 * requests return early until onBind has set userInfo, and release undoes the SMS observer and
 * countdown subscription made here.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevex.apps.base.ViewPresenter;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.util.CountdownListener;
import com.vivo.sdkplugin.account.util.SecondCountdownAlt;
import com.vivo.sdkplugin.account.sysuser.InputValidator;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码手机号验证码验证视图
 */
public final class FindVerifyCodePresenter extends ViewPresenter
        implements CountdownListener {
    private View verifyLayout;
    private Button sendCodeButton;
    private TextView tipView;
    /**
     * Receives onVerifyCodeInput from VerifyCodeTextWatcher and onVerifySuccess from
     * VerifyCodeCallback; while it is null, those events are dropped.
     */
    public FindPwdStepCallback verifyCodeListener;
    /**
     * Despite its name, this is the verification-code field; VerifyCodeTextWatcher, SmsObserver
     * and onTick all read or write it.
     */
    EditText phoneInput;
    Activity activity;
    UserInfo userInfo;
    private SmsObserver smsObserver;
    private String accountName;
    /**
     * Replaced on every request, so the callbacks dismiss only the most recent dialog.
     */
    LoadingDialog loadingDialog;

    public FindVerifyCodePresenter(Activity activity, String accountName, View rootView) {
        super(rootView);
        this.activity = activity;
        this.accountName = accountName;
        // The observer is registered only when the activity is usable, and release checks
        // availability again before unregistering it.
        if (SdkUtils.isContextAvailable(this.activity)) {
            smsObserver = new SmsObserver(this, this.activity, new Handler());
            this.activity.getContentResolver().registerContentObserver(
                    Uri.parse("content://sms"), true, smsObserver);
        }
    }

    @Override
    protected void initView(View rootView) {
        verifyLayout = ResourceUtil.findView("vivo_find_verify_total_layout", rootView);
        phoneInput = (EditText) findView("phone_num_verify_input");
        sendCodeButton = (Button) findView("get_verify_code");
        tipView = (TextView) findView("phone_num_tip");
        phoneInput.addTextChangedListener(new VerifyCodeTextWatcher(this));
        sendCodeButton.setOnClickListener(new VerifyCodeClickListener(this));
    }

    @Override
    public void onTick(int second) {
        // When the countdown reaches zero, the code field is cleared and the button is re-enabled
        // so a new code can be requested.
        if (second <= 0) {
            phoneInput.setText("");
            sendCodeButton.setText(ResourceUtil.getString("vivo_get_verify_code"));
            sendCodeButton.setEnabled(true);
        } else {
            // The "*" in the wait text is replaced by the remaining seconds, so a tick of 45 shows
            // 45 on the disabled button.
            sendCodeButton.setText(ResourceUtil.getString("vivo_get_verify_code_wait")
                    .replace("*", String.valueOf(second)));
            sendCodeButton.setEnabled(false);
        }
    }

    /**
     * 验证验证码
     */
    public void validateVerifyCode2() {
        LogUtil.info("FindVerifyCodePresenter", "validateVerifyCode(), userINfo: " + userInfo);
        if (userInfo == null) {
            return;
        }
        // The variable named phone holds the entered verification code, which is sent as "code".
        String phone = phoneInput.getEditableText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, ResourceUtil.getString("vivo_register_verify_code_null"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!InputValidator.isValidVerifyCode(phone)) {
            Toast.makeText(context, ResourceUtil.getString("vivo_register_verify_code_error"), Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog is shown only after both local checks pass; VerifyCodeCallback
        // dismisses it.
        showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("account", userInfo.getAccount());
        map.put("uuid", userInfo.getUuid());
        map.put("code", phone);
        UrlParamUtils.fillGameParams(activity, accountName, map);
        NetRequest.request(context, Constants.URL_CHECK_VERIFY_CODE, map,
                new VerifyCodeCallback(this, phone), new VerifyCodeResponseParser(this, context));
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode() {
        if (userInfo == null) {
            return;
        }
        // If a countdown from an earlier send is still running, this presenter only rejoins it so
        // the button shows the remaining wait, and no new request is made.
        if (SecondCountdownAlt.isRunning()) {
            SecondCountdownAlt.addListener(this);
            return;
        }
        showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("account", userInfo.getAccount());
        map.put("uuid", userInfo.getUuid());
        UrlParamUtils.fillGameParams(activity, accountName, map);
        // No countdown starts here; SendCodeCallback subscribes the presenter only when the send
        // succeeds.
        NetRequest.request(context, Constants.URL_SEND_VERIFY_CODE, map, new SendCodeCallback(this),
                new SendCodeResponseParser(this, activity));
    }

    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
        loadingDialog.show();
    }

    /**
     * Step 2 shown again: the layout appears and rejoins a countdown that is still running.
     */
    public void enterVerifyStep() {
        verifyLayout.setVisibility(View.VISIBLE);
        if (SecondCountdownAlt.isRunning()) {
            SecondCountdownAlt.addListener(this);
        }
    }

    public void showVerifyLayout() {
        verifyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Leaving the step clears the code and stops listening, but the shared countdown keeps running
     * so that enterVerifyStep can rejoin it.
     */
    public void hideVerifyLayout() {
        verifyLayout.setVisibility(View.GONE);
        phoneInput.setText("");
        SecondCountdownAlt.removeListener(this);
    }

    public void release() {
        SecondCountdownAlt.removeListener(this);
        if (SdkUtils.isContextAvailable(context)) {
            activity.getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    @Override
    protected void onBind(Object object) {
        UserInfo userInfo = (UserInfo) object;
        if (userInfo != null) {
            this.userInfo = userInfo;
            if (!TextUtils.isEmpty(userInfo.getAccount())) {
                String account = userInfo.getAccount();
                StringBuilder builder = new StringBuilder();
                // Assumes the account has at least 11 characters: "13812345678" becomes
                // "138****5678", and a shorter account makes substring throw.
                builder.append(account.substring(0, 3)).append("****")
                        .append(account.substring(7, 11));
                tipView.setText(builder.toString());
            }
        }
    }

}

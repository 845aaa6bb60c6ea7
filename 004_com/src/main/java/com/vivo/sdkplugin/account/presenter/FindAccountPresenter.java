/*
 * Drives the first step of account recovery: it takes an account name, validates it and asks the
 * server which recovery ways the account has. The package-private fields are shared state that the
 * listeners and callbacks in this package read and write as the flow moves from FindWayCallback to
 * the way dialog, then to the secret-question dialogs and finally to FindPwdVerifyCallback. Each
 * request opens showLoadingDialog first, which resets cancelRequest; the loading dialog's key
 * listener sets it again so that late results are dropped.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevex.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.network.ResponseParser;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public final class FindAccountPresenter extends BasePresenter {
    Activity activity;
    private View contentLayout;
    String appId;
    /**
     * Non-null only after setAccount. When set, submitAccount ignores the input field, and
     * cancelling a dialog finishes the activity.
     */
    UserInfo account;
    private Button nextButton;
    EditText accountInput;
    /**
     * Secret questions filled in by SecretQuestionRequest while it parses; questionIndex picks the
     * question shown and answered, starting at 0.
     */
    ArrayList questions;
    int questionIndex = 0;
    /**
     * Error text view of the most recently built question dialog; it is replaced each time such a
     * dialog is built.
     */
    TextView errorLabel;
    FindPwdVerifyCallback listener;
    /**
     * Parser for answer-verification replies, producing an AnswerResponse with msg and code; it is
     * initialised after the super constructor returns.
     */
    ResponseParser accountRequest = new SubAccountRequest(this, this.context);
    String email;
    String uuid;
    LoadingDialog loadingDialog;
    boolean cancelRequest;

    public FindAccountPresenter(Activity activity, String appId, View view) {
        super(view);
        this.activity = activity;
        this.appId = appId;
    }

    @Override
    protected final void onCreate(View view) {
        this.contentLayout = ResourceUtil.findView("vivo_find_account_total_layout", view);
        this.accountInput = (EditText) findViewByName("vivo_find_account_input");
        this.nextButton = (Button) findViewByName("vivo_find_next_btn");
        this.nextButton.setOnClickListener(new FindAccountNextListener(this));
    }

    @Override
    protected final void onBindData(Object data) {
    }

    public final void setAccount(UserInfo userInfo) {
        this.account = userInfo;
        // With a preset account the Next button is disabled, so the user cannot trigger
        // submitAccount by clicking.
        this.nextButton.setEnabled(false);
    }

    public final void submitAccount() {
        String accountName;
        // The preset account's phone number is preferred, then its email, then its user name, and
        // the chosen value is written into the input field.
        if (this.account != null) {
            accountName = this.account.getPhoneNum();
            if (TextUtils.isEmpty(accountName)) {
                accountName = this.account.getEmail();
            }
            if (TextUtils.isEmpty(accountName)) {
                accountName = this.account.getUserName();
            }
            this.accountInput.setText(accountName);
        } else {
            accountName = this.accountInput.getEditableText().toString().trim();
        }
        LogUtil.d("FindAccountPresenter",
                new StringBuilder("requestFindWay, account = ").append(accountName).toString());
        boolean validateAccount;
        if (TextUtils.isEmpty(accountName)) {
            Toast.makeText(this.activity, ResourceUtil.getString("vivo_account_num_empty_wrong"),
                    Toast.LENGTH_SHORT).show();
            validateAccount = false;
        } else if (accountName.length() > 50) {
            String shortened = accountName.substring(0, 50);
            this.accountInput.setText(shortened);
            this.accountInput.setSelection(shortened.length());
            Toast.makeText(this.activity, ResourceUtil.getString("vivo_account_num_more_wrong"),
                    Toast.LENGTH_SHORT).show();
            validateAccount = false;
        } else if (accountName.length() < 3) {
            Toast.makeText(this.activity, ResourceUtil.getString("vivo_account_num_less_wrong"),
                    Toast.LENGTH_SHORT).show();
            validateAccount = false;
        } else {
            validateAccount = true;
        }
        if (validateAccount) {
            showLoadingDialog();
            HashMap hashMap = new HashMap();
            hashMap.put("account", accountName);
            UrlParamUtils.fillGameParams(this.activity, this.appId, hashMap);
            NetRequest.request(this.activity, 1, Constants.URL_FIND_WAY, hashMap,
                    new FindWayCallback(this, accountName), new FindWayRequest(this, this.activity));
        }
    }

    public final void setListener(FindPwdVerifyCallback findPwdVerifyCallback) {
        this.listener = findPwdVerifyCallback;
    }

    public final void showLayout() {
        this.contentLayout.setVisibility(View.VISIBLE);
    }

    public final void hideLayout() {
        this.contentLayout.setVisibility(View.GONE);
    }

    final void showLoadingDialog() {
        // Cleared for each new request, so a cancel from an earlier loading dialog does not
        // suppress this request's result.
        this.cancelRequest = false;
        this.loadingDialog = new LoadingDialog(this.activity);
        this.loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
        this.loadingDialog.setOnKeyListener(new FindAccountKeyListener(this));
        this.loadingDialog.show();
    }
}

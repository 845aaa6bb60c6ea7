/*
 * Validates the verification code and new password typed into RegisterCommitPresenter's fields
 * and, when every check passes, posts them to the registration commit endpoint. The checks run in
 * a fixed order, and the first one that fails shows a toast and stops; a null userInfo only logs.
 * On submit it shows a loading dialog, hides the form and notifies the presenter's callback. It
 * then hands the response to RegisterCommitCallback, with RegisterRequest as the parser.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.sysuser.InputValidator;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.EncryptUtils;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

final class CommitClickListener implements View.OnClickListener {
    final RegisterCommitPresenter presenter;

    CommitClickListener(RegisterCommitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        // The raw, untrimmed field text is what gets validated, while the trimmed text is what
        // gets sent, so surrounding spaces pass or fail the checks as typed.
        String input = this.presenter.verifyCodeInput.getEditableText().toString();
        if (TextUtils.isEmpty(input)) {
            Toast.makeText(this.presenter.context, ResourceUtil.getString("vivo_register_verify_code_null"), Toast.LENGTH_SHORT).show();
        } else if (InputValidator.isValidVerifyCode(input)) {
            // The same local is reused for the password once the code has passed its checks.
            input = this.presenter.pwdInput.getEditableText().toString();
            if (TextUtils.isEmpty(input)) {
                Toast.makeText(this.presenter.context, ResourceUtil.getString("vivo_register_pwd_null"), Toast.LENGTH_SHORT).show();
            } else if (input.length() < 6) {
                // Length is checked before the pattern, so a short entry gets its own message; a
                // five-character password stops here with the too-short toast even if its
                // characters would be allowed.
                Toast.makeText(this.presenter.context, ResourceUtil.getString("vivo_register_pwd_less"), Toast.LENGTH_SHORT).show();
            } else if (InputValidator.isValidPwd(input)) {
                // Only a password that passes isValidPwd reaches the simplicity check; one that
                // fails isValidPwd falls through to the error toast at the end of this branch.
                if (InputValidator.isSimplePwd(input)) {
                    Toast.makeText(this.presenter.context, ResourceUtil.getString("vivo_register_pwd_simple"), Toast.LENGTH_SHORT).show();
                } else if (this.presenter.userInfo == null) {
                    LogUtil.info("RegisterCommitPresenter", "onClick() userinfo is null ...");
                } else {
                    // A new dialog is stored on the presenter for each submit so the response and
                    // login callbacks can dismiss it; LoadingKeyListener consumes two key codes
                    // while it shows.
                    this.presenter.loadingDialog = new LoadingDialog(this.presenter.activity);
                    this.presenter.loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
                    this.presenter.loadingDialog.setOnKeyListener(new LoadingKeyListener(this.presenter));
                    this.presenter.loadingDialog.show();
                    // The form is made invisible rather than gone;
                    // RegisterCommitCallback.onFailure and RegisterLoginCallback.onLoginFailed
                    // make it visible again.
                    this.presenter.totalLayout.setVisibility(View.INVISIBLE);
                    if (this.presenter.callback != null) {
                        this.presenter.callback.onCommitStart();
                    }
                    String password = this.presenter.pwdInput.getEditableText().toString().trim();
                    String verifyCode = this.presenter.verifyCodeInput.getEditableText().toString().trim();
                    // The visitor flag is read now and passed to the callback, so reporting uses
                    // the account state at submit time.
                    boolean isVisitor = this.presenter.userInfo.isVisitor();
                    Map hashMap = new HashMap();
                    hashMap.put("account", this.presenter.userInfo.getAccount());
                    hashMap.put("e", "1");
                    // The server gets the password through EncryptUtils.encrypt, while the plain
                    // trimmed password goes to RegisterRequest, which stores it on the parsed
                    // UserInfo.
                    hashMap.put("pwd", EncryptUtils.encrypt(password));
                    hashMap.put("code", verifyCode);
                    // uuid is sent only when non-empty, so an empty or null uuid is left out of
                    // the request.
                    if (!TextUtils.isEmpty(this.presenter.userInfo.getUuid())) {
                        hashMap.put("uuid", this.presenter.userInfo.getUuid());
                    }
                    // openid comes from the account AccountManager2 holds for this appId, not from
                    // presenter.userInfo, and is added only when that account is a visitor.
                    UserInfo accountByClient = AccountManager2.getInstance().getAccountByClient(this.presenter.appId);
                    if (accountByClient != null && accountByClient.isVisitor()) {
                        hashMap.put("openid", accountByClient.getOpenId());
                    }
                    // Game parameters are added last, after all form fields.
                    UrlParamUtils.fillGameParams(this.presenter.activity, this.presenter.appId, hashMap);
                    NetRequest.request(this.presenter.activity, Constants.REGISTER_COMMIT_URL, hashMap, new RegisterCommitCallback(this.presenter, isVisitor), new RegisterRequest(this.presenter, this.presenter.activity, password));
                }
            } else {
                Toast.makeText(this.presenter.context, ResourceUtil.getString("vivo_register_pwd_error"), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.presenter.context, ResourceUtil.getString("vivo_register_verify_code_error"), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Validates the phone and email inputs of FindInfoPresenter when its commit button is clicked and,
 * if both pass, sends them with the bound params to URL_FIND_COMMIT_INFO. Checks run in order:
 * phone empty, phone format, email empty, email format. The first one that fails shows its toast
 * and ends the click. A passing click opens a LoadingDialog stored on the presenter, which
 * FindInfoCallback later dismisses, and hands the reply to FindInfoRequest for parsing.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.account.sysuser.InputValidator;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.ui.LoadingDialog;

/**
 * 提交补充信息按钮点击事件监听
 */
final class FindInfoCommitListener implements View.OnClickListener {
    FindInfoCommitListener(FindInfoPresenter p) {
        this.presenter = p;
    }

    @Override
    public void onClick(View v) {
        String phoneNum = this.presenter.phoneInput.getEditableText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(this.presenter.activity, ResourceUtil.getString("vivo_register_phone_not_null"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!InputValidator.isPhoneNumber(phoneNum)) {
            Toast.makeText(this.presenter.activity, ResourceUtil.getString("vivo_register_input_real_phone"), Toast.LENGTH_SHORT).show();
            return;
        }

        String email = this.presenter.emailInput.getEditableText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this.presenter.activity, ResourceUtil.getString("vivo_register_email_is_null"), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!InputValidator.isEmail(email)) {
            Toast.makeText(this.presenter.activity, ResourceUtil.getString("vivo_register_input_real_email"), Toast.LENGTH_SHORT).show();
            return;
        }
        // params comes from FindInfoPresenter.onBind; when nothing was bound, the click passes
        // every check yet sends nothing and shows no dialog.
        if (this.presenter.params != null) {
            // 补充资料请求
            this.presenter.loadingDialog = new LoadingDialog(this.presenter.activity);
            this.presenter.loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
            this.presenter.loadingDialog.show();

            String phone = this.presenter.phoneInput.getEditableText().toString().trim();
            String email2 = this.presenter.emailInput.getEditableText().toString().trim();
            // These keys go into the bound map itself, so a later click overwrites them, and
            // FindInfoCallback reads account from this same map.
            this.presenter.params.put("phonenum", phone);
            this.presenter.params.put("email", email2);

            // Game parameters for packageName are added to the same map just before sending.
            UrlParamUtils.fillGameParams(this.presenter.activity, this.presenter.packageName, this.presenter.params);
            NetRequest.request(this.presenter.activity, Constants.URL_FIND_COMMIT_INFO, this.presenter.params, new FindInfoCallback(this.presenter), new FindInfoRequest(this.presenter, this.presenter.activity));
        }
    }

    private final FindInfoPresenter presenter;

}

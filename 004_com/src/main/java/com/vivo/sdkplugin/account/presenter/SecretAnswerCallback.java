/*
 * Handles the reply to a submitted secret-question answer. On failure the message appears both in
 * the open question dialog's error label and as a toast, and that dialog stays open for another
 * try. On success the loading and question dialogs close, and the server's message and code go to
 * the presenter's verify listener together with the account.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;
import com.vivo.unionsdk.ui.CustomDialog;

final class SecretAnswerCallback implements ResponseListener {
    final CustomDialog dialog;
    final UserInfo account;
    final FindAccountPresenter presenter;

    SecretAnswerCallback(FindAccountPresenter findAccountPresenter, CustomDialog customDialog,
            UserInfo userInfo) {
        this.presenter = findAccountPresenter;
        this.dialog = customDialog;
        this.account = userInfo;
    }

    @Override
    public final void onFailure(ResponseResult responseResult) {
        // errorLabel belongs to the most recently built question dialog.
        this.presenter.errorLabel.setText(responseResult.getErrorMessage());
        this.presenter.errorLabel.setVisibility(View.VISIBLE);
        Toast.makeText(this.presenter.activity, responseResult.getErrorMessage(), Toast.LENGTH_SHORT).show();
        if (this.presenter.loadingDialog != null && !this.presenter.activity.isFinishing()) {
            try {
                this.presenter.loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
    }

    @Override
    public final void onSuccess(EntityResponse entityResponse) {
        if (this.presenter.loadingDialog != null && !this.presenter.activity.isFinishing()) {
            try {
                this.presenter.loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
        // The question dialog is left alone once the activity is finishing.
        if (this.dialog != null && !this.presenter.activity.isFinishing()) {
            this.dialog.dismiss();
        }
        // The cast holds because the request used the presenter's accountRequest parser, which
        // returns an AnswerResponse.
        AnswerResponse response = (AnswerResponse) entityResponse;
        Toast.makeText(this.presenter.activity, response.message, Toast.LENGTH_SHORT).show();
        if (this.presenter.listener != null)
            this.presenter.listener.onVerifyByQuestion(this.account, response.code);
    }

}

/*
 * Handles the reply to the verify-code check. On failure it shows the server message and then
 * closes the loading dialog. On success it closes the dialog and passes the bound userInfo and the
 * checked code to verifyCodeListener, if one is set.
 */
package com.vivo.sdkplugin.account.presenter;

import android.widget.Toast;

import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

final class VerifyCodeCallback implements ResponseListener {
    final FindVerifyCodePresenter presenter;
    /**
     * Holds the verification code that validateVerifyCode2 sent, passed in through the parameter
     * named phone.
     */
    final String account;

    VerifyCodeCallback(FindVerifyCodePresenter presenter, String phone) {
        this.presenter = presenter;
        this.account = phone;
    }

    @Override
    public void onFailure(ResponseResult responseResult) {
        Toast.makeText(presenter.context, responseResult.getMessage(), Toast.LENGTH_SHORT).show();
        // As in SendCodeCallback, the dialog is not dismissed while the activity is finishing.
        if (presenter.loadingDialog != null && !presenter.activity.isFinishing()) {
            presenter.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(EntityResponse res) {
        if (presenter.loadingDialog != null && !presenter.activity.isFinishing()) {
            presenter.loadingDialog.dismiss();
        }
        if (presenter.verifyCodeListener != null) {
            presenter.verifyCodeListener.onVerifySuccess(presenter.userInfo, account);
        }
    }
}

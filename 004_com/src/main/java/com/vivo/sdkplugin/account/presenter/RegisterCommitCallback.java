/*
 * Receives the registration commit response for CommitClickListener. On failure it undoes the
 * submit state: it shows the form, dismisses the dialog, tells callback false and toasts the
 * server error. On success it toasts the server message and passes the parsed UserInfo to
 * AccountUtils.requestSubAccount with the presenter's loginCallback. Both paths send a report
 * chosen by phoneMode with result "0" or "1", plus a visitor report when the account was a visitor
 * at submit time.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;
import com.vivo.unionsdk.track.ReportHelper;

final class RegisterCommitCallback implements ResponseListener {
    final RegisterCommitPresenter presenter;
    /**
     * Captured when the request was sent, not re-read from presenter.userInfo.
     */
    final boolean isVisitor;

    RegisterCommitCallback(RegisterCommitPresenter presenter, boolean isVisitor) {
        this.presenter = presenter;
        this.isVisitor = isVisitor;
    }

    @Override
    public final void onFailure(ResponseResult responseResult) {
        this.presenter.totalLayout.setVisibility(View.VISIBLE);
        if (this.presenter.callback != null) {
            this.presenter.callback.onCommitResult(null, false);
        }
        // The dialog is dismissed only if it exists and the activity is not finishing.
        if (!(this.presenter.loadingDialog == null || this.presenter.activity.isFinishing())) {
            this.presenter.loadingDialog.dismiss();
        }
        Toast.makeText(this.presenter.activity, responseResult.getErrorMessage(), Toast.LENGTH_SHORT).show();
        if (this.isVisitor) {
            ReportHelper.report(this.presenter.context, "006", "0", this.presenter.appId, null);
        }
        if (this.presenter.phoneMode) {
            ReportHelper.report(this.presenter.context, "017", "0", this.presenter.appId, null);
        } else {
            ReportHelper.report(this.presenter.context, "013", "0", this.presenter.appId, null);
        }
    }

    @Override
    public final void onSuccess(EntityResponse entityResponse) {
        // The entity is the UserInfo built by RegisterRequest.parseData.
        UserInfo userInfo = (UserInfo) entityResponse.getEntity();
        Toast.makeText(this.presenter.activity, userInfo.getMessage(), Toast.LENGTH_SHORT).show();
        // This method neither dismisses the loading dialog nor shows the form;
        // RegisterLoginCallback, passed as loginCallback, holds those steps and the result sent to
        // callback.
        AccountUtils.requestSubAccount(this.presenter.activity, this.presenter.appId, userInfo, this.presenter.loginCallback, true);
        if (this.isVisitor) {
            ReportHelper.report(this.presenter.context, "006", "1", this.presenter.appId, userInfo.getOpenId());
        }
        // Success reports also carry the openid from the response, where failure reports pass
        // null.
        if (this.presenter.phoneMode) {
            ReportHelper.report(this.presenter.context, "017", "1", this.presenter.appId, userInfo.getOpenId());
        } else {
            ReportHelper.report(this.presenter.context, "013", "1", this.presenter.appId, userInfo.getOpenId());
        }
    }
}

/*
 * Handles the reply to the recovery-mail request sent from FindWayDialogListener. A failure closes
 * the loading dialog and shows the error in a toast. A success, unless cancelled, shows a
 * confirmation naming the presenter's stored email. Its OK button hands the typed account back to
 * the caller, and its cancel finishes the activity only for a preset account.
 */
package com.vivo.sdkplugin.account.presenter;

import android.widget.Toast;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;
import com.vivo.unionsdk.ui.CustomDialog;

final class SubAccountCallback implements ResponseListener {
    final FindAccountPresenter presenter;

    SubAccountCallback(FindAccountPresenter findAccountPresenter) {
        this.presenter = findAccountPresenter;
    }

    @Override
    public final void onFailure(ResponseResult responseResult) {
        if (this.presenter.loadingDialog != null && !this.presenter.activity.isFinishing()) {
            try {
                this.presenter.loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
        Toast.makeText(this.presenter.activity, responseResult.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(EntityResponse entityResponse) {
        // A request aborted by Back or Home is dropped without showing any dialog.
        if (this.presenter.cancelRequest) {
            LogUtil.d("FindAccountPresenter",
                    new StringBuilder("onSubAccountGet() mCancelRequest:")
                            .append(this.presenter.cancelRequest).toString());
            return;
        }
        if (this.presenter.loadingDialog != null && !this.presenter.activity.isFinishing()) {
            try {
                this.presenter.loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
        CustomDialog customDialog = new CustomDialog(this.presenter.activity);
        customDialog.setTitleText(ResourceUtil.getString("vivo_commit_success"));
        // The email comes from the find-way reply stored by FindWayCallback, not from this
        // response.
        customDialog.setMessageText(String.format(ResourceUtil.getString("vivo_send_email_success"),
                new Object[] { this.presenter.email }));
        customDialog.setMessageGravity(3);
        customDialog.setPositiveButton(ResourceUtil.getString("vivo_ok_label"),
                new SwitchAccountOkListener(this));
        customDialog.setOnCancelListener(new SwitchAccountCancelListener(this));
        // Any exception from show is swallowed, so a failure to show leaves no dialog and raises
        // no error.
        try {
            customDialog.show();
        } catch (Exception e) {
        }
    }
}

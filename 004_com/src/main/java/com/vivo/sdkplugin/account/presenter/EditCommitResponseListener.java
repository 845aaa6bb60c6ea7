/*
 * Completes a nickname edit request for SubAccEditCommitPresenter. On either outcome it closes the
 * stored loading dialog while the activity is alive, and it notifies the presenter's callback.
 */
package com.vivo.sdkplugin.account.presenter;

import android.widget.Toast;

import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

final class EditCommitResponseListener implements ResponseListener {
    final SubAccEditCommitPresenter presenter;

    EditCommitResponseListener(SubAccEditCommitPresenter subAccEditCommitPresenter) {
        this.presenter = subAccEditCommitPresenter;
    }

    @Override
    public void onFailure(ResponseResult result) {
        Toast.makeText(this.presenter.context, result.getMessage(), Toast.LENGTH_SHORT).show();
        // A failure reports null to the callback, so a null user means the edit did not go
        // through.
        this.presenter.callback.onUpdate(null);
        if (this.presenter.loadingDialog != null && !this.presenter.activity.isFinishing()) {
            this.presenter.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(EntityResponse response) {
        if (this.presenter.loadingDialog != null && !this.presenter.activity.isFinishing()) {
            this.presenter.loadingDialog.dismiss();
        }
        String msg = (String) response.getData();
        Toast.makeText(this.presenter.context, msg, Toast.LENGTH_SHORT).show();
        // The nickname is reread from the edit field when the reply arrives, not taken from the
        // request. It is written into the shared userInfo before the callback sees it.
        String nickname = this.presenter.nicknameEdit.getEditableText().toString().trim();
        this.presenter.userInfo.setNickname(nickname);
        this.presenter.callback.onUpdate(this.presenter.userInfo);
    }
}

/*
 * Handles the reply to the send-code request for FindVerifyCodePresenter. Both outcomes close the
 * loading dialog unless the activity is finishing, then show a toast. On failure the toast shows
 * the result's message; on success it shows the "msg" text that SendCodeResponseParser stores as
 * the entity.
 */
package com.vivo.sdkplugin.account.presenter;

import android.widget.Toast;

import com.vivo.sdkplugin.account.util.SecondCountdownAlt;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

/**
 * 发送验证码回调
 */
final class SendCodeCallback implements ResponseListener {
    final FindVerifyCodePresenter presenter;

    SendCodeCallback(FindVerifyCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(ResponseResult responseResult) {
        // Skipping dismiss while the activity is finishing avoids touching a dialog whose window
        // is being torn down.
        if (presenter.loadingDialog != null && !presenter.activity.isFinishing()) {
            presenter.loadingDialog.dismiss();
        }
        Toast.makeText(presenter.context, responseResult.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(EntityResponse res) {
        if (presenter.loadingDialog != null && !presenter.activity.isFinishing()) {
            presenter.loadingDialog.dismiss();
        }
        // Only a successful send subscribes this presenter to SecondCountdownAlt. A failed send
        // leaves the button as it was.
        SecondCountdownAlt.addListener(presenter);
        // The cast works only because SendCodeResponseParser stores a String entity.
        String msg = (String) res.getEntity();
        Toast.makeText(presenter.context, msg, Toast.LENGTH_SHORT).show();
    }
}

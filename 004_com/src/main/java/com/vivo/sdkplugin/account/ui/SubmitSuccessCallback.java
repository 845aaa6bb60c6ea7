/*
 * Network listener for the feedback upload. Both outcomes first close the page's loading dialog
 * and then toast a message. Only success calls finish, so after a failure the form stays open for
 * another try.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

/**
 * The feedback was sent: UserFeedBackActivity thanks the user and closes. A failure shows why and
 * keeps what was typed.
 */
final class SubmitSuccessCallback implements ResponseListener {
    final UserFeedBackActivity page;

    SubmitSuccessCallback(UserFeedBackActivity page) {
        this.page = page;
    }

    @Override
    public final void onSuccess(EntityResponse response) {
        page.dismissLoading();
        String message = (String) response.getData();
        // A null or empty message from the response falls back to the stock success string, so the
        // user is still thanked.
        Toast.makeText(page.hostActivity, TextUtils.isEmpty(message)
                ? ResourceUtil.getString("vivo_feedback_success") : message, Toast.LENGTH_SHORT).show();
        page.finish();
    }

    @Override
    public final void onFailure(ResponseResult result) {
        page.dismissLoading();
        // The failure text is shown exactly as the result reports it.
        Toast.makeText(page.hostActivity, result.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }
}

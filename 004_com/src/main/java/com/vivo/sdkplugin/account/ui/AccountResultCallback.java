/*
 * Handles the server reply for the questions chosen on a BindQuestionsPage. On either outcome, any
 * message text is shown as a short toast, the loading indicator is dismissed and the page's
 * activity is finished.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

final class AccountResultCallback implements ResponseListener {
    final BindQuestionsPage page;

    AccountResultCallback(BindQuestionsPage page1) {
        super();
        this.page = page1;

    }

    @Override
    public final void onError(ResponseResult responseResult) {
        String response = responseResult.getMessage();
        if(!TextUtils.isEmpty(response)) {
            Toast.makeText(this.page.activity, response, Toast.LENGTH_SHORT).show();
        }

        this.page.dismissLoading();
        this.page.activity.finish();
    }

    @Override
    public final void onSuccess(EntityResponse response) {
        // The success payload is cast to String, so a reply carrying any other data type would
        // throw ClassCastException here.
        String extra = (String) response.getData();
        if(!TextUtils.isEmpty(extra)) {
            Toast.makeText(this.page.activity, extra, Toast.LENGTH_SHORT).show();
        }

        this.page.activity.finish();
        this.page.dismissLoading();
        // Only a successful reply pushes the selected questions into the account manager, keyed by
        // the current user's open id, so a failed reply leaves that list unchanged.
        AccountManager2.getInstance().updateExtraList(this.page.userInfo.getOpenId(), this.page.selectedQuestions);
    }
}

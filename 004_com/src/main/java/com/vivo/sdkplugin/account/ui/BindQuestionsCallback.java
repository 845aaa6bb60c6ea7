package com.vivo.sdkplugin.account.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

/**
 * The questions were bound: the server's message shows and BindQuestionsPage closes. A failure
 * shows why and leaves the page open.
 */
final class BindQuestionsCallback implements ResponseListener {
    final BindQuestionsPage page;

    BindQuestionsCallback(BindQuestionsPage page) {
        this.page = page;
    }

    @Override
    public final void onSuccess(EntityResponse response) {
        page.dismissLoading();
        String message = (String) response.getData();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(page.activity, message, Toast.LENGTH_SHORT).show();
        }
        page.finish();
    }

    @Override
    public final void onFailure(ResponseResult result) {
        page.dismissLoading();
        Toast.makeText(page.activity, result.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }
}

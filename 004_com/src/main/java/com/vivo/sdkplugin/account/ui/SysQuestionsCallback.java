/*
 * Network listener for BindQuestionsPage's question request. Both outcomes close the loading
 * dialog. Success replaces page.questions, and failure only toasts the error, so any earlier
 * questions remain.
 */
package com.vivo.sdkplugin.account.ui;

import android.widget.Toast;

import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

import java.util.ArrayList;

/**
 * Keeps the system questions BindQuestionsPage offers, or shows why they could not be had.
 */
final class SysQuestionsCallback implements ResponseListener {
    final BindQuestionsPage page;

    SysQuestionsCallback(BindQuestionsPage page) {
        this.page = page;
    }

    @Override
    public final void onSuccess(EntityResponse response) {
        page.dismissLoading();
        // Data that is not an ArrayList fails here with ClassCastException, and null data leaves
        // questions null.
        page.questions = (ArrayList) response.getData();
    }

    @Override
    public final void onFailure(ResponseResult result) {
        page.dismissLoading();
        Toast.makeText(page.activity, result.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }
}

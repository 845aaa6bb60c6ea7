/*
 * Handles an account submitted from the commit page. It shows a loading dialog stored on the host
 * and sends a register request, which PhoneRegisterResultCallback answers.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.RegisterRequest;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.ui.LoadingDialog;

final class PhoneRegisterSubmitter
        implements RegisterSubmitCallback {
    final RegisterActivity host;

    PhoneRegisterSubmitter(RegisterActivity paramRegisterActivity) {
        host = paramRegisterActivity;
    }

    @Override
    public final void onSubmit(String paramString) {
        host.loadingDialog = new LoadingDialog(host.activity);
        host.loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
        host.loadingDialog.setOnKeyListener(new LoadingKeyListener(host));
        host.loadingDialog.show();
        // The request type follows the page that led to the commit page: "2" when lastPage is the
        // email page, otherwise "1".
        RegisterRequest.submit(host.activity, host.packageName, paramString, host.lastPage == "2" ? "2" : "1", new PhoneRegisterResultCallback(this, paramString));
    }
}

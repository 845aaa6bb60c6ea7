/*
 * Callback with id 10006 that, when run, forwards an assist-settings request to the SdkCore
 * singleton, ignoring the verified flag.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.SdkCore;

public class AssitSettingsRequestCallback extends Callback {
    public AssitSettingsRequestCallback() {
        super(10006);
    }

    @Override
    protected void doExec(Context context, boolean verfied) {
        SdkCore.getInstance().onAssistSettingsRequest();
    }
}

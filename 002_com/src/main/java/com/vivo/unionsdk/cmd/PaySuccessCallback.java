/*
 * Carries a successful payment's transaction number and ticket flag; run in place, it reports only
 * the transaction number to SdkCore's success handler.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.SdkCore;

/** Tells the game its payment succeeded. */
public class PaySuccessCallback extends Callback {
    public PaySuccessCallback() {
        super(30001);
    }

    public void setCommandParams(String transNo, boolean noticeTicket) {
        addParam("transNo", transNo);
        addParam("noticeTicket", String.valueOf(noticeTicket));
    }

    @Override
    protected void doExec(Context context, boolean isRemote) {
        // noticeTicket goes out in the Bundle when the callback is sent to a client Messenger, but
        // is not read here.
        SdkCore.getInstance().onPaySuccess(getParam("transNo"));
    }
}

/*
 * Carries a cancelled payment's transaction number and two flags as string params; run in place,
 * it passes the transaction number and byClient flag to SdkCore's cancel handler.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.SdkCore;

/** Tells the game its payment was cancelled. */
public class PayCancelCallback extends Callback {
    public PayCancelCallback() {
        super(30002);
    }

    public void setCommandParams(String transNo, boolean byClient, boolean noticeTicket) {
        addParam("transNo", transNo);
        addParam("byClient", String.valueOf(byClient));
        addParam("noticeTicket", String.valueOf(noticeTicket));
    }

    @Override
    protected void doExec(Context context, boolean isRemote) {
        // A missing byClient param parses as false; noticeTicket is not read here.
        SdkCore.getInstance().onPayCancel(getParam("transNo"), Boolean.parseBoolean(getParam("byClient")));
    }
}

/*
 * Carries a failed payment's transaction number, result code, message and ticket flag as strings;
 * run in place, it passes the transaction number and code to SdkCore's failure handler.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.SdkCore;

/** Tells the game its payment failed, with the result code. */
public class PayFailedCallback extends Callback {
    public PayFailedCallback() {
        super(30003);
    }

    public void setCommandParams(String transNo, int resultCode, String resultMsg, boolean noticeTicket) {
        addParam("transNo", transNo);
        addParam("resultCode", String.valueOf(resultCode));
        addParam("resultMsg", resultMsg);
        addParam("noticeTicket", String.valueOf(noticeTicket));
    }

    @Override
    protected void doExec(Context context, boolean isRemote) {
        // The code goes on as the string setCommandParams stored, so -1 arrives as "-1"; resultMsg
        // and noticeTicket are not read here.
        SdkCore.getInstance().onPayFailed(getParam("transNo"), getParam("resultCode"));
    }
}

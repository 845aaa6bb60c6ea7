/*
 * Handles the reply to a verification-code request from BindPhonePage. On success it resets the
 * countdown for the account and pageType through AccountStateReporter, shows a phone or email
 * toast by type, then starts a new 60-second countdown; on failure it closes loading and shows the
 * server message.
 */
package com.vivo.sdkplugin.account.ui;

import android.widget.Toast;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.sysuser.AccountStateReporter;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

final class SendCodeCallback implements ResponseListener {

    final UserInfo userInfo;
    final BindPhonePage owner;

    SendCodeCallback(BindPhonePage bindPhonePage, UserInfo info) {
        this.owner = bindPhonePage;
        this.userInfo = info;
    }

    @Override
    public final void onFailure(ResponseResult result) {
        // Marks the countdown finished, so updateCountdownState lets the user request a code again.
        this.owner.countdownFinished = true;
        BindPhonePage.updateCountdownState(this.owner);
        BindPhonePage.dismissLoadingDialog(this.owner);
        Toast.makeText(this.owner.activity, result.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(EntityResponse response) {
        // Type 7 keys the countdown by the page's openId; other types use the account's openId, or
        // null when there is no account.
        String openid = null;
        if(this.owner.pageType == 7) {
            openid = this.owner.openId;
        } else if (this.userInfo != null) {
            openid = this.userInfo.getOpenId();
        }
        AccountStateReporter.getInstance().resetCountdown(openid, this.owner.pageType);
        BindPhonePage.updateCountdownState(this.owner);
        BindPhonePage.dismissLoadingDialog(this.owner);
        // Types 1, 2, 3 and 7 get the phone toast, types 4, 5 and 6 the email toast, and any other
        // type gets no toast.
        if (this.owner.pageType != 1 && this.owner.pageType != 2 && this.owner.pageType != 3 && this.owner.pageType != 7) {
            if (this.owner.pageType == 4 || this.owner.pageType == 5 || this.owner.pageType == 6) {
                    Toast.makeText(this.owner.activity, ResourceUtil.getString("vivo_request_email_verify_code_succ"), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.owner.activity, ResourceUtil.getString("vivo_request_phone_verify_code_succ"), Toast.LENGTH_SHORT).show();
        }
        // 60000 ms is 60 seconds; the countdown starts under the same openid and pageType that
        // were just reset.
        AccountStateReporter.getInstance().startCountdown(openid, this.owner.pageType, new VerifyCodeCountdown(this.owner, 60000L));
    }
}

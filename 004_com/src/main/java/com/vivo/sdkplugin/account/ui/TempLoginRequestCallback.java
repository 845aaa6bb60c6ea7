/*
 * Handles each one-key login poll. A failure before timeout reports it and queues another poll two
 * seconds later. A success cancels the countdown and pending retry, shows any server message,
 * requests the sub-account with OneKeyLoginListener as callback and reports an event coded by
 * isReg.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;
import com.vivo.unionsdk.track.ReportHelper;

final class TempLoginRequestCallback implements ResponseListener {
    final OneKeyLoginActivity activity;

    TempLoginRequestCallback(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(ResponseResult responseResult) {
        // After a timeout or back press, no report is made and polling stops.
        if (!this.activity.outOfTime) {
            ReportHelper.report(this.activity.hostActivity, "027", "00", this.activity.packageName, null);
            this.activity.postRetryRequest();
        }
    }

    @Override
    public final void onSuccess(EntityResponse entityResponse) {
        this.activity.handler.removeCallbacks(this.activity.countdownRunnable);
        this.activity.handler.removeCallbacks(this.activity.retryRequestRunnable);
        // Set before the sub-account result, so that any later refreshProcessViews shows the idle
        // layout instead of the countdown.
        this.activity.canRetry = true;
        if (!this.activity.hostActivity.isFinishing()) {
            UserInfo userInfo = (UserInfo) entityResponse.getData();
            if (!TextUtils.isEmpty(userInfo.getMsg())) {
                Toast.makeText(this.activity.hostActivity, userInfo.getMsg(), Toast.LENGTH_SHORT).show();
            }
            AccountUtils.requestSubAccount(this.activity.hostActivity, this.activity.packageName, userInfo, this.activity.tempLoginListener, true);
            // An isReg of "1" reports sub-code 11 and any other value reports 01.
            // LoginResponseParser always fills isReg through getString.
            if (userInfo.getIsReg().equals("1")) {
                ReportHelper.report(this.activity.hostActivity, "027", "11", this.activity.packageName, userInfo.getOpenId());
            } else {
                ReportHelper.report(this.activity.hostActivity, "027", "01", this.activity.packageName, userInfo.getOpenId());
            }
        }
    }
}

/*
 * Handles the server's reply to a real-name submission sent through RealNameSubmitClickListener,
 * reaching the page through that listener's host field. Both callbacks dismiss the host's loading
 * dialog, show a toast, put an isAuth extra on the result intent and finish the host. The success
 * path also records in SdkPrefs that the resolved openid passed real-name checks.
 */
package com.vivo.sdkplugin.payment.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

final class RealNameAuthListener implements ResponseListener {
    /**
     * Points back to the click listener that sent the request; its host holds the activity, the
     * dialog, the params and the user fields read below.
     */
    final RealNameSubmitClickListener owner;

    RealNameAuthListener(RealNameSubmitClickListener realnameauthlistener) {
        this.owner = realnameauthlistener;
    }

    @Override
    public final void onAuthSuccess(EntityResponse entityResponse) {
        // The dismiss is skipped once the activity is finishing, so the dialog's window is not
        // touched while it is being torn down.
        if (this.owner.host.loadingDialog != null && !this.owner.host.activity.isFinishing()) {
            this.owner.host.loadingDialog.dismiss();
        }
        Toast.makeText(this.owner.host.activity, ResourceUtil.getString("vivo_user_info_commit_success"), Toast.LENGTH_SHORT).show();
        String openid = null;
        // The openid comes first from the account logged in for the host package. The openid param
        // is used only when that gives nothing and alreadyLogin is "1".
        UserInfo user = AccountManager2.getInstance().getAccountByClient(this.owner.host.packageName);
        if (user != null) {
            openid = user.getOpenid();
            LogUtil.info("RealNameAuthActivity", "already login, opid = " + openid);
        }
        if (TextUtils.isEmpty(openid) && "1".equals(this.owner.host.params.get("alreadyLogin"))) {
            openid = this.owner.host.params.get("openid");
            LogUtil.info("RealNameAuthActivity", "not login, opid = " + openid);
        }
        // When neither source gives an openid, nothing is saved, but the page still returns isAuth
        // true.
        if (!TextUtils.isEmpty(openid)) {
            SdkPrefs.getInstance(this.owner.host.activity).setOnlineAlreadyRealNameAuth(openid, true);
        }
        Intent dataIntent = new Intent();
        dataIntent.putExtra("isAuth", true);
        dataIntent.putExtra("userName", this.owner.host.userName);
        dataIntent.putExtra("userID", this.owner.host.userId);
        // Both callbacks return RESULT_CANCELED, so a caller can tell success from failure only by
        // the isAuth extra.
        this.owner.host.activity.setResult(Activity.RESULT_CANCELED, dataIntent);
        this.owner.host.finishActivity();
    }

    @Override
    public final void onAuthError(ResponseResult responseResult) {
        if (this.owner.host.loadingDialog != null && !this.owner.host.activity.isFinishing()) {
            this.owner.host.loadingDialog.dismiss();
        }
        String err = responseResult.getMessage();
        // A non-empty server message is shown as it is; otherwise a generic failure string is
        // shown.
        if (TextUtils.isEmpty(err)) {
            Toast.makeText(this.owner.host.activity, ResourceUtil.getString("vivo_pay_user_info_failed_toast"), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.owner.host.activity, err, Toast.LENGTH_SHORT).show();
        }
        Intent dataIntent = new Intent();
        dataIntent.putExtra("isAuth", false);
        this.owner.host.activity.setResult(Activity.RESULT_CANCELED, dataIntent);
        this.owner.host.finishActivity();
    }
}

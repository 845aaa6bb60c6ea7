/*
 * Handles the server's answer about which recovery ways an account supports. On success it
 * combines the flags from FindWayRequest's map into one bit sum. It then either builds a
 * FindWayDialog with a listener for each way or, when no way exists, jumps straight to another
 * screen with the uuid and account. Both outcomes are reported.
 */
package com.vivo.sdkplugin.account.presenter;

import android.widget.Toast;

import com.vivo.sdkplugin.account.view.FindWayDialog;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;
import com.vivo.unionsdk.track.ReportHelper;

import java.util.HashMap;

final class FindWayCallback implements ResponseListener {
    /**
     * Account name as submitted; FindWayDialogListener falls back to it on the question path.
     */
    final String account;
    final FindAccountPresenter presenter;

    FindWayCallback(FindAccountPresenter findAccountPresenter, String account) {
        this.presenter = findAccountPresenter;
        this.account = account;
    }

    @Override
    public final void onFailure(ResponseResult responseResult) {
        Toast.makeText(this.presenter.activity, responseResult.getErrorMessage(), Toast.LENGTH_SHORT).show();
        // Closing the loading dialog is skipped once the activity is finishing, and an
        // IllegalArgumentException from dismiss is ignored.
        if (this.presenter.loadingDialog != null && !this.presenter.activity.isFinishing()) {
            try {
                this.presenter.loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
        ReportHelper.report(this.presenter.context, "019",
                new StringBuilder("0*#*").append(responseResult.getErrorMessage()).toString(),
                this.presenter.appId, null);
    }

    @Override
    public final void onSuccess(EntityResponse entityResponse) {
        if (this.presenter.loadingDialog != null && !this.presenter.activity.isFinishing()) {
            try {
                this.presenter.loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
        // The loading dialog is closed even for a cancelled request, but the result itself is
        // dropped once the user has pressed Back or Home.
        if (this.presenter.cancelRequest) {
            LogUtil.d("FindAccountPresenter",
                    new StringBuilder("onSubAccountGet() mCancelRequest:")
                            .append(this.presenter.cancelRequest).toString());
        } else {
            // Recovery ways as flags: 2 = email, 1 = phone, 4 = security questions
            int ways;
            HashMap map = (HashMap) entityResponse.getData();
            // email and uuid are kept on the presenter for the email and question paths that
            // follow.
            this.presenter.email = (String) map.get("email");
            this.presenter.uuid = (String) map.get("uuid");
            String phoneNum = (String) map.get("phonenum");
            // hasEmail and hasPwdPro go through Integer.parseInt, so they must be numeric strings;
            // the phone flags are only compared with "1", so a missing value counts as 0.
            int hasEmail = Integer.parseInt((String) map.get("hasEmail")) == 1 ? 2 : 0;
            boolean phoneBound = "1".equals(map.get("hasPhoneNum")) || "1".equals(map.get("hasPhone"));
            int hasPhone = phoneBound ? 1 : 0;
            // phoneDisabled does not remove the phone bit; it only adds a warning toast and is
            // passed to the dialog.
            boolean phoneDisabled = "1".equals(map.get("userDiscover")) && "1".equals(map.get("hasPhone"));
            if (Integer.parseInt((String) map.get("hasPwdPro")) == 1) {
                ways = 4;
            } else {
                ways = 0;
            }
            // Example: hasPwdPro 1, hasEmail 1 and a bound phone give 4 + 2 + 1 = 7; all zero
            // gives 0 and takes the jump branch below.
            ways += hasEmail + hasPhone;
            if (ways > 0) {
                if (phoneDisabled) {
                    Toast.makeText(this.presenter.activity,
                            ResourceUtil.getString("vivo_find_password_by_phone_disable"), Toast.LENGTH_LONG).show();
                }
                FindWayDialog dialog = new FindWayDialog(this.presenter.activity, ways, phoneDisabled);
                dialog.setOnCancelListener(new FindWayCancelListener(this));
                dialog.setFindWayListener(new FindWayDialogListener(this, phoneNum));
            } else {
                // The account is read again from the input field here, not taken from this
                // callback's own field.
                String accountText = this.presenter.accountInput.getEditableText().toString().trim();
                HashMap hashMap = new HashMap();
                hashMap.put("uuid", this.presenter.uuid);
                hashMap.put("account", accountText);
                JumpUtils.jumpTo(this.presenter.activity, 8, this.presenter.appId, hashMap);
            }
            // hasEmail is logged as its flag value, so a bound email appears as "hasEmail:2".
            ReportHelper.report(this.presenter.context, "019",
                    new StringBuilder("1*#*hasEmail:").append(hasEmail).append("hasPhone:").append(hasPhone)
                    .append("hasPwdPro:").append((String) map.get("hasPwdPro")).toString(),
                    this.presenter.appId, null);
        }
    }
}

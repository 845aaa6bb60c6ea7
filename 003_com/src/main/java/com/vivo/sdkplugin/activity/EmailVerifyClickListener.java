/*
 * Handles the email register screen's verify button. It checks connectivity, then reads and
 * validates the typed address. From there it either jumps straight to the commit screen or asks
 * GetVerifyCodeManager for a code, with the activity's handler as the receiver of the result.
 * Before that request it shows loading dialog 0, which the code that handles the reply must hide.
 */
package com.vivo.sdkplugin.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.GetVerifyCodeManager;
import com.vivo.sdkplugin.Utils.CheckFormatUtil;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;

final class EmailVerifyClickListener implements View.OnClickListener {
    private RegisterEmailActiviy activity;

    EmailVerifyClickListener(RegisterEmailActiviy activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // no network connection
        if (NetworkUtilities.getConnectionType(activity.context) == 0) {
            RegisterEmailActiviy.showDialogIfActive(this.activity, 100);
            return;
        }

        // The text is trimmed before the checks, so an address of only spaces counts as empty and
        // gets the empty-field toast rather than the format toast.
        this.activity.accountName = this.activity.accountNameInput.getEditableText().toString().trim();

        if (!TextUtils.isEmpty(this.activity.accountName)) {
            boolean isEmailFormat = CheckFormatUtil.checkEmail(this.activity, this.activity.accountNameInput);
            if (isEmailFormat) {
                long time = this.activity.registerManager.getTimeByUser(this.activity.accountName);

                // A nonzero time stored for this account skips the request and opens the commit
                // screen directly; only a time of 0 shows the dialog and sends a new code request.
                if (time != 0) {
                    RegisterEmailActiviy.startCommitActivity(this.activity);
                    return;
                }

                RegisterEmailActiviy.showDialogIfActive(this.activity, 0);
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("type", "2");
                paramsMap.put("account", this.activity.accountName);
                GetVerifyCodeManager getVerifyCodeManager = new GetVerifyCodeManager(activity.context, this.activity.handler);
                getVerifyCodeManager.getVerifyCode(paramsMap);
            } else {
                Toast.makeText(this.activity, "请输入您真实邮箱", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.activity, "邮箱不能为空", Toast.LENGTH_SHORT).show();
        }

    }
}

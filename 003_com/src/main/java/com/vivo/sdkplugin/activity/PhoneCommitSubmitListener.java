/*
 * Checks the SMS code and password before a phone registration is committed. Empty fields are
 * rejected first with a toast. Both fields are then format-checked, and only when both pass does
 * it start commit code 19, the code PhoneCommitHandler routes to commitRegister.
 */
package com.vivo.sdkplugin.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;
import com.vivo.sdkplugin.Utils.VivoLog;

final class PhoneCommitSubmitListener implements OnClickListener {

    private PhoneRegisterCommitActivity activity;

    PhoneCommitSubmitListener(PhoneRegisterCommitActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The code is not trimmed, so a spaces-only entry passes the emptiness test and is left to
        // the format check.
        final String smsCode = activity.verifyCodeInput.getEditableText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            Toast.makeText(activity.context, "验证码为空", Toast.LENGTH_SHORT).show();
            return;
        }
        final String pwd = activity.pwdInput.getEditableText().toString();
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(activity.context, "密码为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both checks run before either result is read; when both fail, only the verification-code
        // toast is shown.
        boolean isNum = CheckFormatUtil.checkVerifyNum(activity.context, activity.verifyCodeInput);
        boolean isPwd = CheckFormatUtil.checkPwd(activity.context, activity.pwdInput);
        VivoLog.e("PhoneRegisterCommitActivity", "--------isPwd---------" + isPwd);
        if (!isNum) {
            Toast.makeText(activity.context, "验证码错误", Toast.LENGTH_SHORT).show();
        } else if (!isPwd) {
            Toast.makeText(activity.context, "密码格式错误", Toast.LENGTH_SHORT).show();
        } else {
            PhoneRegisterCommitActivity.startCommit(activity, 19);
        }
    }
}

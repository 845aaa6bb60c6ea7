/*
 * Toggles cardPasswordInput between plain and masked display, using activity.loading as the toggle
 * state. When the flag is false the password is shown in clear with the
 * "bbk_btn_password_eye_nosee" icon; when it is true the password is masked with the "see" icon.
 * The flag is flipped afterwards.
 */
package com.evmerel.payment;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;

import com.evmerel.payment.util.ResourceUtil;

final class PasswordVisibilityClickListener implements View.OnClickListener {

    private CardActivity activity;

    PasswordVisibilityClickListener(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Log.d("CardActivity", "curSee=" + activity.loading);
        String passwd = activity.cardPasswordInput.getText().toString();
        if (!activity.loading) {
            // 把密码转换成文本
            activity.cardPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Setting the same text again and moving the selection to its end keeps the cursor
            // after the last character once the transformation changes.
            activity.cardPasswordInput.setText(passwd);
            activity.cardPasswordInput.setSelection(passwd.length());
            activity.passwordEyeToggle.setImageResource(ResourceUtil.getDrawableId(
                    activity.context, "bbk_btn_password_eye_nosee"));
        } else {
            // 把文本转换成密码模式
            activity.cardPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.cardPasswordInput.setText(passwd);
            activity.cardPasswordInput.setSelection(passwd.length());
            activity.passwordEyeToggle.setImageResource(ResourceUtil.getDrawableId(
                    activity.context, "bbk_btn_password_eye_see"));
        }
        activity.loading = !activity.loading;
    }
}

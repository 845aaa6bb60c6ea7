/*
 * Confirms a password typed into a dialog. An empty entry only shows a toast, while a non-empty
 * one is encrypted and added to the owner's shared request parameters before a verification
 * request is sent. The success and error listeners receive this listener, which gives them the
 * dialog, the input and the message view.
 */
package com.vivo.sdkplugin.payment.checkout;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.unionsdk.EncryptUtils;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.UrlUtils2;
import com.vivo.unionsdk.request.RequestQueues;
import com.vivo.unionsdk.ui.ConfirmDialog;

import java.util.HashMap;

/**
 * 密码确认框包含点击监听
 */
final class PasswordConfirmListener implements OnClickListener {
    final EditText passwordInput;
    final TextView messageView;
    final ConfirmDialog dialog;
    final OnlinePaymentActivity owner;

    PasswordConfirmListener(OnlinePaymentActivity owner, EditText passwordInput, TextView messageView, ConfirmDialog dialog) {
        this.owner = owner;
        this.passwordInput = passwordInput;
        this.messageView = messageView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String passwordStr = passwordInput.getText().toString();
        // An empty entry leaves the dialog open and sends nothing.
        if (TextUtils.isEmpty(passwordStr)) {
            Toast.makeText(this.owner.activity, ResourceUtils.getString("vivo_pay_action_pwd_title"), Toast.LENGTH_SHORT).show();
            return;
        }

        // These keys go into the owner's map, so each tap overwrites the values left by the
        // previous one.
        this.owner.requestParams.put("pwd", EncryptUtils.encrypt(passwordStr));
        this.owner.requestParams.put("openid", this.owner.currentOrder.getUid());
        this.owner.requestParams.put("e", "1");

        // The map is cast to HashMap, so requestParams must hold a HashMap or this throws
        // ClassCastException.
        RequestQueues.sendRequest(this.owner.activity,
                1,
                UrlUtils2.verifyPwdAltUrl,
                (HashMap) this.owner.requestParams,
                new VerifyPasswordSuccessListener(this),
                new VerifyPasswordErrorListener(this, this.owner.activity));
    }
}

/*
 * One object is both the dialog's click handler and the listener for the password check, so a
 * confirm tap sends the request and the same instance gets its outcome. On success the dialog
 * closes, the order is set to pay mode 0 and stored in PayManager under the package, then a
 * channel built from it pays. On failure the message goes into the dialog's own text view and the
 * dialog stays open for another try.
 */
package com.vivo.sdkplugin.payment.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.parser.PayReportParser;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.PasswordUtils;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;
import com.vivo.unionsdk.ui.CustomDialog;

import java.util.HashMap;

/**
 * The payment password dialog's confirm button: checks the account's password with the server;
 * once it is right the dialog closes and the order is paid from the balance (channel 6), else the
 * server's message shows in the dialog.
 */
final class PasswordConfirmListener implements View.OnClickListener, ResponseListener {
    final OnlinePaymentActivity owner;
    final EditText passwordInput;
    final TextView messageView;
    final CustomDialog dialog;

    PasswordConfirmListener(OnlinePaymentActivity owner, EditText passwordInput, TextView messageView,
            CustomDialog dialog) {
        this.owner = owner;
        this.passwordInput = passwordInput;
        this.messageView = messageView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String password = this.passwordInput.getText().toString();
        // An empty password stops here with a toast and sends no request.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this.owner.mContext, ResourceUtil.getString("vivo_pay_action_pwd_title"),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = PaymentUtils.buildSignParams(this.owner.mContext, this.owner.mPackage);
        // The password is passed through PasswordUtils.encode before it is added to the signed
        // params.
        params.put("pwd", PasswordUtils.encode(password));
        params.put("openid", this.owner.mOrderInfo.getOpenId());
        params.put("e", "1");
        // The response goes through PayReportParser, and the server message it returns as data is
        // not read by onDataLoadSucceeded.
        NetRequest.request(this.owner.mContext, 1, Constants.VERIFY_PASSWORD_URL, params, this,
                new PayReportParser(this.owner.mContext));
    }

    @Override
    public final void onDataLoadSucceeded(EntityResponse response) {
        this.dialog.dismiss();
        // Pay mode is set and the order stored in PayManager before the channel is created, so the
        // stored order already carries mode 0 when pay runs.
        this.owner.mOrderInfo.setPayMode(0);
        PayManager.getInstance(this.owner.mContext).putOrderInfo(this.owner.mPackage, this.owner.mOrderInfo);
        PaymentUtils.createPayChannel(6, this.owner.mContext, this.owner.mOrderInfo).pay(this.owner.mPackage);
    }

    @Override
    public final void onDataLoadFailed(ResponseResult result) {
        String message = result.getMessage();
        this.messageView.setText(TextUtils.isEmpty(message) ? ResourceUtil.getString("vivo_pay_loading_failed") : message);
    }
}

/*
 * Checks the email when the next button is tapped. Empty input and an address InputValidator
 * rejects each show a short toast, and only a valid address reaches the presenter's
 * EmailRegisterCallback.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.vivo.sdkplugin.account.sysuser.InputValidator;
import com.vivo.unionsdk.ResourceUtil;

final class EmailRegisterClickListener implements OnClickListener {

    EmailRegisterClickListener(EmailRegisterPresenter p) {
        presenter = p;
    }

    public void onClick(View view) {
        // Trimmed first, so input of only spaces counts as empty.
        String email = presenter.emailInput.getEditableText().toString().trim();
        // When no listener has been set, a valid address is dropped with no message.
        if (TextUtils.isEmpty(email))
            Toast.makeText(presenter.activity, ResourceUtil.getString("vivo_register_email_is_null"), Toast.LENGTH_SHORT).show();
        else
        if (!InputValidator.isEmail(email))
            Toast.makeText(presenter.activity, ResourceUtil.getString("vivo_register_input_real_email"), Toast.LENGTH_SHORT).show();
        else
        if (presenter.listener != null)
            presenter.listener.onEmailSubmit(email);
    }

    final EmailRegisterPresenter presenter;
}

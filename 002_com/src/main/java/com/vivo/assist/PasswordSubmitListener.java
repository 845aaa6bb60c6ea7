package com.vivo.assist;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceUtils;

final class PasswordSubmitListener implements View.OnClickListener {
    final EditText input;
    final VerifyDialog owner;

    PasswordSubmitListener(VerifyDialog owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        String password = ((Object) input.getEditableText()).toString().trim();
        // Whitespace-only input trims to empty and is rejected here, so verifyPassword never
        // receives an empty string.
        if (TextUtils.isEmpty(password)) {
            String msg = ResourceUtils.getString("vivo_bind_verify_pwd_empty");
            Toast.makeText(owner.activity, msg, Toast.LENGTH_SHORT).show();
            VerifyDialog.showError(owner, msg);
            return;
        }
        VerifyDialog.verifyPassword(owner, password);
    }
}

package com.vivo.sdkplugin.account.ui;

import android.text.TextUtils;
import android.view.View;

import com.vivo.unionsdk.ResourceUtil;

/**
 * Old password of ChangePwdPage: when the field loses focus empty, it shows its error.
 */
final class OldPwdFocusListener implements View.OnFocusChangeListener {
    final ChangePwdPage page;

    OldPwdFocusListener(ChangePwdPage page) {
        this.page = page;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus && TextUtils.isEmpty(page.oldPasswordInput.getEditableText().toString().trim())) {
            page.oldPasswordInput.setError(ResourceUtil.getString("vivo_change_old_pwd_not_null"), page.errorBg);
        }
    }
}

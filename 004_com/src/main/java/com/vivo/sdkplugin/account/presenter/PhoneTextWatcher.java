/*
 * Watches the verification-code field despite its name: it caps that text at six characters and
 * switches the account label colour according to whether the field is empty.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.unionsdk.ResourceUtil;

final class PhoneTextWatcher implements TextWatcher {
    final RegisterCommitPresenter presenter;

    PhoneTextWatcher(RegisterCommitPresenter presenter) {
        this.presenter = presenter;
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void afterTextChanged(Editable editable) {
        // Pasting "1234567" gives length 7, so the field is reset to "123456"; that setText runs
        // this watcher again with length 6, which skips the trim.
        if (editable.length() > 6) {
            String text = editable.subSequence(0, 6).toString();
            this.presenter.verifyCodeInput.setText(text);
            this.presenter.verifyCodeInput.setSelection(text.length());
        }
        // Colour is re-evaluated on every change, so clearing the field restores the other colour.
        if (editable.length() > 0) {
            this.presenter.accountLabel.setTextColor(ResourceUtil.getColor("vivo_text_unselect_color"));
        } else {
            this.presenter.accountLabel.setTextColor(ResourceUtil.getColor("vivo_regist_commit_left"));
        }
    }
}

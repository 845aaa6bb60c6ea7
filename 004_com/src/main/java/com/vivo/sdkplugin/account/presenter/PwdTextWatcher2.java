/*
 * Keeps the password field at sixteen characters at most and, whenever it holds text, reapplies
 * the masked or visible input type from presenter.pwdHidden and tints the password label.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.unionsdk.ResourceUtil;

final class PwdTextWatcher2 implements TextWatcher {
    final RegisterCommitPresenter presenter;

    PwdTextWatcher2(RegisterCommitPresenter presenter) {
        this.presenter = presenter;
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            this.presenter.pwdLabel.setTextColor(ResourceUtil.getColor("vivo_text_unselect_color"));
            // Reapplying the type on each edit keeps the field in step with the toggle in
            // ShowPwdClickListener; the cursor is then moved to the end.
            if (this.presenter.pwdHidden) {
                this.presenter.pwdInput.setInputType(129);
            } else {
                this.presenter.pwdInput.setInputType(144);
            }
            this.presenter.pwdInput.setSelection(editable.length());
        } else {
            this.presenter.pwdLabel.setTextColor(ResourceUtil.getColor("vivo_regist_commit_left"));
        }
        // The cap runs after the type and cursor updates; 17 typed characters become the first 16,
        // and the setText re-enters this method with exactly 16, which leaves the text as is.
        if (editable.length() > 16) {
            String text = editable.subSequence(0, 16).toString();
            this.presenter.pwdInput.setText(text);
            this.presenter.pwdInput.setSelection(text.length());
        }
    }
}

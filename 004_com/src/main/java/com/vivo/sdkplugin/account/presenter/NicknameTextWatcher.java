/*
 * Caps the nickname field at 10 characters by rewriting its text whenever a longer value appears.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.Editable;
import android.text.TextWatcher;

final class NicknameTextWatcher implements TextWatcher {
    final SubAccEditCommitPresenter presenter;

    NicknameTextWatcher(SubAccEditCommitPresenter subAccEditCommitPresenter) {
        this.presenter = subAccEditCommitPresenter;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        int textLenght = s.length();
        String string = "";
        // Cut the nickname down to 10 characters
        if (textLenght > 10) {
            string = s.subSequence(0, 10).toString();
            // setText runs this watcher again, but the 10-character text fails the length check,
            // so there is only one extra pass; the cursor is then moved to the end.
            this.presenter.nicknameEdit.setText(string);
            this.presenter.nicknameEdit.setSelection(string.length());
        }
    }
}

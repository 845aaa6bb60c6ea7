/*
 * Swaps the registration email icon between its plain and selected forms depending on whether the
 * field is empty, and cuts input longer than 40 characters back to 40.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.vivo.unionsdk.ResourceUtil;

final class EmailInputWatcher implements TextWatcher {

    EmailInputWatcher(EmailRegisterPresenter p) {
        presenter = p;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable))
            presenter.emailIcon.setBackgroundResource(ResourceUtil.getIdentifier("vivo_mail_register_icon", "drawable"));
        else
            presenter.emailIcon.setBackgroundResource(ResourceUtil.getIdentifier("vivo_mail_register_icon_select", "drawable"));
        // For example, pasting 45 characters keeps the first 40 and puts the cursor at 40. setText
        // runs this watcher again, but the text is then 40 long, so it stops.
        if (editable.length() > 40) {
            String maxLengthText = editable.subSequence(0, 40).toString();
            presenter.emailInput.setText(maxLengthText);
            presenter.emailInput.setSelection(maxLengthText.length());
        }
    }

    final EmailRegisterPresenter presenter;
}

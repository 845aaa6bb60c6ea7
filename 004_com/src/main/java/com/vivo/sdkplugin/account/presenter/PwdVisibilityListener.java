/*
 * Toggles both password fields between plain and masked text when the visibility switch changes;
 * checked means the text is shown. The focused field then gets its cursor moved back to the end of
 * its text, because changing the transformation method re-sets the field's text.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * 密码可见监听器
 */
final class PwdVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final SetNewPwdPresenter presenter;

    PwdVisibilityListener(SetNewPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            presenter.newPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            presenter.confirmPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            presenter.newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            presenter.confirmPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Only a field that already has focus is touched, so the switch does not move focus
        // between fields.
        if (presenter.newPwdInput.isFocused()) {
            presenter.newPwdInput.requestFocus();
            presenter.newPwdInput.setSelection(presenter.newPwdInput.length());
        }
        if (presenter.confirmPwdInput.isFocused()) {
            presenter.confirmPwdInput.requestFocus();
            presenter.confirmPwdInput.setSelection(presenter.confirmPwdInput.length());
        }
    }
}

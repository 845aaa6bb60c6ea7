/*
 * Closes the given dialog on click, sets FindAccountPresenter's question index back to 0 and
 * clears its error label text.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;

import com.vivo.unionsdk.ui.CustomDialog;

/* 密保问题对话框点击监听，重置问题序号 */
final class ResetDialogClickListener implements View.OnClickListener {
    ResetDialogClickListener(FindAccountPresenter presenter, CustomDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // After this reset, the next QuestionClickListener click shows index 1, because it
        // increments before reading.
        presenter.questionIndex = 0;
        this.dialog.dismiss();
        presenter.errorLabel.setText("");
    }

    private final FindAccountPresenter presenter;

    final CustomDialog dialog;

}

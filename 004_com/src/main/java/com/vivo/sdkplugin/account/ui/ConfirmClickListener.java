package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Confirm button of BindQuestionsPage: submits the questions and answers.
 */
final class ConfirmClickListener implements View.OnClickListener {
    final BindQuestionsPage page;

    ConfirmClickListener(BindQuestionsPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.onConfirmClick();
    }
}

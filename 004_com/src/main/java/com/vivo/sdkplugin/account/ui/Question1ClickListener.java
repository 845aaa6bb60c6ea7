package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Question slot 1 of BindQuestionsPage: picks its question from the list.
 */
final class Question1ClickListener implements View.OnClickListener {
    final BindQuestionsPage page;

    Question1ClickListener(BindQuestionsPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.activeIndex = 1;
        page.showQuestionDialog();
    }
}

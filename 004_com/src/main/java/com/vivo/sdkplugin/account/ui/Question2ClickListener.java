package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Question slot 2 of BindQuestionsPage: picks its question from the list.
 */
final class Question2ClickListener implements View.OnClickListener {
    final BindQuestionsPage page;

    Question2ClickListener(BindQuestionsPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.activeIndex = 2;
        page.showQuestionDialog();
    }
}

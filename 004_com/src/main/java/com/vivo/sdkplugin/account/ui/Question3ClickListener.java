package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Question slot 3 of BindQuestionsPage: picks its question from the list.
 */
final class Question3ClickListener implements View.OnClickListener {
    final BindQuestionsPage page;

    Question3ClickListener(BindQuestionsPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.activeIndex = 3;
        page.showQuestionDialog();
    }
}

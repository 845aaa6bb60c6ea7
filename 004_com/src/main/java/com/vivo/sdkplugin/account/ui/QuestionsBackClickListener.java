/*
 * Closes the questions page when its back button is tapped, the same as a tap on its back area.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Back button of BindQuestionsPage: closes the page.
 */
final class QuestionsBackClickListener implements View.OnClickListener {
    final BindQuestionsPage page;

    QuestionsBackClickListener(BindQuestionsPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.finish();
    }
}
